/*
 * Feeds an ExpandableListView with calendar filter choices split into two fixed groups. The first
 * group holds every value except the last and has a header collapsed to one pixel. The second
 * group holds only the last value under an "editable" header. keys runs parallel to values, and a
 * row shows a check icon when its key equals the selected filter, otherwise an x icon.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.List;

public class CalendarFilterAdapter extends BaseExpandableListAdapter {

    Context context;
    private LayoutInflater inflater;

    private List<String> values;
    private List<String> keys;

    /**
     * Read once when the adapter is created; later changes are only seen through
     * setSelectedCalendarFilter.
     */
    private String selectedCalendarFilter = AppSettings.selectedCalendarFilter;

    public CalendarFilterAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set values that will be shown
     *
     * @param values List of values to be shown
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * Set keys that will be used to map a value
     *
     * @param keys List of keys for the values
     */
    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setSelectedCalendarFilter(String selectedCalendarFilter) {
        this.selectedCalendarFilter = selectedCalendarFilter;
    }

    /**
     * For values ["a", "b", "c"], group 0 has 2 children ("a", "b") and group 1 has 1 ("c").
     */
    @Override
    public int getChildrenCount(int i) {
        if (i == 0) {
            // The first group holds all values except the last one
            return this.values == null ? 0 : this.values.size() - 1;
        }

        // The second group holds only the last value
        return 1;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return this.values.get(childPosition);
        }

        return this.values.get(this.values.size() - 1);
    }

    /**
     * Mirrors getChild's indexing, so keys must have the same order and length as values for a
     * row's key to match its text.
     */
    public String getKey(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return this.keys.get(childPosition);
        }

        return this.keys.get(this.keys.size() - 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The product is 0 for every child of group 0 and for the first child of group 1, so ids
        // are not unique; hasStableIds reports false.
        return groupPosition * childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
        // A new header view is built on every call and convertView is ignored.
        View view = new CustomHeaderView(this.context, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);

        if (groupPosition == 0) {
            // Shrinking the first header to one pixel makes the first group appear to have no
            // header.
            textView.getLayoutParams().height = 1;

        } else {
            textView.setText(context.getString(R.string.label_editable));

        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.selection_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.name);
        ImageView check = (ImageView) convertView.findViewById(R.id.checkIcon);
        View separator = (View) convertView.findViewById(R.id.separator);

        // The boolean is isLastChild, so the last row of each group has no separator below it.
        if (b && separator != null) {
            separator.setVisibility(View.GONE);
        } else if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }

        String title = this.getChild(groupPosition, childPosition);
        tv.setText(title);

        if ((groupPosition == 0 && this.keys.get(childPosition).equals(selectedCalendarFilter)) ||
                (groupPosition == 1 && this.keys.get(this.keys.size() - 1).equals(selectedCalendarFilter))) {
            check.setImageResource(R.drawable.icon_check);
        } else {
            check.setImageResource(R.drawable.icon_x);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public int getGroupCount() {
        // Always two groups, whatever the values list holds.
        return 2;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
