/*
 * Tracks which participants of one conversation are typing, over a socket.io connection to the
 * site domain on port 6001. The constructor connects at once; each connect emits a "subscribe"
 * message for the channel "private-<site identifier>-conversation-<conversationId>" with the
 * session token and host as headers. Each incoming "client-typing" event starts or restarts a
 * per-user countdown in timerHashMap, and typingCallback gets the matching User objects whenever a
 * user joins or leaves that set. sendTypingIndicator emits the local user's own typing event on
 * the same channel, MessageCreatedAction events go to SocketBean, and stopSocketListening
 * disconnects.
 */
package com.bradanix.bradanix.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradanix.bradanix.business.SocketBean;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.pusher.client.AuthorizationFailureException;
import com.pusher.client.Authorizer;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketsTyping {
    private Pusher pusher;
    private PrivateChannel privateConversationChannel;
    /**
     * Null until IO.socket succeeds and again after stopSocketListening; sendTypingIndicator and
     * the connect handler check for null before emitting.
     */
    private Socket socket;
    private int conversationId = 0;
    /**
     * Lookup table for convertIdToUsers: typing ids with no matching participant are left out of
     * callback lists, and typing events are ignored while this is null.
     */
    private ArrayList<User> participantsList;
    private Context context;

    /**
     * Keys are the ids of users now shown as typing; a key leaves the map only when its timer
     * finishes or deleteUser cancels it, and the key set is what the callback receives.
     */
    private HashMap<Integer, CountDownTimer> timerHashMap = new HashMap<>();
    /**
     * A user counts as typing for 7000 ms after their last event; the tick interval equals the
     * total, and onTick is empty anyway.
     */
    private int countInterval = 7000;
    private int countIntervalTick = 7000;

    private TypingCallback typingCallback;

    /**
     * The callback and participants are assigned before startSocketListening, because socket
     * events can reach them once the connection is made.
     */
    public SocketsTyping(int conversationId, ArrayList<User> participantsList, Context context, TypingCallback typingCallback){
        this.conversationId = conversationId;
        this.typingCallback = typingCallback;
        this.participantsList = participantsList;
        this.context = context;
        startSocketListening();
    }

    /**
     * Affects only later callback lists; users already reported are not recomputed here.
     */
    public void setParticipantsList(ArrayList<User> participantsList){
        this.participantsList = participantsList;
    }


    private void startSocketListening(){
        listenToOldSockets();
    }

    /**
     * Nulling the fields turns sendTypingIndicator into a no-op and lets a later call skip the
     * work.
     */
    public void stopSocketListening(){
        if(socket != null){
            socket.disconnect();
            socket.close();
            socket = null;
        }

        if(pusher != null){
            pusher.disconnect();
            pusher = null;
        }
    }

    /**
     * For a user already in the map, the timer is cancelled and started again for a full 7000 ms
     * with no callback, since the typing set is unchanged. For a new user, the timer is built
     * inside a Runnable posted to the main looper, because socket.io listeners run on a background
     * thread and a CountDownTimer needs a looper. Example: user 5 types at 0 s and again at 4 s,
     * so the callback fires at 0 s (adding 5) and at 11 s (removing 5).
     */
    private void startTimingCountdown(final int userId){
        if(timerHashMap.containsKey(userId)){
            timerHashMap.get(userId).cancel();
            timerHashMap.get(userId).start();
        }else{
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    CountDownTimer timer = new CountDownTimer(countInterval, countIntervalTick) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            // The entry is removed before the callback so that the reported list
                            // no longer holds this user.
                            timerHashMap.remove(userId);
                            typingCallback.usersTyping(convertIdToUsers(new ArrayList<Integer>(timerHashMap.keySet())));
                        }
                    }.start();
                    timerHashMap.put(userId, timer);
                    typingCallback.usersTyping(convertIdToUsers(new ArrayList<Integer>(timerHashMap.keySet())));
                }
            };
            mainHandler.post(myRunnable);

        }
    }

    /**
     * For each id, every participant is scanned, so the cost is ids times participants. The order
     * follows the HashMap key order, not the order in which users started typing, and a
     * participant listed twice is returned twice.
     */
    private ArrayList<User> convertIdToUsers(ArrayList<Integer> userIds){
        ArrayList<User> users = new ArrayList<>();
        for(Integer id : userIds){
            for(User user : this.participantsList){
                if(id.equals(user.getId())){
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * Builds {channel, name: "client event", event: "client-typing", data: {id: own user id}}. If
     * the id put throws, toEmit stays empty and the length check stops the emit.
     */
    public void sendTypingIndicator(){
        Log.d("SOCKET", "CONNECTED");
        JSONObject toEmit = new JSONObject();
        JSONObject data = new JSONObject();
        String channel = "private-" + UserSessionManager.getInstance().getSiteIdentifier() + "-conversation-" + conversationId;

        try {
            data.put("id", UserSingleton.instance.getUserId());
            if(!channel.equals("")) {
                toEmit.put("channel", channel);
                toEmit.put("name", "client event");
                toEmit.put("event", "client-typing");
                toEmit.put("data", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(socket != null && toEmit.length() > 0)
            socket.emit("client event", toEmit);
    }

    /**
     * The timer is cancelled before removal so its onFinish never runs for this id; the callback
     * fires only if the id was present.
     */
    public void deleteUser(int id){
        if(timerHashMap.containsKey(id)){
            timerHashMap.get(id).cancel();
            timerHashMap.remove(id);
            typingCallback.usersTyping(convertIdToUsers(new ArrayList<Integer>(timerHashMap.keySet())));
        }
    }

    private void listenToPusherSockets(){

        if(pusher == null){
            PusherOptions options = new PusherOptions();
            Authorizer authorizer = new Authorizer() {
                @Override
                public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
                    return String.format("headers : {\"Authorization\": %s, \"host\": %s}",
                            UserSessionManager.getInstance().getToken(),
                            UserSessionManager.getInstance().getSiteDomain());
                }
            };
            options.setUseTLS(true);
            options.setAuthorizer(authorizer);
            if(AppSettings.instance.getSettings().getBroadcast().getCluster() != null && !AppSettings.instance.getSettings().getBroadcast().getCluster().equals(""))
                options.setCluster(AppSettings.instance.getSettings().getBroadcast().getCluster());
            if(AppSettings.instance.getSettings().getBroadcast().getKey() != null && !AppSettings.instance.getSettings().getBroadcast().getKey().equals(""))
                pusher = new Pusher(AppSettings.instance.getSettings().getBroadcast().getKey(), options);
            else
                pusher = new Pusher("", options);

            pusher.connect();

            String channel = "private-" + UserSessionManager.getInstance().getSiteIdentifier() + "-conversation-" + conversationId;
            privateConversationChannel = pusher.subscribePrivate(channel);
            listenToPusherEvents(privateConversationChannel);
        }
    }

    /**
     * forceNew gives this socket its own connection, and reconnection is on. Because the
     * EVENT_CONNECT handler stays registered, the subscribe message is sent again on every
     * reconnect.
     */
    private void listenToOldSockets(){
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        try {
            socket = IO.socket("https://" + UserSessionManager.getInstance().getSiteDomain() + ":6001", options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If IO.socket threw, no listeners are attached and no connection is made.
        if(socket == null)
            return;

        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d("SOCKET", "CONNECTED");
                JSONObject toSubscribe = new JSONObject();
                JSONObject auth = new JSONObject();
                JSONObject headers = new JSONObject();
                String channel = "private-" + UserSessionManager.getInstance().getSiteIdentifier() + "-conversation-" + conversationId;

                try {
                    headers.put("Authorization", UserSessionManager.getInstance().getToken());
                    headers.put("host", UserSessionManager.getInstance().getSiteDomain());
                    auth.put("headers", headers);
                    if(!channel.equals("")) {
                        toSubscribe.put("channel", channel);
                        toSubscribe.put("name", "subscribe");
                        toSubscribe.put("auth", auth);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(socket != null && toSubscribe.length() > 0)
                    socket.emit("subscribe", toSubscribe);
            }
        }).on("client-typing", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    // The payload is expected as the second argument. A missing "id" falls back to
                    // 0, which is reported only if a participant has id 0, and a wrong type or a
                    // short args array is caught below.
                    JSONObject responseData = (JSONObject)args[1];
                    int userId = 0;
                    if(responseData.has("id"))
                        userId = responseData.getInt("id");
                    if (participantsList != null) {
                        startTimingCountdown(userId);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).on("App\\Events\\Broadcasts\\MessageCreatedAction", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The raw event arguments are passed on unchanged with the event name.
                SocketBean.instance.handleConversationUpdatedEvent(context, "App\\Events\\Broadcasts\\MessageCreatedAction", args);
            }
        });



        // Connects only if not yet connected, so the listeners above are in place before any event
        // can arrive.
        if(!socket.connected())
            socket.connect();
    }

    private void listenToPusherEvents(Channel channel){
        channel.bind("client-typing", new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
            }

            @Override
            public void onEvent(PusherEvent event) {
                Object[] response = handlePusherResponse(event.getData());
                try{
                    JSONObject responseData = (JSONObject)response[1];
                    int userId = 0;
                    if(responseData.has("id"))
                        userId = responseData.getInt("id");
                    if (participantsList != null) {
                        startTimingCountdown(userId);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        channel.bind("App\\Events\\Broadcasts\\MessageCreatedAction", new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
            }

            @Override
            public void onEvent(PusherEvent event) {
                Object[] response = handlePusherResponse(event.getData());
                SocketBean.instance.handleConversationUpdatedEvent(context, "App\\Events\\Broadcasts\\MessageCreatedAction", response);
            }
        });
    }

    private Object[] handlePusherResponse(String rawMessage) {
        Object[] response = new Object[2];
        if (rawMessage != null && !rawMessage.equals("")) {
            response[0]="pusher_data";
            try {
                JSONObject data = new JSONObject(rawMessage);
                response[1] = data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
