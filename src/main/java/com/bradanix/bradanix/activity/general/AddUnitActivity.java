/*
 * Lets the user review a list of units, mark some of them through per-row checkboxes and hand both
 * back to the caller. The incoming units and a map of checked unit ids to names arrive as intent
 * extras. Tapping the add row sends the current map to UnitsSelectorActivity; its result is merged
 * into the list, re-sorted and pushed to AddUnitAdapter. Row callbacks edit the same list and map
 * the adapter holds, and the Done button returns both with RESULT_OK.
 */
package com.bradanix.bradanix.activity.general;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.AddUnitAdapter;
import com.bradanix.bradanix.customViews.textViews.TextCellPlaceholderLeftTextView;
import com.bradanix.bradanix.model.user.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.parceler.Parcels;

public class AddUnitActivity extends ServiceConsumerActivity {

    /**
     * Ids of checked units mapped to their names; it is sent to the selector, returned to the
     * caller, and may be replaced wholesale by either incoming intent.
     */
    private HashMap<Integer, String> selectedFalldown = new HashMap<>();
    AddUnitAdapter adapter;
    /**
     * Kept sorted by level, then name; the adapter is given this same list, so row positions index
     * straight into it.
     */
    private ArrayList<Unit> selectedUnits = new ArrayList<>();
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_unit);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_units), false);

        TextCellPlaceholderLeftTextView name = (TextCellPlaceholderLeftTextView) findViewById(R.id.name);

        name.setTextColor(Color.parseColor("#222222"));
        // Unit 2 is scaled pixels, so the label renders at 16sp.
        name.setTextSize(2, 16);
        name.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        name.setLetterSpacing(0.002f);

        LinearLayout addUnitLayout = (LinearLayout) findViewById(R.id.addUnitLayout);
        addUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddUnitActivity.this, UnitsSelectorActivity.class);
                intent.putExtra("selectedFalldown", selectedFalldown);

                startActivityForResult(intent, UNITS_CODE);
            }
        });

        final Intent intent = getIntent();

        if (intent.getSerializableExtra("selectedFalldown") != null) {
            selectedFalldown = (HashMap<Integer, String>) intent.getSerializableExtra("selectedFalldown");
        }

        // The extra is wrapped with Parceler, so it is unwrapped before the null check; a list
        // that is present is merged into the still-empty selectedUnits and sorted.
        if ( Parcels.unwrap(intent.getParcelableExtra("selectedUnits")) != null) {
            saveAndSortUnits((ArrayList<Unit>) Parcels.unwrap(intent.getParcelableExtra("selectedUnits")));
        }

        // Nothing selected yet: open the selector right away
        if (selectedUnits == null || selectedUnits.size() == 0) {
            // performClick runs the add-row listener set above, so the selector starts; its result
            // comes through onActivityResult after onCreate has finished, by which point the
            // adapter below exists.
            addUnitLayout.performClick();
        }

        Button done = (Button) findViewById(R.id.action);
        done.setText(getString(R.string.label_done));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedFalldown", selectedFalldown);
                // Units are wrapped with Parceler, matching how they are read on the way in.
                returnIntent.putExtra("selectedUnits", Parcels.wrap(selectedUnits));

                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setImageResource(R.drawable.icon_close);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter receives the live list and map, so edits made in the callbacks below show
        // after notifyDataSetChanged without handing over new collections.
        adapter = new AddUnitAdapter(this, selectedUnits, selectedFalldown);
        adapter.setCustomButtonListener(new AddUnitAdapter.customButtonListener() {
            @Override
            public void onButtonXClickListener(int position) {
                // Drop the unit's checked entry, if any, so the returned map names no unit that
                // has left the list.
                if (selectedFalldown.get(selectedUnits.get(position).getId()) != null) {
                    selectedFalldown.remove(selectedUnits.get(position).getId());

                }
                selectedUnits.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckboxChecked(int position, boolean isChecked) {
                if (isChecked) {
                    // Checking stores id to name; unchecking removes the id, which does nothing if
                    // it was absent.
                    selectedFalldown.put(selectedUnits.get(position).getId(), selectedUnits.get(position).getName());
                }
                else {
                    selectedFalldown.remove(selectedUnits.get(position).getId());
                }
            }
        });

        listView.setAdapter(adapter);

        // Shows the empty-state views when no units arrived with the intent.
        checkUnitsEmpty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == (UNITS_CODE)) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned map replaces the current one; a missing extra yields null, which is
                // reset to an empty map below.
                selectedFalldown = (HashMap<Integer, String>) data.getSerializableExtra("selectedFalldown");

                // Returned units are merged into the existing list rather than replacing it.
                saveAndSortUnits((ArrayList<Unit>) Parcels.unwrap(data.getParcelableExtra("selectedUnits")));

                if (selectedFalldown == null) {
                    selectedFalldown = new HashMap<>();
                }
                if (selectedUnits == null) {
                    selectedUnits = new ArrayList<>();
                }
                // selectedFalldown may now be a different object, so the adapter has to be pointed
                // at it as well as at the list.
                adapter.setSelectedUnits(selectedUnits);
                adapter.setSelectedFalldown(selectedFalldown);
                adapter.notifyDataSetChanged();
                checkUnitsEmpty();
            }
        }
    }

    /**
     * Shows the divider and empty-unit layout only while the list is empty, and hides both
     * otherwise.
     */
    private void checkUnitsEmpty()
    {
        View spacerView = findViewById(R.id.emptyDivider);
        LinearLayout emptyUnitsLayout = (LinearLayout) findViewById(R.id.emptyUnitLayout);

        if (selectedUnits.size() > 0) {
            spacerView.setVisibility(View.GONE);
            emptyUnitsLayout.setVisibility(View.GONE);
        }
        else {
            spacerView.setVisibility(View.VISIBLE);
            emptyUnitsLayout.setVisibility(View.VISIBLE);
        }
    }

    // Merges new units into the selection and sorts by level, then by name
    private void saveAndSortUnits(ArrayList<Unit> units)
    {
        // contains relies on Unit's equals, so a unit already listed is not added twice.
        for (Unit childUnit : units) {
            if(!selectedUnits.contains(childUnit)) {
                selectedUnits.add(childUnit);
            }
        }

        Collections.sort(selectedUnits, new Comparator<Unit>() {
            @Override
            public int compare(Unit o1, Unit o2) {
                // A lower level sorts first: for levels 1 and 3 the difference is -2, so the
                // level-1 unit comes first. Equal levels fall back to name order, e.g. "Alpha"
                // before "Beta".
                int level = o1.getLevel() - o2.getLevel();

                if (level == 0) {
                    return o1.getName().compareTo(o2.getName());
                }
                else {
                    return level;
                }
            }
        });
    }
}
