/*
 * Shows a form that creates a user account: first and last name, email, company title, unit,
 * department, user types, language and a welcome-mail switch. The unit, department, user-type and
 * language choices are made in separate picker activities, and onActivityResult stores what each
 * one returns. Choosing a unit clears any department and loads that unit's departments, which
 * shows or hides the department row. Save checks the five required values, builds a parameter map
 * with a nested settings map, and calls UserService.createUser. On success it shows a toast, sends
 * the contacts reload broadcast and returns the new user id to the caller as userId.
 */
package com.bradanix.bradanix.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.DepartmentsActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.activity.profile.LanguageActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

public class CreateUserActivity extends ServiceConsumerActivity {

    TextView nameLabel, surnameLabel, emailLabel, companyTitleLabel, welcomeMailLabel;
    EditText nameText, surnameText, emailText, companyTitleText;
    InputOneRowView unitView, departmentView, userTypeView, languageView, welcomeMailView;
    String selectedLanguage;
    /**
     * Picker results replace these maps. The unit result's keys are read as Strings and parsed to
     * an int when departments are loaded.
     */
    HashMap<Integer, String> selectedArea = new HashMap<Integer, String>();
    HashMap<Integer, String> selectedUserTypes = new HashMap<Integer, String>();
    /**
     * Filled by loadUnitDepartments for the chosen unit. It is cleared and refilled in place,
     * never reassigned.
     */
    private List<Department> availableDepartments = new ArrayList<Department>();
    private HashMap<Integer, String> selectedDepartment = new HashMap<>();
    /**
     * Shown and hidden together with the department row.
     */
    private View departmentSeparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_user);

        departmentSeparator = findViewById(R.id.departmentSeparator);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_createProfile), false);

        Button save = (Button) findViewById(R.id.action);
        save.setText(getString(R.string.label_save));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });

        setupLabel();
        setupText();
    }

    private void setupLabel() {
        View inputOneRowView = findViewById(R.id.name);
        nameLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        nameLabel.setText(R.string.label_first_name);

        inputOneRowView = findViewById(R.id.surname);
        surnameLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        surnameLabel.setText(R.string.label_last_name);

        inputOneRowView = findViewById(R.id.email);
        emailLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        emailLabel.setText(R.string.label_Email);

        inputOneRowView = findViewById(R.id.companyTitle);
        companyTitleLabel = (TextView) inputOneRowView.findViewById(R.id.label);
        companyTitleLabel.setText(R.string.label_companyTitle);

        inputOneRowView = findViewById(R.id.welcomeEmail);
        // The welcome row puts its text in labelSwitch rather than label; saveProfile reads its
        // switch through welcomeMailView.
        welcomeMailLabel = (TextView) inputOneRowView.findViewById(R.id.labelSwitch);
        welcomeMailLabel.setText(R.string.label_welcomeMail);
        welcomeMailView = (InputOneRowView) findViewById(R.id.welcomeEmail);

        unitView = (InputOneRowView) findViewById(R.id.unit);
        unitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateUserActivity.this, UnitsActivity.class);
                intent.putExtra("selectedAreas", selectedArea);
                intent.putExtra("singleChoice", true);
                startActivityForResult(intent, UNITS_CODE);
            }
        });

        departmentView = (InputOneRowView) findViewById(R.id.department);
        departmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateUserActivity.this, DepartmentsActivity.class);
                intent.putExtra("selectedDepartment", selectedDepartment);
                if(availableDepartments != null) {
                    // The list is copied into an ArrayList because putExtra needs a Serializable
                    // value and the field is typed as List.
                    intent.putExtra("availableDepartments", new ArrayList<>(availableDepartments));
                }
                startActivityForResult(intent, DEPARTMENTS_CODE);
            }
        });

        userTypeView = (InputOneRowView) findViewById(R.id.userType);
        userTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateUserActivity.this, UserTypesActivity.class);
                intent.putExtra("selectedUserTypes", selectedUserTypes);
                intent.putExtra("getAvailableUserTypes", true);
                startActivityForResult(intent, USER_TYPES_CODE);
            }
        });

        languageView = (InputOneRowView) findViewById(R.id.language);
        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateUserActivity.this, LanguageActivity.class);
                intent.putExtra("language", selectedLanguage);
                startActivityForResult(intent, LANGUAGE_CODE);
            }
        });
    }

    private void setupText() {
        View inputOneRowView = findViewById(R.id.name);
        nameText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.surname);
        surnameText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.email);
        emailText = (EditText) inputOneRowView.findViewById(R.id.text);

        inputOneRowView = findViewById(R.id.companyTitle);
        companyTitleText = (EditText) inputOneRowView.findViewById(R.id.text);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits are compared, so a request code with extra bits set above them
        // still matches the picker codes.
        int code = requestCode & 0xffff;

        if(code == LANGUAGE_CODE && resultCode == Activity.RESULT_OK && data != null){
            // The language code is stored for the request, while the readable language name is
            // shown in the row.
            selectedLanguage = data.getExtras().getString("languageCode");
            languageView.setRegularSelectionSelectedText(data.getExtras().getString("language"));
        } else if(code == UNITS_CODE && resultCode == Activity.RESULT_OK && data != null){
            // The map from the unit picker replaces the previous one; its first entry is shown as
            // the chosen unit.
            selectedArea = (HashMap<Integer, String>) data.getSerializableExtra("selectedAreas");
            Utils.showOneUnitOrTypeOnScreen(selectedArea.values().toArray(new String[0]), unitView.getRegularSelectionSelectedView());

            //remove any selected department on unit change
            if(selectedDepartment.size() > 0) {
                // A department belongs to one unit, so changing the unit drops the old department
                // choice, and its text is cleared below.
                selectedDepartment.clear();
            }

            //Get the departments available for the unit selected
            loadUnitDepartments(Integer.parseInt((String) selectedArea.keySet().toArray()[0]));
            departmentView.getRegularSelectionSelectedView().setText("");
        } else if(code == USER_TYPES_CODE && resultCode == Activity.RESULT_OK && data != null){
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), userTypeView.getRegularSelectionSelectedView(), R.string.label_userTypes, this);
        } else if(code == DEPARTMENTS_CODE && resultCode == Activity.RESULT_OK && data != null){
            selectedDepartment = (HashMap<Integer, String>) data.getSerializableExtra("selectedDepartment");
            Utils.showOneUnitOrTypeOnScreen(selectedDepartment.values().toArray(new String[0]), departmentView.getRegularSelectionSelectedView());

        }
    }

    /**
     * Name, last name, email, unit and at least one user type are required. Each missing value
     * adds its warning on a new line, and any warning stops the save before the dialog or the
     * request.
     */
    private void saveProfile(){
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> settings = new HashMap<String, Object>();
        String warnings = "";

        if (nameText.getText() == null || nameText.getText().toString().equals("")) {
            warnings += getString(R.string.label_setName);
        }

        if (surnameText.getText() == null || surnameText.getText().toString().equals("")) {
            if(!warnings.equals("")){
                warnings += "\n";
            }
            warnings += getString(R.string.label_setLastName);
        }

        if (emailText.getText() == null || emailText.getText().toString().equals("")) {
            if(!warnings.equals("")){
                warnings += "\n";
            }
            warnings += getString(R.string.label_setEmail);
        }

        if (selectedArea.size() == 0) {
            if (!warnings.equals("")) {
                warnings += "\n";
            }
            warnings += getString(R.string.label_setUnits);
        }

        if (selectedUserTypes.size() == 0) {
            if (!warnings.equals("")) {
                warnings += "\n";
            }
            warnings += getString(R.string.label_setUserType);
        }

        if (!warnings.equals("")) {
            Utils.getAlertDialog(this, warnings);
            return;
        }

        // The dialog is shown before the map is built; both createUser callbacks hide it.
        showProgressDialog();

        params.put("first_name", nameText.getText().toString());
        params.put("last_name", surnameText.getText().toString());
        params.put("email", emailText.getText().toString());
        // The unit is sent as the first key of the unit map, as read from the picker result.
        params.put("unit", selectedArea.keySet().toArray()[0]);

        // The title key is added only when the field has text; otherwise it is left out of the
        // request.
        if(companyTitleText != null && !companyTitleText.getText().equals("") && companyTitleText.getText().length() > 0){
            params.put("title", companyTitleText.getText().toString());
        }

        if(selectedUserTypes.size() > 0) {
            // User types are sent as the set of selected keys, which the check above guarantees is
            // non-empty.
            params.put("userTypes", selectedUserTypes.keySet());
        }

        if(selectedLanguage != null && !selectedLanguage.equals("") && selectedLanguage.length() > 0) {
            // The language goes into the nested settings map, not the top level, and only when one
            // was chosen.
            settings.put("language", selectedLanguage);
        }

        // The department key is always present: it holds the chosen department's id or null when
        // none was picked.
        if(selectedDepartment.size() > 0) {
            params.put("department", selectedDepartment.keySet().toArray()[0]);
        }else {
            params.put("department", null);
        }

        // The welcome flag always goes into settings, and settings is then nested under the
        // settings key of the request.
        settings.put("welcome", welcomeMailView.getSwitchState());
        params.put("settings", settings);

        createUser(params);
    }

    private void createUser(final Map<String, Object> params) {
        // On success the service passes an Integer, which is returned to the calling activity as
        // the userId extra along with RESULT_OK.
        UserService.instance.createUser(params, new ServiceConsumer<Integer>(this) {
            @Override
            public void onPostExecute(Integer integer) {
                if (!active) {
                    return;
                }

                hideProgressDialog();
                Toast.makeText(getContext(), getString(R.string.label_userCreateSucess), Toast.LENGTH_SHORT).show();
                getContext().sendBroadcast(ReloadData.reloadContactsIntent);

                Intent data = new Intent();
                data.putExtra("userId", integer);
                setResult(Activity.RESULT_OK, data);

                finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }

                hideProgressDialog();

                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Replaces availableDepartments with the chosen unit's departments. The department row and its
     * separator are shown only when the list is not empty, so a unit without departments hides the
     * row.
     */
    private void loadUnitDepartments(int unitId) {
        ContactsService.instance.loadUnitDepartments(unitId, new ServiceConsumer<List<Department>>(this) {
            @Override
            public void onPostExecute(List<Department> departmentList) {
                hideProgressDialog();
                // The list is cleared and refilled rather than reassigned, so the field keeps the
                // same list instance.
                availableDepartments.clear();
                availableDepartments.addAll(departmentList);

                if(availableDepartments != null && availableDepartments.size() > 0) {
                    departmentView.setVisibility(View.VISIBLE);
                    departmentSeparator.setVisibility(View.VISIBLE);
                }else {
                    departmentView.setVisibility(View.GONE);
                    departmentSeparator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception exception) {
                hideProgressDialog();

                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
            }
        });
    }
}
