/*
 * Renders a chat conversation as list rows in four layouts: the logged-in user's own messages,
 * other people's messages, a typing indicator, and participant-change notices. getItemViewType
 * picks the layout and getView inflates or reuses the row. getView then decides whether the date
 * header, author name and avatar show by comparing each message with its neighbours' timestamps
 * and authors, and passes the bubble content to createMessage. A long press opens an options
 * chooser and then a confirmation dialog; deleteMessage calls ChatService, removes the message
 * from the shared list, and either finishes the activity or reloads messages. The message list and
 * typing users are set from outside, and the setters store the caller's lists by reference.
 */
package com.bradanix.bradanix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.TextViewLinkHandler;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter extends BaseAdapter{

    /**
     * Shared with callers: getMessages hands out this same list and setMessages replaces it
     * without notifying the list view, so callers refresh the adapter themselves after changing
     * it.
     */
    private List<Message> messages = new ArrayList<>();
    ServiceConsumerActivity context;
    /**
     * Keyed by message id; createMessage shows the play icon only for ids that have an entry here.
     */
    private Map<Integer, String> videoUrls = new HashMap<>();
    private File fileToShow;
    int width= 0;
    int height = 0;

    /**
     * Users whose avatars fill the typing row. Only the first three are drawn, and an empty list
     * shows the logged-in user's avatar instead.
     */
    private ArrayList<User> typingUsers = new ArrayList<>();

    /**
     * Reads the default display's size in pixels into width and height once, at construction.
     */
    public ConversationAdapter(ServiceConsumerActivity context) {
        this.context = context;

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
    }

    @Override
    public int getCount() {
        // messages can be null after setMessages(null); reporting zero rows keeps the list view
        // from calling getItem.
        if (messages == null) return 0;
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return  messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever messages are inserted or removed
        // above a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 3), or the list view could hand
        // getView a recycled row inflated from the wrong layout.
        return 4;
    }

    //Return type 0 if the message belongs to the loggedIn User, type 2 while typing, type 3 for participant notices, otherwise type 1
    @Override
    public int getItemViewType(int position) {
        // Typing is tested before meta, so a typing message with meta is type 2, and an own
        // message with meta is type 3. If the author or author id is null, every message falls to
        // type 1, including a typing one, which then uses the other-message layout.
        if (getItem(position)!=null && getItem(position).getAuthor()!=null && getItem(position).getAuthor().getId() != null) {
            if ((getItem(position).getAuthor().isLoggedInUser()) && !getItem(position).getTyping() && (getItem(position).getMeta()==null)) {
                return 0;
            }else if(getItem(position).getTyping()){
                return 2;
            }else if(!getItem(position).getTyping() && getItem(position).getMeta()!=null){
                return 3;
            }
        } return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Message message = getItem(position);

        // A recycled view always comes from the same view-type pool, so only a fresh row needs the
        // layout chosen here.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (getItemViewType(position)==0){
                view = inflater.inflate(R.layout.my_message_item, parent, false);
            }else if(getItemViewType(position)==2){
                view = inflater.inflate(R.layout.typing_message_item, parent, false);
                // Typing rows return early and never reach createMessage, so only the avatars and
                // date header are bound.
                loadMultipleImages(typingUsers, view);

                // The header shows when this message is at least 300000 ms (5 minutes) after the
                // previous one; the first row gets Long.MAX_VALUE, so it always shows. For
                // example, 10:00:00 followed by 10:04:59 gives 299000 and hides the header.
                long dif = position > 0 ? messages.get(position).getDate().getMillis() - messages.get(position-1).getDate().getMillis() : Long.MAX_VALUE;
                TextView date = (TextView) view.findViewById(R.id.date);

                if(dif >= 300000L){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(), context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }

                return view;
            }else if(getItemViewType(position)==3){
                view = inflater.inflate(R.layout.participants_message_item, parent, false);
            }else {
                view = inflater.inflate(R.layout.other_message_item, parent, false);
            }
        }else if(getItemViewType(position)==2){
            loadMultipleImages(typingUsers, view);

            long dif = position > 0 ? messages.get(position).getDate().getMillis() - messages.get(position-1).getDate().getMillis() : Long.MAX_VALUE;
            TextView date = (TextView) view.findViewById(R.id.date);

            if(dif >= 300000L){
                date.setText(DateTimeProcess.toChatFormat(message.getDate(), context));
                date.setVisibility(View.VISIBLE);
            }else{
                date.setVisibility(View.GONE);
            }

            return view;
        }
        long dif = 0;
        fileToShow = null;

        TextView date = (TextView) view.findViewById(R.id.date);
        // Own messages get the same 5-minute date-header rule but no author name or avatar
        // handling.
        if (message.getAuthor()!=null && message.getAuthor().isLoggedInUser() && (message.getMeta()==null)) {

            if(position > 0) {
                dif = messages.get(position).getDate().getMillis() - messages.get(position - 1).getDate().getMillis();
                if(dif >= 300000L){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(),context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            } else if (position == 0){
                if(message.getDate()!=null){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(), context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            }
            createMessage(view,message,true);

        }else if(message.getMeta()!=null){

            if(position > 0) {
                dif = messages.get(position).getDate().getMillis() - messages.get(position - 1).getDate().getMillis();
                if(dif >= 300000L){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(),context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            } else if (position == 0){
                if(message.getDate()!=null){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(), context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            }
            createMessage(view,message,true);
        }else {
            TextView author = (TextView) view.findViewById(R.id.author);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            avatar.setVisibility(View.VISIBLE);


            if (message.getAuthor() != null && message.getAuthor().getName() != null) {
                // Shows only the first space-separated word, e.g. "Ana Maria Lopes" becomes "Ana".
                // A name of a single space splits into an empty array, because trailing empty
                // strings are dropped, so the label is cleared.
                String[] nameSplit = message.getAuthor().getName().split(" ");
                if (nameSplit.length > 0) {
                    author.setText(nameSplit[0]);
                } else {
                    author.setText(null);
                }
            } else {
                author.setText(null);
            }

            // The thumbnail URL is only used when the avatar is marked uploaded; otherwise the
            // placeholder is drawn.
            if (message.getAuthor() != null && message.getAuthor().getAvatar() != null && message.getAuthor().getAvatar().isUploaded()) {
                loadImageToAvatar(ImageUtil.authUrl(message.getAuthor().getAvatar().getVersions().getThumbnail()), avatar);
            } else{
                loadImageToAvatar(null, avatar);
            }

            // Consecutive messages from the same author id hide the name, and a missing author or
            // id falls back to showing it. A 5-minute gap forces the name back on together with
            // the date header.
            if(position>0){
                dif = messages.get(position).getDate().getMillis() - messages.get(position - 1).getDate().getMillis();

                try{
                    if(messages.get(position).getAuthor().getId().equals(messages.get(position - 1).getAuthor().getId())){
                        author.setVisibility(View.GONE);
                    }else{
                        author.setVisibility(View.VISIBLE);
                    }
                }catch (NullPointerException ex){
                    author.setVisibility(View.VISIBLE);
                }
                if(dif >= 300000L){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(),context));
                    date.setVisibility(View.VISIBLE);
                    author.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            } else if (position == 0){
                if(message.getDate()!=null){
                    date.setText(DateTimeProcess.toChatFormat(message.getDate(), context));
                    date.setVisibility(View.VISIBLE);
                }else{
                    date.setVisibility(View.GONE);
                }
            }

            // The avatar marks the last message of a same-author run: it goes INVISIBLE, keeping
            // its space so bubbles stay aligned, when the next message has the same author, isn't
            // typing and follows within 300000 ms. For example, A at 10:00 then A at 10:02 hides
            // the first avatar, but A at 10:00 then A at 10:06 keeps it. The last row skips this
            // check and keeps the VISIBLE state set above.
            if(position < messages.size()-1){
                try{
                    if(messages.get(position).getAuthor().getId().equals(messages.get(position + 1).getAuthor().getId()) && !messages.get(position + 1).getTyping()){
                        avatar.setVisibility(View.INVISIBLE);

                        if(messages.get(position + 1).getDate().getMillis() - messages.get(position).getDate().getMillis()>300000L){
                            avatar.setVisibility(View.VISIBLE);
                        }else{
                            avatar.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        avatar.setVisibility(View.VISIBLE);
                    }
                }catch (NullPointerException ex){
                    avatar.setVisibility(View.VISIBLE);
                }
            }

            createMessage(view,message,false);
        }

        return view;
    }


    /**
     * Fills the bubble, attachments and error marker for normal messages, or the notice text for
     * meta messages. myMessage selects the own-message colours and skips the avatar anchoring used
     * only in other people's rows.
     */
    private void createMessage(View view, final Message message, boolean myMessage){

        if(message.getMeta()==null){
            TextView textMessage = (TextView) view.findViewById(R.id.message);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            ImageButton iconPlay = (ImageButton) view.findViewById(R.id.iconPlay);

            LinearLayout filesLayout = (LinearLayout) view.findViewById(R.id.files);

            RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.content);

            final ImageView avatar = (ImageView) view.findViewById(R.id.avatar);

            // Deleted messages get placeholder text and a blank background, and the long-press
            // listeners are cleared because a recycled row may still hold listeners from the
            // message it showed before.
            if(message.getDeleted()!=null && message.getDeleted()){
                textMessage.setTextSize(13);
                contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_shape_blank));
                textMessage.setText(context.getString(R.string.label_thisMessageWasDeleted));
                textMessage.setTextColor(context.getResources().getColor(R.color.text_cell_placeholder));
                textMessage.setOnLongClickListener(null);
                contentLayout.setOnLongClickListener(null);
            }else{

                // Emoji-only text is enlarged to 40 and placed on a white bubble whoever sent it;
                // other text is 13 with sender-specific background and colour.
                if(Utils.onlyEmojiText(message.getMessage())){
                    textMessage.setTextSize(40);
                    contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_shape_white));
                }else{
                    textMessage.setTextSize(13);

                    if(myMessage){
                        contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_shape_2));
                        textMessage.setTextColor(context.getResources().getColor(R.color.white));
                    }else{
                        contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.message_shape));
                        textMessage.setTextColor(context.getResources().getColor(R.color.text_cell_placeholder));
                    }
                }

                // Both the text and its container get the listener, so a long press anywhere on
                // the bubble opens the options chooser rather than the direct delete dialog used
                // for files.
                textMessage.setLongClickable(true);
                textMessage.setOnLongClickListener(getLongClickListener(message,false));

                contentLayout.setOnLongClickListener(getLongClickListener(message, false));

                // The message is stored as HTML and converted to text; link taps are routed to
                // Utils.handleUrlClick instead of the default link handling.
                textMessage.setText(Utils.html2text(message.getMessage()));
                textMessage.setMovementMethod(new TextViewLinkHandler() {
                    @Override
                    public void onLinkClick(String url) {
                        Utils.handleUrlClick(context, url);
                    }
                });
            }


            // The bubble is hidden only when the text is null or empty and deleted is false, e.g.
            // an attachment-only message. In other people's rows the avatar is then anchored to
            // the bottom of the files block instead of the bubble.
            if((message.getMessage()!=null && !message.getMessage().equals("")) || message.getDeleted()==null || message.getDeleted()){
                contentLayout.setVisibility(View.VISIBLE);

                if(!myMessage){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)avatar.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.content);
                }
            }else{
                contentLayout.setVisibility(View.GONE);

                if(!myMessage){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)avatar.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.files);
                }
            }

            // A null message id also finds no entry, so the play icon stays hidden.
            if(videoUrls.get(message.getId())==null) {
                iconPlay.setVisibility(View.GONE);
            }else{
                iconPlay.setVisibility(View.VISIBLE);
            }

            filesLayout.setVisibility(View.VISIBLE);
            // The files block is always made visible; FilesBean fills it from the message and
            // receives this adapter along with the activity.
            FilesBean.instance.fillFilesInChat(filesLayout, message, myMessage, context, this);


            if(myMessage){
                // Only own-message rows have the errorMessage view. An id of -404 shows it, and
                // any other id, including null, hides it.
                if(message.getId()!=null && message.getId() == -404){
                    view.findViewById(R.id.errorMessage).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.errorMessage).setVisibility(View.GONE);
                }
            }
        }else{
            // Names default to the "user" label (lowercased for the participant) when the meta or
            // author name is missing or empty. Only the three listed actions set the text; any
            // other action leaves the text view as it was.
            if(message.getMeta()!=null && message.getMeta().getAction()!=null){
                TextView textMessage = (TextView) view.findViewById(R.id.message);

                String participantName = context.getString(R.string.label_user).toLowerCase();

                String authorName = context.getString(R.string.label_user);

                if(message.getMeta()!=null && message.getMeta().getName()!=null && !message.getMeta().getName().equals("")){
                    participantName = message.getMeta().getName();
                }

                if(message.getAuthor()!=null && message.getAuthor().getName()!=null && !message.getAuthor().getName().equals("")){
                    authorName = message.getAuthor().getName();
                }

                if(message.getMeta().getAction().equals("added_participant")){
                    textMessage.setText(String.format(context.getString(R.string.label_addedParticipants),authorName, participantName));
                }else if(message.getMeta().getAction().equals("removed_participant")){
                    textMessage.setText(String.format(context.getString(R.string.label_removedParticipants),authorName, participantName));
                }else if(message.getMeta().getAction().equals("left_conversation")){
                    textMessage.setText(String.format(context.getString(R.string.label_participantLeftConversation),authorName));
                }
            }
        }
    }



    /**
     * Returns the live list, so changes made through it affect what the adapter shows.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Scans from the end and gives newId to every message whose id equals fakedMessageId, not just
     * the first one found. Comparing with Integer.valueOf(...).equals avoids unboxing messages
     * whose id is null.
     */
    public void replaceSingleFakedMessageId(int newId, int fakedMessageId) {
        for(int i = this.messages.size() -1; i >= 0; i--) {
            Message msg = this.messages.get(i);
            if(Integer.valueOf(fakedMessageId).equals(msg.getId())){
                msg.setId(newId);
            }
        }
    }

    /**
     * Shows a progress dialog, then asks ChatService to delete by id; both callbacks do nothing
     * once the activity is no longer active.
     */
    private void deleteMessage(final Message message){
        context.showProgressDialog();
        ChatService.instance.deleteMessage(message.getId(), new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void aVoid) {
                // After success it broadcasts a chat reload, removes the message by equals, and
                // finishes the activity if the list became empty. Otherwise it reloads messages,
                // which requires the context to be a ConversationActivity or the cast throws
                // ClassCastException.
                if(!ConversationAdapter.this.context.active) return;

                ConversationAdapter.this.context.hideProgressDialog();
                ConversationAdapter.this.context.sendBroadcast(ReloadData.reloadChatIntent);
                ConversationAdapter.this.messages.remove(message);

                if(ConversationAdapter.this.messages.size()==0){
                    ConversationAdapter.this.context.finish();
                }else{
                    ((ConversationActivity)ConversationAdapter.this.context).loadConversationMessages(true, 0);
                }
            }

            @Override
            public void onException(Exception ex) {
                // On failure the progress dialog is hidden and the exception's localized message
                // is shown in an alert.
                if(!ConversationAdapter.this.context.active) return;
                ConversationAdapter.this.context.hideProgressDialog();
                Utils.getAlertDialog(ConversationAdapter.this.context, ex.getLocalizedMessage());
            }
        });
    }



    /**
     * Public so file rows can use it with isFile true, which goes straight to the delete
     * confirmation. Returning true consumes the long press so no click follows it.
     */
    public View.OnLongClickListener getLongClickListener(final Message message, final boolean isFile) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isFile) {
                    openDeleteDialog(message);
                } else {
                    openOptions(message);
                }

                return true;
            }
        };
    }

    /**
     * Item indexes depend on the order of the adds below: index 0 deletes, and any other index
     * copies the message's plain text to the clipboard.
     */
    private void openOptions(final Message message){
        List<String> finalItems = new ArrayList<>();
        finalItems.add(context.getString(R.string.label_deleteMessage));
        finalItems.add(context.getString(R.string.label_copyToClipboard));

        String[] finalArray = new String[finalItems.size()];
        finalArray = finalItems.toArray(finalArray);
        ChooseItemDialog chooseItemDialog = ChooseItemDialog.newInstance(finalArray, new ChooseItemDialog.IChooseItemDialog() {
            @Override
            public void onItemClick(int position, int itemId) {
                if(position==0){
                    openDeleteDialog(message);
                }else{
                    Utils.setToClipboard(Utils.html2text(message.getMessage()), context, true);
                }
            }
        });

        chooseItemDialog.show(context.getFragmentManager(), "DIALOG");
    }

    /**
     * Yes runs deleteMessage; No has an empty listener, so the dialog only dismisses.
     */
    private void openDeleteDialog(final Message message){
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 2. Chain together various setter methods to set the dialog characteristics

        builder.setTitle(context.getString(R.string.label_deleteMessage));
        builder.setMessage(context.getString(R.string.label_areYouSure));

        builder.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteMessage(message);
            }});

        builder.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }});

        builder.show();
    }

    /**
     * Fills up to three avatar slots from typingUsers, hiding unused slots. The first slot is
     * never hidden, and users beyond the third are ignored. With an empty list it shows the
     * logged-in user's avatar without the isUploaded check used for typing users.
     */
    private void loadMultipleImages(ArrayList<User> typingUsers, View view) {

        ImageView first = (ImageView) view.findViewById(R.id.first);
        ImageView second = (ImageView) view.findViewById(R.id.second);
        ImageView third = (ImageView) view.findViewById(R.id.third);

        if (typingUsers.size()==0){
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);

            if(UserSingleton.instance.getUserData() !=null && UserSingleton.instance.getUserData().getAvatar()!=null){
                loadImageToAvatar(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail()), first);
            }else{
                loadImageToAvatar(null, first);
            }
        }else if(typingUsers.size()==1){
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);


            if(typingUsers.get(0)!=null && typingUsers.get(0).getAvatar()!=null && typingUsers.get(0).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(0).getAvatar().getVersions().getThumbnail()), first);
            } else {
                loadImageToAvatar(null, first);
            }
        }else if(typingUsers.size()==2) {
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.GONE);

            if(typingUsers.get(0)!=null && typingUsers.get(0).getAvatar()!=null && typingUsers.get(0).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(0).getAvatar().getVersions().getThumbnail()), first);
            } else {
                loadImageToAvatar(null, first);
            }

            if(typingUsers.get(1)!=null && typingUsers.get(1).getAvatar()!=null && typingUsers.get(1).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(1).getAvatar().getVersions().getThumbnail()), second);
            } else {
                loadImageToAvatar(null, second);
            }
        } else if (typingUsers.size()>2){
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.VISIBLE);

            if(typingUsers.get(0)!=null && typingUsers.get(0).getAvatar()!=null && typingUsers.get(0).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(0).getAvatar().getVersions().getThumbnail()), first);
            } else {
                loadImageToAvatar(null, first);
            }

            if(typingUsers.get(1)!=null && typingUsers.get(1).getAvatar()!=null && typingUsers.get(1).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(1).getAvatar().getVersions().getThumbnail()), second);
            } else {
                loadImageToAvatar(null, second);
            }

            if(typingUsers.get(2)!=null && typingUsers.get(2).getAvatar()!=null && typingUsers.get(2).getAvatar().isUploaded()){
                loadImageToAvatar(ImageUtil.authUrl(typingUsers.get(2).getAvatar().getVersions().getThumbnail()), third);
            } else {
                loadImageToAvatar(null, third);
            }
        }
    }

    /**
     * Stored by reference and read the next time getView binds a typing row.
     */
    public void setTypingUsers(ArrayList<User> typingUsers) {
        this.typingUsers = typingUsers;
    }

    /**
     * A null URL draws the placeholder with a thin translucent border. A URL is loaded at original
     * size, with the placeholder shown while it loads. If building the request throws, the
     * placeholder is drawn instead.
     */
    private void loadImageToAvatar(Object urlAvatar, ImageView avatar){
        if(urlAvatar == null){
            Glide
                    .with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        }else{
            try{
                Glide
                        .with(context)
                        .load(urlAvatar)
                        .transform(new CropCircleWithBorderTransformation(context))
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .placeholder(R.drawable.placeholder_user)
                        .into(avatar);

            }catch(Exception ex){
                Glide
                        .with(context)
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(avatar);
            }
        }
    }
}
