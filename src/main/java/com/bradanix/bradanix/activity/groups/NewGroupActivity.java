/*
 * Screen for creating or editing a group: name, description, a private/public toggle, an avatar
 * image and automatic membership by units and user types. A wrapped Group in the intent switches
 * the screen to edit mode, and setupUI prefills every field from it. Saving first creates or edits
 * the group, then starts the avatar upload through an initiate call and a background service, then
 * posts the automatic-member rules, deletes stored rules that are no longer selected, and
 * finishes. Unit and user-type choices live in three id-to-name maps and a unit list, shared by
 * setupUI, the picker results in onActivityResult and the publishing methods. A registered
 * notification receiver calls reloadData, which refetches the group and runs setupUI again.
 */
package com.bradanix.bradanix.activity.groups;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.AddUnitActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts as the callback for the image menu dialog through IChooseItemDialog and for
 * broadcast-driven reloads through INotificationReceiver.
 */
public class NewGroupActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog, INotificationReceiver {


    InputOneRowView name, purpose;
    ImageView avatar, privateImage;
    View privateView;
    /**
     * True means private. It starts true, so a new group opens as private.
     */
    boolean privateClicked = true;
    /**
     * Either "private" or "public", assigned only by setupClick and clickPrivate, and sent as the
     * "type" parameter on create and edit.
     */
    String selectedType;
    Group group;
    //units & userTypes
    LinearLayout unitsLayout, userTypesLayout;
    TextView unitsLabel, userTypesLabel, selectedUnitsLabel, selectedUserTypesLabel;
    /**
     * Plain unit ids to display names, sent as "units". The units row click also copies falldown
     * entries into it with the "+" removed.
     */
    HashMap<Integer, String> selectedAreas = new HashMap<>();
    HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    /**
     * Falldown unit ids to names, sent as "units_falldown". When loaded from a stored group the
     * names carry a trailing "+", e.g. 7 -> "North+".
     */
    HashMap<Integer, String> selectedFalldown = new HashMap<>();
    /**
     * Unit objects passed to AddUnitActivity and replaced by the list it returns. selectedAreas is
     * rebuilt from this list on return.
     */
    ArrayList<Unit> selectedUnits = new ArrayList<>();

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        getSupportActionBar().hide();
        // A null result means create mode. Every later branch on group == null depends on this.
        group = Parcels.unwrap(getIntent().getParcelableExtra("group"));


        if (group == null)
            setupRegularActionBar(getString(R.string.label_createGroup), false);
        else
            setupRegularActionBar(getString(R.string.label_editGroup), false);

