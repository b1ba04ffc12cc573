/*
 * Lists FAQ or manual categories as rows, each marked with a check or a cross icon. The filterType
 * given to the constructor decides which category list is read from AppSettings and which
 * selection rule getView applies. FAQ filters check the single row whose id equals the selected
 * category, while manual filters check every row whose id is in the selected set. Selections start
 * from AppSettings and are replaced through the setters, after which the list must be redrawn to
 * show them.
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
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.HashSet;
import java.util.List;

public class FaqFilterAdapter extends BaseAdapter {
    private List<Category> categories;
    private Context context;
    /**
     * Both selections are read from AppSettings once, when the adapter is created. Later changes
     * there are seen only when passed in through the setters.
     */
    private Integer selectedFaqCategory = AppSettings.instance.getSelectedFaqCategory();
    private HashSet<Integer> selectedManualCategory = AppSettings.instance.getSelectedManualCategory();
    /**
     * Only FAQ_FILTER_CODE selects the FAQ categories; any other value loads the manual
     * categories.
     */
    private int filterType = 0;

    public FaqFilterAdapter(Context context, int filterType) {
        this.context = context;
        this.filterType = filterType;
        if (filterType == ServiceConsumerActivity.FAQ_FILTER_CODE) {
            this.categories = AppSettings.instance.getFaqCategories();
        } else {
            this.categories = AppSettings.instance.getManualCategories();
        }

    }

    public int getCount() {
        if (categories == null)
            return 0;
        else return categories.size();
    }

    public Category getItem(int i) {
        return categories.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.selection_item, parent, false);
        }

        Category category = getItem(i);

        // Populate the list_item here
        TextView titleLabel = convertView.findViewById(R.id.name);
        ImageView stateImg = convertView.findViewById(R.id.checkIcon);
        View separator =convertView.findViewById(R.id.separator);
        // The separator is optional in the layout and is hidden only under the last row. For
        // example, with 4 categories, row 3 has no separator.
        if (separator != null){
            if (i + 1 == categories.size())
                separator.setVisibility(View.GONE);
            else
                separator.setVisibility(View.VISIBLE);
        }
        titleLabel.setText(category.getName());

        if (filterType == ServiceConsumerActivity.FAQ_FILTER_CODE) {
            // Compares boxed ids with equals, so a null selected category checks no row.
            if (category.getId().equals(selectedFaqCategory)) {
                stateImg.setImageResource(R.drawable.icon_check);
            } else {
                stateImg.setImageResource(R.drawable.icon_x);
            }
        } else if (filterType == ServiceConsumerActivity.MANUAL_FILTER_CODE) {
            // Manual filters allow several selections, and each row checks its own membership in
            // the set.
            if (selectedManualCategory.contains(category.getId())) {
                stateImg.setImageResource(R.drawable.icon_check);
            } else {
                stateImg.setImageResource(R.drawable.icon_x);
            }
        }

        return convertView;
    }

    public void setSelectedFaqCategory(Integer selectedFaqCategory) {
        this.selectedFaqCategory = selectedFaqCategory;
    }

    /**
     * Keeps the given set itself. Notify the list afterwards so the icons refresh.
     */
    public void setSelectedManualCategory(HashSet<Integer> selectedManualCategory) {
        this.selectedManualCategory = selectedManualCategory;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
