/* Stand-in for the site's socket server (https://<site>:6001, Laravel Echo Server style): a socket.io
 * server (netty-socketio, which speaks the protocol of the app's socket.io-client 1.0.0) on port 6001 of
 * this machine, with the HTTPS server's key. It serves:
 *   - "subscribe" {channel, name, auth {headers {Authorization: "Bearer <jwt>"}}}: joins the channel. The
 *     public channels <site>-global and <site>-user-<id> need no token (the app sends none, as Laravel
 *     Echo allows); a private channel (private-<site>-conversation-<id>) needs a valid token of a user who
 *     takes part in that conversation (the store's "conversations", when it holds it).
 *   - "client event" {channel, event: "client-typing", data {id}}: a whisper, relayed to the channel's
 *     other subscribers as (channel, data) when the sender has subscribed to it.
 *   - the events the stand-in's own writes cause: broadcast(channel, event, payload) sends
 *     event(channel, payload) to a channel's subscribers, as the app's listeners read it (args[0] the
 *     channel, args[1] the payload). content(...) and groupMembers(...) build the payloads SocketBean reads:
 *     {data {id, type, content_type, content_id, group}, visibility {users, units, user_types}}, with the
 *     users who may see the record (ContentApi.visible) in visibility.users; each of them also gets
 *     CounterUpdatedEvent on their user channel (the app then reloads api/counters); a finalised upload
 *     goes to its uploader as FileFinalizedEvent, half a second after the finalise is answered.
 * System property: sockets.port (default 6001). */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public final class Sockets {

    /** The app listens for the back end's events under these names. */
    public static final String EVENTS = "App\\Events\\Broadcasts\\";

    private static SocketIOServer server;

    private Sockets() {
    }

    // region server

    /** Starts the socket server with the HTTPS server's key store; called from Backend.start(). */
    static void start(String keystorePath, String host) throws Exception {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(Integer.parseInt(System.getProperty("sockets.port", "6001")));
        config.setKeyStore(new ByteArrayInputStream(Files.readAllBytes(Paths.get(keystorePath))));
        config.setKeyStorePassword("backend");
        config.setKeyStoreFormat("PKCS12");
        config.setSSLProtocol("TLS");
        SocketConfig socket = new SocketConfig();
        socket.setReuseAddress(true);
        config.setSocketConfig(socket);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", Map.class, (client, message, ack) -> subscribe(client, message));
        server.addEventListener("unsubscribe", Map.class, (client, message, ack) -> {
            if (message.get("channel") != null) {
                client.leaveRoom(String.valueOf(message.get("channel")));
            }
        });
        server.addEventListener("client event", Map.class, (client, message, ack) -> whisper(client, message));
        server.start();
        System.err.println("backend: socket.io on https://" + host + ":" + config.getPort());
    }

    /** Drops every connected app (with the store going back to its seed, their subscriptions are stale). */
    static void reset() {
        if (server != null) {
            for (SocketIOClient client : server.getAllClients()) {
                client.disconnect();
            }
        }
    }

    private static void subscribe(SocketIOClient client, Map<?, ?> message) {
        String channel = message.get("channel") == null ? "" : String.valueOf(message.get("channel"));
        if (channel.isEmpty()) {
            return;
        }
        if (channel.startsWith("private-")) {
            String token = token(message.get("auth"));
            Integer userId;
            synchronized (Backend.store()) {
                userId = allowed(channel, token);
            }
            if (userId == null) {
                log("subscribe " + channel + " refused");
                client.sendEvent("subscription_error", channel, 403);
                return;
            }
        }
        client.joinRoom(channel);
        log("subscribe " + channel);
    }

    /** The bearer token of a subscription's auth {headers {Authorization}}, or null. */
    private static String token(Object auth) {
        if (!(auth instanceof Map)) {
            return null;
        }
        Object headers = ((Map<?, ?>) auth).get("headers");
        Object authorization = headers instanceof Map ? ((Map<?, ?>) headers).get("Authorization") : null;
        if (authorization == null) {
            return null;
        }
        String token = String.valueOf(authorization).trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        return token.isEmpty() ? null : token;
    }

    /** The user a private channel's token belongs to, when valid and (for a known conversation) taking part. */
    private static Integer allowed(String channel, String token) {
        Store store = Backend.store();
        Store.Session session = token == null ? null : store.session(token);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        String prefix = "private-" + site() + "-conversation-";
        if (channel.startsWith(prefix)) {
            try {
                ObjectNode conversation = store.find("conversations", Integer.parseInt(channel.substring(prefix.length())));
                if (conversation != null && !GroupsApi.has(conversation.path("participants"), session.userId)) {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return session.userId;
    }

    /** A whisper (typing): to the channel's other subscribers, from a subscriber of it. */
    private static void whisper(SocketIOClient client, Map<?, ?> message) {
        Object channel = message.get("channel");
        Object event = message.get("event");
        if (channel == null || event == null || !client.getAllRooms().contains(String.valueOf(channel))) {
            return;
        }
        JsonNode data = Backend.JSON.valueToTree(message.get("data"));
        server.getRoomOperations(String.valueOf(channel)).sendEvent(String.valueOf(event), client,
                String.valueOf(channel), data);
    }

    private static void log(String line) {
        if (Boolean.getBoolean("backend.log")) {
            System.err.println("sockets: " + line);
        }
    }

    // endregion

    // region broadcasts

    /** The site's identifier, which the app's channel names start with. */
    public static String site() {
        return Backend.store().site().path("identifier").asText();
    }

    public static String globalChannel() {
        return site() + "-global";
    }

    public static String userChannel(int userId) {
        return site() + "-user-" + userId;
    }

    public static String conversationChannel(int conversationId) {
        return "private-" + site() + "-conversation-" + conversationId;
    }

    /**
     * Sends an event (its short name, "ContentCreatedEvent", or the full one) to a channel's subscribers as
     * (channel, payload).
     */
    public static void broadcast(String channel, String event, JsonNode payload) {
        if (server == null) {
            return;
        }
        String name = event.startsWith(EVENTS) ? event : EVENTS + event;
        log(name + " on " + channel);
        server.getRoomOperations(channel).sendEvent(name, channel, payload);
    }

    /**
     * A content record's event on the global channel: {data {id, type, content_type, group}, visibility
     * {users who may see it}}; kind is "created", "updated", "deleted" or "liked". Call it before a deleted
     * record leaves the store (its audience is computed from it). Their badges change too.
     */
    public static void content(String event, String kind, ObjectNode content) {
        ObjectNode data = Backend.NODES.objectNode();
        data.put("id", content.path("id").asInt());
        data.put("type", kind);
        data.put("content_type", content.path("content_type").asText());
        group(data, content.path("group"));
        broadcastTo(event, data, audience(content));
    }

    /**
     * A comment's event (CommentCreatedEvent, ...): data {id: the comment, content_id, type, content_type,
     * group}, to the content's audience. content_type is its content's type for a new comment (SocketBean
     * reloads that content by content_id) and "comment" for the others, which SocketBean reads as the
     * content's own events (data.id as the content's id: a deleted comment would close the post of its id).
     */
    public static void comment(String event, String kind, ObjectNode comment, ObjectNode content) {
        if (content == null) {
            return;
        }
        ObjectNode data = Backend.NODES.objectNode();
        data.put("id", comment.path("id").asInt());
        data.put("content_id", content.path("id").asInt());
        data.put("type", kind);
        data.put("content_type", "created".equals(kind) ? content.path("content_type").asText() : "comment");
        group(data, content.path("group"));
        broadcastTo(event, data, audience(content));
    }

    /** A group's members changed (GroupMemberEvent): data {id: the group, user}, to its members and the user. */
    public static void groupMembers(String event, ObjectNode group, int userId) {
        ObjectNode data = Backend.NODES.objectNode();
        data.put("id", group.path("id").asInt());
        data.put("user", userId);
        ArrayNode users = Backend.NODES.arrayNode();
        for (JsonNode member : group.path("members")) {
            users.add(member.asInt());
        }
        if (!GroupsApi.has(users, userId)) {
            users.add(userId);
        }
        broadcastTo(event, data, users);
    }

    /** A new message (MessageEvent {conversationId, messageId}) on each participant's channel, with their badges. */
    public static void message(ObjectNode conversation, ObjectNode message) {
        ObjectNode payload = Backend.NODES.objectNode();
        payload.put("conversationId", conversation.path("id").asInt());
        payload.put("messageId", message.path("id").asInt());
        for (JsonNode user : conversation.path("participants")) {
            broadcast(userChannel(user.asInt()), "MessageEvent", payload);
            broadcast(userChannel(user.asInt()), "CounterUpdatedEvent", Backend.NODES.objectNode());
        }
    }

    /**
     * A finalised upload (FileFinalizedEvent {data {id, owner {id, type}}}) on its uploader's channel: the
     * app marks the file done and reloads the message, comment or content it belongs to. The owner's type
     * is the record's kind as the app names its files (UploadFileTypes: message, comment, news, debate,
     * event), not the upload's owner list ("messages", ...).
     */
    public static void fileFinalized(ObjectNode upload) {
        String list = upload.path("owner").path("type").asText();
        int ownerId = upload.path("owner").path("id").asInt();
        ObjectNode content = "contents".equals(list) ? Backend.store().find("content", ownerId) : null;
        ObjectNode payload = Backend.NODES.objectNode();
        ObjectNode data = payload.putObject("data");
        data.put("id", upload.path("id").asInt());
        ObjectNode owner = data.putObject("owner");
        owner.put("id", ownerId);
        owner.put("type", content != null ? content.path("content_type").asText()
                : list.endsWith("s") ? list.substring(0, list.length() - 1) : list);
        // the site processes the file (its versions) after it has answered the finalise, then tells the uploader
        String channel = userChannel(upload.path("user").asInt());
        java.util.concurrent.CompletableFuture.delayedExecutor(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                .execute(() -> broadcast(channel, "FileFinalizedEvent", payload));
    }

    private static void group(ObjectNode data, JsonNode group) {
        if (group.isObject()) {
            data.put("group", group.path("id").asInt());
        } else if (group.isNumber()) {
            data.put("group", group.asInt());
        }
    }

    /** The ids of the active users who may see a content record. */
    private static ArrayNode audience(ObjectNode content) {
        ArrayNode users = Backend.NODES.arrayNode();
        for (ObjectNode user : Backend.list(Backend.store().list("users"))) {
            if (user.path("active").asBoolean(true) && ContentApi.visible(content, user)) {
                users.add(user.path("id").asInt());
            }
        }
        return users;
    }

    /** The event on the global channel for those users, and CounterUpdatedEvent on each one's own channel. */
    private static void broadcastTo(String event, ObjectNode data, ArrayNode users) {
        ObjectNode payload = Backend.NODES.objectNode();
        payload.set("data", data);
        ObjectNode visibility = payload.putObject("visibility");
        visibility.set("users", users);
        visibility.putArray("units");
        visibility.putArray("user_types");
        broadcast(globalChannel(), event, payload);
        for (JsonNode user : users) {
            broadcast(userChannel(user.asInt()), "CounterUpdatedEvent", Backend.NODES.objectNode());
        }
    }

    // endregion
}