        name = findViewById(R.id.name);
        purpose = findViewById(R.id.purpose);
        privateView = findViewById(R.id.privateView);
        avatar = findViewById(R.id.avatar);
        // The check icon inside the private row shows the current private/public state.
        privateImage = privateView.findViewById(R.id.checkIcon);

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageAction();
            }
        });

        // setupUI must run first, because it looks up unitsLayout and userTypesLayout, which
        // setupListeners attaches click handlers to.
        setupUI();
        setupListeners();

        notificationReceiver = new NotificationReceiver(this);
        // Listens for the groups notification action plus the first action of the content-updated
        // filter. Both arrive through reloadData.
        IntentFilter filter = new IntentFilter(NotificationReceiver.groupsNotificationFilter);
        filter.addAction(NotificationReceiver.contentUpdatedFilter.getAction(0));
        registerReceiver(notificationReceiver, filter);
    }

    /**
     * Runs once from onCreate and again after getSingleGroup refetches. The maps are not cleared
     * here, so entries are put over the existing ones keyed by id. Labels are reset to "none
     * selected" before any prefill.
     */
    private void setupUI() {

        unitsLayout = findViewById(R.id.unitsView);
        userTypesLayout = findViewById(R.id.userTypesView);

        unitsLabel = unitsLayout.findViewById(R.id.label);
        selectedUnitsLabel = unitsLayout.findViewById(R.id.selectedItem);

        userTypesLabel = userTypesLayout.findViewById(R.id.label);
        selectedUserTypesLabel = userTypesLayout.findViewById(R.id.selectedItem);

        selectedUnitsLabel.setText(R.string.label_noneSelected);
        selectedUserTypesLabel.setText(R.string.label_noneSelected);

        if (group != null) {
            name.setEditText(group.getName());
            purpose.setBigTextText(group.getDescription());

            // Any stored type other than exactly "private", including null, is shown as public.
            if ("private".equals(group.getType())) {

                privateClicked = true;
                setupClick();

            } else {

                privateClicked = false;
                setupClick();
            }

            // A group with no auto settings keeps the "none selected" labels set above.
            if (group.getAuto() != null) {

                if (group.getAuto().getUnits() != null && !group.getAuto().getUnits().isEmpty()) {

                    for (Unit unit : group.getAuto().getUnits()) {

                        // A null falldown flag counts as false. Falldown units get a "+" suffix,
                        // e.g. unit 7 "North" is stored as 7 -> "North+" and shown that way.
                        if (unit.getFalldown() != null && unit.getFalldown())
                            selectedFalldown.put(unit.getId(), unit.getName() + "+");
                        else selectedAreas.put(unit.getId(), unit.getName());

                        selectedUnits.add(unit);
                    }
                    // Falldown names come first and plain names after; within each group the order
                    // follows HashMap iteration.
                    List areas = new ArrayList<>(selectedFalldown.values());
                    areas.addAll(selectedAreas.values());
                    // toArray(new String[0]) returns a String[], so the cast on the raw list
                    // holds.
                    Utils.showUnitOrTypeOnScreen((String[]) areas.toArray(new String[0]), selectedUnitsLabel, R.string.label_units, this);
                }

                if (group.getAuto().getUserTypes() != null && !group.getAuto().getUserTypes().isEmpty()) {

                    for (UserType userType : group.getAuto().getUserTypes()) {

                        selectedUserTypes.put(userType.getId(), userType.getName());
                    }

                    Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), selectedUserTypesLabel, R.string.label_userTypes, this);
                }
            }

            // The stored thumbnail is shown through ImageUtil.authUrl only when the image is
            // marked uploaded; otherwise the add-file icon appears.
            if (group.getImage() != null && group.getImage().isUploaded())
                loadImageToAvatar(ImageUtil.authUrl(group.getImage().getVersions().getThumbnail()));
            else
                loadImageToAvatar(null);

        } else {

            loadImageToAvatar(null);
            // privateClicked is still at its default of true here, so a new group renders as
            // private with selectedType "private".
            setupClick();
        }


        // setOnClickListener replaces any earlier listener, so running setupUI again does not
        // stack handlers.
        privateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickPrivate();
            }
        });

        ((ImageButton) findViewById(R.id.backButton)).setImageResource(R.drawable.icon_close);
        ((Button) findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode is decided at click time: create when no group was passed in, update
                // otherwise.
                if (group == null)
                    saveGroup();
                else
                    updateGroup();
            }
        });

        ((TextView) privateView.findViewById(R.id.name)).setText(getString(R.string.label_private));
        unitsLabel.setText(getString(R.string.label_units));
        userTypesLabel.setText(getString(R.string.label_userTypes));


    }

    private void setupListeners() {

        userTypesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current user-type map is sent so the picker can preselect entries; its
                // result comes back under USER_TYPES_CODE.
                Intent userTypesActivity = new Intent(NewGroupActivity.this, UserTypesActivity.class);
                userTypesActivity.putExtra("selectedUserTypes", selectedUserTypes);
                userTypesActivity.putExtra("getAvailableUserTypes", true);
                startActivityForResult(userTypesActivity, USER_TYPES_CODE);
            }
        });

        unitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent addUnitActivity = new Intent(NewGroupActivity.this, AddUnitActivity.class);

                // Copies each falldown entry into selectedAreas with "+" stripped, e.g.
                // {7:"North+"} puts 7 -> "North". Index u pairs keys and values because both views
                // of the same unchanged HashMap iterate in the same order.
                if (selectedFalldown != null && selectedFalldown.size() > 0) {

                    for (int u = 0; u < selectedFalldown.size(); u++) {

                        String key = selectedFalldown.values().toArray()[u].toString().replace("+", "");
                        selectedAreas.put((Integer) selectedFalldown.keySet().toArray()[u], key);

                    }
                }
                // Units travel as a Parcels wrapper and the falldown map as a Serializable
                // HashMap; both come back under UNITS_CODE.
                addUnitActivity.putExtra("selectedUnits", Parcels.wrap(selectedUnits));
                addUnitActivity.putExtra("selectedFalldown", selectedFalldown);
                startActivityForResult(addUnitActivity, UNITS_CODE);
            }
        });
    }

    /**
     * Toggles the flag and updates icon and type together, e.g. private -> icon_x and "public".
     */
    private void clickPrivate() {

        if (this.privateClicked) {

            privateImage.setImageResource(R.drawable.icon_x);
            selectedType = "public";

            this.privateClicked = false;

        } else {

            privateImage.setImageResource(R.drawable.icon_check);
            selectedType = "private";

            this.privateClicked = true;

        }
    }

    /**
     * Renders the current flag without toggling it. Used when prefilling and for new groups.
     */
    private void setupClick() {

        if (this.privateClicked) {
            privateImage.setImageResource(R.drawable.icon_check);
            selectedType = "private";
        } else {
            privateImage.setImageResource(R.drawable.icon_x);
            selectedType = "public";
        }
    }

    /**
     * Create flow. Validation failures show an alert and return before the progress dialog, so
     * nothing else is sent.
     */
    private void saveGroup() {

        String errorStr = "";

        // A null or empty name adds the message. errorStr only ever holds that message here.
        if (name.getEditText() == null || name.getEditText().toString().equals("")) {
            errorStr += getString(R.string.label_enterGroupName);
        }

        if (!errorStr.equals("")) {
            Utils.getAlertDialog(this, errorStr);
            return;
        }

        showProgressDialog();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", name.getEditText().toString());

        // Description is included only when the big text field returns non-null.
        if (purpose.getBigTextText() != null)
            parameters.put("description", purpose.getBigTextText().toString());
        parameters.put("type", selectedType);


        HashMap<String, Object> filesForPost = new HashMap<>();
        if (filesForPost.size() > 0)
            parameters.put("fileCount", 0);

        // The Integer result is the new group's id.
        GroupsService.instance.createGroup(parameters, new ServiceConsumer<Integer>(this) {
            @Override
            public void onPostExecute(Integer result) {
                if (!active) return;

                // A new Group holding only the returned id gives postGroupFile and the auto-member
                // step an id to work with.
                group = new Group();
                group.setId(result);
                // postGroupFile only starts the upload asynchronously, so the progress dialog
                // hides without waiting for it.
                postGroupFile();
                hideProgressDialog();
                // REFRESH_DATA tells the caller to reload, even if the later auto-member calls do
                // not finish.
                setResult(REFRESH_DATA);
                // The id is passed explicitly, and this call decides when the activity finishes.
                publishAutomaticMembers(result);
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
            }
        });


    }

    /**
     * Two paths. With no selections, every stored unit and user-type rule of the group is deleted,
     * or the screen finishes if none exist. With selections, the rules are posted, then stored
     * rules no longer selected are deleted.
     */
    private void publishAutomaticMembers(int groupId) {

        if (!hasAutomaticMembersSettings()) {
            ArrayList<Integer> unitIds = new ArrayList<>();
            ArrayList<Integer> userTypeIds = new ArrayList<>();

            if (group != null && group.getAuto() != null) {
                if (group.getAuto().getUnits() != null)
                    for (Unit item : group.getAuto().getUnits())
                        unitIds.add(item.getId());
                if (group.getAuto().getUserTypes() != null)
                    for (UserType item : group.getAuto().getUserTypes())
                        userTypeIds.add(item.getId());
            }

            // deleteAutomaticMembers finishes the activity on success; otherwise it finishes right
            // here.
            if (unitIds.size() > 0 || userTypeIds.size() > 0)
                deleteAutomaticMembers(groupId, unitIds, userTypeIds);
            else
                finish();
            return;
        }

        Map<String, Object> parameters = new HashMap<>();

        // Each map's keySet is sent only when non-empty, so empty categories are left out of the
        // request.
        if (selectedAreas != null && !selectedAreas.isEmpty())
            parameters.put("units", selectedAreas.keySet());

        if (selectedFalldown != null && !selectedFalldown.isEmpty())
            parameters.put("units_falldown", selectedFalldown.keySet());

        if (selectedUserTypes != null && !selectedUserTypes.isEmpty())
            parameters.put("userTypes", selectedUserTypes.keySet());

        GroupsService.instance.createAutoMembers(
                groupId,
                parameters,
                new ServiceConsumer<Integer>(this) {
                    @Override
                    public void onPostExecute(Integer result) {
                        // The result is set before the active check, so the caller still gets
                        // REFRESH_DATA if the screen has gone inactive.
                        setResult(REFRESH_DATA);
                        if (!active) return;

                        ArrayList<Integer> unitIds = new ArrayList<>();
                        ArrayList<Integer> userTypeIds = new ArrayList<>();

                        // The diff runs only when the stored group has a units list. User types
                        // are diffed inside that branch when present.
                        if (group != null && (group.getAuto() != null && group.getAuto().getUnits() != null)) {

                            List<Unit> units = group.getAuto().getUnits();
                            List<UserType> userTypes = group.getAuto().getUserTypes();

                            for (Unit item : units) {

                                // A stored unit is dropped only if it appears in neither
                                // selectedAreas nor selectedFalldown. E.g. stored units 3 and 5
                                // with selectedAreas {3} give unitIds [5].
                                if (!selectedAreas.containsKey(item.getId()) && !selectedFalldown.containsKey(item.getId()))
                                    unitIds.add(item.getId());
                            }

                            if (userTypes != null)
                            for (UserType item : userTypes) {

                                if (!selectedUserTypes.containsKey(item.getId()))
                                    userTypeIds.add(item.getId());
                            }
                        }

                        // Any stale id triggers the delete call, which then finishes; otherwise
                        // the screen closes here.
                        if (unitIds.size() > 0 || userTypeIds.size() > 0)
                            deleteAutomaticMembers(group.getId(), unitIds, userTypeIds);
                        else
                            finish();
                    }

                    @Override
                    public void onException(Exception ex) {
                        if (!active) return;
                    }
                });
    }

    /**
     * Removes the given unit and user-type rules from a group. Either list may be empty, e.g.
     * units [] and userTypes [2].
     */
    public void deleteAutomaticMembers(int groupId, ArrayList<Integer> unitIds, ArrayList<Integer> userTypeIds) {

        Map<String, Object> parameters = new HashMap<>();

        parameters.put("units", unitIds);
        parameters.put("userTypes", userTypeIds);
        // The "_method" field carries DELETE inside the request parameters for the service to
        // send.
        parameters.put("_method", "DELETE");

        GroupsService.instance.deleteAutoMembers(
                groupId,
                parameters,
                new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void result) {

                        // Success sets REFRESH_DATA and closes the screen whether or not it is
                        // still active.
                        setResult(REFRESH_DATA);
                        finish();

                        if (!active) return;
                    }

                    @Override
                    public void onException(Exception ex) {
                        if (!active) return;

                        hideProgressDialog();
                        Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                    }
                });
    }

    /**
     * True when any one of the three maps has an entry; a null map counts as empty.
     */
    private boolean hasAutomaticMembersSettings() {

        if ((selectedAreas == null || selectedAreas.isEmpty()) &&
                (selectedFalldown == null || selectedFalldown.isEmpty()) &&
                (selectedUserTypes == null || selectedUserTypes.isEmpty()))
            return false;

        return true;
    }

    /**
     * Edit flow, reached only when group is non-null. Validation and parameters match saveGroup,
     * but the request goes to the existing group id.
     */
    private void updateGroup() {

        String errorStr = "";

        if (name.getEditText() == null || name.getEditText().toString().equals("")) {
            errorStr += getString(R.string.label_enterGroupName);
        }

        if (!errorStr.equals("")) {
            Utils.getAlertDialog(this, errorStr);
            return;
        }

        showProgressDialog();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("name", name.getEditText().toString());

        if (purpose.getBigTextText() != null)
            parameters.put("description", purpose.getBigTextText().toString());
        parameters.put("type", selectedType);


        GroupsService.instance.editGroup(
                group.getId(),
                parameters,
                new ServiceConsumer<Void>(this) {
                    @Override
                    public void onPostExecute(Void result) {
                        if (!active) return;

                        postGroupFile();
                        hideProgressDialog();

                        // The result intent carries the wrapped group for the caller.
                        Intent intent = new Intent();
                        intent.putExtra("group", Parcels.wrap(group));

                        // The local group takes the values just sent, so later steps see the
                        // edited state.
                        group.setName(name.getEditText().toString());
                        group.setDescription(purpose.getBigTextText() != null ? purpose.getBigTextText().toString() : null);
                        group.setType(selectedType);

                        setResult(REFRESH_DATA, intent);

                        // Auto-member publishing runs last and ends the screen.
                        publishAutomaticMembers(group.getId());
                    }

                    @Override
                    public void onException(Exception ex) {
                        if (!active) return;

                        hideProgressDialog();
                        Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                    }
                });
    }

    /**
     * Builds the image menu: library and camera always, plus delete only when the group has an
     * image, giving 3 items instead of 2.
     */
    private void imageAction() {

        String[] items = new String[(group != null && group.getImage() != null ? 3 : 2)];
        items[0] = getString(R.string.label_photoLibrary);
        items[1] = getString(R.string.label_takePhoto);

        if (group != null && group.getImage() != null)
            items[2] = getString(R.string.label_delete);

        ChooseItemDialog.newInstance(items, this).show(getFragmentManager(), "Dialog");
    }

    // image dialog options
    @Override
    public void onItemClick(int pos, int id) {

        // Position 0 opens the picker and 1 starts the camera permission flow. Any other position,
        // which only the delete item can produce, deletes the image.
        if (pos == 0) {
            openImagePicker(false);
        } else if (pos == 1) {
            cameraPermission();
        } else deleteGroupFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compression list is cleared on every result, including picker results for units and
        // user types.
        filesForCompression.clear();

        if (requestCode == IMAGE_PICKER_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();

            // The content Uri is resolved to a file path so the image can be handled as a File.
            File imageFile = new File(getRealPathFromURI(imageUri));
            ArrayList<File> files = new ArrayList<>(Collections.singletonList(imageFile));
            // Collects which of the picked images need compression before the file model is built.
            filesForCompression = getListOfImagesForCompression(files);

            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
            file.setName(imageFile.getName());
            file.setType("upload");
            file.setExtension(Utils.getFileExtension(imageFile));
            file.setFile(imageFile);

            // Only one image is kept. The list is cleared and the new file goes to index 0, which
            // postGroupFile reads.
            selectedFiles.clear();

            // GIFs skip the compression check. Their mime is resolved from the file Uri and their
            // path has no "file:" prefix.
            if (file.getExtension().equals("gif")) {
                file.setMime(Utils.getMimeType(Uri.fromFile(imageFile), this));
                file.setLocationPath(imageFile.getPath());
            } else {
                file.setLocationPath("file:" + imageFile.getPath());

                // If the image is queued for compression this returns early; refreshFilesOnScreen
                // adds the compressed file and updates the avatar later.
                if (doesImagesForCompressionContainsImage(file, imageFile)) {
                    return;
                }
            }

            selectedFiles.add(0, file);
            loadImageToAvatar(file.getLocationPath());

        } else if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {

            // Uses the camera photo path field; the branch does nothing when that path is null or
            // empty.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    File imageFile = new File(mCurrentPhotoPath);

                    ArrayList files = new ArrayList<File>(Collections.singletonList(imageFile));
                    filesForCompression = getListOfImagesForCompression(files);

                    com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                    file.setName(imageFile.getName());
                    file.setType("upload");
                    file.setExtension(Utils.getFileExtension(imageFile));
                    file.setFile(imageFile);
                    file.setLocationPath("file:" + imageFile.getPath());

                    selectedFiles.clear();

                    // Same compression early return as in the picker branch. The "file:" prefix
                    // lets Glide load the local path.
                    if (doesImagesForCompressionContainsImage(file, imageFile)) {
                        return;
                    }

                    selectedFiles.add(0, file);
                    loadImageToAvatar(file.getLocationPath());

                } catch (java.lang.Exception e) {

                }
            }

        } else if (requestCode == USER_TYPES_CODE && resultCode == RESULT_OK && data != null) {
            // The picker's map replaces the current one. A null result becomes an empty map, so
            // later keySet and isEmpty calls work.
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            if (selectedUserTypes == null) selectedUserTypes = new HashMap<>();

            if (selectedUserTypes.size() > 0) {
                Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), selectedUserTypesLabel, R.string.label_userTypes, this);
            } else {
                selectedUserTypesLabel.setText(R.string.label_noneSelected);
            }

        } else if (requestCode == UNITS_CODE && resultCode == RESULT_OK && data != null) {
            // Units and falldown are replaced together. If the unit list comes back null,
            // selectedAreas keeps its previous entries.
            selectedUnits = Parcels.unwrap(data.getParcelableExtra("selectedUnits"));
            selectedFalldown = (HashMap<Integer, String>) data.getSerializableExtra("selectedFalldown");

            if (selectedUnits != null)
                fillAreasWithUnits(selectedUnits);

            if (selectedFalldown == null) selectedFalldown = new HashMap<>();

            // Labels come from selectedAreas and get "+" when the id is also falldown. E.g. units
            // {3:"A", 7:"B"} with falldown {7} show "A" and "B+".
            List areas = new ArrayList<>();
            for (Map.Entry<Integer, String> entry : selectedAreas.entrySet()) {
                Integer key = entry.getKey();
                String val = entry.getValue();

                if (selectedFalldown.containsKey(key)) {
                    areas.add(val + "+");
                } else {
                    areas.add(val);
                }
            }
            if (areas.size() > 0) {
                Utils.showUnitOrTypeOnScreen((String[]) areas.toArray(new String[0]), selectedUnitsLabel, R.string.label_units, this);
            } else {
                selectedUnitsLabel.setText(R.string.label_noneSelected);
            }
        }
    }

    /**
     * Called once for each compressed file. The counter tracks how many are done; when it reaches
     * the queued count, the dialog hides, the counter resets to 0 and the last file becomes the
     * avatar.
     */
    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File file) {
        super.refreshFilesOnScreen(file);
        compressedFileCounter++;
        // Each compressed file is put at index 0, so postGroupFile uploads the latest one.
        selectedFiles.add(0, file);

        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            loadImageToAvatar(file.getLocationPath());
        }
    }

    /**
     * Rebuilds selectedAreas from scratch as id to plain name for every returned unit, falldown
     * ones included.
     */
    private void fillAreasWithUnits(ArrayList<Unit> units) {

        selectedAreas = new HashMap<>();
        for (Unit item : units) {
            selectedAreas.put(item.getId(), item.getName());
        }

    }

    /**
     * Uploads only selectedFiles[0], and needs group to hold an id already. Nothing happens when
     * no image was picked.
     */
    private void postGroupFile() {

        if (selectedFiles.size() > 0) {
            Map<String, Object> parameters = new HashMap<>();

            com.bradanix.bradanix.model.news.File file = selectedFiles.get(0);

            parameters.put("id", group.getId());
            // The parameters name the group id, the groups entity type, the file's mime and its
            // file name for the initiate call.
            parameters.put("type", UploadEntityTypes.groups);
            parameters.put("content_type", file.getMime());
            parameters.put("filename", file.getName());

            initiateFileUpload(parameters, file, group.getId());
        }
    }

    /**
     * Runs only when the group has an image with an id; otherwise the menu choice has no effect.
     */
    private void deleteGroupFile() {

        if (group != null && group.getImage() != null && group.getImage().getId() != null) {
            showProgressDialog();

            FileService.instance.deleteGroupFile(group.getId(), new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void result) {
                    if (!active) return;

                    hideProgressDialog();
                    loadImageToAvatar(null);

                    Intent intent = new Intent();

                    // The image is cleared before wrapping, so the caller gets the group without
                    // its image and shows the add-file icon.
                    group.setImage(null);
                    intent.putExtra("group", Parcels.wrap(group));
                    setResult(REFRESH_DATA, intent);
                }

                @Override
                public void onException(Exception ex) {
                    if (!active) return;
                    hideProgressDialog();
                    Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        unregisterReceiver(notificationReceiver);
    }

    /**
     * Notifications refetch the group only in edit mode; in create mode there is no id to fetch.
     */
    @Override
    public void reloadData(Object extras) {

        if (group != null)
            getSingleGroup();
    }

    /**
     * Converts the response data into a Group and runs setupUI again. On failure, an alert's OK
     * button closes the screen.
     */
    private void getSingleGroup() {
        GroupsService.instance.getSingleGroup(
                group.getId(),
                new ServiceConsumer<APIResult>(this) {
                    @Override
                    public void onPostExecute(APIResult apiResult) {

                        CustomObjectMapper mapper = new CustomObjectMapper();

                        group = mapper.convertValue(
                                apiResult.getData(),
                                new TypeReference<Group>() {
                                });

                        setupUI();
                    }

                    @Override
                    public void onException(Exception ex) {
                        super.onException(ex);

                        hideProgressDialog();
                        Utils.getAlertDialogWithEvent(
                                NewGroupActivity.this,
                                ex.getLocalizedMessage(),
                                getString(R.string.label_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Builds an upload model for the GROUP destination, then asks the server to start an upload.
     * On success the response is passed on to callFileUploadAPI.
     */
    private void initiateFileUpload(Map<String, Object> parameters, final com.bradanix.bradanix.model.news.File
            file, int id) {

        final UploadFileModel uploadFileModel = new UploadFileModel();
        ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, id, UploadDestination.GROUP);
        FileService.instance.initiateFileUpload(parameters, new ServiceConsumer<HashMap<String, Object>>(this) {
            @Override
            public void onPostExecute(HashMap<String, Object> result) {

                if (!active) return;

                callFileUploadAPI(file.getFile(), result, uploadFileModel);


            }

            @Override
            public void onException(Exception ex) {

                if (!active) return;
                // On failure the error code is "I" followed by the message, and the model is saved
                // with ERROR status and a final notification.
                String code = "I" + ex.getLocalizedMessage();
                uploadFileModel.setErrorCode(code);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                hideProgressDialog();
            }
        });
    }

    /**
     * Starts the upload service with the file plus the server's url, key and file id. The model is
     * saved with a notification before the service starts.
     */
    private void callFileUploadAPI(File f, HashMap<String, Object> data, UploadFileModel uploadFileModel) {

        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", f);

        // The file id is used only when the response holds an Integer under "file"; it becomes
        // both an extra and the model id.
        if (data.get("file") != null && data.get("file") instanceof Integer) {
            Integer fileId = (Integer) data.get("file");

            intent.putExtra("fileId", fileId);
            uploadFileModel.setId(fileId);
        }

        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (data.get("url") != null)
            intent.putExtra("url", (String) data.get("url"));


        if (data.get("file") != null && data.get("file") instanceof Integer)
            intent.putExtra("fileId", (Integer) data.get("file"));

        if (data.get("key") != null && data.get("key") instanceof String) {

            intent.putExtra("key", (String) data.get("key"));
        }

        intent.putExtra("uploadFileModel", uploadFileModel);

        startService(intent);
    }

    /**
     * A null path shows the add-file icon with a thin border. A string path or URL is cropped into
     * a circle with the icon as placeholder, and an exception while setting up the load falls back
     * to the icon.
     */
    private void loadImageToAvatar(Object path) {
        if (path == null) {
            Glide.with(this).load(R.drawable.icon_add_file)
                    .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        } else {
            try {
                Glide.with(this).load(path).transform(new CropCircleWithBorderTransformation(this))
                        .placeholder(R.drawable.icon_add_file).into(avatar);
            } catch (java.lang.Exception e) {
                Glide.with(this).load(R.drawable.icon_add_file)
                        .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }
        }

    }

}
