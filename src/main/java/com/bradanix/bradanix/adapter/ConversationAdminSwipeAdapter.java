/*
 * Binds rows of a conversation's member list using the admin swipe layout, reusing the inherited
 * item source, conversation and admin flag from ConversationMemberSwipeAdapter. Swiping is enabled
 * only when the current user is a conversation admin. Tapping a member calls the inherited
 * memberChangeStatusTo with status 1 and then closes the swipe layout.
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
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.User;
import com.daimajia.swipe.SwipeLayout;

public class ConversationAdminSwipeAdapter extends ConversationMemberSwipeAdapter {

    public ConversationAdminSwipeAdapter(MembersActivity context, Conversation conversation) {
        super(context, conversation);
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // the list at inflation time.
        return LayoutInflater.from(this.context).inflate(R.layout.group_admins_swipe_item, null);
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        final User member = getItem(position);

        final ImageView image = (ImageView) convertView.findViewById(R.id.image);
        final TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView descriptionContent = (TextView) convertView.findViewById(R.id.description);
        ImageView swipeIndicator = (ImageView) convertView.findViewById(R.id.swipeIndicator);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
        arrow.setVisibility(View.GONE);

        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

        // When there is no conversation, the swipe indicator and swipe state are left as the
        // layout or a recycled row had them.
        if(this.conversation!=null){
            if(this.isConversationAdmin){
                swipeIndicator.setVisibility(View.VISIBLE);
                swipeLayout.setSwipeEnabled(true);
            }else{
                swipeIndicator.setVisibility(View.GONE);
                swipeLayout.setSwipeEnabled(false);
            }
        }


        // A member without an avatar or versions throws here, and the catch draws the bordered
        // placeholder instead.
        try{

            Glide
                    .with(this.context)
                    .load(ImageUtil.authUrl(member.getAvatar().getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(this.context))
                    .placeholder(R.drawable.placeholder_user)
                    .into(image);

        }catch(Exception ex){

            // Set Default image
            Glide
                    .with(this.context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);
        }

        name.setText(member.getName());
        descriptionContent.setText(member.getTitle());

        convertView.findViewById(R.id.member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at tap time from the captured position, and the
                // swipe is closed after the status change request.
                memberChangeStatusTo(getItem(position).getId(), 1);
                swipeLayout.close();
            }
        });
    }
}
