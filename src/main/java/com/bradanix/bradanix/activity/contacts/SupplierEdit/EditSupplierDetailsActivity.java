/*
 * Edits a supplier's name, description, address, web links and avatar image on one screen,
 * starting from a Supplier passed in the launching intent. onCreate fills the labelled form rows
 * from that supplier, and the avatar button opens a two-option chooser that leads to the image
 * picker or the camera; the returned image is wrapped in a file model, kept at the front of the
 * inherited selectedFiles list and previewed in the avatar. Saving sends the basic-details request
 * and the address request without waiting between them, and pendingSaves counts both down so the
 * image upload starts only after both succeed. The upload is first initiated with the file service
 * and then handed to a background upload service, after which the screen closes.
 */
package com.bradanix.bradanix.activity.contacts.SupplierEdit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

/**
 * Implements the chooser callback so the avatar dialog can report the tapped row back to
 * onItemClick.
 */
public class EditSupplierDetailsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {

    /**
     * Unwrapped from the "supplier" intent extra in onCreate; setupLabels and loadData check it
     * for null before reading it.
     */
    private Supplier supplier;

    private TextView nameLabel;
    private TextView descriptionLabel;
    private TextView streetLabel;
    private TextView postalCodeLabel;
    private TextView cityLabel;
    private TextView regNumberLabel;
    private TextView vatNumberLabel;
    private TextView phoneLabel;
    private TextView emailLabel;
    private TextView websiteLabel;
    private TextView webshopLabel;

    private EditText nameText;
    private EditText descriptionText;
    private EditText streetText;
    private EditText postalCodeText;
    private EditText cityText;
    private EditText regNumberText;
    private EditText vatNumberText;
    private EditText phoneText;
    private EditText emailText;
    private EditText websiteText;
    private EditText webshopText;

    private ImageButton avatar;

