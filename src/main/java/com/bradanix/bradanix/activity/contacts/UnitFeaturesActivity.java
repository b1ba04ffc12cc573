/*
 * Lets the user tick unit features in a list with a select-all row, and returns the choice as an
 * id-to-name HashMap in the "selectedFeatures" result extra. It starts from the selection and
 * feature list passed by the caller, and fetches features from ContactsService only when the
 * caller passed none. fillFeatures rebuilds every row from scratch. Select-all rewrites the map
 * and redraws, while a single row tap edits the map and that row's icon in place.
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
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnitFeaturesActivity extends ServiceConsumerActivity  {

    private LinearLayout unitFeaturesLayout;
    /**
     * The select-all state is tracked apart from the map, so tapping single rows never changes it.
     */
    private boolean selectedSelectAll = false;
    /**
     * Keys are feature ids and values are names; this map is the activity's result.
     */
    private HashMap<Integer, String> selectedFeatures = new HashMap<>();
    private HashMap<String, String> selectedAreas = new HashMap<>();
    //available unit features obtained from the web
    private List<UserUniversal> availableFeatures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_features);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_unitFeatures), false);

        Button action = findViewById(R.id.action);
        action.setText(getString(R.string.label_done));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pass the selected features to the calling activity and close this one
                Intent myIntent = new Intent();
                // HashMap is Serializable, so the map travels as an extra.
                myIntent.putExtra("selectedFeatures", selectedFeatures);
                setResult(RESULT_OK, myIntent);
                finish();
            }
        });
        // check features obtained from the calling activity
        this.selectedFeatures = (HashMap) getIntent().getSerializableExtra("selectedFeatures");
        this.selectedAreas = (HashMap) getIntent().getSerializableExtra("selectedAreas");
        this.availableFeatures = (ArrayList) getIntent().getSerializableExtra("availableFeatures");

        // initing the values, in case these haven't been passed yet
        if (selectedAreas == null) {
            selectedAreas = new HashMap<>();
        }

        if (selectedFeatures == null) {
            selectedFeatures = new HashMap<>();
        }

        if (availableFeatures == null) {
            availableFeatures = new ArrayList<>();
        }

        unitFeaturesLayout = findViewById(R.id.unitFeatures);
        loadUnitFeatures();
    }

    // obtains the list of unit features from the web
    private void loadUnitFeatures() {

        // Fetches only when the caller passed no features. If the request fails, the list stays
        // empty and fillFeatures is never called, so not even the select-all row is drawn.
        if (availableFeatures.size() == 0) {
            ContactsService.instance.getUnitFeatures(new ServiceConsumer<List<UserUniversal>>(MyApplication.getContext()) {
                @Override
                public void onPostExecute(List<UserUniversal> features) {
                    availableFeatures.clear();
                    if (features != null) {
                        availableFeatures.addAll(features);
                        fillFeatures(availableFeatures);
                    }
                }

                @Override
                public void onException(Exception e) {
                    availableFeatures.clear();
                }
            });
        } else
            fillFeatures(availableFeatures);
    }

    private void addSelectAllRow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.permissions_item, unitFeaturesLayout, false);
        TextView name = item.findViewById(R.id.name);
        ImageView check = item.findViewById(R.id.checkIcon);

        // The icon and the tag both mirror selectedSelectAll, so the click handler can read the
        // current state back from the view.
        check.setImageResource((selectedSelectAll) ? R.drawable.icon_check : R.drawable.icon_x);
        name.setText(getString(R.string.label_selectAll));
        item.setTag(selectedSelectAll);
        unitFeaturesLayout.addView(item);

        // add the spacer
        unitFeaturesLayout.addView(inflater.inflate(R.layout.spacer_1dp, unitFeaturesLayout, false));

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state; for example, tag false becomes true, and every feature
                // gets selected.
                selectedSelectAll = !(boolean) v.getTag();
                changeStateForAllItems(selectedSelectAll);
            }
        });
    }

    private void changeStateForAllItems(boolean selectAllClicked) {
        // Clearing first means deselecting all leaves an empty map, and selecting all re-adds
        // every available feature.
        selectedFeatures.clear();
        if (selectAllClicked) {
            for (UserUniversal branch : availableFeatures) {
                selectedFeatures.put(branch.getId(), branch.getName());
            }
        }
        fillFeatures(availableFeatures);
    }

    private void fillFeatures(List<UserUniversal> availableUnitFeatures) {
        // Each call starts from an empty layout: the select-all row comes first, then each feature
        // row followed by a spacer.
        unitFeaturesLayout.removeAllViews();
        addSelectAllRow();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (UserUniversal branch : availableUnitFeatures) {

            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.permissions_item, unitFeaturesLayout, false);
            TextView name = item.findViewById(R.id.name);
            ImageView check = item.findViewById(R.id.checkIcon);

            name.setText(branch.getName());
            // The check icon is set only for ids in the map; other rows keep the layout's default
            // icon.
            for (Integer i : selectedFeatures.keySet()) {
                if (i.equals(branch.getId())) {
                    check.setImageResource(R.drawable.icon_check);
                    break;
                }
            }

            unitFeaturesLayout.addView(item);

            // add the spacer
            unitFeaturesLayout.addView(inflater.inflate(R.layout.spacer_1dp, unitFeaturesLayout, false));

            // String resource ids serve as tag keys here, holding the id and name that the click
            // handler reads back.
            item.setTag(R.string.label_areas, branch.getId());
            item.setTag(R.string.label_chooseAreas, branch.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean alreadySelected = false;
                    ImageView icon = v.findViewById(R.id.checkIcon);

                    // Breaking right after remove avoids continuing to iterate the key set it just
                    // modified.
                    for (Integer i : selectedFeatures.keySet()) {
                        if (i.equals(v.getTag(R.string.label_areas))) {
                            // the object was already selected so we will deselect it
                            icon.setImageResource(R.drawable.icon_x);
                            // remove it from the list of selected features
                            selectedFeatures.remove(i);
                            alreadySelected = true;
                            icon.setColorFilter(null);
                            break;
                        }
                    }
                    if (!alreadySelected) {
                        // Reached only when the id was not found, so each id appears at most once
                        // in the map.
                        selectedFeatures.put((Integer) v.getTag(R.string.label_areas), (String) v.getTag(R.string.label_chooseAreas));
                        icon.setImageResource(R.drawable.icon_check);
                    }
                    icon.requestLayout();
                }
            });
        }
    }
}
