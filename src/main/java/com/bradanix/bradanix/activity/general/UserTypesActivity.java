/*
 * Shows a checklist of user types with a "select all" row and returns the chosen id-to-name map.
 * The intent may supply current selections, selected areas, a ready list of types and a flag
 * choosing the source. A non-empty ready list is shown as is. Otherwise the flag picks between
 * GroupsService and PermissionService, and the PermissionService request is filtered by the area
 * keys. fillTypes rebuilds the whole layout on each change. Row clicks edit selectedUserTypes in
 * place, and the done button returns that map.
 */
package com.bradanix.bradanix.activity.general;

import android.app.Activity;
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
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.PermissionService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  UserTypesActivity extends ServiceConsumerActivity {
    LinearLayout userTypesLayout;


    /**
     * State of the select-all row. Single-row toggles do not change it, so it can disagree with
     * the actual selection.
     */
    boolean selectedSelectAll = false;

    HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    HashMap<String, String> selectedAreas = new HashMap<>();
    List<UserType> definedTypes = new ArrayList<>();
    boolean getAvailableUserTypes = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_types);
        getSupportActionBar().hide();
        setupRegularActionBar( getString(R.string.label_userTypes), false);

        Button doneButton = (Button) findViewById(R.id.action);
        doneButton.setText( getString(R.string.label_done) );

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                // Returns whatever the row clicks and select-all left in the map. This includes
                // entries passed in whose ids match no shown type.
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });

        // A missing extra yields null. The checks below replace each null with an empty collection
        // so that later loops need no null checks.
        selectedUserTypes = (HashMap<Integer, String>) getIntent().getSerializableExtra("selectedUserTypes");
        selectedAreas = (HashMap<String, String>) getIntent().getSerializableExtra("selectedAreas");
        definedTypes = (ArrayList<UserType>) getIntent().getSerializableExtra("definedTypes");
        getAvailableUserTypes = getIntent().getBooleanExtra("getAvailableUserTypes", false);
        if (selectedAreas == null) {

            selectedAreas = new HashMap<>();
        }

        if (selectedUserTypes == null) {

            selectedUserTypes = new HashMap<>();
        }

        if (definedTypes == null) {

            definedTypes = new ArrayList<>();
        }

        userTypesLayout = (LinearLayout) findViewById(R.id.userTypes);

        loadUserTypes();
    }


    private void loadUserTypes() {

        // A non-empty ready list takes precedence over both network sources.
        if(definedTypes.size() == 0) {
            if (getAvailableUserTypes) {

                getAvailableUserTypes();
            } else {
                ArrayList<String> areas = new ArrayList<>();

                // Only the area keys are sent; the map's values are not used here.
                for (String key : selectedAreas.keySet()) {

                    areas.add(key);
                }

                PermissionService.instance.loadUserTypes(false, areas, new ServiceConsumer<List<UserType>>(this) {
                    @Override
                    public void onPostExecute(List<UserType> result) {

                        // A null or empty result still renders, showing only the select-all row.
                        // definedTypes then stays empty, so select all selects nothing.
                        if (result != null && result.size() > 0) {

                            definedTypes = result;
                            fillTypes(definedTypes);
                        } else {

                            fillTypes(new ArrayList<UserType>());
                        }
                    }
                });
            }
        }
        else {

            fillTypes(definedTypes);
        }

    }

    private void addSelectAllRow() {

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout selectAllLayout = (LinearLayout) li.inflate(R.layout.permissions_item, userTypesLayout, false);

        TextView nameTextView = (TextView) selectAllLayout.findViewById(R.id.name);
        ImageView stateIcon = selectAllLayout.findViewById(R.id.checkIcon);


        stateIcon.setImageResource(selectedSelectAll ? R.drawable.icon_check : R.drawable.icon_x);

        nameTextView.setText(getString(R.string.label_selectAll));
        // The row's tag holds the state it was built with. The click handler flips that state, and
        // the rebuild creates a new row carrying the new tag.
        selectAllLayout.setTag(selectedSelectAll);

        userTypesLayout.addView(selectAllLayout);

        View divider = li.inflate(R.layout.spacer_1dp, userTypesLayout, false);
        userTypesLayout.addView(divider);

        selectAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                selectedSelectAll = !((boolean) v.getTag());
                changeStateForAllItems(selectedSelectAll);
            }
        });


    }

    private void changeStateForAllItems(boolean state)
    {
        // The map is cleared, and if the state is true every defined type is added; false leaves
        // nothing selected. For example, with 3 types, select all gives 3 entries and a second tap
        // gives 0. Rows are then rebuilt so their icons match.
        selectedUserTypes.clear();

        if (state) {

            for (UserType item : definedTypes) {

                selectedUserTypes.put(item.getId(), item.getName());
            }
        }

        fillTypes(definedTypes);
    }

    private void fillTypes(List<UserType> types) {

        // All rows and dividers are removed first so that repeated rebuilds don't stack
        // duplicates.
        userTypesLayout.removeAllViews();
        addSelectAllRow();

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (UserType item : types) {
            LinearLayout itemLayout = (LinearLayout) li.inflate(R.layout.permissions_item, userTypesLayout, false);

            TextView nameTextView = (TextView) itemLayout.findViewById(R.id.name);
            ImageView stateIcon = itemLayout.findViewById(R.id.checkIcon);

            nameTextView.setText(item.getName());

            // Only selected rows get the check icon set here; the others keep the layout's default
            // icon.
            for (Integer type : selectedUserTypes.keySet()) {

                if (type.equals(item.getId())) {

                    stateIcon.setImageResource(R.drawable.icon_check);
                    break;
                }

            }

            userTypesLayout.addView(itemLayout);

            View divider = li.inflate(R.layout.spacer_1dp, userTypesLayout, false);
            userTypesLayout.addView(divider);

            // The id and name are stored as keyed tags, with string resource ids used as keys. The
            // click listener reads them back from the clicked view.
            itemLayout.setTag(R.string.label_areas, item.getId());
            itemLayout.setTag(R.string.label_chooseAreas, item.getName());
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    ImageView checkIcon = v.findViewById(R.id.checkIcon);

                    boolean found = false;
                    // A matching id is removed and its icon switched to the X. The break right
                    // after the removal matters, because continuing to iterate the key set after
                    // removing from it would throw ConcurrentModificationException.
                    for (Integer type : selectedUserTypes.keySet()) {

                        if (type.equals(v.getTag(R.string.label_areas))) {

                            found = true;
                            checkIcon.setImageResource(R.drawable.icon_x);
                            selectedUserTypes.remove(type);

                            checkIcon.setColorFilter(null);
                            break;
                        }

                    }

                    // An id not already selected is added and shown with the check icon.
                    if (!found) {

                        selectedUserTypes.put((Integer) v.getTag(R.string.label_areas), (String) v.getTag(R.string.label_chooseAreas));
                        checkIcon.setImageResource(R.drawable.icon_check);

                    }

                    checkIcon.requestLayout();
                }
            });

        }

    }


    private void getAvailableUserTypes() {

        Map<String, Object> params = new HashMap<>();
        params.put("all", "");

        GroupsService.instance.getAvailableUserTypes(params, new ServiceConsumer<List<UserType>>(this) {

            @Override
            public void onPostExecute(final List<UserType> result) {

                // This path only runs when definedTypes was empty, so after appending it holds
                // just the fetched types.
                definedTypes.addAll(result);
                fillTypes(definedTypes);
            }
        });

    }



}
