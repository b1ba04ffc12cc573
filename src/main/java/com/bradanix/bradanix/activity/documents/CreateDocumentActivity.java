/*
 * Shows a form for creating a new folder or for editing an existing folder or file, and sends the
 * result to DocumentsService. onCreate reads the document, parent folder, member unit and unit id
 * from the launching intent, then fills the field holders for user types, units and individual
 * shares from the document or its parent. Each row opens a picker activity, and onActivityResult
 * swaps in the returned selection and refreshes that row's summary text. saveDocument validates
 * the name and builds a nested parameter map from the current selections. It then calls
 * editFolder, saveFolder or editFile; a success broadcasts NotificationReceiver.documentsIntent
 * and closes the screen.
 */
package com.bradanix.bradanix.activity.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.UserPickerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.DocumentsService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class CreateDocumentActivity extends ServiceConsumerActivity implements View.OnClickListener{
    /**
     * Request codes for startActivityForResult, one per picker row. They must stay distinct so
     * onActivityResult can tell which selection came back. The values run from 0 to 6 with no
     * repeats, although they are not in row order.
     */
    final private int UNITS = 0, MANAGE = 2, READ = 1, WRITE = 5, MANAGE_IND = 3, READ_IND = 4, WRITE_IND = 6;
    EditText name;
    View unitsView, readView, writeView, manageView, manageInd, readInd, writeInd;
    TextView unitsLabel, unitsSelect, readLabel, readSelect, writeLabel, writeSelect, manageLabel, manageSelect, nameLabel,
            readIndLabel, readIndSelect, writeIndLabel, writeIndSelect, manageIndLabel, manageIndSelect;
    /**
     * True when the screen edits or creates a folder, false when it edits a file. It picks the
     * branch in saveDocument and in both extract methods.
     */
    boolean isFolder = true;
    /**
     * Selected user types per permission level, keyed by user type id with the display name as
     * value. Keys go to the server and values are shown on screen. Keying by id means a type
     * listed twice keeps only one entry.
     */
    HashMap<Integer, String> selectedReadUserTypes = new HashMap<>(), selectedWriteUserTypes = new HashMap<>(),
            selectedManageUserTypes = new HashMap<>();
    /**
     * Selected units keyed by the unit id as a string. selectedFalldown holds the units whose
     * falldown flag was set, and its display names end with "+". Both maps are sent together as
     * "units" on save.
     */
    HashMap<String, String> selectedAreas = new HashMap<>(), selectedFalldown = new HashMap<>();
    /**
     * Individually shared users per permission level. A picker result replaces each list outright
     * rather than merging into it.
     */
    List<User> selectedReadIndividuals = new ArrayList<>(), selectedWriteIndividuals = new ArrayList<>(),
            selectedManageIndividuals = new ArrayList<>();
    /**
     * isSaving blocks a second save while a request is in flight. The two expanded flags are
     * computed in onCreate from the initial selections.
     */
    boolean isSaving = false, unitsExpanded = false, usersExpanded = false;
    /**
     * The item being edited: a Folder, a File, or null when a new folder is being created.
     */
    Object document;
    /**
     * Folder the item lives in, if any. Its visibility is the fallback source of selections and
     * limits what the pickers offer.
     */
    Folder parentFolder;
    private MemberUnit memberUnit;
    /**
     * Passed to the units picker when there is no parent folder. It stays 0 if the intent has no
     * "unitId" extra.
     */
    private int unitId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_document);
        // The system action bar is hidden, and setupRegularActionBar below supplies the header
        // instead.
        getSupportActionBar().hide();

        Button action = (Button)findViewById(R.id.action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocument();
            }
        });
        action.setText(getString(R.string.label_done));
        ((ImageButton)findViewById(R.id.backButton)).setImageResource(R.drawable.icon_close);
        // document is left untyped because the extra may wrap either a Folder or a File, and
        // isFolder is derived from its runtime type.
        document = Parcels.unwrap(getIntent().getParcelableExtra("document"));
        parentFolder = (Folder)Parcels.unwrap(getIntent().getParcelableExtra("parent"));
        memberUnit = Parcels.unwrap(getIntent().getParcelableExtra("memberUnit"));
        unitId = getIntent().getIntExtra("unitId", 0);
        // A null document means a new folder, so creation is treated as folder mode. Only a
        // non-null File switches the form to file mode.
        isFolder = document == null || document instanceof Folder;

        setupRegularActionBar(document == null ? getString(R.string.label_createFolder) : getString(R.string.label_edit),
                false);

        // initViews must run first, because both extract methods and setValues write into the
        // views it looks up.
        initViews();
        extractUserTypesAndAreas();
        setValues();
        extractIndividuals();
        // unitsExpanded looks only at selectedAreas. A document whose units all have falldown set
        // leaves it false, even though the units row shows them.
        unitsExpanded = selectedAreas.size() > 0;
        usersExpanded = selectedReadIndividuals.size() > 0 || selectedManageIndividuals.size() > 0 || selectedWriteIndividuals.size() > 0;

        showHideViews();
    }

    /**
     * Each row layout reuses the ids label and selectedItem, so every lookup goes through the
     * row's container view first. This keeps the same child id from resolving to the wrong row.
     */
    private void initViews(){
        nameLabel = (TextView)findViewById(R.id.nameLayout).findViewById(R.id.label);
        name = (EditText)findViewById(R.id.nameLayout).findViewById(R.id.editText);
        unitsView = findViewById(R.id.units);
        unitsLabel = (TextView)findViewById(R.id.unitsView).findViewById(R.id.label);
        unitsSelect = (TextView)findViewById(R.id.unitsView).findViewById(R.id.selectedItem);
        readView = findViewById(R.id.read);
        readLabel = (TextView)findViewById(R.id.readView).findViewById(R.id.label);
        readSelect = (TextView)findViewById(R.id.readView).findViewById(R.id.selectedItem);
        writeView = findViewById(R.id.write);
        writeLabel = (TextView)findViewById(R.id.writeView).findViewById(R.id.label);
        writeSelect = (TextView)findViewById(R.id.writeView).findViewById(R.id.selectedItem);
        manageView = findViewById(R.id.manage);
        manageLabel = (TextView)findViewById(R.id.manageView).findViewById(R.id.label);
        manageSelect = (TextView)findViewById(R.id.manageView).findViewById(R.id.selectedItem);


        nameLabel.setText(getString(R.string.label_name));
        unitsLabel.setText(getString(R.string.label_units));
        readLabel.setText(getString(R.string.label_readPermissions));
        writeLabel.setText(getString(R.string.label_writePermissions));
        manageLabel.setText(getString(R.string.label_managePermissions));

        readInd = findViewById(R.id.individualRead);
        readIndLabel = (TextView)findViewById(R.id.readIndView).findViewById(R.id.label);
        readIndSelect = (TextView)findViewById(R.id.readIndView).findViewById(R.id.selectedItem);

        writeInd = findViewById(R.id.individualWrite);
        writeIndLabel = (TextView)findViewById(R.id.writeIndView).findViewById(R.id.label);
        writeIndSelect = (TextView)findViewById(R.id.writeIndView).findViewById(R.id.selectedItem);

        manageInd = findViewById(R.id.individualManage);
        manageIndLabel = (TextView)findViewById(R.id.manageIndView).findViewById(R.id.label);
        manageIndSelect = (TextView)findViewById(R.id.manageIndView).findViewById(R.id.selectedItem);

        readIndLabel.setText(getString(R.string.label_readPermissions));
        writeIndLabel.setText(getString(R.string.label_writePermissions));
        manageIndLabel.setText(getString(R.string.label_managePermissions));

        // The activity is the shared click listener for all seven rows, and onClick tells them
        // apart by comparing view references.
        manageView.setOnClickListener(this);
        readView.setOnClickListener(this);
        writeView.setOnClickListener(this);
        unitsView.setOnClickListener(this);
        manageInd.setOnClickListener(this);
        readInd.setOnClickListener(this);
        writeInd.setOnClickListener(this);
    }

    /**
     * All seven rows are made visible no matter what the document is or whether it is a file.
     */
    private void showHideViews(){
        unitsView.setVisibility(View.VISIBLE);
        readView.setVisibility(View.VISIBLE);
        writeView.setVisibility(View.VISIBLE);
        manageView.setVisibility(View.VISIBLE);
        manageInd.setVisibility(View.VISIBLE);
        readInd.setVisibility(View.VISIBLE);
        writeInd.setVisibility(View.VISIBLE);
    }

    /**
     * Only the name is copied into the form. Permission selections come from the extract methods
     * instead.
     */
    private void setValues(){
        if(document instanceof Folder){
            Folder folder = (Folder)document;
            name.setText(folder.getName());
        }
        else if(document instanceof File){
            File file = (File)document;
            name.setText(file.getName());
        }
    }

    /**
     * Sorts the folder's sharing entries into the three individual lists by their rights string.
     * Users with any other rights value are dropped. When the document is null, the cast gives
     * null, users stays empty and the rows are cleared.
     */
    private void extractIndividuals(){
        selectedManageIndividuals.clear();
        selectedReadIndividuals.clear();
        selectedWriteIndividuals.clear();
        if(document instanceof Folder || isFolder) {
            List<User> users = new ArrayList<>();
            Folder folder = (Folder) document;
            // Every link in the chain is checked before use, so a missing sharing, shares list or
            // empty list leaves users as the empty default.
            if (folder != null && folder.getSharing() != null && folder.getSharing().getShares() != null && folder.getSharing().getShares().size() > 0) {
                users = folder.getSharing().getShares();
            }
            for (User user : users) {
                if ("manage".equals(user.getRights()))
                    selectedManageIndividuals.add(user);
                else if ("read".equals(user.getRights()))
                    selectedReadIndividuals.add(user);
                else if ("write".equals(user.getRights()))
                    selectedWriteIndividuals.add(user);
            }
        }
        // The screen is refreshed even when no users were found, so stale summary text is replaced
        // with null.
        showIndividualsOnScreen();
    }

    /**
     * Fills the user type and unit selections from the folder's visibility. If the folder has
     * none, the parent's visibility is used, so a new subfolder starts with its parent's settings.
     * Each source is chosen separately: user types may come from the folder while units come from
     * the parent.
     */
    private void extractUserTypesAndAreas(){
        selectedManageUserTypes.clear();
        selectedReadUserTypes.clear();
        selectedWriteUserTypes.clear();
        selectedAreas.clear();

        if(document instanceof Folder || isFolder){
            List<UserType> userTypes = new ArrayList<>();
            List<Unit> areas = new ArrayList<>();
            Folder folder = (Folder)document;
            // The folder's own list wins only if it is non-empty. An empty list on an existing
            // folder falls through to the parent's list.
            if(folder != null && folder.getVisibility() != null && folder.getVisibility().getUserTypes() != null && folder.getVisibility().getUserTypes().size() > 0){
                userTypes = folder.getVisibility().getUserTypes();
            }
            else if(parentFolder != null && parentFolder.getVisibility() != null && parentFolder.getVisibility().getUserTypes() != null && parentFolder.getVisibility().getUserTypes().size() > 0){
                userTypes = parentFolder.getVisibility().getUserTypes();
            }
            // A rights value other than manage, read or write matches no branch and is ignored.
            for(UserType userType : userTypes){
                if("manage".equals(userType.getRights()))
                    selectedManageUserTypes.put(userType.getId(), userType.getName());
                else if("read".equals(userType.getRights()))
                    selectedReadUserTypes.put(userType.getId(), userType.getName());
                else if("write".equals(userType.getRights()))
                    selectedWriteUserTypes.put(userType.getId(), userType.getName());
            }

            if(folder != null && folder.getVisibility() != null && folder.getVisibility().getAreas() != null && folder.getVisibility().getAreas().size() > 0){
                areas = folder.getVisibility().getAreas();
            }
            else if(parentFolder != null && parentFolder.getVisibility() != null && parentFolder.getVisibility().getAreas() != null && parentFolder.getVisibility().getAreas().size() > 0){
                areas = parentFolder.getVisibility().getAreas();
            }
            // Units whose falldown is Boolean true get a "+" suffix, for example "North" becomes
            // "North+". A null falldown counts as false, so the unit is put into selectedAreas.
            for(Unit area : areas){
                if(area.getFalldown() != null && area.getFalldown())
                    selectedFalldown.put(area.getId().toString(), area.getName() + "+");
                else selectedAreas.put(area.getId().toString(), area.getName());
            }
        }

        Utils.showUnitOrTypeOnScreen(selectedManageUserTypes.values().toArray(new String[0]), manageSelect, R.string.label_userTypes, this);
        Utils.showUnitOrTypeOnScreen(selectedReadUserTypes.values().toArray(new String[0]), readSelect, R.string.label_userTypes, this);
        Utils.showUnitOrTypeOnScreen(selectedWriteUserTypes.values().toArray(new String[0]), writeSelect, R.string.label_userTypes, this);

        // Falldown units are listed ahead of plain ones. Because both come from HashMap values,
        // the order inside each group is not fixed.
        List<String> units = new ArrayList<>(selectedFalldown.values());
        units.addAll(selectedAreas.values());
        Utils.showUnitOrTypeOnScreen(units.toArray(new String[0]), unitsSelect, R.string.label_units, this);
    }

    @Override
    public void onClick(View view) {
        if(view == unitsView){
            // The current selections are passed so the picker opens with them already checked.
            Intent intent = new Intent(this, UnitsActivity.class);
            intent.putExtra("selectedAreas", selectedAreas);
            intent.putExtra("selectedFalldown", selectedFalldown);
            // No picker when the parent folder offers no units or only a single unit without children
            if(parentFolder == null || (parentFolder.getVisibility() != null && parentFolder.getVisibility().getAreas() != null
                    && parentFolder.getVisibility().getAreas().size() > 0 && (parentFolder.getVisibility().getAreas().size() > 1
                    || parentFolder.getVisibility().getAreas().get(0).getChildren() != null))){
                // With a parent, the picker is limited to a copy of the parent's units; without
                // one, it gets unitId. If the existing guard rejects the parent, the click does
                // nothing.
                if(parentFolder != null)
                    intent.putExtra("definedAreas", new ArrayList<>(parentFolder.getVisibility().getAreas()));
                else
                    intent.putExtra("unitId", unitId);

                startActivityForResult(intent, UNITS);
            }
        }
        else if(view == readView){
            // The three user type rows differ only in the map they pass and the request code. The
            // parent's types take priority. The member unit's types are used only when the parent
            // has none and the member unit list is non-empty, and then getAvailableUserTypes is
            // set to false.
            Intent intent = new Intent(this, UserTypesActivity.class);
            intent.putExtra("selectedUserTypes", selectedReadUserTypes);
            intent.putExtra("showTypes", true);
            // Unlike the units check, an empty parent list still counts here, so it would be sent
            // as an empty definedTypes list.
            if(parentFolder != null && parentFolder.getVisibility() != null && parentFolder.getVisibility().getUserTypes() != null)
                intent.putExtra("definedTypes", new ArrayList<>(parentFolder.getVisibility().getUserTypes()));
            else if(memberUnit !=null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0){
                intent.putExtra("definedTypes", new ArrayList<>(memberUnit.getUserTypes()));
                intent.putExtra("getAvailableUserTypes", false);
            }
            startActivityForResult(intent, READ);
        }
        else if(view == writeView){
            Intent intent = new Intent(this, UserTypesActivity.class);
            intent.putExtra("selectedUserTypes", selectedWriteUserTypes);
            intent.putExtra("showTypes", true);
            if(parentFolder != null && parentFolder.getVisibility() != null && parentFolder.getVisibility().getUserTypes() != null)
                intent.putExtra("definedTypes", new ArrayList<>(parentFolder.getVisibility().getUserTypes()));
            else if(memberUnit !=null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0){
                intent.putExtra("definedTypes", new ArrayList<>(memberUnit.getUserTypes()));
                intent.putExtra("getAvailableUserTypes", false);
            }
            startActivityForResult(intent, WRITE);
        }
        else if(view == manageView){
            Intent intent = new Intent(this, UserTypesActivity.class);
            intent.putExtra("selectedUserTypes", selectedManageUserTypes);
            intent.putExtra("showTypes", true);
            if(parentFolder != null && parentFolder.getVisibility() != null && parentFolder.getVisibility().getUserTypes() != null)
                intent.putExtra("definedTypes", new ArrayList<>(parentFolder.getVisibility().getUserTypes()));
            else if(memberUnit !=null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0){
                intent.putExtra("definedTypes", new ArrayList<>(memberUnit.getUserTypes()));
                intent.putExtra("getAvailableUserTypes", false);
            }
            startActivityForResult(intent, MANAGE);
        }
        else if(view == manageInd){
            // The three individual rows pass their current list wrapped with Parcels and set
            // removeSelf to false. Each waits for its own request code.
            Intent intent = new Intent(this, UserPickerActivity.class);
            intent.putExtra("users", Parcels.wrap(selectedManageIndividuals));
            intent.putExtra("removeSelf", false);
            startActivityForResult(intent, MANAGE_IND);
        }
        else if(view == readInd){
            Intent intent = new Intent(this, UserPickerActivity.class);
            intent.putExtra("users", Parcels.wrap(selectedReadIndividuals));
            intent.putExtra("removeSelf", false);
            startActivityForResult(intent, READ_IND);
        }
        else if(view == writeInd){
            Intent intent = new Intent(this, UserPickerActivity.class);
            intent.putExtra("users", Parcels.wrap(selectedWriteIndividuals));
            intent.putExtra("removeSelf", false);
            startActivityForResult(intent, WRITE_IND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when it is RESULT_OK with data, so a cancelled picker keeps the
        // previous selection.
        if(requestCode == UNITS && resultCode == RESULT_OK && data != null){
            // Both unit maps are replaced together. A missing extra becomes an empty map so that
            // saveDocument can call size() and keySet() safely.
            selectedAreas = (HashMap<String, String>)data.getSerializableExtra("selectedAreas");
            selectedFalldown = (HashMap<String, String>)data.getSerializableExtra("selectedFalldown");
            if(selectedAreas == null)
                selectedAreas = new HashMap<>();
            if(selectedFalldown == null)
                selectedFalldown = new HashMap<>();

            List<String> units = new ArrayList<>(selectedFalldown.values());
            units.addAll(selectedAreas.values());
            Utils.showUnitOrTypeOnScreen(units.toArray(new String[0]), unitsSelect, R.string.label_units, this);
        }
        else if(requestCode == READ && resultCode == RESULT_OK && data != null){
            // A null extra is turned into an empty map, which clears the row and removes that
            // permission level from the save.
            selectedReadUserTypes = (HashMap<Integer, String>)data.getSerializableExtra("selectedUserTypes");
            if(selectedReadUserTypes == null)
                selectedReadUserTypes = new HashMap<>();
            Utils.showUnitOrTypeOnScreen(selectedReadUserTypes.values().toArray(new String[0]), readSelect, R.string.label_userTypes, this);
        }
        else if(requestCode == WRITE && resultCode == RESULT_OK && data != null){
            selectedWriteUserTypes = (HashMap<Integer, String>)data.getSerializableExtra("selectedUserTypes");
            if(selectedWriteUserTypes == null)
                selectedWriteUserTypes = new HashMap<>();
            Utils.showUnitOrTypeOnScreen(selectedWriteUserTypes.values().toArray(new String[0]), writeSelect, R.string.label_userTypes, this);
        }
        else if(requestCode == MANAGE && resultCode == RESULT_OK && data != null){
            selectedManageUserTypes = (HashMap<Integer, String>)data.getSerializableExtra("selectedUserTypes");
            if(selectedManageUserTypes == null)
                selectedManageUserTypes = new HashMap<>();
            Utils.showUnitOrTypeOnScreen(selectedManageUserTypes.values().toArray(new String[0]), manageSelect, R.string.label_userTypes, this);
        }
        else if(requestCode == MANAGE_IND && resultCode == RESULT_OK && data != null){
            // showIndividualsOnScreen redraws all three individual rows, not only the one that
            // changed.
            selectedManageIndividuals = (List<User>)Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
            if(selectedManageIndividuals == null)
                selectedManageIndividuals = new ArrayList<>();
            showIndividualsOnScreen();
        }
        else if(requestCode == READ_IND && resultCode == RESULT_OK && data != null){
            selectedReadIndividuals = (List<User>)Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
            if(selectedReadIndividuals == null)
                selectedReadIndividuals = new ArrayList<>();
            showIndividualsOnScreen();
        }
        else if(requestCode == WRITE_IND && resultCode == RESULT_OK && data != null){
            selectedWriteIndividuals = (List<User>)Parcels.unwrap(data.getParcelableExtra("selectedUsers"));
            if(selectedWriteIndividuals == null)
                selectedWriteIndividuals = new ArrayList<>();
            showIndividualsOnScreen();
        }
    }

    /**
     * Sets each individual row's summary. One user shows that user's name, two or more show a
     * count such as "3 users" from the lowercased label, and none sets null. In the single-user
     * case the loop runs once, so the ", " separator is never added.
     */
    private void showIndividualsOnScreen(){
        if(selectedManageIndividuals != null && selectedManageIndividuals.size() != 0){
            String manageIndText = "";
            if(selectedManageIndividuals.size() == 1) {
                for (int i = 0; i < selectedManageIndividuals.size(); i++) {
                    manageIndText += selectedManageIndividuals.get(i).getName();
                    if (i < selectedManageIndividuals.size() - 1)
                        manageIndText += ", ";
                }
            }
            else if(selectedManageIndividuals.size() > 1) {
                manageIndText = selectedManageIndividuals.size() + " " + getString(R.string.label_users).toLowerCase();
            }
            manageIndSelect.setText(manageIndText);
        }
        else{
            manageIndSelect.setText(null);
        }

        if(selectedReadIndividuals != null && selectedReadIndividuals.size() != 0){
            String readIndText = "";
            if(selectedReadIndividuals.size() == 1) {
                for (int i = 0; i < selectedReadIndividuals.size(); i++) {
                    readIndText += selectedReadIndividuals.get(i).getName();
                    if (i < selectedReadIndividuals.size() - 1)
                        readIndText += ", ";
                }
            }
            else if(selectedReadIndividuals.size() > 1) {
                readIndText = selectedReadIndividuals.size() + " " + getString(R.string.label_users).toLowerCase();
            }
            readIndSelect.setText(readIndText);
        }
        else{
            readIndSelect.setText(null);
        }

        if(selectedWriteIndividuals != null && selectedWriteIndividuals.size() != 0){
            String writeIndText = "";
            if(selectedWriteIndividuals.size() == 1) {
                for (int i = 0; i < selectedWriteIndividuals.size(); i++) {
                    writeIndText += selectedWriteIndividuals.get(i).getName();
                    if (i < selectedWriteIndividuals.size() - 1)
                        writeIndText += ", ";
                }
            }
            else if(selectedWriteIndividuals.size() > 1) {
                writeIndText = selectedWriteIndividuals.size() + " " + getString(R.string.label_users).toLowerCase();
            }
            writeIndSelect.setText(writeIndText);
        }
        else{
            writeIndSelect.setText(null);
        }
    }

    /**
     * Validates the form and sends either a folder create/edit or a file edit. Every path sets
     * isSaving before the async call and clears it in both callbacks, so further taps are ignored
     * until the request finishes.
     */
    private void saveDocument(){
        if (isFolder) {
            if(isSaving)
                return;
            String errorStr = "";
            // Both validation messages are gathered before any alert is shown, so the user sees
            // every problem at once, each on its own line.
            if(name.getText() == null || name.getText().toString().equals(""))
                errorStr += getString(R.string.label_setName);
            // Choosing units without any user type at any level is rejected. Choosing no units at
            // all passes, even with no user types.
            if ((selectedReadUserTypes.size() == 0 && selectedWriteUserTypes.size() == 0 && selectedManageUserTypes.size() == 0) &&
                    (selectedAreas.size() > 0 || selectedFalldown.size() > 0)) {
                if (!errorStr.equals(""))
                    errorStr += "\n";
                errorStr += getString(R.string.label_setUserType);
            }
            if(!errorStr.equals("")){
                Utils.getAlertDialog(this, errorStr);
                return;
            }

            // Request shape: name, optional parent id, visibility with userTypes holding manage,
            // read and write lists of type ids, and units plus units_falldown. Sharing holds
            // shares with manage, read and write lists of user ids.
            Map<String, Object> params = new HashMap<>(), visibility = new HashMap<>();
            Map<String, List<?>> list;
            List<Object> listOfObjects;

            params.put("name", name.getText().toString());
            if (parentFolder != null) {
                params.put("parent", parentFolder.getId());
            }

            // All three permission keys are always sent, with an empty list when nothing is chosen
            // at that level.
            list = new HashMap<>();
            listOfObjects = new ArrayList<>();
            for (Integer key : selectedManageUserTypes.keySet()) {
                listOfObjects.add(key);
            }
            list.put("manage", listOfObjects);

            listOfObjects = new ArrayList<>();
            for (Integer key : selectedReadUserTypes.keySet()) {
                listOfObjects.add(key);
            }
            list.put("read", listOfObjects);

            listOfObjects = new ArrayList<>();
            for (Integer key : selectedWriteUserTypes.keySet()) {
                listOfObjects.add(key);
            }
            list.put("write", listOfObjects);

            if (list.size() > 0)
                visibility.put("userTypes", list);

            // units holds the ids of both plain and falldown units as strings. Both are included
            // so the server receives every chosen unit, and units_falldown says which of them had
            // falldown set.
            if (selectedAreas.size() > 0 || selectedFalldown.size() > 0) {
                listOfObjects = new ArrayList<>();
                listOfObjects.addAll(selectedAreas.keySet());
                listOfObjects.addAll(selectedFalldown.keySet());
                visibility.put("units", listOfObjects);
            }

            // A key set is stored here, not a list, so it becomes a view over selectedFalldown's
            // keys.
            if (selectedFalldown.size() > 0)
                visibility.put("units_falldown", selectedFalldown.keySet());

            params.put("visibility", visibility);

            Map<String, Object> sharing = new HashMap<>(), shares = new HashMap<>();
            List<Integer> users;
            // Individual shares send only user ids. Each permission key is present even when its
            // list is empty.
            users = new ArrayList<>();
            for(User user : selectedManageIndividuals){
                users.add(user.getId());
            }
            shares.put("manage", users);
            users = new ArrayList<>();
            for(User user : selectedReadIndividuals){
                users.add(user.getId());
            }
            shares.put("read", users);
            users = new ArrayList<>();
            for(User user : selectedWriteIndividuals){
                users.add(user.getId());
            }
            shares.put("write", users);
            sharing.put("shares", shares);
            params.put("sharing", sharing);

            // The keyboard is hidden before the request so it does not sit over the progress
            // dialog.
            isSaving = true;
            showProgressDialog();
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(name.getWindowToken(), 0);
            if (document != null) {
                // An existing folder is updated by its id. On success the screen closes without
                // setting a result, unlike creation.
                DocumentsService.instance.editFolder(((Folder) document).getId(), params, new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void result) {
                        // Callbacks return early when active is false, which skips all UI work,
                        // including resetting isSaving.
                        if (!active)
                            return;
                        hideProgressDialog();
                        isSaving = false;
                        // The broadcast signals that the documents changed before this screen
                        // closes.
                        sendBroadcast(NotificationReceiver.documentsIntent);
                        finish();
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        hideProgressDialog();
                        isSaving = false;
                        // On failure the form stays open with its selections, and isSaving is
                        // cleared so the user can try again.
                        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                    }
                });
            }
            else {
                // Creation sets RESULT_OK, so a caller that started this screen for a result can
                // tell a folder was made.
                DocumentsService.instance.saveFolder(params, new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void result) {
                        if (!active)
                            return;
                        hideProgressDialog();
                        isSaving = false;
                        sendBroadcast(NotificationReceiver.documentsIntent);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        hideProgressDialog();
                        isSaving = false;
                        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                    }
                });
            }
        }
        else {
            // File mode edits only the name and the containing folder, so the permission
            // selections shown on screen are not sent.
            if(isSaving)
                return;
            String errorStr = "";
            if(name.getText() == null || name.getText().toString().equals(""))
                errorStr += getString(R.string.label_setName);

            if(!errorStr.equals("")){
                Utils.getAlertDialog(this, errorStr);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("name", name.getText().toString());
            // Files send the parent id under "folder", while folders send it under "parent".
            if (parentFolder != null) {
                params.put("folder", parentFolder.getId());
            }

            isSaving = true;
            showProgressDialog();
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(name.getWindowToken(), 0);
            // The document is cast to File, which relies on isFolder being false only when the
            // document was a File at startup.
            DocumentsService.instance.editFile(((File) document).getId(), params, new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void result) {
                    if (!active)
                        return;
                    hideProgressDialog();
                    isSaving = false;
                    sendBroadcast(NotificationReceiver.documentsIntent);
                    finish();
                }

                @Override
                public void onException(Exception e) {
                    if (!active)
                        return;
                    hideProgressDialog();
                    isSaving = false;
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                }
            });
        }
    }
}
