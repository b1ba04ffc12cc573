/*
 * Multi-select screen for supplier categories that returns the chosen ids and names to its caller.
 * The choices come from AppSettings.supplierCategories without its first entry, and a selection
 * passed in is restored. fillFeatures rebuilds every row from scratch, starting with a "select
 * all" row. Tapping a category flips its entry in selectedCategories and its icon in place, while
 * "select all" replaces the whole selection and rebuilds the list. Done returns the map under
 * "selectedCategories".
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.model.user.UserUniversal;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupplierCategoriesActivity extends ServiceConsumerActivity {

    private LinearLayout supplierCategoriesLayout;
    /**
     * Category id to name; the key set decides which rows show the check icon.
     */
    private HashMap<Integer, String> selectedCategories = new HashMap<>();
    private List<UserUniversal> availableCategories = new ArrayList<>();
    /**
     * State of the select-all row only; toggling single categories never changes it.
     */
    private boolean selectedSelectAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_categories);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_supplierCategory), false);

        selectedCategories = (HashMap<Integer, String>) getIntent().getSerializableExtra("selectedCategories");
        if (selectedCategories == null) {
            selectedCategories = new HashMap<>();
        }
        // Starts at index 1, so the first category is never offered; a list of one or none offers
        // nothing.
        for (int i = 1; i < AppSettings.instance.supplierCategories.size(); i++) {
            availableCategories.add(AppSettings.instance.supplierCategories.get(i));
        }

        supplierCategoriesLayout = findViewById(R.id.supplierCategories);

        Button buttonDone = findViewById(R.id.action);
        buttonDone.setText(getString(R.string.label_done));
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedCategories", selectedCategories);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        fillFeatures(availableCategories);
    }


    private void addSelectAllRow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.permissions_item, supplierCategoriesLayout, false);
        TextView textView = layout.findViewById(R.id.name);
        ImageView icon = layout.findViewById(R.id.checkIcon);
        icon.setImageResource(selectedSelectAll ? R.drawable.icon_check : R.drawable.icon_x);
        textView.setText(getString(R.string.label_selectAll));
        // The row keeps the state it was built with; a click flips it and rebuilds every row, so
        // the tag is always fresh.
        layout.setTag(selectedSelectAll);

        supplierCategoriesLayout.addView(layout);
        View view = inflater.inflate(R.layout.spacer_1dp, supplierCategoriesLayout, false);
        supplierCategoriesLayout.addView(view);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSelectAll = !(boolean) v.getTag();
                changeStateForAllItems(selectedSelectAll);
            }
        });

    }

    private void changeStateForAllItems(boolean selectedSelectAll) {
        // Clearing first makes select-all exact: on, every available category; off, an empty
        // selection.
        selectedCategories.clear();
        if (selectedSelectAll) {
            for (UserUniversal category : availableCategories) {
                selectedCategories.put(category.getId(), category.getName());
            }
        }
        fillFeatures(availableCategories);
    }

    private void fillFeatures(List<UserUniversal> areas) {
        // Also removes the old select-all row, which addSelectAllRow adds again at the top.
        supplierCategoriesLayout.removeAllViews();
        addSelectAllRow();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (UserUniversal area : areas) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.permissions_item, supplierCategoriesLayout, false);
            TextView textView = layout.findViewById(R.id.name);
            ImageView icon = layout.findViewById(R.id.checkIcon);
            textView.setText(area.getName());
            // Only selected rows get the check icon; others keep the icon from the row layout.
            for (Integer areaId : selectedCategories.keySet()) {
                if (areaId.equals(area.getId())) {
                    icon.setImageResource(R.drawable.icon_check);
                    break;
                }
            }
            supplierCategoriesLayout.addView(layout);
            View view = inflater.inflate(R.layout.spacer_1dp, supplierCategoriesLayout, false);
            supplierCategoriesLayout.addView(view);

            // Two tags keyed by resource ids carry the category's id and name to the shared click
            // handler.
            layout.setTag(R.string.label_areas, area.getId());
            layout.setTag(R.string.label_chooseAreas, area.getName());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView icon = v.findViewById(R.id.checkIcon);
                    boolean foundFeature = false;
                    // The break right after remove stops the loop before the key set's iterator
                    // can advance past the change.
                    for (Integer areaId : selectedCategories.keySet()) {
                        if (areaId.equals(v.getTag(R.string.label_areas))) {
                            icon.setImageResource(R.drawable.icon_x);
                            selectedCategories.remove(areaId);
                            foundFeature = true;
                            // The color filter is cleared only on deselect; selecting sets the
                            // check icon without touching it.
                            icon.setColorFilter(null);
                            break;
                        }
                    }
                    if (!foundFeature) {
                        // Not found means the row was unselected, so it is added using the id and
                        // name from its tags.
                        selectedCategories.put((Integer) v.getTag(R.string.label_areas), (String) v.getTag(R.string.label_chooseAreas));
                        icon.setImageResource(R.drawable.icon_check);
                    }
                    icon.requestLayout();
                }
            });
        }
    }

}