    /**
     * Number of edit requests still outstanding; saveSupplier sets it to 2 and each successful
     * response decrements it, so the file step runs once, on whichever response arrives second.
     */
    private int pendingSaves;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_supplier_details);

        // The support action bar is hidden and setupRegularActionBar is called with the screen
        // title in its place.
        this.getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editSupplierDetails), false);

        // Must run before setupLabels and loadData, since both read the supplier to pick the
        // avatar image and fill the fields.
        supplier = Parcels.unwrap(getIntent().getParcelableExtra("supplier"));

        setupLabels();
        // setupText has to come before loadData, which writes into the EditText fields found here.
        setupText();

        loadData();

        Button done = (Button) findViewById(R.id.action);
        done.setText(R.string.label_save);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSupplier();
            }
        });
    }

    private void setupLabels(){
        // Every form row is an included layout that reuses the ids label and text, so each lookup
        // is scoped to the row container first.
        nameLabel = (TextView) findViewById(R.id.name).findViewById(R.id.label);
        nameLabel.setText(R.string.label_name);
        descriptionLabel = (TextView) findViewById(R.id.description).findViewById(R.id.label);
        descriptionLabel.setText(R.string.label_description);
        streetLabel = (TextView) findViewById(R.id.street).findViewById(R.id.label);
        streetLabel.setText(R.string.label_street);
        postalCodeLabel = (TextView) findViewById(R.id.postalCode).findViewById(R.id.label);
        postalCodeLabel.setText(R.string.label_postalCode);
        cityLabel = (TextView) findViewById(R.id.city).findViewById(R.id.label);
        cityLabel.setText(R.string.label_city);
        regNumberLabel = (TextView) findViewById(R.id.regNumber).findViewById(R.id.label);
        regNumberLabel.setText(R.string.label_regNumber);
        vatNumberLabel = (TextView) findViewById(R.id.vatNumber).findViewById(R.id.label);
        vatNumberLabel.setText(R.string.label_VATNumber);
        phoneLabel = (TextView) findViewById(R.id.phone).findViewById(R.id.label);
        phoneLabel.setText(R.string.label_phone);
        emailLabel = (TextView) findViewById(R.id.email).findViewById(R.id.label);
        emailLabel.setText(R.string.label_Email);
        websiteLabel = (TextView) findViewById(R.id.website).findViewById(R.id.label);
        websiteLabel.setText(R.string.label_website);
        webshopLabel = (TextView) findViewById(R.id.webshop).findViewById(R.id.label);
        webshopLabel.setText(R.string.label_webshop);

        // The avatar button sits inside its own container, found the same way as the form rows.
        avatar = (ImageButton) findViewById(R.id.avatar).findViewById(R.id.avatarButton);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageAction();
            }
        });

        // Only an uploaded image is shown, through its listing version wrapped by
        // ImageUtil.authUrl; a missing supplier, a missing image or one not yet uploaded all fall
        // back to the placeholder.
        if (supplier != null && supplier.getImage() != null && supplier.getImage().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(supplier.getImage().getVersions().getListing()));
        } else {
            loadImageToAvatar(null);
        }
    }

    private void setupText(){
        nameText = (EditText) findViewById(R.id.name).findViewById(R.id.text);
        descriptionText = (EditText) findViewById(R.id.description).findViewById(R.id.text);
        streetText = (EditText) findViewById(R.id.street).findViewById(R.id.text);
        postalCodeText = (EditText) findViewById(R.id.postalCode).findViewById(R.id.text);
        cityText = (EditText) findViewById(R.id.city).findViewById(R.id.text);
        regNumberText = (EditText) findViewById(R.id.regNumber).findViewById(R.id.text);
        vatNumberText = (EditText) findViewById(R.id.vatNumber).findViewById(R.id.text);
        phoneText = (EditText) findViewById(R.id.phone).findViewById(R.id.text);
        emailText = (EditText) findViewById(R.id.email).findViewById(R.id.text);
        websiteText = (EditText) findViewById(R.id.website).findViewById(R.id.text);
        webshopText = (EditText) findViewById(R.id.webshop).findViewById(R.id.text);
    }

    private void loadData(){
        // Each field is filled only when the supplier has a value for it, so absent values leave
        // the EditText as the layout defines it.
        if (supplier != null){
            if (supplier.getName() != null && supplier.getName() != ""){
                nameText.setText(supplier.getName());
            }
            if (supplier.getDescription() != null && supplier.getDescription() != ""){
                descriptionText.setText(supplier.getDescription());
            }

            // Phone, email, street, postal code, city, VAT and registration number all come from
            // the address object, so the whole block is skipped when there is no address.
            if (supplier.getAddress() != null){

                if (supplier.getAddress().getPhone() != null && supplier.getAddress().getPhone() != "") {
                    phoneText.setText(supplier.getAddress().getPhone());
                }

                if (supplier.getAddress().getEmail() != null && supplier.getAddress().getEmail() != "") {
                    emailText.setText(supplier.getAddress().getEmail());
                }

                if (supplier.getAddress().getStreet() != null && supplier.getAddress().getStreet() != "") {
                    streetText.setText(supplier.getAddress().getStreet());
                }

                if (supplier.getAddress().getPostalCode() != null && supplier.getAddress().getPostalCode() != "") {
                    postalCodeText.setText(supplier.getAddress().getPostalCode());
                }

                if (supplier.getAddress().getCity() != null && supplier.getAddress().getCity() != "") {
                    cityText.setText(supplier.getAddress().getCity());
                }

                if (supplier.getAddress().getVatNumber() != null && supplier.getAddress().getVatNumber() != "") {
                    vatNumberText.setText(supplier.getAddress().getVatNumber());
                }

                if (supplier.getAddress().getRegistrationNumber() != null && supplier.getAddress().getRegistrationNumber() != "") {
                    regNumberText.setText(supplier.getAddress().getRegistrationNumber());
                }
            }

            // Website and webshop are separate objects holding a url; either object may be null.
            if (supplier.getWebpage() != null && supplier.getWebpage().getUrl() != null && supplier.getWebpage().getUrl() != "") {
                websiteText.setText(supplier.getWebpage().getUrl());
            }

            if (supplier.getWebshop() != null && supplier.getWebshop().getUrl() != null && supplier.getWebshop().getUrl() != "") {
                webshopText.setText(supplier.getWebshop().getUrl());
            }
        }
    }

    private void imageAction(){
        // The order of the two labels matters: onItemClick treats position 0 as the photo library
        // and any other position as the camera.
        ChooseItemDialog cid = ChooseItemDialog.newInstance(new String[]{getString(R.string.label_photoLibrary), getString(R.string.label_takePhoto)}, this);

        cid.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onItemClick(int position, int optionId) {
        // Position 0 opens the picker; every other position, not only 1, goes through the camera
        // permission path.
        if (position == 0) {
            openImagePicker(false);
        } else {
            cameraPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compression queue is emptied before the result is checked, so a cancelled or failed
        // pick also leaves it empty.
        filesForCompression.clear();

        // Only the low 16 bits of the request code are compared, so a code like 0x1000A still
        // matches a constant of 0x000A.
        if ((requestCode & 0xffff) == IMAGE_PICKER_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Boolean isPresentInFiles = false;
            Uri selectedFiles = data.getData();
            // The content Uri is turned into a file-system path so a java.io.File can be built and
            // queued for compression.
            File finalFile = new File(getRealPathFromURI(selectedFiles)); //get real path from Uri
            // Hands the single chosen file to the inherited compression helper; when compression
            // finishes it reaches refreshFilesOnScreen.
            filesForCompression = this.getListOfImagesForCompression(new ArrayList<File>(Collections.singletonList(finalFile)));
            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
            file.setFile(finalFile);
            file.setName(finalFile.getName());
            file.setType("upload");
            file.setExtension(Utils.getFileExtension(finalFile));
            // Only one image is kept for upload, so any earlier selection is dropped.
            this.selectedFiles.clear();

            // Non-GIF images get a "file:" prefixed path and are checked against the compression
            // queue; GIFs keep a plain path and get their MIME type here.
            if (!file.getExtension().equals("gif")) {
                file.setLocationPath("file:" + finalFile.getPath());

                isPresentInFiles = doesImagesForCompressionContainsImage(file, finalFile);

            } else {
                file.setMime(Utils.getMimeType(Uri.fromFile(finalFile),this));
                file.setLocationPath(finalFile.getPath());
            }
            // When the image is already queued for compression, refreshFilesOnScreen adds and
            // previews it later instead.
            if(!isPresentInFiles){ //skip images already queued for compression
                this.selectedFiles.add(0, file);
                loadImageToAvatar(file.getLocationPath());
            }
        } else if ((requestCode & 0xffff) == CAMERA_CODE && resultCode == RESULT_OK) {
            // The camera result carries no data; the photo is read from the inherited
            // mCurrentPhotoPath, and an empty or null path is ignored.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {

                // Any failure while building the camera file model is swallowed without an error
                // message.
                try {
                    File file = new File(mCurrentPhotoPath);
                    Boolean isPresentInFiles = false;
                    filesForCompression = this.getListOfImagesForCompression(new ArrayList<File>(Collections.singletonList(file)));
                    com.bradanix.bradanix.model.news.File f1 = new com.bradanix.bradanix.model.news.File();
                    f1.setFile(file);
                    f1.setName(file.getName());
                    f1.setType("upload");
                    f1.setExtension(Utils.getFileExtension(file));
                    f1.setLocationPath("file:" + file.getPath());
                    this.selectedFiles.clear();

                    isPresentInFiles = this.doesImagesForCompressionContainsImage(f1, file);
                    if(!isPresentInFiles) { //skip images already queued for compression
                        this.selectedFiles.add(0, f1);
                        loadImageToAvatar(f1.getLocationPath());
                    }
                } catch (Exception e) {
                    //ignored
                }

            }
        }
    }

    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File file) {
        super.refreshFilesOnScreen(file);
        // Counts compressed files; when the count reaches the queue size the last file is
        // previewed and the counter reset. For one queued image: counter goes 0 to 1, equals size
        // 1, preview shown, counter back to 0.
        compressedFileCounter++;
        // Inserted at index 0 so postSupplierFiles, which reads get(0), uploads the most recent
        // file.
        selectedFiles.add(0, file);
        if(filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            loadImageToAvatar(file.getLocationPath());
            compressedFileCounter = 0;
        }
    }

    private void saveSupplier(){
        // Every field is sent, including empty ones, so clearing a field in the form clears it on
        // the server.
        Map basicDetails = new HashMap<String, Object>();
        Map addressDetails = new HashMap<String, Object>();
        Map webPage = new HashMap<String, String>();
        Map webShop = new HashMap<String, String>();

        //Basic Details
        basicDetails.put("name", nameText.getText().toString());
        basicDetails.put("description", descriptionText.getText().toString());

        //Address Details
        addressDetails.put("street", streetText.getText().toString());
        addressDetails.put("postal_code", postalCodeText.getText().toString());
        addressDetails.put("city", cityText.getText().toString());
        addressDetails.put("registration_number", regNumberText.getText().toString());
        addressDetails.put("vat_number", vatNumberText.getText().toString());
        addressDetails.put("phone", phoneText.getText().toString());
        addressDetails.put("email", emailText.getText().toString());

        webPage.put("url", websiteText.getText().toString());

        webShop.put("url", webshopText.getText().toString());

        // Webpage and webshop travel with the basic details as nested maps holding only a url key,
        // not with the address.
        basicDetails.put("webpage", webPage);
        basicDetails.put("webshop", webShop);

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view a null token is passed to hideSoftInputFromWindow.
        imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        showProgressDialog();
        // Set before either request starts so neither response can bring the counter to zero
        // early.
        pendingSaves = 2;
        editSupplier(basicDetails);
        editSupplierAddress(addressDetails);
    }


    private void editSupplier(Map object) {
        ContactsService.instance.editSupplier(object, supplier.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void object) {
                // Returns without touching the UI when the inherited active flag is false.
                if (!active) return;

                // Pre-decrement: the first success leaves 1, the second leaves 0 and starts the
                // file step.
                if (--pendingSaves == 0) postSupplierFiles();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                // On failure the counter is not decremented, so postSupplierFiles does not run and
                // the screen stays open behind the error dialog.
                hideProgressDialog();
                Utils.getAlertDialog(EditSupplierDetailsActivity.this, ex.getLocalizedMessage());
            }
        });
    }

    private void editSupplierAddress(Map object) {
        ContactsService.instance.editSupplierAddress(object, supplier.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void object) {
                if (!active) return;
                // The address success hides the progress dialog and sends the reload broadcasts
                // right away, whether or not the basic-details call has returned.
                performPostUpdateAction();
                if (--pendingSaves == 0) postSupplierFiles();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(EditSupplierDetailsActivity.this,ex.getLocalizedMessage());
            }
        });
    }

    private void postSupplierFiles(){
        // A non-empty selection means an image was picked or compressed; only its first element is
        // uploaded.
        if(selectedFiles.size() > 0) {
            Map initiateUploadData = new HashMap<String, Object>();
            com.bradanix.bradanix.model.news.File file = selectedFiles.get(0);
            initiateUploadData.put("id", supplier.getId());
            // The initiate request names the supplier as owner and the supplier image as the
            // upload type, plus the file's MIME type and name.
            initiateUploadData.put("type", UploadEntityTypes.supplier_image);
            initiateUploadData.put("content_type", file.getMime());
            initiateUploadData.put("filename", file.getName());
            initiateFileUpload(initiateUploadData, file, supplier.getId());
            // The avatar goes back to the placeholder while the upload runs in the background.
            loadImageToAvatar(null);
        } else {
            // Without an image the reload broadcasts are sent again and the screen closes.
            performPostUpdateAction();
            finish();
        }
    }

    private void performPostUpdateAction() {
        //hide progress dialog and reload data as needed
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    private void sendRefreshBroadcasts() {
        // Asks the receivers for feed, news, user, contacts and unit data to reload so other
        // screens pick up the edit.
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
        MyApplication.getContext().sendBroadcast(NotificationReceiver.unitIntent);
    }

    private void initiateFileUpload(final Map<String, Object> initiateUploadData, final com.bradanix.bradanix.model.news.File file, int id) {
        final UploadFileModel uploadFileModel = new UploadFileModel();
        // The upload model is built before the request so both the success and failure paths can
        // store it.
        ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, id, UploadDestination.SUPPLIER);
        FileService.instance.initiateFileUpload(initiateUploadData, new ServiceConsumer<HashMap<String, Object>>(this) {
            @Override
            public void onPostExecute(HashMap<String, Object> response) {
                if (!active) return;
                // The screen finishes as soon as the upload is handed over, without waiting for
                // the service.
                callFileUploadAPI(file.getFile(), response, uploadFileModel);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                if (!active) return;
                // The failure is recorded with an "I" prefix on the exception message, saved with
                // the final-notification flag, and the screen still closes.
                String errorCode = "I" + ex.getLocalizedMessage();
                uploadFileModel.setErrorCode(errorCode);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                hideProgressDialog();
                finish();
            }
        });
    }

    private void callFileUploadAPI(File file, HashMap<String, Object> initiate, UploadFileModel uploadFileModel) {
        Intent myIntent = new Intent(MyApplication.getContext(), ServiceFileUpload.class);
        myIntent.putExtra("file", file);
        // The response "file" entry, when it is an Integer, is the server file id; it is copied
        // into both the intent and the model before the model is saved.
        if (initiate.get("file") != null && initiate.get("file") instanceof Integer) {
            myIntent.putExtra("fileId", (Integer) initiate.get("file"));
            uploadFileModel.setId((Integer) initiate.get("file"));
        }
        // Stored with the notification flag before the service starts, so the model is saved even
        // if the service has not yet run.
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);
        // "url" and "key" are passed to the upload service only when the initiate response
        // contains them.
        if (initiate.get("url") != null)
            myIntent.putExtra("url", (String) initiate.get("url"));

        if (initiate.get("file") != null && initiate.get("file") instanceof Integer)
            myIntent.putExtra("fileId", (Integer) initiate.get("file"));

        if (initiate.get("key") != null && initiate.get("key") instanceof String)
            myIntent.putExtra("key", (String) initiate.get("key"));

        // The model travels with the intent so the service works on the same upload record.
        myIntent.putExtra("uploadFileModel", uploadFileModel);
        startService(myIntent);
    }

    private void loadImageToAvatar(Object url) {
        // A null url shows the bundled placeholder with a bordered circle crop; this is also how
        // the avatar is reset.
        if (url == null) {
            Glide.with(this)
                    .load(R.drawable.placeholder_unit)
                    .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                    .into(avatar);
        } else {
            // Takes either a "file:" path from a pick or an authorized URL, with the placeholder
            // shown while loading.
            try {
                Glide.with(this)
                        .load(url)
                        .transform(new CropCircleWithBorderTransformation(this))
                        .placeholder(R.drawable.placeholder_unit)
                        .into(avatar);
            } catch (Exception e) {
                // If the Glide request throws, the bordered placeholder is loaded instead.
                Glide.with(this)
                        .load(R.drawable.placeholder_unit)
                        .transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }
        }
    }
}
