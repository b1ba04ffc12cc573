/*
 * Feeds an expandable list with two fixed groups of user actions: group 0 shows the `read` entries
 * and group 1 shows the `notRead` entries. Child count and child lookup both branch on the group
 * position. The group header is shrunk to a height of one pixel for group 0 and for an empty group
 * 1, so only a non-empty second group shows a visible label. Each child row shows the acting
 * user's avatar, name and title, plus the action's timestamp.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.news.UserAction;

import java.util.List;

public class ReadByAdapter extends BaseExpandableListAdapter {

    /**
     * Children of group 0; `notRead` holds the children of group 1. The adapter keeps the caller's
     * lists as given.
     */
    List<UserAction> read;
    List<UserAction> notRead;

    Context context;

    public ReadByAdapter(List<UserAction> read, List<UserAction> notRead, Context context) {
        this.read = read;
        this.notRead = notRead;
        this.context = context;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any group position other than 0 falls through to `notRead`. With `getGroupCount` fixed
        // at 2, that means position 1.
        if (groupPosition == 0)
            return read.size();

        return notRead.size();
    }

    @Override
    public UserAction getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0)
            return read.get(childPosition);

        return notRead.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the index inside its group, so both groups reuse the same ids.
        // `hasStableIds` returns false, which tells the list not to rely on them across data
        // changes.
        return childPosition;
    }

    @Override
    public UserAction getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Both groups always exist, even when their lists are empty; an empty group is simply
        // hidden by its header height.
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new header view is built on every call, and `convertView` is not reused.
        CustomHeaderView view = new CustomHeaderView(context, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);

        // A height of 1 keeps the header row in the list but makes it practically invisible. For
        // example, with two read and zero unread actions, neither header shows; with one unread
        // action, only the second header shows its label.
        if (groupPosition == 0)
            textView.getLayoutParams().height = 1;
        else if (groupPosition == 1 && notRead.size() == 0)
            textView.getLayoutParams().height = 1;
        else
            textView.setText(context.getString(R.string.label_needToRead));

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when the list offers no recycled view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.user_two_labels_date, parent, false);
        }

        ImageView userImageView = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        TextView dateTime = (TextView) convertView.findViewById(R.id.date);

        // Image, name and title are filled only when the action has a user; the date line below is
        // set for every row.
        if (getChild(groupPosition, childPosition).getUser() != null) {
            // If any link in the avatar chain is null, the resulting exception lands in the catch
            // block. That block shows the placeholder with a thin translucent border instead.
            try {
                Glide.with(context)
                        .load(ImageUtil.authUrl(getChild(groupPosition, childPosition).getUser().getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(userImageView);
            } catch (Exception e) {
                Glide.with(context)
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(userImageView);
            }

            name.setText(getChild(groupPosition, childPosition).getUser().getName());
            description.setText(getChild(groupPosition, childPosition).getUser().getTitle());
        }

        // The timestamp is formatted by `DateTimeProcess` with the context, so the output text
        // depends on that helper.
        dateTime.setText(DateTimeProcess.toLikedByFormattedDate(getChild(groupPosition, childPosition).getTimestamp(), context));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
