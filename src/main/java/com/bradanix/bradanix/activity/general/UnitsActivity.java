/*
 * Shows a tree of units as an expandable list, lets the user mark areas in it, and returns the
 * marks to the caller through setResult. onCreate reads its options from intent extras and may
 * build a first adapter from a passed-in list. It then loads the tree either through
 * ContactsService, when a unitId is given, or through PermissionService. Every load callback sets
 * rootUnit and calls setAdapter, which rebuilds the adapter and expands all groups. The selection
 * maps and the child counter are static, so every instance in the process shares them until a
 * first-level launch clears them. Both the done button and an OK result for request code 0 put
 * these shared maps into the result intent and finish.
 */
package com.bradanix.bradanix.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.UnitExpandableAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.PermissionService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class UnitsActivity extends ServiceConsumerActivity implements ExpandableListView.OnGroupClickListener {

    UnitExpandableAdapter adapter;
    ExpandableListView listView;

    /**
     * Static, so the selected and falldown maps outlive this instance and are seen by any other
     * instance; onCreate may also swap them for the maps carried in the intent.
     */
    public static HashMap<String, String> selectedAreas = new HashMap<>();
    /**
     * Handed to the adapter only in schedule-filter mode; the done button returns a copy and then
     * empties it, and onCreate never clears it.
     */
    public static HashMap<String, String> temporarySelectedAreas = new HashMap<>();
    public static HashMap<String, String> selectedFalldown = new HashMap<>();
    /**
     * Areas from the intent; when non-empty, setAdapter uses the adapter variant that takes them,
     * ahead of schedule-filter mode.
     */
    private HashMap<String,String> disabledAreas = new HashMap<>();
    List<Unit> definedAreas = new ArrayList<>();
    /**
     * Also static; onCreate overwrites it from the intent with a default of 0, and the done button
     * refreshes it from the adapter.
     */
    private static int areasChildCounter = 0;
    private int unitId = 0;
    private boolean unitMembership = false;
    private String category ="";
    private boolean scheduleFilter = false;
    /**
     * Top of the loaded tree; setAdapter reads its children, so it must be set before setAdapter
     * runs.
     */
    Unit rootUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        // A missing extra counts as first level, which clears the shared maps further down.
        boolean firstLevel = getIntent().getBooleanExtra("firstLevel", true);

        unitId = getIntent().getIntExtra("unitId", 0);
        unitMembership = getIntent().getBooleanExtra("unitMembership", false);
        if (getIntent().hasExtra("category"))
            category = getIntent().getStringExtra("category");
        if (getIntent().hasExtra("scheduleFilter"))
            scheduleFilter = getIntent().getBooleanExtra("scheduleFilter", false);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_units), false);

        Button button = (Button)findViewById(R.id.action);
        button.setText(getString(R.string.label_done));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                if (scheduleFilter) {
                    // A copy is put because the next line clears the shared map, which would
                    // otherwise empty the map handed over in the result.
                    returnIntent.putExtra("selectedAreas", new HashMap<>(temporarySelectedAreas));
                    temporarySelectedAreas.clear();
                }
                else
                    returnIntent.putExtra("selectedAreas", selectedAreas);
                returnIntent.putExtra("selectedFalldown", selectedFalldown);
                //Take the current areas count from the adapter
                if (adapter != null)
                    areasChildCounter = adapter.getAreasChildCounter();
                // When no adapter was built, the count read from the intent is returned unchanged.
                returnIntent.putExtra("areasChildCounter", areasChildCounter);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // The back label shows only when a parent is passed; tapping it finishes without
        // setResult, so the caller sees a cancelled result.
        Unit parent = Parcels.unwrap(getIntent().getParcelableExtra("parent"));
        if (parent != null) {
            TextView textView = (TextView)findViewById(R.id.backText);
            textView.setVisibility(View.VISIBLE);
            textView.setText(parent.getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        listView = (ExpandableListView) findViewById(R.id.listView);

        // A missing extra gives null, which is replaced by an empty list so the size check below
        // can run.
        definedAreas = (ArrayList<Unit>) getIntent().getSerializableExtra("definedAreas");
        if (definedAreas == null)
            definedAreas = new ArrayList<>();

        // Clearing happens before the intent's maps are read, so maps passed in still take effect
        // over the reset.
        if (firstLevel) {
            selectedAreas.clear();
            selectedFalldown.clear();
        }

        // The intent's map replaces the static field outright, so later marks go into that map
        // rather than into the one cleared above.
        if (getIntent().getSerializableExtra("selectedAreas") != null)
        selectedAreas = (HashMap<String, String>) getIntent().getSerializableExtra("selectedAreas");

        if (getIntent().getSerializableExtra("selectedFalldown") != null)
        selectedFalldown = (HashMap<String, String>) getIntent().getSerializableExtra("selectedFalldown");

        if (getIntent().getSerializableExtra("disabledAreas") != null)
        disabledAreas = (HashMap<String, String>) getIntent().getSerializableExtra("disabledAreas");

        areasChildCounter = getIntent().getIntExtra("areasChildCounter", 0);
        rootUnit = Parcels.unwrap(getIntent().getParcelableExtra("rootUnit"));

        // With defined areas the list is shown at once from them, with no root; a setAdapter call
        // after a later load replaces this adapter.
        if (definedAreas.size() > 0) {
            adapter = new UnitExpandableAdapter(UnitsActivity.this, null, selectedAreas, selectedFalldown, areasChildCounter, definedAreas, getIntent().getBooleanExtra("singleChoice", false), unitMembership, getIntent().getBooleanExtra("allBelow", true));
            listView.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++)
                listView.expandGroup(i);
        }

        // A non-zero unitId selects the ContactsService tree; otherwise areas come from
        // PermissionService, starting from rootUnit if one was passed.
        if (unitId != 0)
            loadUnitsWithTree();
        else
            loadAreas();

        listView.setOnGroupClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when the screen returns, so they match the current contents of the
        // shared maps.
        if (adapter !=null)
           adapter.notifyDataSetChanged();
    }

    private void loadAreas() {
        // With no root passed, the top-level areas are fetched and the first one becomes the root;
        // an empty reply leaves the list as it was.
        if(rootUnit == null) {
            PermissionService.instance.loadAreas(unitMembership, new ServiceConsumer<APIResult>(this) {
                @Override
                public void onPostExecute(APIResult result, int requestCode) {
                    List<Unit> units = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<Unit>>() {
                    });

                    if (units.size() > 0) {
                        rootUnit = units.get(0);
                        setAdapter();
                    }
                }

                @Override
                public void onPostExecute(APIResult result) {

                }
            });
        }
        else {
            // A root with a null id loads nothing.
            if(rootUnit.getId() != null) {
                final Integer rootUnitID = rootUnit.getId();
                PermissionService.instance.loadAreas(rootUnitID, 0, unitMembership, new ServiceConsumer<APIResult>(this) {
                    @Override
                    public void onPostExecute(APIResult result, int requestCode) {
                        List<Unit> units = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<Unit>>() {
                        });

                        // The list is rebuilt once with the children alone; grandchildren are then
                        // fetched with one request per child that reports sub-units.
                        rootUnit.setChildren(units);
                        setAdapter();
                        if (rootUnit.getChildren() != null) {
                            // i counts every entry, null ones included, so it always matches the
                            // child's position in rootUnit.getChildren().
                            int i = 0;
                            for (Unit unit : rootUnit.getChildren()) {
                                if (unit != null) {
                                    if (unit.getId() != null) {
                                        int unitId = unit.getId();
                                        if (unit.getStats() != null)
                                            if (unit.getStats().getChildren() != null)
                                                if (unit.getStats().getChildren() > 0) {
                                                    // The child's index goes out as the request code.
                                                    // Example: children A with 2 sub-units, B with 0 and
                                                    // C with 3 send requests 0 and 2, rebuild the list
                                                    // once for B, and each of the two replies rebuilds
                                                    // it again.
                                                    PermissionService.instance.loadAreas(unitId, i, false, new ServiceConsumer<APIResult>(UnitsActivity.this) {
                                                        @Override
                                                        public void onPostExecute(APIResult result, int requestCode) {
                                                            List<Unit> units = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<Unit>>() {
                                                            });
                                                            // requestCode is the index i sent above, so this
                                                            // reply fills that particular child's own children.
                                                            rootUnit.getChildren().get(requestCode).setChildren(units);
                                                            setAdapter();
                                                        }

                                                        @Override
                                                        public void onPostExecute(APIResult result) {
                                                        }
                                                    });
                                                } else {
                                                    // A child with zero sub-units only rebuilds the
                                                    // list; a child whose stats or count is null
                                                    // triggers neither a request nor a rebuild.
                                                    setAdapter();
                                                }
                                    }
                                }
                                i++;
                            }
                        } else {
                            setAdapter();
                        }
                    }

                    @Override
                    public void onPostExecute(APIResult result) {

                    }

                });
            }
        }
    }

    /**
     * Builds a fresh adapter on each call, so expansion state is lost and every group is expanded
     * again; the disabledAreas variant wins over the schedule-filter one, and the plain variant is
     * the fallback.
     */
    private void setAdapter() {
        if (disabledAreas.size() > 0) {
            adapter = new UnitExpandableAdapter(UnitsActivity.this, rootUnit, selectedAreas, selectedFalldown, rootUnit.getChildren(), disabledAreas, getIntent().getBooleanExtra("singleChoice", false), unitMembership, getIntent().getBooleanExtra("allBelow", true));
        }
        else {
            if (scheduleFilter) {
                // In schedule-filter mode the adapter also gets temporarySelectedAreas, which the
                // done button returns in place of selectedAreas.
                adapter = new UnitExpandableAdapter(UnitsActivity.this, rootUnit, selectedAreas,temporarySelectedAreas, scheduleFilter, selectedFalldown, areasChildCounter, rootUnit.getChildren(), getIntent().getBooleanExtra("singleChoice", false), unitMembership, getIntent().getBooleanExtra("allBelow", true));
            }
            else
        adapter = new UnitExpandableAdapter(UnitsActivity.this, rootUnit, selectedAreas, selectedFalldown, areasChildCounter, rootUnit.getChildren(), getIntent().getBooleanExtra("singleChoice", false), unitMembership, getIntent().getBooleanExtra("allBelow", true));
        }
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++)
            listView.expandGroup(i);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Always expands and returns true to consume the click, so tapping a group header never
        // collapses it.
        parent.expandGroup(groupPosition);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 0 makes this screen pass the shared maps up to its own
        // caller and finish too.
        if (resultCode == Activity.RESULT_OK && requestCode==0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selectedAreas", selectedAreas);
            returnIntent.putExtra("selectedFalldown", selectedFalldown);
            returnIntent.putExtra("areasChildCounter", areasChildCounter);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }
    private void loadUnitsWithTree() {

        // A non-empty category selects the overload that also takes the category; both branches
        // take the first unit of the reply as the root and show errors in an alert dialog.
        if (!category.equals(""))
            ContactsService.instance.loadUnitsWithTreeForRootUnit(unitId, category, new ServiceConsumer<List<Unit>>(this) {
                @Override
                public void onPostExecute(List<Unit> result) {
                    hideProgressDialog();

                    // An empty reply keeps whatever list is already shown.
                    if (result.size() > 0) {
                        rootUnit = result.get(0);
                        setAdapter();
                    }

                }

                @Override
                public void onException(Exception e) {
                    hideProgressDialog();
                    Utils.getAlertDialog(UnitsActivity.this, e.getLocalizedMessage());
                }
            });
        else
            ContactsService.instance.loadUnitsWithTreeForRootUnit(unitId, new ServiceConsumer<List<Unit>>(this) {
                @Override
                public void onPostExecute(List<Unit> result) {
                    hideProgressDialog();

                    if (result.size() > 0) {
                        rootUnit = result.get(0);
                        setAdapter();
                    }

                }

                @Override
                public void onException(Exception e) {
                    hideProgressDialog();
                    Utils.getAlertDialog(UnitsActivity.this, e.getLocalizedMessage());
                }
            });
    }


}
