/*
 * Creates a supplier from a name, user types picked in UserTypesActivity and units picked in
 * UnitsActivity. Each picker gets the current selection as an extra and returns its result through
 * onActivityResult as a map from id to display name. The map values are shown on screen and the
 * keys go into the request. saveSupplier validates the form, builds the request body and calls
 * ContactsService. On success, the progress dialog is hidden, a contacts reload is broadcast and
 * the screen closes; on failure, the error message is shown.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

public class CreateSupplierActivity extends ServiceConsumerActivity {

    private InputOneRowView unitsView;
    private InputOneRowView userTypeView;

    private EditText nameText;

    private TextView nameLabel;
    /**
     * Id to display name maps, replaced as a whole on each picker result and never left null.
     */
    HashMap<Integer, String>selectedUserTypes =new HashMap<>();
    HashMap<Integer, String> selectedAreas =new HashMap<>();
    HashMap<Integer, String>selectedFalldown =new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_supplier);
        getSupportActionBar().hide();
        setupRegularActionBar(this.getString(R.string.label_createSupplier), false);

        nameLabel = findViewById(R.id.name).findViewById(R.id.label);
        nameLabel.setText(R.string.label_name);
        nameText = (EditText) findViewById(R.id.name).findViewById(R.id.text);

        Button action = findViewById(R.id.action);
        action.setText(R.string.label_save);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSupplier();
            }
        });

        userTypeView = findViewById(R.id.userType);
        userTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateSupplierActivity.this, UserTypesActivity.class);
                // Passes the current selection so the picker receives what was chosen before.
                i.putExtra("selectedUserTypes", selectedUserTypes);
                startActivityForResult(i, USER_TYPES_CODE);
            }

        });

        unitsView=findViewById(R.id.units);
        unitsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CreateSupplierActivity.this, UnitsActivity.class);
                i.putExtra("selectedAreas",selectedAreas);
                i.putExtra("selectedFalldown",selectedFalldown);
                startActivityForResult(i, UNITS_CODE);
            }
        });
    }
    private void saveSupplier() {
        String alert = "";
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> userBody = new HashMap<>();


        // Collects one message per missing field, joined by newlines. With no name and no user
        // type, the dialog shows two lines and nothing is sent.
        if (nameText.getText() == null || nameText.getText().toString().equals(""))
            alert += getString(R.string.label_setName);
        // Units are satisfied if either area or falldown units were chosen.
        if (selectedAreas.size() == 0 &&selectedFalldown.size() == 0)
        {
            if (!alert.equals("")) {
                alert += "\n";
            }
            alert += getString(R.string.label_setUnits);
        }
        if (selectedUserTypes.size()==0) {
            if (!alert.equals("")) {
                alert += "\n";
            }
            alert += getString(R.string.label_setUserType);
        }
        if (!alert.equals("")) {
            Utils.getAlertDialog(this, alert);

        } else {
            body.put("name", nameText.getText().toString());

            if(!selectedAreas.isEmpty()||!selectedFalldown.isEmpty()){
                // "units" merges the keys of both maps. Example: areas {1, 2} and falldown {3}
                // give units [1, 2, 3] and units_falldown {3}.
                List<Integer>units=new ArrayList<>(selectedAreas.keySet());
                units.addAll(selectedFalldown.keySet());
                userBody.put("units",units);
            }
            if(!selectedFalldown.isEmpty())
            {
                userBody.put("units_falldown",selectedFalldown.keySet());
            }

            if(!selectedUserTypes.isEmpty())
            {
                userBody.put("userTypes",selectedUserTypes.keySet());
            }

            // Units and user types are nested under "visibility"; only "name" sits at the top
            // level.
            body.put("visibility", userBody);
            // The dialog stays up until the service reports back; each callback hides it if the
            // screen is still active.
            showProgressDialog();
            this.createSupplier(body);

        }
    }
    private void createSupplier(Map<String, Object> params) {
        ContactsService.instance.createSupplier(params, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                // Does nothing if the activity is no longer active when the response arrives.
                if (!CreateSupplierActivity.this.active) return;
                performPostUpdateAction();
            }

            @Override
            public void onException(Exception serviceException) {
                if (!CreateSupplierActivity.this.active) return;
                CreateSupplierActivity.this.hideProgressDialog();
                Utils.getAlertDialog(CreateSupplierActivity.this, serviceException.getLocalizedMessage());

            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // keep only the lower 16 bits of the request code
        int orgRC = requestCode & 0x0000FFFF;
        switch (orgRC) {
            case USER_TYPES_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing extra leaves the map null, so it is replaced with an empty map
                    // before size checks and display.
                    selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
                    if (selectedUserTypes == null){
                        selectedUserTypes =new HashMap<>();
                    }
                    Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]),userTypeView.getRegularSelectionSelectedView(), R.string.label_userTypes, this);
                }
                break;
                case UNITS_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    selectedAreas = (HashMap<Integer, String>) data.getSerializableExtra("selectedAreas");
                    selectedFalldown = (HashMap<Integer, String>) data.getSerializableExtra("selectedFalldown");

                    if(selectedAreas==null)
                        selectedAreas =new HashMap<>();
                    if(selectedFalldown ==null)
                        selectedFalldown =new HashMap<>();
                    // Display lists falldown unit names first, then area unit names.
                    List<String>units=new ArrayList<>( selectedFalldown.values());
                    units.addAll(selectedAreas.values());
                    Utils.showUnitOrTypeOnScreen(units.toArray(new String[0]), unitsView.getRegularSelectionSelectedView(), R.string.label_units, this);
                }
                default:

        }
    }

    private void performPostUpdateAction() {
        hideProgressDialog();
        // Broadcasts through the application context before finishing, so listeners elsewhere can
        // reload contacts.
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        finish();
    }
}
