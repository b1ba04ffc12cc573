/*
 * Lets the user browse a unit tree or search units by name, highlight some and return them to the
 * caller. Two lookups fill its lists: loadUnits gives the flat list that name searches run over,
 * and loadUnitsWithTree gives the top-level units shown for browsing. rootUnit keeps that top
 * level while rootUnits holds whichever level is shown, so clearing the search restores the top
 * level. Tapping a row toggles it in highlightedUnits and selectedUnits, which drive the add
 * button; drilling down, searching or clearing drops the whole selection. Add returns the selected
 * units, wrapped with Parcels, together with the received falldown map.
 */
package com.bradanix.bradanix.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.UnitsSelectorAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import np.Button;

import org.parceler.Parcels;

public class UnitsSelectorActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener {

    UnitsSelectorAdapter adapter;
    ListView listView;
    private Button actionButton;

    /**
     * Keyed by unit id; its size alone decides whether the add button is enabled.
     */
    private HashMap<Integer, String> highlightedUnits = new HashMap<>();
    private HashMap<Integer, String> selectedFalldown;
    private List<Unit> availableUnits;
    /**
     * Cleared and refilled in place rather than replaced, so it stays a separate list from
     * rootUnit.
     */
    private List<Unit> rootUnits;
    private List<Unit> searchedResultUnits;
    /**
     * Top-level units from the tree load; it is not changed afterwards, so it is the list restored
     * on clear and on short queries.
     */
    private List<Unit> rootUnit;
    /**
     * Units returned by add; kept in step with highlightedUnits.
     */
    private ArrayList<Unit> selectedUnits = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units_selector);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_selectUnits), false);

        SearchPanel searchPanel = (SearchPanel) findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);

        SearchEditText searchEditText = searchPanel.getSearchEditText();
        searchEditText.setTextSize(16);
        searchEditText.setBackground(ContextCompat.getDrawable(this, R.drawable.search_edit_selector_white));
        searchEditText.setTextColor(Color.parseColor("#222222"));
        searchEditText.setHintTextColor(getResources().getColor(R.color.text_cell_placeholder));
        searchEditText.setHint(R.string.label_findUnit);

        actionButton = (Button)findViewById(R.id.action);
        actionButton.setText(R.string.label_add);

        Intent receivedIntent =  getIntent();

        //Falldown selection is passed back unchanged with the result
        selectedFalldown = new HashMap<>();
        if (receivedIntent.getSerializableExtra("selectedFalldown") != null)
            selectedFalldown = (HashMap<Integer, String>) receivedIntent.getSerializableExtra("selectedFalldown");

        // Runs after actionButton is found; with an empty highlight map the button starts
        // disabled.
        checkAddButton();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUnits();
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new UnitsSelectorAdapter(this);
        adapter.setCustomButtonListener(new UnitsSelectorAdapter.customButtonListener() {
            @Override
            public void onArrowClickListener(int position) {
                // Drilling down drops the current selection first, then shows the children of the
                // tapped row.
                clearHighLightedUnits();
                loadUnitsFromRoot(position);
            }

            @Override
            public void onTextViewClickListener(int position) {
                // Reads the state before the adapter is updated, so a selected row is removed from
                // both holders and an unselected one is added.
                boolean isSelected = adapter.getSelectedBoolean(position);
                Unit unit = (Unit) adapter.getItem(position);

                if (!isSelected) {
                    adapter.setSelected(position);
                    highlightedUnits.put(unit.getId(), unit.getName());
                    selectedUnits.add(unit);
                } else {
                    adapter.setSelected(position);
                    highlightedUnits.remove(unit.getId());
                    selectedUnits.remove(unit);
                }

                checkAddButton();

            }
        });
        listView.setAdapter(adapter);

        loadAvailableUnits();
    }

    @Override
    public void onAutoSuggestion(String query) {
        // Below three characters the top level comes back: "ab" restores it, while "abc" filters
        // the flat list.
        if (query.length() >= 3) {
            searchData(query);
            // Selection is cleared after a search but not on the short-query branch.
            clearHighLightedUnits();
        }
        else {
            adapter.setUnits(rootUnit);
            adapter.notifyDataSetChanged();
            // rootUnit and rootUnits are different lists, so clearing rootUnits here does not
            // empty the source it is refilled from.
            rootUnits.clear();
            rootUnits.addAll(rootUnit);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        searchData(query);
        clearHighLightedUnits();
    }

    @Override
    public void onClear() {
        clearHighLightedUnits();
        adapter.setUnits(rootUnit);
        adapter.notifyDataSetChanged();
        rootUnits.clear();
        rootUnits.addAll(rootUnit);
    }

    private void loadAvailableUnits() {
        // The lists must exist before the loads start, since the tree callback adds into rootUnits
        // and rootUnit.
        availableUnits = new ArrayList<>();
        searchedResultUnits = new ArrayList<>();
        rootUnits = new ArrayList<>();
        rootUnit =new ArrayList<>();

        loadUnits();
        loadUnitsWithTree();
    }

    private void loadUnits() {
        ContactsService.instance.loadUnits(UserSingleton.instance.getUserId(), new ServiceConsumer<List<Unit>>(this) {
            @Override
            public void onPostExecute(List<Unit> result) {
                hideProgressDialog();
                // The search list is replaced; until this reply arrives, searches run over the
                // empty list and match nothing.
                availableUnits = result;

            }


            @Override
            public void onException(Exception e) {
                hideProgressDialog();
                Utils.getAlertDialog(UnitsSelectorActivity.this, e.getLocalizedMessage());
            }
        });
    }

    private void loadUnitsWithTree() {
        ContactsService.instance.loadUnitsWithTree(UserSingleton.instance.getUserId(), new ServiceConsumer<List<Unit>>(this) {
            @Override
            public void onPostExecute(List<Unit> result) {
                hideProgressDialog();

                // The same reply goes into both lists, so the top level survives later drill-downs
                // of rootUnits.
                rootUnits.addAll(result);
                rootUnit.addAll(result);
                adapter.setUnits(rootUnits);
                adapter.notifyDataSetChanged();

            }


            @Override
            public void onException(Exception e) {
                hideProgressDialog();
                Utils.getAlertDialog(UnitsSelectorActivity.this, e.getLocalizedMessage());
            }
        });
    }


    /**
     * Matches by case-insensitive substring over the flat list; for example the query "ST" matches
     * both "East" and "Stores".
     */
    private void searchData(String query) {
        searchedResultUnits.clear();

        for (int i = 0; i < availableUnits.size(); i++) {
            Unit unit = availableUnits.get(i);

            if (unit.getName().toLowerCase().contains(query.toLowerCase()))
                searchedResultUnits.add(availableUnits.get(i));
        }

        adapter.setUnits(searchedResultUnits);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes the unit at position in the list currently shown and makes its children the shown
     * level, so repeated taps walk down one level each.
     */
    private void loadUnitsFromRoot(int position) {
        List<Unit> units = new ArrayList<>();
        Unit unit = (Unit) adapter.getItem(position);

        for (int i = 0; i < unit.getChildren().size(); i++) {
            Unit item = unit.getChildren().get(i);
            units.add(item);
        }

        rootUnits.clear();
        rootUnits.addAll(units);

        adapter.setUnits(rootUnits);
        adapter.notifyDataSetChanged();
    }

    private void addUnits() {
        Intent resultIntet = new Intent();
        resultIntet.putExtra("selectedFalldown", selectedFalldown);

        // The selected list is wrapped with Parcels so it can travel as one extra.
        resultIntet.putExtra("selectedUnits", Parcels.wrap(selectedUnits));
        setResult(Activity.RESULT_OK,resultIntet);
        finish();
    }

    private void enableAddButton() {
        actionButton.setEnabled(true);

        // Only the four named theme values change the text colour; any other value leaves it as it
        // was.
        if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
            actionButton.setTextColor(Color.argb(255,255,255,255));
        } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
            actionButton.setTextColor(Color.argb(255,0,0,0));
        }
    }

    private void disableAddButton() {
        actionButton.setEnabled(false);

        if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
            // Alpha 128 of 255 makes the disabled text about half transparent in the same colour
            // the enabled state uses.
            actionButton.setTextColor(Color.argb(128,255,255,255));
        } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
            actionButton.setTextColor(Color.argb(128,0,0,0));
        }
    }

    /**
     * Empties both selection holders and the adapter's marks, and keeps add disabled until a row
     * is picked again.
     */
    private void clearHighLightedUnits() {
        selectedUnits.clear();
        highlightedUnits.clear();
        disableAddButton();
        adapter.clearSelected();
        adapter.notifyDataSetChanged();
    }

    private void checkAddButton() {
        // highlightedUnits is set at its declaration and never reassigned here, so in practice
        // only its emptiness matters.
        if (highlightedUnits!=null) {
            if (highlightedUnits.size()==0) {
                disableAddButton();
            }
            else
                enableAddButton();
        }
        else
            disableAddButton();
    }

}
