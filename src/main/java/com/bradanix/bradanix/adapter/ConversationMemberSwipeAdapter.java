/*
 * Shows a conversation's members as swipeable list rows and sends admin actions for them to the
 * chat service. setMembers supplies the list that getCount and getItem read, and BaseSwipeAdapter
 * inflates each row with generateView before filling it in fillValues. A row's delete and admin
 * buttons call memberDelete or memberChangeStatusTo, which send the request through ChatService
 * and, on success, show a dialog and ask MembersActivity to refresh. setConversationAdmin stores
 * the admin flag here and passes it to the activity; rows bound after the call use the new value.
 */
package com.bradanix.bradanix.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class ConversationMemberSwipeAdapter extends BaseSwipeAdapter {

    /**
     * Null until setMembers is called; getCount reports 0 while it is null.
     */
    List<User> members;

    /**
     * Decides whether rows can be swiped to reveal the delete and admin actions; changed only
     * through setConversationAdmin.
     */
    protected boolean isConversationAdmin = false;

    MembersActivity context;
    Conversation conversation;

    public ConversationMemberSwipeAdapter(MembersActivity context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Only builds an empty row; fillValues puts the member's data into it.
        return LayoutInflater.from(context).inflate(R.layout.group_members_swipe_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final User item = getItem(position);
        final ImageView avatar = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView descrption = (TextView) convertView.findViewById(R.id.description);
        final ImageView swipeIndicator = (ImageView) convertView.findViewById(R.id.swipeIndicator);
        final ImageView arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
        // The arrow is hidden on every row in this list.
        arrowImage.setVisibility(View.GONE);

        // getSwipeLayoutResourceId returns R.id.swipe for every position, so each row has one
        // swipe container.
        final SwipeLayout layout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));

        // The swipe state and indicator are set only when a conversation is present.
        if (conversation != null) {
            if (isConversationAdmin) {

                //set swipe indicator for admin
                swipeIndicator.setVisibility(View.VISIBLE);
                layout.setSwipeEnabled(true);

            }
            else
            {
                swipeIndicator.setVisibility(View.GONE);
                layout.setSwipeEnabled(false);
            }
        }

        // Loads the authenticated thumbnail cropped to a circle. If building this request throws,
        // the catch shows the bordered placeholder instead.
        if (item.getAvatar() != null && item.getAvatar().isUploaded()){
            try{
                Glide
                        .with(context)
                        .load(ImageUtil.authUrl(item.getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(avatar);
            } catch (Exception e){

                Glide
                        .with(context)
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1,  Color.parseColor("#15000000")))
                        .into(avatar);
            }

        }else{
            Glide
                    .with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1,  Color.parseColor("#15000000")))
                    .into(avatar);
        }


        name.setText(item.getName());
        descrption.setText(item.getTitle());

        //click listeners for delete and make admin
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The member is read again at click time, so the id comes from the list that is set
               // when the button is pressed. close() folds the row back after the request is sent.
               memberDelete(getItem(position).getId());
               layout.close();
            }
        });

        convertView.findViewById(R.id.admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends status 2; memberChangeStatusTo shows the demotion message only for 1 and
                // the promotion message for any other value.
                memberChangeStatusTo(getItem(position).getId(), 2);
                layout.close();
            }
        });

    }

    @Override
    public int getCount() {
        if (members == null)
            return 0;

        return members.size();
    }

    @Override
    public User getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    /**
     * Asks ChatService to set a participant's membership status in the current conversation. On
     * success it shows a message chosen by status and refreshes the activity's fragments; on
     * failure it shows the exception's message.
     */
    public void memberChangeStatusTo(final Integer id, final Integer status){
        // Without a conversation there is no id to send, so nothing happens.
        if (conversation != null)
        ChatService.instance.editChatParticipantMembership(conversation.getId(), id,  status, new ServiceConsumer<Void>(context) {

            @Override
            public void onPostExecute(Void aVoid) {

                if(status == 1)
                    Utils.getAlertDialog(context,context.getString(R.string.label_participantDemotedToMember));
                else
                    Utils.getAlertDialog(context,context.getString(R.string.label_participantPromotedToAdmin));

                // Reloads the activity's fragments so the list reflects the changed membership.
                context.refreshFragments();

            }

            @Override
            public void onException(Exception ex) {
                Utils.getAlertDialog(context,ex.getLocalizedMessage());
            }

        });
    }

    /**
     * Removes a participant from the current conversation, then confirms in a dialog and refreshes
     * the activity; errors are shown as a dialog with the exception's message.
     */
    public void memberDelete(final Integer id){
        if (conversation != null)
        ChatService.instance.deleteChatParticipant(conversation.getId(), id, new ServiceConsumer<Void>(context) {

            @Override
            public void onPostExecute(Void aVoid) {

                Utils.getAlertDialog(context,context.getString(R.string.label_participantDeleteCompleted));

                context.refreshFragments();
            }

            @Override
            public void onException(Exception ex) {
                Utils.getAlertDialog(context,ex.getLocalizedMessage());
            }

        });
    }

    /**
     * Keeps the adapter flag and the activity's flag equal. Rows are not redrawn here, so the new
     * value takes effect when rows are next bound.
     */
    public void setConversationAdmin(boolean conversationAdmin) {
        isConversationAdmin = conversationAdmin;
        context.setConversationAdmin(conversationAdmin);
    }
}
