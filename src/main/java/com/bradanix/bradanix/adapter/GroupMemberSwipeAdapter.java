/*
 * Backs the members tab of a group screen with swipeable rows, and serves as the base class of the
 * admin-tab adapter. fillValues binds a user's avatar, name and title, and reveals swipe actions
 * only when the group's permissions allow editing. The actions call memberDelete or
 * memberChangeStatusTo, which send the change through GroupsService. On success they show a
 * confirmation and ask MembersActivity to refresh its fragments; on failure they show the
 * exception's message.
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
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class GroupMemberSwipeAdapter extends BaseSwipeAdapter {

    /**
     * Set through setMembers. getCount treats null as an empty list, while getItem assumes the
     * list is set.
     */
    List<User> members;
    MembersActivity context;
    Group group;

    public GroupMemberSwipeAdapter(MembersActivity context, Group group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.group_members_swipe_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final User member = getItem(position);

        ImageView avatar = convertView.findViewById(R.id.image);
        TextView name = convertView.findViewById(R.id.name);
        TextView description = convertView.findViewById(R.id.description);
        ImageView swipeIndicator = convertView.findViewById(R.id.swipeIndicator);
        ImageView arrow = convertView.findViewById(R.id.arrow);
        arrow.setVisibility(View.GONE);

        View delete = convertView.findViewById(R.id.delete);
        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        // Edit rights or an "admin" role enable swiping. Each nullable part is checked first, so
        // missing permission data simply leaves swiping disabled.
        if (group.getPermissions() != null && ((group.getPermissions().getEdit() != null && group.getPermissions().getEdit()) || (group.getPermissions().getMember() != null && group.getPermissions().getMember().equals("admin")))) {
            swipeIndicator.setVisibility(View.VISIBLE);
            swipeLayout.setSwipeEnabled(true);
            // Auto-assigned members cannot be removed
            if (member.getMembership().getAutoMembership() != null && member.getMembership().getAutoMembership()) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        } else {
            swipeIndicator.setVisibility(View.GONE);
            swipeLayout.setSwipeEnabled(false);
        }

        // Falls back to the bordered placeholder when there is no uploaded avatar or when building
        // the thumbnail request throws.
        if (member.getAvatar() != null && member.getAvatar().isUploaded()) {
            try {
                Glide.with(context).load(ImageUtil.authUrl(member.getAvatar().getVersions().getThumbnail()))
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

        name.setText(member.getName());

        description.setText(member.getTitle());

        // This is the same view as delete above. Its listener is set on every bind, replacing the
        // one left from the row's earlier position.
        View deleteLayout = convertView.findViewById(R.id.delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the list at click time rather than captured when the row was
                // bound.
                memberDelete(getItem(position).getId());
                swipeLayout.close();
            }
        });

        View setAdmin = convertView.findViewById(R.id.admin);
        setAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends status 2 for this user; the admin adapter's member button sends 1.
                memberChangeStatusTo(getItem(position).getId(), 2);
                swipeLayout.close();
            }
        });

    }

    @Override
    public int getCount() {
        if (members == null) return 0;
        return members.size();
    }

    @Override
    public User getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }


    /**
     * Reports the outcome through the ServiceConsumer callbacks. On success a confirmation dialog
     * appears and refreshFragments reloads the tabs; on failure only the error message is shown
     * and nothing is reloaded.
     */
    public void memberChangeStatusTo(Integer id, Integer status) {
        GroupsService.instance.editMembership(group.getId(), id, status, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void result) {
                // GroupMemberSwipeAdapter.this is needed because, inside the anonymous consumer, a
                // bare this would refer to the ServiceConsumer.
                Utils.getAlertDialog(GroupMemberSwipeAdapter.this.context, GroupMemberSwipeAdapter.this.context.getString(R.string.label_memberChangeCompleted));

                GroupMemberSwipeAdapter.this.context.refreshFragments();
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(GroupMemberSwipeAdapter.this.context, e.getLocalizedMessage());
            }
        });
    }

    public void memberDelete(Integer id) {
        // Follows the same flow as memberChangeStatusTo, but removes the membership and shows the
        // delete-completed message.
        GroupsService.instance.deleteMembership(group.getId(), id, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void result) {
                Utils.getAlertDialog(GroupMemberSwipeAdapter.this.context, GroupMemberSwipeAdapter.this.context.getString(R.string.label_memberDeleteCompleted));

                GroupMemberSwipeAdapter.this.context.refreshFragments();
            }

            @Override
            public void onException(Exception e) {
                Utils.getAlertDialog(GroupMemberSwipeAdapter.this.context, e.getLocalizedMessage());
            }
        });
    }
}
