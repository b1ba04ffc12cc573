package com.bradanix.bradanix.activity.contacts.SupplierEdit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.SupplierCategoriesActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

/**
 * @description This activity is used for editing the categories, available units and user types of a supplier
 */
public class EditCategorisationActivity extends ServiceConsumerActivity
{
    // UI elements.
    private InputOneRowView unitsView;
    private InputOneRowView userTypesView;
    private InputOneRowView categoriesView;

    // Universal variables.
    private Supplier supplier;
    /**
     * Selections are keyed by id, so a duplicate id collapses to one entry and the last name read
     * wins.
     */
    private HashMap<Integer, String> selectedCategories = new HashMap<>();
    private HashMap<String, String> selectedAreas = new HashMap<>();
    private HashMap<String, String> selectedFalldown = new HashMap<>();
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_categorisation);
        // The default action bar is hidden and replaced by the one set up on the next line.
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editCategorisation), false);

        // Get the supplier passed to the activity.
        supplier = Parcels.unwrap(getIntent().getParcelableExtra("supplier"));

        // Check if the supplier has any categories set, if yes - store them as selected.
        if(supplier.getCategories() != null)
        {
            for(int i = 0; i < supplier.getCategories().size(); i++)
            {
                selectedCategories.put(supplier.getCategories().get(i).getId(), supplier.getCategories().get(i).getName());
            }
        }

        // Check if the supplier has added visibility.
        if(supplier.getVisibility() != null)
        {
            // Check if the supplier has units.
            if(supplier.getVisibility().getAreas() != null)
            {
                for(Unit unit: supplier.getVisibility().getAreas())
                {
                    // getFalldown() is a Boolean, so null counts as false and puts the unit among
                    // the plain areas. Each unit lands in exactly one of the two maps.
                    if(unit.getFalldown() != null && unit.getFalldown())
                    {
                        // Keys are unit ids as strings. Falldown names get a "+" suffix so the
                        // summary marks them, for example unit 7 "North" is shown as "North+".
                        selectedFalldown.put(unit.getId().toString(), unit.getName() + "+");
                    }
                    else
                    {
                        selectedAreas.put(unit.getId().toString(), unit.getName());
                    }
                }
            }

            // Check if the supplier has assigned user types.
            if(supplier.getVisibility().getUserTypes() != null)
            {
                for(int i = 0; i < supplier.getVisibility().getUserTypes().size(); i++)
                {
                    selectedUserTypes.put(supplier.getVisibility().getUserTypes().get(i).getId(), supplier.getVisibility().getUserTypes().get(i).getName());
                }
            }
        }

        // Setup the listeners.
        setupListeners();

        // Show the selected data (if any).
        showText();

        // Setup the action button.
        Button action = findViewById(R.id.action);
        action.setText(R.string.label_save);
        action.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Save the supplier.
                saveSupplier();
            }
        });
    }

    /**
     * This method will setup all the used listeners on the activity.
     */
    private void setupListeners()
    {
        // Get the units view.
        unitsView = findViewById(R.id.units);
        unitsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(EditCategorisationActivity.this, UnitsActivity.class);
                // The current selection is passed so the picker can show it as already chosen.
                // HashMap is Serializable, which lets it travel as an extra.
                intent.putExtra("selectedAreas", selectedAreas);
                intent.putExtra("selectedFalldown", selectedFalldown);
                startActivityForResult(intent, UNITS_CODE);
            }
        });

        // Get the user types view.
        userTypesView = findViewById(R.id.userTypes);
        userTypesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCategorisationActivity.this, UserTypesActivity.class);
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                intent.putExtra("getAvailableUserTypes", true);
                startActivityForResult(intent, USER_TYPES_CODE);
            }
        });

        // Get the categories view.
        categoriesView= findViewById(R.id.categories);
        categoriesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCategorisationActivity.this, SupplierCategoriesActivity.class);
                intent.putExtra("selectedCategories", selectedCategories);
                startActivityForResult(intent, SUPPLIER_CATEGORIES_CODE);
            }
        });
    }

    /**
     * This method will show the selected data.
     */
    private void showText()
    {
        // Falldown units are listed before plain areas, and within each map the order follows
        // HashMap iteration. This relies on unitsView and the other views being looked up in
        // setupListeners, so setupListeners must run first.
        List<String> areas = new ArrayList<>(selectedFalldown.values());
        areas.addAll(selectedAreas.values());
        Utils.showUnitOrTypeOnScreen(areas.toArray(new String[0]), unitsView.getRegularSelectionSelectedView(), R.string.label_units, this);
        Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), userTypesView.getRegularSelectionSelectedView(), R.string.label_userTypes, this);
        Utils.showUnitOrTypeOnScreen(selectedCategories.values().toArray(new String[0]), categoriesView.getRegularSelectionSelectedView(), R.string.label_supplierCategories, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCodeWithOffset, int resultCode, Intent data)
    {
        // Get the request code (remove the offset).
        int requestCode = requestCodeWithOffset & 0xffff;

        // The mask keeps only the low 16 bits of the request code, so a code that arrives with an
        // offset in the upper bits still matches UNITS_CODE and the others.
        if(requestCode == UNITS_CODE && resultCode == RESULT_OK && data != null)
        {
            // The returned maps replace the current ones outright, so the picker must hand back
            // the full selection rather than only the changes.
            selectedAreas = (HashMap<String, String>)data.getSerializableExtra("selectedAreas");
            selectedFalldown = (HashMap<String, String>)data.getSerializableExtra("selectedFalldown");
            List<String> areas = new ArrayList<>(selectedFalldown.values());
            areas.addAll(selectedAreas.values());
            Utils.showUnitOrTypeOnScreen(areas.toArray(new String[0]), unitsView.getRegularSelectionSelectedView(), R.string.label_units, this);
        }
        else if(requestCode == USER_TYPES_CODE && resultCode == RESULT_OK && data != null)
        {
            selectedUserTypes = (HashMap<Integer, String>)data.getSerializableExtra("selectedUserTypes");
            Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), userTypesView.getRegularSelectionSelectedView(), R.string.label_userTypes, this);
        }
        else if(requestCode == SUPPLIER_CATEGORIES_CODE && resultCode == RESULT_OK && data != null)
        {
            selectedCategories = (HashMap<Integer, String>)data.getSerializableExtra("selectedCategories");
            Utils.showUnitOrTypeOnScreen(selectedCategories.values().toArray(new String[0]), categoriesView.getRegularSelectionSelectedView(), R.string.label_supplierCategories, this);
        }
    }

    /**
     * This method saves the new data of the supplier.
     */
    private void saveSupplier()
    {
        // Setup the data structure which will be sent to the backend.
        Map<String, Object> body = new HashMap<>();
        // visibility is always added to the body at the end, even when none of the maps below adds
        // a key.
        Map<String, Object> visibility = new HashMap<>();

        // Check if areas have been set.
        if(selectedAreas != null || selectedFalldown != null)
        {
            // "units" carries the ids of both plain and falldown units, and "units_falldown"
            // repeats the falldown ids on their own. For example, areas {"3"} and falldown {"7"}
            // give units ["3", "7"] and units_falldown {"7"}.
            List<String> areas = new ArrayList<>(selectedAreas.keySet());
            areas.addAll(selectedFalldown.keySet());
            visibility.put("units", areas);
        }

        // Check if any units with falldowns have been set.
        if(selectedFalldown != null)
        {
            visibility.put("units_falldown", selectedFalldown.keySet());
        }

        // Check if any user types have been set.
        if(selectedUserTypes != null)
        {
            visibility.put("userTypes", selectedUserTypes.keySet());
        }

        // Check if any categories have been set.
        if(selectedCategories != null)
        {
            // Only the ids, as Integer keys, are sent. The names in the map are used only for
            // display.
            body.put("categories", selectedCategories.keySet());
        }

        body.put("visibility", visibility);

        // Show the progress dialog and send the request to the backend.
        showProgressDialog();
        editSupplier(body);
    }

    /**
     * This method sends a request to the backend to edit a supplier.
     *
     * @param body - The body of the request.
     */
    private void editSupplier(Map<String, Object> body)
    {
        ContactsService.instance.editSupplier(body, supplier.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                // When active is false the result is dropped and no dialog or finish() call
                // touches the activity.
                if(!active)
                {
                    return;
                }

                // Perform the post-update actions and finish the activity.
                performPostUpdateAction();
                // finish() comes after the reload broadcast has been sent.
                finish();
            }

            @Override
            public void onException(final Exception e) {
                // Same guard as in onPostExecute, so no alert is built once the activity is no
                // longer active.
                if(!active)
                {
                    return;
                }

                // Hide the progress dialog and show an error message.
                hideProgressDialog();
                Utils.getAlertDialog(EditCategorisationActivity.this, e.getLocalizedMessage());
            }
        });
    }

    /**
     * This method will perform some actions if the supplier has been saved successfully.
     */
    private void performPostUpdateAction()
    {
        // The progress dialog is hidden before the activity finishes.
        hideProgressDialog();
        // Send message to receivers to reload data.
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
    }
}
