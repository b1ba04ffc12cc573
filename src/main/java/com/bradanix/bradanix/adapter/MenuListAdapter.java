/*
 * Drives a fixed three-group expandable side menu whose rows are decided only by position, with no
 * backing data. Group 0 holds the user row and three shortcuts, group 1 holds two help entries,
 * and group 2 holds a single change-account row. getGroup and getChild return null, and each view
 * call inflates a fresh layout without reusing convertView. The counts in getGroupCount and
 * getChildrenCount must stay in step with the position branches in the two view methods.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.singletons.UserSingleton;

public class MenuListAdapter extends BaseExpandableListAdapter {
    /**
     * Used for the layout inflater, resource lookups for dp conversion, and Glide loads.
     */
    private Context context;

    public MenuListAdapter(Context c) {
        super();
        context = c;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Must match the three branches handled in getGroupView and getChildView.
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inf.inflate(R.layout.menu_list_header, parent, false);
        // Group 1 keeps the default header height and shows the help label. Group 2 shrinks the
        // header to a 13dp spacer. Group 0 collapses it to 1px, so the first group shows no
        // visible header.
        if (groupPosition == 1) {
            ((TextView) v.findViewById(R.id.headerText)).setText(R.string.label_help);
        } else if (groupPosition == 2) {
            LinearLayout l = v.findViewById(R.id.layout);
            l.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, context.getResources().getDisplayMetrics());
            l.requestLayout();
        } else if (groupPosition == 0) {
            LinearLayout l = v.findViewById(R.id.layout);
            l.getLayoutParams().height = 1;
            l.requestLayout();
        }
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The counts 4, 2 and 1 match the child branches for groups 0, 1 and 2. A larger count
        // would produce rows that keep the layout's default text and icon.
        if (groupPosition == 0) return 4;
        else if (groupPosition == 1) return 2;
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. That is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inf.inflate(R.layout.menu_list_item, parent, false);
        TextView t = v.findViewById(R.id.text);
        ImageView i = v.findViewById(R.id.image);
        ImageView a = v.findViewById(R.id.arrow);
        if (groupPosition == 0) {
            if (childPosition == 0) {
                // The name is read outside the try block, so null user data throws here rather
                // than falling back.
                t.setText(UserSingleton.instance.getUserData().getName());
                // A null avatar, null versions or a failing URL build is caught, and the bordered
                // placeholder is shown instead.
                try {
                    Glide.with(context)
                            .load(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail()))
                            .transform(new CropCircleWithBorderTransformation(context))
                            .placeholder(R.drawable.placeholder_user)
                            .into(i);
                } catch (Exception e){
                    Glide.with(context)
                            .load(R.drawable.placeholder_user)
                            .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                            .into(i);
                }
            } else if (childPosition == 1) { // contacts
                t.setText(R.string.label_contacts);
                i.setImageResource(R.drawable.icon_id);
            } else if (childPosition == 2) { // quicklinks
                t.setText(R.string.label_quicklinks);
                i.setImageResource(R.drawable.icon_link);
            } else if (childPosition == 3) { // documents
                t.setText(R.string.label_documents);
                i.setImageResource(R.drawable.icon_file);
            }
        } else if (groupPosition == 1) { // Help
            // Within the help group, handbooks comes first at position 0 and the FAQ second at
            // position 1.
            if (childPosition == 1) { // faq
                t.setText(R.string.label_faq);
                i.setImageResource(R.drawable.icon_help);
            } else if (childPosition == 0) { // handbooks
                t.setText(R.string.label_handbooks);
                i.setImageResource(R.drawable.icon_info);
            }
        } else if (groupPosition == 2) { // switch account
            // The change-account row hides the icon and arrow, then sets a 14dp left margin in
            // place of the icon's space.
            i.setVisibility(View.GONE);
            a.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) t.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            t.setText(R.string.label_changeAccount);
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, including the user row and the change-account row.
        return true;
    }
}
