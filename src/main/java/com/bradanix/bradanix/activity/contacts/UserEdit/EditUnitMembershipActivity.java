/*
 * Lets the user pick a unit, user types and a department for one unit membership, then either
 * creates the membership or saves changes to an existing one. onCreate reads the mode and any
 * passed membership, then getAvailableUserTypes fetches the types. Its callback fills the unit
 * row, the types row and, once the unit's departments have loaded, the department row. Each row
 * opens a picker activity, and onActivityResult stores the returned id-to-name map in the matching
 * selection field. The action button turns those three maps into a request map and calls the
 * create or edit service, then broadcasts reload intents and closes.
 */
package com.bradanix.bradanix.activity.contacts.UserEdit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.DepartmentsActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.model.unit.Department;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class EditUnitMembershipActivity extends ServiceConsumerActivity {

    /**
     * Departments of the currently chosen unit; fillDepartment hides the department row while this
     * list is empty.
     */
    private List<Department> definedDepartments = new ArrayList<>();
    private InputOneRowView userTypesView, unitView, departmentView;
    private ArrayList<UserType> definedUserTypes = new ArrayList<>();
    /**
     * Chosen unit, as its id in string form mapped to its name; only the first key is sent when
     * saving.
     */
    private HashMap<String, String> selectedAreas = new HashMap<>();
    /**
     * Chosen user types, id to name; every key is sent when saving.
     */
    private HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    /**
     * Chosen department, id to name; only the first key is sent, and an empty map saves a null
     * department.
     */
    private HashMap<Integer, String> selectedDepartment = new HashMap<>();
    private View departmentSeparator;
    private int userId = 0;
    /**
     * clearedDepartment becomes true once a new unit is picked, so fillDepartment then shows the
     * cleared selection instead of restoring the membership's original department.
     */
    private boolean createMembership = false, clearedDepartment = false;
    /**
     * Units handed to the unit picker as disabled; filled only in create mode, from the list the
     * caller passes in.
     */
    private HashMap<String, String> disabledAreas = new HashMap<>();
    private MemberUnit memberUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_unit_membership);
        getSupportActionBar().hide();
        // Views must be looked up before setupListeners attaches click handlers to them.
        setupViews();
        setupListeners();
        // Defaults to edit mode when the extra is missing.
        createMembership = getIntent().getBooleanExtra("createNewMembership", false);

        if (createMembership) {
            setupRegularActionBar(getString(R.string.label_addUnitMembership), false);
            if (getIntent().hasExtra("disabledAreas")) {
                Parcelable disabledAreasP = getIntent().getParcelableExtra("disabledAreas");
                // The caller wraps this map with Parcels, so it is unwrapped back to a plain map
                // here.
                HashMap<String, String> deserializedAreas = Parcels.unwrap(disabledAreasP);
                this.disabledAreas.putAll(deserializedAreas);
            }
        } else {
            if (getIntent().hasExtra("memberUnit")) {
                Parcelable memberUnitP = getIntent().getParcelableExtra("memberUnit");
                memberUnit = Parcels.unwrap(memberUnitP);
                setupRegularActionBar(getString(R.string.label_editUnitMembership), false);

                if (getIntent().hasExtra("availableDepartments")) {
                    Parcelable departmentsP = getIntent().getParcelableExtra("availableDepartments");
                    // In edit mode this list is replaced later by getAvailableDepartments whenever
                    // the membership's unit has an id.
                    definedDepartments = Parcels.unwrap(departmentsP);
                }
            }
        }
        userId = getIntent().getIntExtra("userId", 0);
        // Runs last because its callback reads memberUnit and createMembership, which are set
        // above.
        getAvailableUserTypes();
    }

    /**
     * Puts the membership's unit into selectedAreas and shows it; does nothing when the unit, its
     * id or its name is null.
     */
    private void fillUnit() {
        if (memberUnit != null && memberUnit.getUnit() != null) {
            Unit unit = memberUnit.getUnit();
            if (unit.getId() != null && unit.getName() != null) {
                selectedAreas.put(unit.getId() + "", unit.getName());
                String[] areasValuesArray = selectedAreas.values().toArray(new String[selectedAreas.values().size()]);
                Utils.showUnitOrTypeOnScreen(areasValuesArray, unitView.getRegularSelectionSelectedView(), R.string.label_units,
                        this);
            }
        }
    }

    /**
     * Shows the user types row only when the server returned at least one type, and pre-selects
     * the membership's existing types when it has any.
     */
    private void fillTypes() {
        if (definedUserTypes.size() > 0) {
            if (memberUnit != null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0) {
                for (UserType ut : memberUnit.getUserTypes()) {
                    selectedUserTypes.put(ut.getId(), ut.getName());
                }
                String[] userTypesValuesArray = selectedUserTypes.values().toArray(new String[selectedUserTypes.values().size()]);
                Utils.showUnitOrTypeOnScreen(userTypesValuesArray, userTypesView.getRegularSelectionSelectedView(),
                        R.string.label_userTypes, this);
                userTypesView.setVisibility(View.VISIBLE);
                departmentSeparator.setVisibility(View.VISIBLE);
            }
            userTypesView.setVisibility(View.VISIBLE);
            departmentSeparator.setVisibility(View.VISIBLE);

        } else {
            userTypesView.setVisibility(View.GONE);
            departmentSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the department row only when the chosen unit has departments. Before any unit change
     * it pre-selects the membership's department if that has an id and a non-empty name. After a
     * unit change it shows selectedDepartment, which was cleared.
     */
    private void fillDepartment() {
        if (definedDepartments.size() > 0) {
            if (clearedDepartment) {
                String[] selectedDepartmentValuesArray = selectedDepartment.values()
                        .toArray(new String[selectedDepartment.values().size()]);
                Utils.showUnitOrTypeOnScreen(selectedDepartmentValuesArray, departmentView.getRegularSelectionSelectedView(),
                        R.string.label_department, this);
            } else {


                if (memberUnit != null && memberUnit.getDepartment() != null) {
                    Department department = memberUnit.getDepartment();
                    if (department.getId() != null && department.getName() != null && !department.getName().equals("")) {
                        selectedDepartment.put(department.getId(), department.getName());
                        String[] selectedDepartmentValuesArray = selectedDepartment.values()
                                .toArray(new String[selectedDepartment.values().size()]);
                        Utils.showUnitOrTypeOnScreen(selectedDepartmentValuesArray, departmentView.getRegularSelectionSelectedView(),
                                R.string.label_department, this);
                    }
                }

            }
            departmentView.setVisibility(View.VISIBLE);
            departmentSeparator.setVisibility(View.VISIBLE);
        } else {
            departmentView.setVisibility(View.GONE);
            departmentSeparator.setVisibility(View.GONE);
        }
    }

    private void getAvailableUserTypes() {
        Map<String, Object> data = new HashMap<>();
        // The request is sent with key "all" and an empty value.
        data.put("all", "");
        GroupsService.instance.getAvailableUserTypes(data, new ServiceConsumer<List<UserType>>(this) {
            @Override
            public void onPostExecute(List<UserType> result) {
                definedUserTypes.addAll(result);

                // In create mode there is no membership to show, so the unit row starts empty.
                if (!createMembership) {
                    fillUnit();
                }
                fillTypes();
                // With a known unit id, the department row is filled only after that unit's
                // departments load. Otherwise it is filled from whatever definedDepartments holds;
                // in create mode that list is empty, so the row is hidden.
                if (memberUnit != null && memberUnit.getUnit() != null && memberUnit.getUnit().getId() != null) {
                    int unitId = memberUnit.getUnit().getId();
                    getAvailableDepartments(unitId);
                } else {
                    fillDepartment();
                }
            }
        });
    }

    private void setupListeners() {
        Button actionButton = (Button) findViewById(R.id.action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnitMembership();
            }
        });

        unitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent unitActivity = new Intent(EditUnitMembershipActivity.this, UnitsActivity.class);
                unitActivity.putExtra("selectedAreas", selectedAreas);
                unitActivity.putExtra("disabledAreas", disabledAreas);
                // The unit picker is asked for a single choice, which matches saving reading only
                // one key.
                unitActivity.putExtra("singleChoice", true);
                unitActivity.putExtra("unitMembership", true);
                startActivityForResult(unitActivity, UNITS_CODE);
            }
        });

        userTypesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userTypesActivity = new Intent(EditUnitMembershipActivity.this, UserTypesActivity.class);
                userTypesActivity.putExtra("selectedUserTypes", selectedUserTypes);
                userTypesActivity.putExtra("definedTypes", definedUserTypes);
                startActivityForResult(userTypesActivity, USER_TYPES_CODE);
            }
        });

        departmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent departmentsActivity = new Intent(EditUnitMembershipActivity.this, DepartmentsActivity.class);
                departmentsActivity.putExtra("selectedDepartment", selectedDepartment);
                // Copied into an ArrayList, which is Serializable, because a List-typed field has
                // no matching putExtra overload.
                departmentsActivity.putExtra("availableDepartments", new ArrayList<>(definedDepartments));
                departmentsActivity.putExtra("unitMembership", true);
                startActivityForResult(departmentsActivity, DEPARTMENTS_CODE);
            }
        });

    }

    private void setupViews() {
        userTypesView = (InputOneRowView) findViewById(R.id.userTypes);
        unitView = (InputOneRowView) findViewById(R.id.unit);
        departmentSeparator = (View) findViewById(R.id.departmentSeparator);
        departmentView = (InputOneRowView) findViewById(R.id.department);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps only the low 16 bits of the request code, so higher bits set on it do not stop it
        // from matching the request constants.
        int code = requestCode & 0xffff;

        if (code == UNITS_CODE && resultCode == RESULT_OK && data != null) { // units
            selectedAreas = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            // A new unit invalidates the old department, so the selection is cleared and
            // clearedDepartment stops fillDepartment from restoring it.
            selectedDepartment.clear();
            clearedDepartment = true;
            String[] unitValuesArray = selectedAreas.values().toArray(new String[selectedAreas.values().size()]);
            Utils.showOneUnitOrTypeOnScreen(unitValuesArray, unitView.getRegularSelectionSelectedView());
            String[] selectedDepartmentValuesArray = selectedDepartment.values()
                    .toArray(new String[selectedDepartment.values().size()]);
            Utils.showOneUnitOrTypeOnScreen(selectedDepartmentValuesArray, departmentView.getRegularSelectionSelectedView());
            // The first key is the chosen unit id as a string; for example "12" loads the
            // departments of unit 12. With no unit chosen, fillDepartment runs on the current
            // list.
            String[] unitKeysArray = selectedAreas.keySet().toArray(new String[selectedAreas.keySet().size()]);
            if (unitKeysArray != null && unitKeysArray.length > 0) {
                getAvailableDepartments(Integer.parseInt(unitKeysArray[0]));
            } else {
                fillDepartment();
            }
        } else if (code == USER_TYPES_CODE && resultCode == RESULT_OK && data != null) { // user types
            // The returned map replaces the old selection entirely rather than merging into it.
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            String[] userTypesValuesArray = selectedUserTypes.values()
                    .toArray(new String[selectedUserTypes.values().size()]);
            Utils.showUnitOrTypeOnScreen(userTypesValuesArray, userTypesView.getRegularSelectionSelectedView(),
                    R.string.label_userTypes, this);
        } else if (code == DEPARTMENTS_CODE && resultCode == RESULT_OK && data != null) { // departments

            selectedDepartment = (HashMap<Integer, String>) data.getSerializableExtra("selectedDepartment");
            String[] value = selectedDepartment.values().toArray(new String[selectedDepartment.values().size()]);
            Utils.showOneUnitOrTypeOnScreen(value, departmentView.getRegularSelectionSelectedView());

        }
    }

    /**
     * Builds the request from the three selections. Example: selectedAreas {"12": "Sales"},
     * selectedUserTypes with keys 3 and 5, and an empty department give unit 12, userTypes {3, 5}
     * and department null.
     */
    private void saveUnitMembership() {
        Map<String, Object> data = new HashMap<>();
        if (selectedAreas.size() > 0) {
            // Unit ids are kept as strings for the picker, so the key is parsed back to an int;
            // with no unit chosen, the "unit" entry is left out.
            data.put("unit", Integer.parseInt((String) selectedAreas.keySet().toArray()[0]));
        }
        if (selectedUserTypes != null) {
            data.put("userTypes", selectedUserTypes.keySet());
        }
        if (selectedDepartment.size() > 0) {
            data.put("department", selectedDepartment.keySet().toArray()[0]);
        } else {
            // The key is still put, with a null value, so the request carries an explicit empty
            // department instead of omitting it.
            data.put("department", null);
        }
        if (createMembership) {
            createUserMembership(data);
        } else {
            editUserMembership(data);
        }

    }

    private void editUserMembership(Map<String, Object> data) {
        // The membership is addressed by its original unit id, while data may carry a different,
        // newly chosen unit.
        UserService.instance.editUserMembership(data, userId, memberUnit.getUnit().getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                // When active is false the callback returns without broadcasting or finishing.
                if (!active) {
                    return;
                }
                sendBroadcast();
                EditUnitMembershipActivity.this.finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitMembershipActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    private void createUserMembership(Map<String, Object> data) {
        UserService.instance.createUserMembership(userId, data, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) {
                    return;
                }
                sendBroadcast();
                EditUnitMembershipActivity.this.finish();
            }

            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitMembershipActivity.this, exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Tells other screens to reload. UnitMembershipActivity registers a ReloadData receiver on
     * userReloadedFilter and refreshes its list through reloadData.
     */
    private void sendBroadcast() {
        sendBroadcast(ReloadData.reloadFeedIntent);
        sendBroadcast(ReloadData.reloadNewsIntent);
        sendBroadcast(ReloadData.userReloadedIntent);
        sendBroadcast(ReloadData.reloadContactsIntent);
    }

    /**
     * Replaces definedDepartments with the unit's departments and refreshes the department row. On
     * failure the list keeps its old contents and an alert shows the error.
     */
    private void getAvailableDepartments(int unitId) {

        ContactsService.instance.loadUnitDepartments(unitId, new ServiceConsumer<List<Department>>(this) {
            @Override
            public void onPostExecute(List<Department> result) {

                hideProgressDialog();
                definedDepartments.clear();
                definedDepartments.addAll(result);
                fillDepartment();
            }

            @Override
            public void onException(Exception exception) {
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
            }
        });

    }

}
