/*
 * Shows the employees of a unit as an expandable list with one group for the unit itself and one
 * for each department that has people. onCreate takes the already fetched users ("hits") and the
 * unit from the intent and makes them the first group. getUnits then rebuilds the groups: with no
 * departments it publishes at once, otherwise it sends one request per department. Each callback
 * adds its group and bumps the shared finishedCounter, and the callback that brings the count to
 * the department total sorts the groups, hands them to the adapter and expands every group.
 * Swipe-to-refresh reruns the same load.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.EmployeesAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class EmployeesActivity extends ServiceConsumerActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Groups for the adapter, keyed by unit; keys holds their display order, and every load
     * restarts both from just the parent unit.
     */
    Map<UnitVM, List<User>> data = new HashMap<>();
    List<UnitVM> keys = new ArrayList<>();
    EmployeesAdapter adapter;
    UnitVM parentUnit;
    ExpandableListView listView;
    ObjectMapper mapper;
    /**
     * Users of the parent unit from the intent; a refresh reuses this list and only refetches
     * departments.
     */
    List<User> users;
    SwipeRefreshLayout refreshLayout;
    // Number of department requests that have completed in the current load
    int finishedCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employees);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_employees), true);

        refreshLayout = findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUnits();
            }
        });

        // Both extras must be present, since response and parentUnit are dereferenced right below.
        APIResult response = (APIResult) getIntent().getSerializableExtra("hits");
        parentUnit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));
        // getComparator matches this id to keep the unit's own group at the top after sorting.
        parentUnit.setId(-1);

        mapper = new CustomObjectMapper();
        users = mapper.convertValue(response.getData(), new TypeReference<List<User>>() {
        });
        data.put(parentUnit, users);
        keys.add(parentUnit);

        listView = (ExpandableListView) findViewById(R.id.peopleListView);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        adapter = new EmployeesAdapter(this);
        listView.setAdapter(adapter);

        getUnits();
    }

    private void getUnits() {
        // When a swipe started the load, its spinner is already showing, so no second progress
        // dialog.
        if (!refreshLayout.isRefreshing()) {
            showProgressDialog();
        }

        // Starting over from only the parent group means a department whose list is now empty
        // drops out.
        data.clear();
        keys.clear();
        data.put(parentUnit, users);
        keys.add(parentUnit);

        boolean includeDepartments = false;
        // A null or empty department list skips the network and shows only the parent group.
        if (parentUnit.getDepartments() != null && parentUnit.getDepartments().size() > 0) {
            includeDepartments = true;
        }

        if (includeDepartments) {
            getEmployeesInUnitOrDepartment();
        } else {
            hideProgressDialog();
            refreshLayout.setRefreshing(false);
            adapter.setDataForAdapter(data);
            adapter.setKeysForAdapter(keys);
            adapter.notifyDataSetChanged();
            // onGroupClick ignores its arguments and expands all groups, so null views are fine
            // here.
            onGroupClick(null, null, 0, 0l);
        }
    }

    private void getEmployeesInUnitOrDepartment() {
        // Fixed when the requests are sent; the callbacks compare finishedCounter against it to
        // know when the last one has answered.
        final int numberOfDeps = parentUnit.getDepartments().size();
        finishedCounter = 0;
        for (UnitVM item : parentUnit.getDepartments()) {
            UserService.instance.getUsersInUnitOrDepartment(true, item.getId(), new ServiceConsumer<APIResult>(this) {
                @Override
                public void onPostExecute(APIResult result) {
                    // A closed activity still counts the reply so the tally stays consistent, but
                    // touches no views.
                    if (!EmployeesActivity.this.active) {
                        finishedCounter++;
                        return;
                    }
                    if (result != null && result.getData() != null) {
                        List<User> users = mapper.convertValue(result.getData(), new TypeReference<List<User>>() {
                        });
                        // Departments with no users get no group.
                        if (users != null && users.size() != 0) {
                            if (!keys.contains(item)) {
                                keys.add(item);
                            }
                            // Removing first makes the map hold this callback's key object, since
                            // put alone would keep the old equal key.
                            data.remove(item);
                            data.put(item, users);
                        }
                    }

                    finishedCounter++;
                    // Replies can arrive in any order; with 3 departments whichever reply is third
                    // publishes the whole list.
                    if (finishedCounter == numberOfDeps) {
                        hideProgressDialog();
                        refreshLayout.setRefreshing(false);
                        // Sort puts the parent unit first and orders departments by name.
                        Collections.sort(keys, getComparator());
                        adapter.setDataForAdapter(data);
                        adapter.setKeysForAdapter(keys);
                        adapter.notifyDataSetChanged();
                        onGroupClick(null, null, 0, 0l);
                    }
                }

                @Override
                public void onException(Exception e) {
                    if (!EmployeesActivity.this.active) {
                        finishedCounter++;
                        return;
                    }
                    // A failed department still counts, so one error does not leave the dialog up
                    // forever.
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());

                    finishedCounter++;
                    if (finishedCounter == numberOfDeps) {
                        hideProgressDialog();
                        refreshLayout.setRefreshing(false);
                        Collections.sort(keys, getComparator());
                        adapter.setDataForAdapter(data);
                        adapter.setKeysForAdapter(keys);
                        adapter.notifyDataSetChanged();
                        onGroupClick(null, null, 0, 0l);
                    }
                }
            });
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        User clickedUser = adapter.getChild(groupPosition,childPosition); // Get user that was clicked
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("userId", clickedUser.getId());
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Consuming the click keeps a tapped header from collapsing, so all groups stay open.
        return true;
    }

    private Comparator<UnitVM> getComparator() {
        return (lhs, rhs) -> {
            try {
                // Compares ids with equals, so the -1 set in onCreate identifies the parent on
                // either side.
                if (lhs.getId().equals(parentUnit.getId())) {
                    return -1;
                }
                if (rhs.getId().equals(parentUnit.getId())) {
                    return 1;
                }
                // Plain String.compareTo, so "Admin" sorts before "Sales" and case counts.
                return lhs.getName().compareTo(rhs.getName());
            } catch (Exception ignored) {
            }
            // Any exception, such as a null id or name, ranks the pair as equal.
            return 0;
        };
    }

}
