/*
 * Edits the contact filters for the type given in the "currentIndex" extra: 0 units, 1 users, 2
 * suppliers, plus unit filters for types 3 and 4. Tapping a child stores the chosen id in a field
 * of ContactFilterAdapter and redraws the list. Within this file, AppSettings.instance is written
 * only by the Done button. That handler copies the fields for the current type, sends the
 * "refresh" broadcast that ContactsActivity reloads on, and finishes.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.ContactFilterAdapter;
import com.bradanix.bradanix.singletons.AppSettings;

public class ContactsFilterActivity extends ServiceConsumerActivity implements ExpandableListView.OnChildClickListener {
    ExpandableListView list;
    Button action;
    int type = 0;

    ContactFilterAdapter adapter;
    /**
     * Index in AppSettings.instance.units of the entry used when a type 3 or 4 selection is tapped
     * again.
     */
    private final int SELECT_ALL_POSITION = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_filter);
        getSupportActionBar().hide();
        this.setupRegularActionBar(this.getString(R.string.label_filter), false);
        type = this.getIntent().getIntExtra("currentIndex", 0);
        list = this.findViewById(R.id.list);
        action = this.findViewById(R.id.action);
        action.setText(this.getString(R.string.label_done));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type copies only the fields it edits. A type without a case copies nothing
                // but still broadcasts and closes.
                switch (type) {

                    case 0:
                        AppSettings.instance.contactUnitFeatureFilter=adapter.contactUnitFeatureFilter;
                        break;
                    case 1:
                        AppSettings.instance.contactUSerSpecialtyFilter=adapter.contactUSerSpecialtyFilter;
                        AppSettings.instance.contactUserTypeFilter =adapter.contactUserTypeFilter;
                        AppSettings.instance.contactUnitsFilter=adapter.contactUnitsFilter;
                        break;

                    case 2:
                        AppSettings.instance.contactSupplierCategoryFilter =adapter.contactSupplierCategoryFilter;
                        AppSettings.instance.contactSupplierTypeFilter=adapter.contactSupplierTypeFilter;
                        break;
                    case 3:
                        AppSettings.instance.searchUserUnitFilter =adapter.searchUserUnitFilter;
                        break;
                    case 4:
                        AppSettings.instance.searchUserUnitActiveFilter=adapter.searchUserUnitActiveFilter;
                        break;
                }
                sendBroadcast(new Intent("refresh"));
                finish();
            }
        });
        adapter = new ContactFilterAdapter(this, type);
        list.setAdapter(adapter);

        // Expands every group the type shows: one for types 0, 3 and 4, three for type 1 and two
        // for type 2. Only types 3 and 4 stop groups from collapsing.
        switch (type) {
            case 0:
                list.expandGroup(0);
                break;
            case 1:
                list.expandGroup(0);
                list.expandGroup(1);
                list.expandGroup(2);

                break;

            case 2:
                list.expandGroup(0);
                list.expandGroup(1);
                break;
            case 4:
            case 3:
                list.expandGroup(0);
                // keep the single group permanently expanded
                list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // Returning true consumes the group click, so the default collapse never
                        // runs.
                        return true;
                    }
                });
        }
        list.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        {
            switch (type) {
                case 0:
                    if (groupPosition == 0) {

                        // childPosition indexes straight into the AppSettings list, so that list's
                        // order must match the adapter's child order for this group.
                        adapter.contactUnitFeatureFilter = AppSettings.instance.unitFeatures.get(childPosition).getId();

                    }
                    break;
                case 1:
                    if (groupPosition == 0) {
                        adapter.contactUSerSpecialtyFilter = AppSettings.instance.userSpecialties.get(childPosition).getId();
                    } else if (groupPosition == 1) {
                        adapter.contactUserTypeFilter = AppSettings.instance.usertypes.get(childPosition).getId();
                    } else if (groupPosition == 2) {
                        adapter.contactUnitsFilter = AppSettings.instance.units.get(childPosition).getId();
                    }

                    break;
                case 2:
                    if (groupPosition == 0) {
                        adapter.contactSupplierCategoryFilter = AppSettings.instance.supplierCategories.get(childPosition).getId();
                    } else if (groupPosition == 1) {
                        adapter.contactSupplierTypeFilter = AppSettings.instance.supplierTypes.get(childPosition).getId();
                    }
                    break;
                case 3:
                    if(groupPosition==0){
                        // tapping the selected unit again falls back to the "all" entry
                        if(AppSettings.instance.units.get(childPosition).getId()==adapter.searchUserUnitFilter)
                        {
                            // Example: with the selected unit at position 2, tapping position 2
                            // again stores the id at position 0, while tapping position 1 stores
                            // that unit's id.
                            adapter.searchUserUnitFilter =  AppSettings.instance.units.get(SELECT_ALL_POSITION).getId();
                        }else adapter.searchUserUnitFilter = AppSettings.instance.units.get(childPosition).getId();


                    }
                    break;
                case 4:
                    if(groupPosition==0){
                        // Same toggle as type 3, but for the active-unit filter.
                        if(AppSettings.instance.units.get(childPosition).getId()==adapter.searchUserUnitActiveFilter)
                        {
                            adapter.searchUserUnitActiveFilter =  AppSettings.instance.units.get(SELECT_ALL_POSITION).getId();
                        }else adapter.searchUserUnitActiveFilter = AppSettings.instance.units.get(childPosition).getId();


                    }
                    break;
            }
            // Redraws the list so the new selection shows.
            adapter.notifyDataSetChanged();
            // Returning false reports the click as not handled, so the default child-click
            // handling still runs.
            return false;
        }
    }


}
