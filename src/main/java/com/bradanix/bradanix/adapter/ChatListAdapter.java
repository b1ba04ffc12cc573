/*
 * Binds chat conversations to list rows. Each row shows up to three avatars of participants other
 * than the current user, a title, a preview of the latest message and its formatted date. getView
 * chooses between two bindings based on the searchMode flag set by the owner: a normal one that
 * marks unread conversations with a dot and bold text, and a search one that hides the second
 * avatar column and whitens the row. Owners replace or edit the backing list through setChats and
 * replaceFirstItemInChat. Avatars load through Glide with a circular crop, falling back to a
 * placeholder image.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.chat.Message;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    ServiceConsumerFragment fragment;
    Context context;
    List<Conversation> chats = new ArrayList<>();
    /**
     * Decides which binding getView applies. A change only shows on rows as they are next bound.
     */
    boolean searchMode = false;

    public ChatListAdapter(Context context, ServiceConsumerFragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Conversation getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so the bindings below set visibilities explicitly rather than relying
        // on the inflated defaults.
        if(convertView == null)
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_list_item, parent, false);

        Conversation chat = getItem(position);
        if(!searchMode){
            populateListWithData(convertView,chat,position);
        } else {
            populateListWithSearchData(convertView,chat);
        }

        return convertView;
    }

    private void populateListWithData(View view, Conversation chat, int position){

        // The participants other than the current user decide both the avatars and the generated
        // title used when the conversation has none.
        List<User> users = Utils.removeSelfFromListOfUsers(chat.getParticipants());

        createImageView(users, view);

        TextView description = (TextView) view.findViewById(R.id.description);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView dot = (TextView) view.findViewById(R.id.dot);
        TextView name = (TextView) view.findViewById(R.id.name);

        // Load the chat title
        if(chat.getTitle() != null && !chat.getTitle().isEmpty()) { name.setText(chat.getTitle());}
        else ChatBean.instance.createChatTitleWithoutCurrentUser(users,view);

        // Only an interaction explicitly marked seen counts as read. A missing interaction or a
        // null seen flag shows the dot and bold text.
        if (chat.getInteraction() != null && chat.getInteraction().getSeen() != null && chat.getInteraction().getSeen()){
            dot.setVisibility(View.GONE);
            setTextViewStyle(description, false);
            description.setTextColor(Color.parseColor("#646870"));
            setTextViewStyle(name, false);
        }
        else {
            dot.setVisibility(View.VISIBLE);
            setTextViewStyle(description, true);
            description.setTextColor(Color.parseColor("#222222"));
            setTextViewStyle(name, true);
        }

        // Any exception while building the preview, including the NullPointerException from a null
        // latest message, shows the new-conversation label instead.
        try { description.setText(getLatestMessage(chat.getLatestMessage()));}
        catch (Exception e) { description.setText(R.string.label_newConversation); }


        // The date text is written only when both the latest message and its date exist.
        if(chat.getLatestMessage() != null && chat.getLatestMessage().getDate() != null)
            date.setText(DateTimeProcess.toChatFormat(chat.getLatestMessage().getDate(), context));


    }

    /**
     * In search mode the list item gets a plain white background
     */
    private void populateListWithSearchData(View view, Conversation chat){

        View spacer1 = view.findViewById(R.id.spacer1);
        LinearLayout secondPart = (LinearLayout) view.findViewById(R.id.secondPart);
        List<User> users = Utils.removeSelfFromListOfUsers(chat.getParticipants());
        TextView name = (TextView) view.findViewById(R.id.name);

        // Hides the first spacer and the second avatar column, then forces an opaque white
        // background.
        spacer1.setVisibility(View.GONE);
        secondPart.setVisibility(View.GONE);
        view.setBackgroundColor(Color.WHITE);
        view.getBackground().setAlpha(255);

        createImageView(users, view);

        if(chat.getTitle() != null && !chat.getTitle().isEmpty()) { name.setText(chat.getTitle());}
        else ChatBean.instance.createChatTitleWithoutCurrentUser(users,view);

        TextView description = (TextView) view.findViewById(R.id.description);
        TextView date = (TextView) view.findViewById(R.id.date);

        try { description.setText(getLatestMessage(chat.getLatestMessage()));}
        catch (Exception e) { description.setText(R.string.label_newConversation); }
        if(chat.getLatestMessage() != null && chat.getLatestMessage().getDate() != null)
            date.setText( DateTimeProcess.toChatFormat(chat.getLatestMessage().getDate(),context) );
    }

    /**
     * Shows one, two or three avatar slots depending on how many other participants there are.
     * From the fourth participant on, nobody gets an avatar. Each branch sets all five
     * visibilities, since the reused row may have come from a conversation with a different count.
     */
    private void createImageView(List<User> users,View view){

        // Load avatar
        ImageView first = (ImageView) view.findViewById(R.id.first);
        ImageView second = (ImageView) view.findViewById(R.id.second);
        ImageView third = (ImageView) view.findViewById(R.id.third);

        View spacer1 = view.findViewById(R.id.spacer1);
        View spacer2 = view.findViewById(R.id.spacer2);

        LinearLayout secondPart = (LinearLayout) view.findViewById(R.id.secondPart);

        // With no other participants, the current user's own thumbnail fills the single slot if it
        // is uploaded; otherwise the placeholder does.
        if(users.size() == 0) {
            spacer1.setVisibility(View.GONE);
            spacer2.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            secondPart.setVisibility(View.GONE);

            // Load self avatar
            if (UserSingleton.instance.getUserData() != null && UserSingleton.instance.getUserData().getAvatar() != null
                    && UserSingleton.instance.getUserData().getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail()), first);
            else loadImageToAvatar(null, first);

        } else if(users.size() == 1) {

            spacer1.setVisibility(View.GONE);
            spacer2.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            secondPart.setVisibility(View.GONE);

            // Load SingleAvatar
            if(users.get(0) != null && users.get(0).getAvatar() != null && users.get(0).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(0).getAvatar().getVersions().getThumbnail()), first);
            else loadImageToAvatar(null, first);

        } else if(users.size() == 2) {

            // Two participants: the first and second slots and spacer1 are visible, while the
            // third slot and spacer2 are hidden.
            spacer1.setVisibility(View.VISIBLE);
            spacer2.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.GONE);
            secondPart.setVisibility(View.VISIBLE);

            // Load FirstAvatar
            if(users.get(0) != null && users.get(0).getAvatar() != null && users.get(0).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(0).getAvatar().getVersions().getThumbnail()), first);
            else loadImageToAvatar(null, first);

            //Load secondAvatar
            if(users.get(1) != null && users.get(1).getAvatar() != null && users.get(1).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(1).getAvatar().getVersions().getThumbnail()), second);
            else loadImageToAvatar(null, second);

        } else if(users.size() > 2) {

            // Three or more participants: all slots are shown and filled from the first three
            // users in list order.
            spacer1.setVisibility(View.VISIBLE);
            spacer2.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            third.setVisibility(View.VISIBLE);
            secondPart.setVisibility(View.VISIBLE);

            // Load FirstAvatar
            if(users.get(0) != null && users.get(0).getAvatar() != null && users.get(0).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(0).getAvatar().getVersions().getThumbnail()), first);
            else loadImageToAvatar(null, first);

            // Load SecondAvatar
            if(users.get(1) != null && users.get(1).getAvatar() != null && users.get(1).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(1).getAvatar().getVersions().getThumbnail()), second);
            else loadImageToAvatar(null, second);

            // Load ThirdAvatar
            if(users.get(2) != null && users.get(2).getAvatar() != null && users.get(2).getAvatar().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(users.get(2).getAvatar().getVersions().getThumbnail()), third);
            else loadImageToAvatar(null, third);

        }

    }

    /**
     * A null text gives "-". Non-empty text, or a message with no files, is shown as is. Only an
     * empty text with attachments produces a summary built from the author's name and counts per
     * file type.
     */
    private String getLatestMessage(Message latestMessage){
        String output;
        int images = 0, videos = 0, others = 0;

        if(latestMessage.getMessage() == null) { output = "-"; }
        else if(!latestMessage.getMessage().equals("") || latestMessage.getFiles().size() <= 0)
            output = latestMessage.getMessage();
        else {
            for(int i = 0; i < latestMessage.getFiles().size(); i++){
                String type = getFileType(latestMessage.getFiles().get(i));
                switch (type){
                    case "image":
                        images++;
                        break;
                    case "others":
                        others++;
                        break;
                    case "video":
                        videos++;
                        break;
                }
            }

            // Single-type results get their own labels. Mixed types fall through to the last
            // branch, which reports the total file count: one image plus one video yields the
            // other-files label with 2.
            if(images == 1 && videos == 0 && others == 0)
                output = String.format(context.getString(R.string.label_oneImageFileSent),latestMessage.getAuthor().getName());
            else if( images > 1 && videos == 0 && others == 0)
                output = String.format(context.getString(R.string.label_numberOfImageFilesSent), latestMessage.getAuthor().getName(),images);
            else if(videos == 1 && images == 0 && others == 0)
                output =  String.format(context.getString(R.string.label_oneVideoFileSent),latestMessage.getAuthor().getName());
            else if(videos > 1 && images  == 0 && others == 0)
                output = String.format(context.getString(R.string.label_numberOfVideoFilesSent), latestMessage.getAuthor().getName(),videos);
            else if(videos == 0 && images == 0 && others == 1)
                output = String.format(context.getString(R.string.label_oneOtherFileSent),latestMessage.getAuthor().getName());
            else output = String.format(context.getString(R.string.label_numberOfOtherFilesSent), latestMessage.getAuthor().getName(),latestMessage.getFiles().size());
        }
        // Whatever text was chosen passes through html2text before display.
        return Utils.html2text(output);
    }

    public void setChats(List<Conversation> chats) {
        this.chats = chats;
    }

    /**
     * Overwrites position 0 in place, so the list must already hold at least one conversation.
     */
    public void replaceFirstItemInChat (Conversation chat) {
        this.chats.set(0, chat);
    }

    public List<Conversation> getChats() {
        return chats;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }


    /**
     * Video is tested first, from mime hints and extension substrings; image is tested next, from
     * mime substrings only. Anything unmatched is "others". These strings must match the case
     * labels in getLatestMessage.
     */
    public String getFileType(File file) {
        if (file.getMime() != null && (file.getMime().contains("youtube") || file.getMime().contains("vimeo") ||
                file.getExtension().contains("video") || file.getExtension().contains("mp4") || file.getExtension().contains("3gp") ||
                file.getExtension().contains("quicktime")) || file.getExtension().toLowerCase().contains("webm"))
            return "video";
        else if (file.getMime() != null && (file.getMime().contains("image") || file.getMime().contains("png") ||
                file.getMime().contains("jpg") || file.getMime().contains("jpeg")))
            return "image";
        else return "others";
    }

    public void setTextViewStyle (TextView textView, boolean bold) {
        if (textView == null) return;

        // Keeps the view's current typeface family when it has one and only switches the style
        // between bold and normal. With no typeface, it starts from the default bold or the
        // default family.
        textView.setTypeface(Typeface.create(textView.getTypeface() != null ? textView.getTypeface() :
                        bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT,
                bold ? Typeface.BOLD : Typeface.NORMAL
        ));

    }

    /**
     * A null image loads the placeholder with a faint bordered circle crop. Otherwise the URL
     * loads at original size, with the placeholder shown meanwhile, and an exception while
     * starting that request falls back to the placeholder.
     */
    private void loadImageToAvatar(Object image, ImageView imageView){

        Integer defaultPic = R.drawable.placeholder_user;

        if(image == null)
            Glide.with(context).load(defaultPic).transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(imageView);
        else
            try { Glide.with(context).load(image).transform(new CropCircleWithBorderTransformation(context)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(R.drawable.placeholder_user).into(imageView); }
            catch (Exception e){ Glide.with(context).load(defaultPic).transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView); }

    }


}
