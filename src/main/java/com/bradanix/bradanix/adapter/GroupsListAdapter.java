/*
 * Lists groups with a name, a description and an image, plus an unseen-activity badge and dot for
 * the user's own groups. The group list and the own-groups flag are both set from outside. Neither
 * setter refreshes the list, and getView reads both on every bind.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.groups.Group;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class GroupsListAdapter extends BaseAdapter {

    /**
     * Holds the whole list despite its singular name; the local group in getView shadows it.
     */
    List<Group> group;
    Context context;
    boolean isMyGroups;

    public GroupsListAdapter(Context context, boolean isMyGroups) {
        this.context = context;
        this.isMyGroups = isMyGroups;
    }

    @Override
    public int getCount() {
        if (group == null) return 0;
        return group.size();
    }

    @Override
    public Group getItem(int i) {
        return group.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.group_list_item, viewGroup, false);
        }

        Group group = getItem(position);

        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        TextView badge = view.findViewById(R.id.badge);
        TextView dot = view.findViewById(R.id.dot);
        ShapeableImageView image = view.findViewById(R.id.avatar);

        name.setText(group.getName());
        description.setText(group.getDescription());


        // A row has two image states: an uploaded image, untinted on a transparent background, or
        // the group icon, tinted white on the rounded-item background color. Every branch sets
        // both the tint and the background, because a recycled row would otherwise keep the look
        // of the other state.
        if (group.getImage() != null && group.getImage().isUploaded()){
            try {
                Glide.with(context).load(ImageUtil.authUrl(group.getImage().getVersions().getThumbnail()))
                        .placeholder(R.drawable.icon_group_new)
                        .into(image);
                ImageViewCompat.setImageTintList(image, null);
                image.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e){
                Glide.with(context).load(R.drawable.icon_group_new)
                        .into(image);
                ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                image.setBackgroundColor(ContextCompat.getColor(context, R.color.rounded_sharing_item_background) );
            }
        } else {
            Glide.with(context).load(R.drawable.icon_group_new)
                    .into(image);
            ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            image.setBackgroundColor(ContextCompat.getColor(context, R.color.rounded_sharing_item_background) );

        }

        // Badge and dot show only for own groups with interaction data and an unseen count above
        // zero. For example, 4 unseen shows "4", while a count of 0 or a list that is not the
        // user's own hides both.
        if (group.getInteraction() != null && group.getInteraction().getUnseen() > 0 && isMyGroups) {
            dot.setVisibility(View.VISIBLE);
            badge.setText(Integer.toString(group.getInteraction().getUnseen()));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
            dot.setVisibility(View.GONE);
        }

        return view;
    }

    public void setGroup(List<Group> group) {
        this.group = group;
    }

    public void setMyGroups(boolean myGroups) {
        // Changes only the flag; the badges update on the next bind, such as after
        // notifyDataSetChanged.
        isMyGroups = myGroups;
    }
}
