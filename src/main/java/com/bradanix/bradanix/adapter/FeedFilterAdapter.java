/*
 * Lists feed filter choices from a key-to-label map, drawing a check icon when a row's key is in
 * the selected filter list and an X icon otherwise. Row position i pairs the i-th key with the
 * i-th value: keys decide selection, and values are the text the user reads.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.List;
import java.util.Map;

public class FeedFilterAdapter extends BaseAdapter {

    /**
     * Starts as the same list object as AppSettings.selectedFeedFilter, so items added to that
     * list show on the next redraw unless setFilterValues points this field elsewhere.
     */
    List<String> filterValues = AppSettings.selectedFeedFilter;
    private Context context;
    private Map<String, String> map;

    public FeedFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (map == null) return 0;
        return map.size();
    }

    @Override
    public String getItem(int i) {
        // Copies the key set into an array on each call. This lines up with the label lookup in
        // getView only because keySet and values walk the map in the same order.
        return (String) map.keySet().toArray()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.selection_item, viewGroup, false);
        }


        TextView name = view.findViewById(R.id.name);
        final ImageView checkIcon = view.findViewById(R.id.checkIcon);
        View separator = view.findViewById(R.id.separator);

        if (separator != null) {
            // Hides the divider on the last row only. With three entries, position 2 gives 2 + 1
            // == 3, so that divider is hidden.
            if (position + 1 == getCount()) {
                separator.setVisibility(View.GONE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }
        }

        String val = (String) map.values().toArray()[position];
        name.setText(val);

        if (filterValues.contains(getItem(position))) {
            checkIcon.setImageResource(R.drawable.icon_check);
        } else {
            checkIcon.setImageResource(R.drawable.icon_x);
        }


        return view;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setFilterValues(List<String> filterValues) {
        this.filterValues = filterValues;
    }
}
