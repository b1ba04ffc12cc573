/*
 * Lists the FAQ categories from AppSettings for selection, skipping the first category, so every
 * list position is offset by one. Each row shows the category name and a check icon if it is in
 * the selectedCategories list passed to the constructor, otherwise an x icon. The categories are
 * read from AppSettings on every call, so the rows follow the current list.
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
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.List;

public class CategoriesAdapter extends BaseAdapter {

    Context context;
    List<Category> selectedCategories;

    public CategoriesAdapter(Context context, List<Category> selectedCategories) {
        this.context = context;
        this.selectedCategories = selectedCategories;
    }

    @Override
    public int getCount() {
        // For categories [A, B, C], the count is 2 and rows show B and C.
        return AppSettings.instance.getFaqCategories().size() - 1;
    }

    @Override
    public Category getItem(int position) {
        return AppSettings.instance.getFaqCategories().get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shifted to the index in the full category list; after this, the last row has position
        // equal to getCount(), for example 2 in the three-category case.
        position++;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.selection_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.name);
        ImageView check = (ImageView) convertView.findViewById(R.id.checkIcon);
        View separator = (View) convertView.findViewById(R.id.separator);

        if (separator != null && position == getCount()) {
            separator.setVisibility(View.GONE);
        } else if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }

        String title = AppSettings.instance.getFaqCategories().get(position).getName();

        tv.setText(title);

        List<Category> categories = selectedCategories;

        // contains uses Category's equals, so a selected entry only matches if it compares equal
        // to the AppSettings instance.
        if (categories.contains(AppSettings.instance.getFaqCategories().get(position))) {
            check.setImageResource(R.drawable.icon_check);
        } else {
            check.setImageResource(R.drawable.icon_x);
        }

        return convertView;
    }
}
