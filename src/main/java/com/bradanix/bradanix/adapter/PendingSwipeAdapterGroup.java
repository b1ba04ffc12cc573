/*
 * Lists a group's pending members on top of GroupMemberSwipeAdapter, relying on its inherited
 * getItem, group, context, memberDelete and memberChangeStatusTo. Each row shows the avatar, name
 * and title, with the arrow hidden. The row can be swiped open to reach delete and accept buttons
 * only when the group's permissions grant edit or report the member role "admin". Otherwise both
 * swiping and the swipe indicator are off. Both buttons act on the member at the row's position
 * and then close the swipe.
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
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.user.User;
import com.daimajia.swipe.SwipeLayout;

public class PendingSwipeAdapterGroup extends GroupMemberSwipeAdapter {


    public PendingSwipeAdapterGroup(MembersActivity context,
                                    Group group) {
        super(context, group);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflates with a null parent, so the layout root's XML layout params are not resolved
        // against a parent.
        return LayoutInflater.from(context).inflate(R.layout.group_pending_swipe_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {

        final User member = getItem(position);

        ImageView avatar = convertView.findViewById(R.id.image);
        TextView name = convertView.findViewById(R.id.name);
        TextView subtitle = convertView.findViewById(R.id.description);
        final ImageView swipeIndicator = convertView.findViewById(R.id.swipeIndicator);
        ImageView arrow = convertView.findViewById(R.id.arrow);
        arrow.setVisibility(View.GONE);
        final SwipeLayout l = convertView.findViewById(getSwipeLayoutResourceId(position));
        // Swiping stays off unless the permissions exist and either edit is true or member equals
        // "admin". For example, edit null with member "admin" enables it, while edit false with
        // member "user" disables it.
        if (group.getPermissions() == null || ((group.getPermissions().getEdit() == null || group.getPermissions().getEdit().equals(false))&&(group.getPermissions().getMember() == null || !group.getPermissions().getMember().equals("admin")))) {
            swipeIndicator.setVisibility(View.GONE);
            l.setSwipeEnabled(false);
        } else {
            swipeIndicator.setVisibility(View.VISIBLE);
            l.setSwipeEnabled(true);
        }

        // Uses the same avatar fallback as the other member rows: the authenticated thumbnail for
        // an uploaded avatar, or the bordered placeholder otherwise or when building the request
        // throws.
        if (member.getAvatar() != null && member.getAvatar().isUploaded())
            try {
                Glide.with(context)
                        .load(ImageUtil.authUrl(member.getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(avatar);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }
        else
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        name.setText(member.getName());
        subtitle.setText(member.getTitle());
        // Listeners look up getItem(position) when tapped, then close the swipe so the row returns
        // to its resting state.
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete member
                memberDelete(getItem(position).getId());
                l.close();
            }
        });
        View accept = convertView.findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //accept member
                memberChangeStatusTo(getItem(position).getId(), 1);
                l.close();

            }
        });
    }

}
