/*
 * Lets the user edit an existing unit's name, company address fields, parent unit, features and
 * avatar, then saves the changes through ContactsService. onCreate unwraps the unit from the
 * launching intent, copies its parent and features into the two selection maps, fills the form and
 * asynchronously loads the user's units to decide whether the parent row is shown. The parent,
 * feature and image screens report back through onActivityResult, which updates the selections and
 * the avatar preview. Saving runs a chain of callbacks: address update (only when a company
 * address exists), unit update, then either old-image deletion plus a background upload, or
 * refresh broadcasts and closing the screen. The image steps share selectedFiles,
 * filesForCompression and compressedFileCounter, which this class uses but does not declare, so
 * they come from the base activity.
 */
package com.bradanix.bradanix.activity.contacts.UnitEdit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UnitFeaturesActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

/**
 * Implements ChooseItemDialog.IChooseItemDialog so the photo-source dialog opened by imageAction
 * reports the tapped option back through onItemClick.
 */
public class EditUnitDetailsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {
    private ImageButton avatar;
    /**
     * The unit being edited, unwrapped from the intent in onCreate; its id keys every save, delete
     * and upload request, and its company address decides which save path runs.
     */
    private UnitVM unit;
    private TextView nameLabel;
    private TextView nameText;
    private TextView streetLabel;
    private TextView streetText;
    private TextView postalCodeLabel;
    private TextView postalCodeText;
    private TextView cityLabel;
    private TextView cityText;
    private TextView countryLabel;
    private TextView countryText;
    private TextView phoneLabel;
    private TextView phoneText;
    private TextView emailLabel;
    private TextView emailText;
    private TextView registrationNumLabel;
    private TextView registrationNumText;
    private InputOneRowView parentUnitView;
    private InputOneRowView unitFeaturesView;
    /**
     * Parent unit chosen for the unit, keyed by the unit id as a string with the name as value;
     * only the first entry is ever read, both for display and for the saved "parent" value, and an
     * empty map saves null.
     */
    private HashMap<String, String> selectedParentUnit = new HashMap<String, String>();
    /**
     * Selected features, keyed by feature id with the feature name as value; the key set is sent
     * on save and the names are shown in the features row.
     */
    private HashMap<Integer, String> selectedFeatures = new HashMap<Integer, String>();
    /**
     * Units loaded for the current user, searched by containsUnit to decide whether the parent row
     * is visible; it stays empty until loadUnits succeeds.
     */
    private List<Unit> availableUnits = new ArrayList<Unit>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_unit_details);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editUnitDetails), false);
        // The lines below dereference unit without a null check, so the launching intent must
        // carry a parcelable unit under the "unit" extra.
        unit = Parcels.unwrap(getIntent().getParcelableExtra("unit"));
        // The parent id is stored as a string because the same map is passed to and returned from
        // the units screen as "selectedAreas".
        if (unit.getParent() != null) selectedParentUnit.put(unit.getParent().getId().toString(), unit.getParent().getName());
        if (unit.getFeatures() != null) {
            for (int i = 0; i < unit.getFeatures().size(); i++) {
                selectedFeatures.put(unit.getFeatures().get(i).getId(), unit.getFeatures().get(i).getName());
            }
        }
        // The order matters: setupLabels binds parentUnitView and the avatar and already reads
        // unit for the image, setupText binds the text views, and loadData writes into all of
        // them, so it must run after both.
        setupLabels();
        setupText();
        loadData();
        // Runs asynchronously; until it returns, the parent row keeps its layout visibility, and
        // the result may hide it.
        loadAvailableUnits();

        Button action = (Button) findViewById(R.id.action);
        action.setText(R.string.label_save);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUnit();
            }
        });
    }

    private void setupLabels() {
        // Each form row is an included layout with its own label and text children, so the row id
        // is looked up first and the label inside it second.
        nameLabel = (TextView) findViewById(R.id.name).findViewById(R.id.label);
        nameLabel.setText(R.string.label_name);

        streetLabel = (TextView) findViewById(R.id.street).findViewById(R.id.label);
        streetLabel.setText(R.string.label_street);

        postalCodeLabel = (TextView) findViewById(R.id.postalCode).findViewById(R.id.label);
        postalCodeLabel.setText(R.string.label_postalCode);

        cityLabel = (TextView) findViewById(R.id.city).findViewById(R.id.label);
        cityLabel.setText(R.string.label_city);

        countryLabel = (TextView) findViewById(R.id.country).findViewById(R.id.label);
        countryLabel.setText(R.string.label_country);

        phoneLabel = (TextView) findViewById(R.id.phone).findViewById(R.id.label);
        phoneLabel.setText(R.string.label_phone);

        emailLabel = (TextView) findViewById(R.id.email).findViewById(R.id.label);
        emailLabel.setText(R.string.label_Email);

        registrationNumLabel = (TextView) findViewById(R.id.regNumber).findViewById(R.id.label);
        registrationNumLabel.setText(R.string.label_registrationNumber);

        // Tapping the parent row opens the units screen in single-choice mode with the current
        // selection; the chosen map comes back under the same "selectedAreas" key in
        // onActivityResult.
        parentUnitView = (InputOneRowView) findViewById(R.id.parentUnit);
        parentUnitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditUnitDetailsActivity.this, UnitsActivity.class);
                intent.putExtra("selectedAreas", selectedParentUnit);
                intent.putExtra("singleChoice", true);
                startActivityForResult(intent, UNITS_CODE);
            }
        });

        unitFeaturesView = (InputOneRowView) findViewById(R.id.unitFeatures);
        unitFeaturesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feature selection is sent as the current HashMap and replaced wholesale by
                // the map returned under "selectedFeatures".
                Intent intent = new Intent(EditUnitDetailsActivity.this, UnitFeaturesActivity.class);
                intent.putExtra("selectedFeatures", selectedFeatures);
                startActivityForResult(intent, UNIT_FEATURES_CODE);
            }
        });

        avatar = (ImageButton) findViewById(R.id.avatar).findViewById(R.id.avatarButton);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageAction();
            }
        });

        // Only an image whose upload has finished is shown, through its listing version with an
        // authenticated URL; anything else falls back to the placeholder.
        if (unit != null && unit.getImage() != null && unit.getImage().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(unit.getImage().getVersions().getListing()));
        } else {
            loadImageToAvatar(null);
        }
    }

    private void setupText() {
        nameText = (TextView) findViewById(R.id.name).findViewById(R.id.text);
        streetText = (TextView) findViewById(R.id.street).findViewById(R.id.text);
        postalCodeText = (TextView) findViewById(R.id.postalCode).findViewById(R.id.text);
        cityText = (TextView) findViewById(R.id.city).findViewById(R.id.text);
        countryText = (TextView) findViewById(R.id.country).findViewById(R.id.text);
        phoneText = (TextView) findViewById(R.id.phone).findViewById(R.id.text);
        emailText = (TextView) findViewById(R.id.email).findViewById(R.id.text);
        registrationNumText = (TextView) findViewById(R.id.regNumber).findViewById(R.id.text);
    }

    /**
     * Each field is filled only when the value exists and is non-empty; otherwise the text view
     * keeps whatever the layout gave it, and saveUnit later sends that text.
     */
    private void loadData() {
        if (unit != null) {
            showSelectedUnitText();
            showSelectedFeatures();

            if (unit.getName() != null && unit.getName() != "") nameText.setText(unit.getName());
            // All address fields come from the company entry of the unit's addresses; the same
            // null chain is repeated per field so a missing entry leaves every address field
            // untouched.
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getStreet() != null && !unit.getAddresses().getCompany().getStreet().equals("")) streetText.setText(unit.getAddresses().getCompany().getStreet());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getPostalCode() != null && !unit.getAddresses().getCompany().getPostalCode().equals("")) postalCodeText.setText(unit.getAddresses().getCompany().getPostalCode());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getCity() != null && !unit.getAddresses().getCompany().getCity().equals("")) cityText.setText(unit.getAddresses().getCompany().getCity());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getCountry() != null && !unit.getAddresses().getCompany().getCountry().equals("")) countryText.setText(unit.getAddresses().getCompany().getCountry());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getPhone() != null && !unit.getAddresses().getCompany().getPhone().equals("")) phoneText.setText(unit.getAddresses().getCompany().getPhone());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getEmail() != null && !unit.getAddresses().getCompany().getEmail().equals("")) emailText.setText(unit.getAddresses().getCompany().getEmail());
            if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null && unit.getAddresses().getCompany().getRegistrationNumber() != null && !unit.getAddresses().getCompany().getRegistrationNumber().equals("")) registrationNumText.setText(unit.getAddresses().getCompany().getRegistrationNumber());
        }
    }

    private void saveUnit() {
        Map<String, Object> unitParams = new HashMap<>();
        Map<String, Object> addressParams = new HashMap<>();

        unitParams.put("name", nameText.getText().toString());
        // Only the first key is sent; with an empty selection "parent" is null.
        unitParams.put("parent", selectedParentUnit.size() > 0 ? selectedParentUnit.keySet().toArray()[0] : null);

        if (selectedFeatures.size() > 0) {
            // Sends the feature ids; when none are selected an empty list is sent, so the request
            // always carries a "features" entry.
            unitParams.put("features", selectedFeatures.keySet());
        } else {
            unitParams.put("features", new ArrayList<String>());
        }

        addressParams.put("street", streetText.getText().toString());
        addressParams.put("postal_code", postalCodeText.getText().toString());
        addressParams.put("city", cityText.getText().toString());
        addressParams.put("country", countryText.getText().toString());
        addressParams.put("phone", phoneText.getText().toString());
        addressParams.put("email", emailText.getText().toString());
        addressParams.put("registration_number", registrationNumText.getText().toString());

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null window token is passed when nothing has focus, which avoids dereferencing a
        // missing focused view.
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        showProgressDialog();
        // The address fields are only sent when the unit already has a company address, because
        // the address update needs that address id; otherwise addressParams is discarded and only
        // the unit update runs.
        if (unit.getAddresses() != null && unit.getAddresses().getCompany() != null) {
            editUnitAddress(addressParams, unitParams);
        } else {
            editUnit(unitParams);
        }
    }

    private void editUnit(Map<String, Object> unitParams) {
        // Last step shared by both save paths; its success decides whether the image chain runs or
        // the screen closes.
        ContactsService.instance.editUnit(unitParams, unit.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) return;

                // A newly picked image is in selectedFiles, so the existing unit image is deleted
                // first and the upload starts from that callback; with no new image the refresh
                // broadcasts go out and the screen closes here.
                if (selectedFiles.size() > 0) {
                    performDeleteUnitImage();
                } else {
                    performPostUpdateAction();
                    finish();
                }
            }

            @Override
            public void onException(Exception ex) {
                // Callbacks return early while active is false; on failure the progress dialog is
                // hidden and the error text is shown, leaving the form for another try.
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void editUnitAddress(Map<String, Object> addressParams, Map<String, Object> unitParams) {
        // Needs both the unit id and the company address id, which saveUnit checked exist before
        // calling this.
        ContactsService.instance.editUnitAddress(addressParams, unit.getId(), unit.getAddresses().getCompany().getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) return;
                // The progress dialog is hidden and refresh broadcasts are sent once the address
                // is stored, before the unit update is chained with the same unitParams.
                hideProgressDialog();
                sendRefreshBroadcasts();
                editUnit(unitParams);
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Any previous compression queue is dropped on every result, including the non-image ones.
        filesForCompression.clear();
        // Only the low 16 bits are compared, so for example a request code of 0x10003 is handled
        // as 3 and still matches the request constants.
        int rc = requestCode & 0xffff;

        if (rc == IMAGE_PICKER_CODE && resultCode == RESULT_OK && imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
            Uri uri = imageReturnedIntent.getData();
            // The content URI is turned into a file path so the image can be compressed and
            // uploaded as a File.
            File uploadedImage = new File(getRealPathFromURI(uri));

            // The picked image is queued for compression when getListOfImagesForCompression
            // selects it; refreshFilesOnScreen later reports each compressed result.
            filesForCompression = getListOfImagesForCompression(new ArrayList<File>(Collections.singletonList(uploadedImage)));

            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
            file.setFile(uploadedImage);
            file.setName(uploadedImage.getName());
            file.setType("upload");
            file.setExtension(Utils.getFileExtension(uploadedImage));

            // Only one image is kept at a time, so any earlier choice is dropped before the new
            // one is added.
            selectedFiles.clear();
            boolean showImage = true;

            // GIFs get no compression check, a MIME type and a plain path; other images get a
            // "file:" path and are shown at once only if they are not waiting for compression, in
            // which case refreshFilesOnScreen adds and shows the compressed copy.
            if (!file.getExtension().equals("gif")) {
                file.setLocationPath("file:" + uploadedImage.getPath());
                showImage = !doesImagesForCompressionContainsImage(file, uploadedImage);
            } else {
                file.setMime(Utils.getMimeType(Uri.fromFile(uploadedImage), this));
                file.setLocationPath(uploadedImage.getPath());
            }

            if (showImage) {
                selectedFiles.add(0, file);
                loadImageToAvatar(file.getLocationPath());
            }
        } else if ((rc == CAMERA_CODE) && resultCode == RESULT_OK) {
            // Without a recorded photo path there is nothing to load, so the result is ignored.
            if (mCurrentPhotoPath == null || mCurrentPhotoPath.equals("")) {
                return;
            }

            File file = null;
            boolean showImage = true;
            try {
                file = new File(mCurrentPhotoPath);
                filesForCompression = getListOfImagesForCompression(new ArrayList<File>(Collections.singletonList(file)));
                com.bradanix.bradanix.model.news.File uploadFile = new com.bradanix.bradanix.model.news.File();
                uploadFile.setFile(file);
                uploadFile.setName(file.getName());
                uploadFile.setType("upload");
                uploadFile.setExtension(Utils.getFileExtension(file));
                uploadFile.setLocationPath("file:" + file.getPath());

                selectedFiles.clear();
                showImage = !doesImagesForCompressionContainsImage(uploadFile, file);

                if (showImage) {
                    selectedFiles.add(0, uploadFile);
                    loadImageToAvatar(uploadFile.getLocationPath());
                }
            } catch (Exception e) {
                // the photo is skipped if it can't be read
            }
        } else if ((rc == UNITS_CODE && resultCode == RESULT_OK && imageReturnedIntent != null)) {
            // Replaces the whole parent selection with the map returned by the units screen.
            selectedParentUnit = (HashMap<String, String>) imageReturnedIntent.getSerializableExtra("selectedAreas");
            showSelectedUnitText();
        } else if ((rc == UNIT_FEATURES_CODE && resultCode == RESULT_OK && imageReturnedIntent != null)) {
            // Replaces the whole feature selection with the map returned by the features screen.
            selectedFeatures = (HashMap<Integer, String>) imageReturnedIntent.getSerializableExtra("selectedFeatures");
            showSelectedFeatures();
        }
    }

    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File compressedFile) {
        super.refreshFilesOnScreen(compressedFile);
        compressedFileCounter++;
        selectedFiles.add(0, compressedFile);

        // Worked case: one queued image gives a list size of 1, the counter goes 0 to 1, the sizes
        // match, so the dialog hides, the counter resets to 0 and the compressed image becomes the
        // avatar.
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            loadImageToAvatar(compressedFile.getLocationPath());
        }
    }


    private void showSelectedUnitText() {
        // Shows the first selected name, or clears the row when nothing is selected.
        String selectedAreasText = selectedParentUnit.size() > 0 ? (String) selectedParentUnit.values().toArray()[0] : "";
        parentUnitView.getRegularSelectionSelectedView().setText(selectedAreasText);
    }

    private void showSelectedFeatures() {
        // The feature names are passed as an array together with a label resource, and
        // Utils.showUnitOrTypeOnScreen renders them into the features row.
        Utils.showUnitOrTypeOnScreen(selectedFeatures.values().toArray(new String[0]), unitFeaturesView.getRegularSelectionSelectedView(), R.string.label_unitFeatures, this);
    }

    private void loadAvailableUnits() {
        // Loads the units of the current user; the parent row stays visible only when a parent is
        // selected and its id is among these units, otherwise it is hidden.
        ContactsService.instance.loadUnits(UserSingleton.instance.getUserId(), new ServiceConsumer<List<Unit>>(this) {
            @Override
            public void onPostExecute(List<Unit> units) {
                hideProgressDialog();
                availableUnits = units;
                if (selectedParentUnit.keySet().size() > 0 && containsUnit((String) selectedParentUnit.keySet().toArray()[0])) {
                    parentUnitView.setVisibility(View.VISIBLE);
                } else {
                    parentUnitView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception ex) {
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    /**
     * Linear scan of availableUnits that stops at the first unit whose id equals the parsed id.
     */
    private boolean containsUnit(String unitId) {
        boolean contains = false;
        // Integer.parseInt throws NumberFormatException for a non-numeric string; ids stored by
        // onCreate come from getId().toString(), and ids from the units screen are used as
        // returned.
        int id = Integer.parseInt(unitId);

        for (int i = 0; i < availableUnits.size(); i++) {
            if (availableUnits.get(i).getId() == id) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    private void imageAction() {
        // The option order fixes the indexes used in onItemClick: 0 for the photo library, 1 for
        // the camera.
        String[] arr = new String[] {getString(R.string.label_photoLibrary), getString(R.string.label_takePhoto)};
        ChooseItemDialog chooseItemDialog = ChooseItemDialog.newInstance(arr, this);
        chooseItemDialog.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onItemClick(int id, int type) {
        // Index 0 opens the image picker; every other index goes through the camera permission
        // step.
        if (id == 0) {
            openImagePicker(false);
        } else {
            cameraPermission();
        }
    }

    /* file upload helping functions */
    private void postUnitFiles() {
        // Uploads only the file at index 0, the newest selection, describing it by unit id, entity
        // type, MIME type and file name.
        if (selectedFiles.size() > 0) {
            Map<String, Object> bodyPart = new HashMap<>();
            com.bradanix.bradanix.model.news.File file = selectedFiles.get(0);

            bodyPart.put("id", unit.getId());
            bodyPart.put("type", UploadEntityTypes.units);
            bodyPart.put("content_type", file.getMime());
            bodyPart.put("filename", file.getName());
            initiateFileUpload(bodyPart, file, unit.getId());
            // The avatar is reset to the placeholder once the upload request has been started.
            loadImageToAvatar(null);
        }
    }

    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    /**
     * Asks other screens to reload feed, news, user, contacts and unit data; it is sent through
     * the application context, not through this activity.
     */
    private void sendRefreshBroadcasts() {
        // feed and news reload
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        // user, contacts and unit reload
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }

    private void initiateFileUpload(final Map<String, Object> bodyPart, final com.bradanix.bradanix.model.news.File file, int unitId) {

        final UploadFileModel model = new UploadFileModel();
        // The upload model is filled with the file, unit id and destination before the request, so
        // the failure callback can record the same model with an error.
        ServiceFileUpload.setInitiateUploadFileModel(model, file, unitId, UploadDestination.UNIT);

        FileService.instance.initiateFileUpload(bodyPart, new ServiceConsumer<HashMap<String, Object>>(this) {
            @Override
            public void onPostExecute(HashMap<String, Object> newsFileUpload) {
                if (!active) return;
                callFileUploadAPI(file.getFile(), newsFileUpload, model);
                // The screen closes as soon as the upload service is started, so the upload
                // continues in the background; this path does not call performPostUpdateAction.
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                // The error code is the exception text prefixed with "I", saved with the ERROR
                // status and a final notification so the failed upload stays recorded.
                String errMsg =  "I" + ex.getLocalizedMessage();
                model.setErrorCode(errMsg);
                model.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(model, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                hideProgressDialog();
                finish();
            }
        });
    }

    /**
     * Starts the background upload service with the local file and whatever the initiate response
     * returned: the file id and the url and key strings, each only when present with the expected
     * type.
     */
    private void callFileUploadAPI(final File file, HashMap<String, Object> data, UploadFileModel model) {
        Intent uploadService = new Intent(getBaseContext(), ServiceFileUpload.class);
        uploadService.putExtra("file", file);

        if (data.get("file") != null && data.get("file") instanceof Integer) {
            // The server-side file id also becomes the model id, so the saved upload record and
            // the service refer to the same file.
            Integer dbFileId = (Integer) data.get("file");
            uploadService.putExtra("fileId", dbFileId);
            model.setId(dbFileId);
        }

        // The record is saved before the service starts, so a notification exists for the upload
        // from the beginning.
        UploadFileDao.instance.saveUploadFile(model, true, UploadFileDao.CREATE_NOTIFICATION);

        if (data.get("url") != null) {
            uploadService.putExtra("url", (String)data.get("url"));
        }
        if (data.get("file") != null && data.get("file") instanceof Integer) {
            uploadService.putExtra("fileId", (Integer) data.get("file"));
        }
        if (data.get("key") != null && data.get("key") instanceof String) {
            uploadService.putExtra("key", (String) data.get("key"));
        }
        uploadService.putExtra("uploadFileModel", model);
        startService(uploadService);
    }

    private void performDeleteUnitImage() {
        // The consumer is built with the application context, unlike the other calls here, which
        // pass the activity; the active checks still guard both callbacks.
        ContactsService.instance.deleteUnitImage(unit.getId(), new ServiceConsumer<Void>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(Void response) {
                if (!active) return;
                postUnitFiles();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditUnitDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    /**
     * A null argument or a failed load shows the unit placeholder with a thin border of width 1 in
     * the given color; any other value, such as an authenticated URL or a local path, is loaded
     * with a circular crop and the same placeholder while loading.
     */
    private void loadImageToAvatar(Object obj) {
        int resourceId = R.drawable.placeholder_unit;
        if (obj == null) {
            Glide.with(this)
                    .load(resourceId)
                    .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        } else {
            try {
                Glide.with(this)
                        .load(obj)
                        .transform(new CropCircleWithBorderTransformation(this))
                        .placeholder(R.drawable.placeholder_unit)
                        .into(avatar);
            } catch (Exception e) {
                Glide.with(this)
                        .load(resourceId)
                        .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }
        }
    }
}
