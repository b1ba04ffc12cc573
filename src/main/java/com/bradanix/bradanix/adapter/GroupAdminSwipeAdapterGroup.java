/*
 * Binds the admin tab of a group's member screen. It reuses the member swipe adapter's list, group
 * and service calls, but uses its own row layout. Each row shows an avatar, a name and a title,
 * and its one swipe action sends status 1 for that user through memberChangeStatusTo. Swiping is
 * enabled only when the group grants edit rights or the viewer's role is "admin".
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

public class GroupAdminSwipeAdapterGroup extends GroupMemberSwipeAdapter {

    public GroupAdminSwipeAdapterGroup(MembersActivity context, Group group) {
        super(context, group);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The base swipe adapter calls this only when it has no row to recycle, then binds the new
        // row through fillValues.
        return LayoutInflater.from(context).inflate(R.layout.group_admins_swipe_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final User admin = getItem(position);

        ImageView avatar = convertView.findViewById(R.id.image);
        TextView name = convertView.findViewById(R.id.name);
        TextView description = convertView.findViewById(R.id.description);
        ImageView swipeIndicator = convertView.findViewById(R.id.swipeIndicator);
        ImageView arrow = convertView.findViewById(R.id.arrow);
        arrow.setVisibility(View.GONE);

        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        // Each part of the permissions may be null, so each is checked before use. Swiping turns
        // on if edit is true or the role equals "admin" exactly; otherwise the indicator and
        // swiping are both turned off, which also resets a recycled row.
        if (group.getPermissions() != null && ((group.getPermissions().getEdit() != null && group.getPermissions().getEdit()) || (group.getPermissions().getMember() != null && group.getPermissions().getMember().equals("admin")))) {
            swipeIndicator.setVisibility(View.VISIBLE);
            swipeLayout.setSwipeEnabled(true);
        } else {
            swipeIndicator.setVisibility(View.GONE);
            swipeLayout.setSwipeEnabled(false);
        }

        // A thumbnail is requested only for an uploaded avatar. If building that request throws,
        // for example when versions is missing, the placeholder is drawn with a thin translucent
        // border instead.
        if (admin.getAvatar() != null && admin.getAvatar().isUploaded()) {
            try {
                Glide.with(context).load(ImageUtil.authUrl(admin.getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(avatar);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }
        } else {
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        }

        name.setText(admin.getName());

        description.setText(admin.getTitle());

        convertView.findViewById(R.id.member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the user from the list at click time, so the id comes from whatever list
                // is set when the button is pressed. Closing the row afterwards hides the action
                // again.
                memberChangeStatusTo(getItem(position).getId(), 1);
                swipeLayout.close();
            }
        });
    }
}
