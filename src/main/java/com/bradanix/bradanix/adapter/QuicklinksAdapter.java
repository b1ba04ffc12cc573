/*
 * ListView adapter that shows each Quicklink's name in the menu row layout with a fixed link icon
 * and the arrow hidden. Every row's height is forced to 60dp, converted to pixels once in the
 * constructor. setQuicklinks replaces the list without notifying, and a null list means no rows.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.quicklinks.Quicklink;

import java.util.List;

public class QuicklinksAdapter extends BaseAdapter {

    float height;
    private Context context;
    private List<Quicklink> quicklinks;

    public QuicklinksAdapter(Context context) {
        this.context = context;
        // Converts 60dp to pixels for this display; for example, density 3.0 gives 180 px.
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return quicklinks == null ? 0 : quicklinks.size();
    }

    @Override
    public Quicklink getItem(int index) {
        return quicklinks.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View listView = convertView;
        if (listView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listView = inflater.inflate(R.layout.menu_list_item, parent, false);
        }

        // Overrides the layout's height on every bind, including recycled rows. The cast
        // truncates, so 157.5 px at density 2.625 becomes 157.
        listView.getLayoutParams().height = (int) height;

        TextView name = listView.findViewById(R.id.text);
        ImageView image = listView.findViewById(R.id.image);
        ImageView arrow = listView.findViewById(R.id.arrow);

        name.setText(getItem(index).getName());
        image.setImageResource(R.drawable.icon_link);
        arrow.setVisibility(View.GONE);

        return listView;
    }

    /**
     * @param quicklinks the quicklinks to set
     */
    public void setQuicklinks(List<Quicklink> quicklinks) {
        this.quicklinks = quicklinks;
    }
}
