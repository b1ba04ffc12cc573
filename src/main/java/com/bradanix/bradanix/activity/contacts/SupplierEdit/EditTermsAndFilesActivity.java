/*
 * Lets the user edit a supplier's account, bank, branch, IBAN and BIC details, payment and
 * delivery terms, agreement text and attached files, then saves them through a fixed chain of
 * server calls. The supplier arrives as a Parceler-wrapped intent extra and fills both the form
 * and the inherited selectedFiles list. Pickers, camera and video capture put new local files at
 * the front of that list. Saving sends the text fields first, then deletes the server files the
 * user removed, then walks selectedFiles one index at a time to register and upload new local
 * files, and finishes with RESULT_OK when that walk ends. Every server callback returns at once
 * when the activity is no longer active.
 */
package com.bradanix.bradanix.activity.contacts.SupplierEdit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.Button;

import org.parceler.Parcels;

/**
 * Implements the chooser callback so that the five-entry source menu built in fileAction reports
 * back through onItemClick. selectedFiles, filesForCompression, compressedFileCounter,
 * mCurrentPhotoPath, the request codes and the picker helpers are not declared here and come from
 * the superclass.
 */
public class EditTermsAndFilesActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {

    /**
     * Caption views for the eight form rows; setupLabels looks them up and gives them their text
     * once.
     */
    private TextView accountNumberLabel;
    private TextView bankLabel;
    private TextView branchLabel;
    private TextView ibanNumberLabel;
    private TextView bicNumberLabel;
    private TextView paymentTermsLabel;
    private TextView deliveryTermsLabel;
    private TextView agreementLabel;
    /**
     * Input views that saveSupplier reads back exactly as typed; loadData fills only those whose
     * stored value is present and non-empty.
     */
    private EditText accountNumberText;
    private EditText bankText;
    private EditText branchText;
    private EditText ibanNumberText;
    private EditText bicNumberText;
    private EditText paymentTermsText;
    private EditText deliveryTermsText;
    private EditText agreementText;
    /**
     * Add button in the layout; a gallery deletion hides it, and no code in this class makes it
     * visible again.
     */
    ImageButton imageButton;
    ImageRecyclerView imageRecyclerView;

    /**
     * Supplier being edited; its id addresses the edit, delete and upload calls, and when it is
     * null loadData leaves the form and gallery unfilled.
     */
    private Supplier supplier;
    /**
     * Server-side files (those with an id) the user removed from the gallery; they are deleted
     * only after the supplier edit succeeds, and files that exist only locally never enter this
     * list.
     */
    List<File> filesToDelete = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById, and both setup methods must run before
        // loadData, because loadData writes into the EditText fields they look up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_terms_and_files);
        // The support action bar is hidden so that the bar built by setupRegularActionBar is the
        // only one on screen.
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_editTermsAndFiles), false);
        // The extra is a Parceler wrapper, so it has to be unwrapped rather than read as the
        // Supplier itself.
        supplier = (Supplier) Parcels.unwrap(getIntent().getParcelableExtra("supplier"));
        imageRecyclerView = (ImageRecyclerView) findViewById(R.id.imageRecyclerView);
        imageButton = (ImageButton) findViewById(R.id.button);
        setupLabels();
        setupText();
        loadData();
        Button save = (Button) findViewById(R.id.action);
        save.setText(R.string.label_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSupplier();
            }
        });
        // Gallery callbacks for deleting a tile, opening a tile and tapping the add tile; they all
        // work on selectedFiles.
        imageRecyclerView.setClickListener(new ImageRecyclerView.ImageRecyclerViewListener() {
            @Override
            public void clickImageDelete(int position) {
                // position is used as an index into selectedFiles, the list last passed to the
                // gallery through setData.
                File selectedFile = selectedFiles.get(position);
                selectedFiles.remove(selectedFile);
                // A null id means the file was never stored on the server, so dropping it from the
                // list is enough; stored files are queued for a delete call at save time.
                if (selectedFile.getId() != null) {
                    filesToDelete.add(selectedFile);
                }
                refreshImageGallery();
                imageButton.setVisibility(View.GONE);
            }

            @Override
            public void clickItem(int position) {
                // The open action is chosen in a fixed order: a local location path first, then an
                // in-memory bitmap, then the server source.
                File selectedFile = selectedFiles.get(position);
                if (selectedFile.getLocationPath() != null) {
                    openFile(selectedFile.getLocationPath(), selectedFile.getName(), selectedFile.getMime(), true);
                } else if (selectedFile.getBitmap() != null) {
                    // A bitmap with no path is shown in the image preview screen, passed as an
                    // intent extra together with its display name.
                    Intent intent = new Intent(EditTermsAndFilesActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("bitmap", selectedFile.getBitmap());
                    intent.putExtra("fileName", selectedFile.getName());
                    startActivity(intent);
                } else {
                    // With neither a path nor a bitmap, the file is opened from its server source.
                    openFile(selectedFile.getSource(), selectedFile.getName(), selectedFile.getMime(), true);
                }
            }

            @Override
            public void clickAdd() {
                fileAction();
            }
        });
    }



    /**
     * Each form row is an included layout whose children share the ids label and text, so every
     * lookup is done inside the row view rather than on the activity.
     */
    private void setupLabels() {
        View accountNumber = findViewById(R.id.accountNumber);
        View bank = findViewById(R.id.bank);
        View branch = findViewById(R.id.branch);
        View iban = findViewById(R.id.ibanNumber);
        View bicNumber = findViewById(R.id.bicNumber);
        View paymentTerms = findViewById(R.id.paymentTerms);
        View deliveryTerms = findViewById(R.id.deliveryTerms);
        View agreement = findViewById(R.id.agreement);
        accountNumberLabel = (TextView) accountNumber.findViewById(R.id.label);
        accountNumberLabel.setText(R.string.label_accountNumber);
        bankLabel = (TextView) bank.findViewById(R.id.label);
        bankLabel.setText(R.string.label_bank);
        branchLabel = (TextView) branch.findViewById(R.id.label);
        branchLabel.setText(R.string.label_branchNumber);
        ibanNumberLabel = (TextView) iban.findViewById(R.id.label);
        ibanNumberLabel.setText(R.string.label_iban);
        bicNumberLabel = (TextView) bicNumber.findViewById(R.id.label);
        bicNumberLabel.setText(R.string.label_bic);
        paymentTermsLabel = (TextView) paymentTerms.findViewById(R.id.label);
        paymentTermsLabel.setText(R.string.label_payment);
        deliveryTermsLabel = (TextView) deliveryTerms.findViewById(R.id.label);
        deliveryTermsLabel.setText(R.string.label_deliveryTerms);
        agreementLabel = (TextView) agreement.findViewById(R.id.label);
        agreementLabel.setText(R.string.label_agreement);
    }

    /**
     * Uses the same row lookup as setupLabels, but picks the text child of each row.
     */
    private void setupText() {
        View accountNumber = findViewById(R.id.accountNumber);
        View bank = findViewById(R.id.bank);
        View branch = findViewById(R.id.branch);
        View iban = findViewById(R.id.ibanNumber);
        View bicNumber = findViewById(R.id.bicNumber);
        View paymentTerms = findViewById(R.id.paymentTerms);
        View deliveryTerms = findViewById(R.id.deliveryTerms);
        View agreement = findViewById(R.id.agreement);
        accountNumberText = (EditText) accountNumber.findViewById(R.id.text);
        bankText = (EditText) bank.findViewById(R.id.text);
        branchText= (EditText) branch.findViewById(R.id.text);
        ibanNumberText = (EditText) iban.findViewById(R.id.text);
        bicNumberText = (EditText) bicNumber.findViewById(R.id.text);
        paymentTermsText = (EditText) paymentTerms.findViewById(R.id.text);
        deliveryTermsText = (EditText) deliveryTerms.findViewById(R.id.text);
        agreementText = (EditText) agreement.findViewById(R.id.text);
    }

    /**
     * Each payment value is copied only when the payment object, the value and a non-empty string
     * all check out, so a supplier without a payment object leaves all seven payment inputs blank.
     */
    private void loadData() {
        if (supplier != null) {
            if (supplier.getPayment() != null && supplier.getPayment().getAccountNumber() != null && !supplier.getPayment().getAccountNumber().equals("")) {
                accountNumberText.setText(supplier.getPayment().getAccountNumber());
            }
            if (supplier.getPayment() != null && supplier.getPayment().getBank() != null && !supplier.getPayment().getBank().equals("")) {
                bankText.setText(supplier.getPayment().getBank());
            }
            if (supplier.getPayment() != null && supplier.getPayment().getBranch() != null && !supplier.getPayment().getBranch().equals("")) {
                branchText.setText(supplier.getPayment().getBranch());
                }
            // The IBAN input is filled from the value the model calls eban.
            if (supplier.getPayment() != null && supplier.getPayment().getEban() != null && !supplier.getPayment().getEban().equals("")) {
                ibanNumberText.setText(supplier.getPayment().getEban());
            }
            if (supplier.getPayment() != null && supplier.getPayment().getBic() != null && !supplier.getPayment().getBic().equals("")) {
                bicNumberText.setText(supplier.getPayment().getBic());
            }
            if (supplier.getPayment() != null && supplier.getPayment().getPayment() != null && !supplier.getPayment().getPayment().equals("")) {
                paymentTermsText.setText(supplier.getPayment().getPayment());
            }
            if (supplier.getPayment() != null && supplier.getPayment().getDelivery() != null && !supplier.getPayment().getDelivery().equals("")) {
                deliveryTermsText.setText(supplier.getPayment().getDelivery());
            }
            if (supplier.getAgreement() != null && !supplier.getAgreement().equals("")) {
                agreementText.setText(supplier.getAgreement());
            }
            // A supplier with no files gets an empty list, so later add and remove calls always
            // have a list to work on.
            selectedFiles = supplier.getFiles() != null ? supplier.getFiles() : new ArrayList<>();
            refreshImageGallery();
        }
    }

    /**
     * Hands the current selectedFiles to the gallery; every list change in this class goes through
     * here or through showFilesOnScreen, which calls it.
     */
    private void refreshImageGallery() {
        imageRecyclerView.setData(selectedFiles);
    }

    /**
     * The order of this array sets the positions onItemClick reacts to: 0 file explorer, 1 photos,
     * 2 videos, 3 camera, 4 video capture.
     */
    private void fileAction() {
        String picOrDoc = getString(R.string.label_fileExplorer);
        String photoLibrary = getString(R.string.label_photoLibrary);
        String openVideoLibrary = getString(R.string.label_videoLibrary);
        String takePhoto = getString(R.string.label_takePhoto);
        String videoCapture = getString(R.string.label_takeVideo);
        String[] itemsList = new String[]{picOrDoc, photoLibrary, openVideoLibrary, takePhoto, videoCapture};
        ChooseItemDialog chooseItemDialog = ChooseItemDialog.newInstance(itemsList, this);
        chooseItemDialog.show(getFragmentManager(), "Dialog");
    }

    @Override
    public void onItemClick(int position, int tag) {
        // The tag argument is ignored. Camera and video capture go through the permission helpers
        // rather than launching directly.
        if (position == 0) {
            openFileExplorer();
        } else if (position == 1) {
            openImagePicker(true);
        } else if (position == 2) {
            openVideoPicker();
        } else if (position == 3) {
            cameraPermission();
        } else if (position == 4) {
            videoPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // filesForCompression is emptied before each result is handled, so a count left over from
        // an earlier pick cannot finish a later batch in refreshFilesOnScreen.
        super.onActivityResult(requestCode, resultCode, data);
        filesForCompression.clear();
        // ClipData holds a multi-select result; when it is absent, getData carries a single chosen
        // item.
        if (requestCode == VIDEO_PICKER_CODE && resultCode == RESULT_OK && null != data) {
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri fileUri = data.getClipData().getItemAt(i).getUri();
                    String path = getRealPathFromURI(fileUri);
                    java.io.File f = new java.io.File(path);
                    boolean doesFileExists = false;
                    for (File sfile : selectedFiles) {
                        // A picked file counts as a duplicate when its path equals a stored
                        // location path, and the scan stops at the first match.
                        if (sfile.getLocationPath() != null && f.getPath().equals(sfile.getLocationPath())) {
                            doesFileExists = true;
                            break;
                        }
                    }
                    if (!doesFileExists) {
                        File file = new File();
                        file.setName(f.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(f));
                        file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                        // The location path stored here is the content URI string, while the
                        // resolved java.io.File is kept separately for the upload.
                        file.setLocationPath(fileUri.toString());
                        file.setFile(f);
                        // New files go in at index 0, so the newest picks appear first in the
                        // gallery.
                        selectedFiles.add(0, file);
                    }
                }
                showFilesOnScreen();
            } else if (data.getData() != null) {
                Uri fileUri = data.getData();
                String path = getRealPathFromURI(fileUri);
                java.io.File f = new java.io.File(path);
                boolean doesFileExists = false;
                for (File sfile : selectedFiles) {
                    // Here the path is compared with a file: prefix; the loop has no break, but a
                    // single match is enough to set the flag.
                    if (sfile.getLocationPath() != null && ("file:" + f.getPath()).equals(sfile.getLocationPath())) {
                        doesFileExists = true;
                    }
                }
                if (!doesFileExists) {
                    File file = new File();
                    file.setName(f.getName());
                    file.setType("upload");
                    file.setExtension(Utils.getFileExtension(f));
                    file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                    file.setLocationPath(fileUri.toString());
                    file.setFile(f);
                    selectedFiles.add(0, file);
                    showFilesOnScreen();
                }
            }
        } else if (requestCode == IMAGE_PICKER_CODE && resultCode == RESULT_OK && null != data) {
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                // Non-duplicate images are gathered first so that the compression list is built
                // once for the whole batch before any entries are made.
                List<java.io.File> fList = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri fileUri = data.getClipData().getItemAt(i).getUri();
                    String path = getRealPathFromURI(fileUri);
                    java.io.File f = new java.io.File(path);

                    boolean doesFileExists = false;
                    for (File sfile : selectedFiles) {
                        if (sfile.getLocationPath() != null && ("file:" + f.getPath()).equals(sfile.getLocationPath())) {
                            doesFileExists = true;
                            break;
                        }
                    }
                    if (!doesFileExists) {
                        fList.add(f);
                    }
                }
                // A copy of fList is passed, so the loop below still iterates the original picks
                // whatever the helper does with its argument.
                filesForCompression = getListOfImagesForCompression(new ArrayList<>(fList));
                for (java.io.File f : fList) {

                    File file = new File();
                    file.setName(f.getName());
                    file.setType("upload");
                    file.setExtension(Utils.getFileExtension(f));
                    file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                    file.setLocationPath(f.getAbsolutePath());
                    file.setFile(f);
                    // Images other than gif get a file: location and are added here only when they
                    // are not queued for compression; queued ones reach selectedFiles later
                    // through refreshFilesOnScreen. A gif is added at once with its plain path.
                    if (!file.getExtension().equals("gif")) {
                        file.setLocationPath("file:" + f.getPath());
                        if (!doesImagesForCompressionContainsImage(file, f)) {
                            selectedFiles.add(0, file);
                        }
                    } else {
                        file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                        file.setLocationPath(f.getPath());
                        selectedFiles.add(0, file);
                    }
                }

                showFilesOnScreen();
            } else if (data.getData() != null) {
                Uri fileUri = data.getData();
                String path = getRealPathFromURI(fileUri);
                java.io.File f = new java.io.File(path);

                boolean doesFileExists = false;
                for (File sfile : selectedFiles) {
                    if (sfile.getLocationPath() != null && ("file:" + f.getPath()).equals(sfile.getLocationPath())) {
                        doesFileExists = true;
                    }
                }
                if (!doesFileExists) {
                    List<java.io.File> fList = new ArrayList<>(Collections.singletonList(f));
                    // A one-element list, so refreshFilesOnScreen finishes the batch after a
                    // single compressed image.
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(fList));

                    File file = new File();
                    file.setName(f.getName());
                    file.setType("upload");
                    file.setExtension(Utils.getFileExtension(f));
                    file.setFile(f);

                    if (ImageUtil.fileIsImage(f) && !file.getExtension().equals("gif")) {
                        file.setLocationPath("file:" + f.getPath());
                        if (!doesImagesForCompressionContainsImage(file, f)) {
                            selectedFiles.add(0, file);
                        }
                    } else {
                        file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                        file.setLocationPath(f.getPath());
                        selectedFiles.add(0, file);
                    }
                    showFilesOnScreen();
                }
            }
        } else {
            // Handles camera and video capture; any exception thrown while building either entry
            // is absorbed so that the READ_EXTERNAL_STORAGE check below still runs.
            try {
                if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
                    // mCurrentPhotoPath is set outside this class when the camera is launched; a
                    // null or empty path means no photo file is known, so nothing is added.
                    if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                        java.io.File fImage = new java.io.File(mCurrentPhotoPath);
                        filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(fImage)));
                        File file = new File();
                        file.setFile(fImage);
                        file.setName(fImage.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(fImage));
                        file.setLocationPath("file:" + fImage.getPath());
                        // The photo is normally queued for compression, and in that case it enters
                        // the gallery through refreshFilesOnScreen instead of here.
                        if (!doesImagesForCompressionContainsImage(file, fImage)) {
                            selectedFiles.add(0, file);
                            showFilesOnScreen();
                        }
                    }
                } else if (requestCode == VIDEO_CODE && resultCode == RESULT_OK) {

                    // A captured video is not checked for duplicates or compression; its MIME type
                    // is fixed to video/mp4 and its location is the absolute file path.
                    Uri selectedVideo = data.getData();
                    String selectedVideoPath = getFilePathFromURIForVideo(selectedVideo);
                    java.io.File fVideo = new java.io.File(selectedVideoPath);
                    File file = new File();
                    file.setName(fVideo.getName());
                    file.setFile(fVideo);
                    file.setType("upload");
                    file.setExtension(Utils.getFileExtension(fVideo));
                    file.setMime("video/mp4");
                    file.setLocationPath(fVideo.getAbsolutePath());
                    selectedFiles.add(0, file);
                    refreshImageGallery();
                    showFilesOnScreen();
                }
            } catch (Exception e) {
                // a photo or video that cannot be read is skipped
            }
            // This test sits after the try block rather than in the else-if chain, so it is
            // checked for every request code other than the two picker codes.
            if (requestCode == READ_EXTERNAL_STORAGE && resultCode == RESULT_OK && null != data) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    List<java.io.File> fList = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri fileUri = data.getClipData().getItemAt(i).getUri();
                        String path = getRealPathFromURI(fileUri);
                        java.io.File f = new java.io.File(path);
                        boolean doesFileExists = false;
                        for (File sfile : selectedFiles) {
                            if (sfile.getLocationPath() != null && ("file:" + f.getPath()).equals(sfile.getLocationPath())) {
                                doesFileExists = true;
                                break;
                            }
                        }
                        if (!doesFileExists) {
                            fList.add(f);
                        }
                    }
                    // Unlike the image picker branch, fList is passed directly rather than as a
                    // copy.
                    filesForCompression = getListOfImagesForCompression(fList);
                    for (java.io.File f : fList) {

                        File file = new File();
                        file.setName(f.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(f));
                        file.setFile(f);
                        // fileForAttachment is cleared only for a non-gif image already queued for
                        // compression; every other file is added at once with its MIME type and
                        // plain path.
                        boolean fileForAttachment = true;
                        if (ImageUtil.fileIsImage(f) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + f.getPath());
                            if (doesImagesForCompressionContainsImage(file, f)) {
                                fileForAttachment = false;
                            }
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                            file.setLocationPath(f.getPath());
                        }
                        if (fileForAttachment) {
                            selectedFiles.add(0, file);
                        }

                    }
                    showFilesOnScreen();
                } else if (data.getData() != null) {
                    Uri fileUri = data.getData();
                    String path = getRealPathFromURI(fileUri);
                    java.io.File f = new java.io.File(path);
                    boolean doesFileExists = false;
                    for (File sfile : selectedFiles) {
                        if (sfile.getLocationPath() != null && ("file:" + f.getPath()).equals(sfile.getLocationPath())) {
                            doesFileExists = true;
                        }
                    }
                    if (!doesFileExists) {
                        // The same single-pick logic as the image picker branch, with the
                        // compression list built from one file.
                        List<java.io.File> fList = new ArrayList<>(Collections.singletonList(f));
                        filesForCompression = getListOfImagesForCompression(fList);
                        File file = new File();
                        file.setName(f.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(f));
                        file.setFile(f);
                        boolean fileForAttachment = true;
                        if (ImageUtil.fileIsImage(f) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + f.getPath());
                            if (doesImagesForCompressionContainsImage(file, f)) {
                                fileForAttachment = false;
                            }
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(f), this));
                            file.setLocationPath(f.getPath());
                        }
                        if (fileForAttachment) {
                            selectedFiles.add(0, file);
                        }
                        showFilesOnScreen();
                    }
                }
            }
        }
    }

    @Override
    public void refreshFilesOnScreen(File item) {
        super.refreshFilesOnScreen(item);
        compressedFileCounter++;
        selectedFiles.add(0, item);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
        }
        showFilesOnScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fileAction();
        }
    }

    /**
     * Builds the edit body: the agreement at the top level and a nested payment map with seven
     * keys. Text is sent as typed, empty strings included, and the IBAN goes under the key eban.
     */
    private void saveSupplier() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> payment = new HashMap<>();
        Map<String, Object> techStats = new HashMap<>();

        payment.put("account_number", accountNumberText.getText().toString());
        payment.put("bank", bankText.getText().toString());
        payment.put("branch", branchText.getText().toString());
        payment.put("bic", bicNumberText.getText().toString());
        payment.put("eban", ibanNumberText.getText().toString());
        payment.put("delivery", deliveryTermsText.getText().toString());
        payment.put("payment", paymentTermsText.getText().toString());
        map.put("agreement", agreementText.getText().toString());
        map.put("payment", payment);


        List<Integer> fileIds = new ArrayList<>();
        for (File file : selectedFiles) {
            if (file.getId() != null) {
                fileIds.add(file.getId());
            }
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard before the dialog appears; with no focused view a null token is
        // passed.
        imm.hideSoftInputFromWindow((getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
        // The dialog covers the supplier edit, and several later steps in the chain hide it again.
        showProgressDialog();
        editSupplier(map);
    }

    private void editSupplier(Map<String, Object> map) {
        // The edit must succeed before any file work starts, so the deletions and uploads always
        // run against a supplier whose text fields are already saved.
        ContactsService.instance.editSupplier(map, supplier.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) {
                    return;
                }
                // The dialog is hidden and refresh broadcasts go out before the file deletions
                // begin, so the file steps run after the dialog has been dismissed.
                performPostUpdateAction();
                deleteSupplierFiles(supplier.getId());
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                // On failure the chain stops here: no files are deleted or uploaded, and the
                // activity stays open with the server's message in an alert.
                Utils.getAlertDialog(EditTermsAndFilesActivity.this, e.getLocalizedMessage());
            }
        });
    }

    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    /**
     * Four reload broadcasts are sent through the application context; this runs after the edit
     * and again after the last deletion.
     */
    private void sendRefreshBroadcasts() {
        MyApplication.getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.userReloadedIntent);
        MyApplication.getContext().sendBroadcast(ReloadData.reloadContactsIntent);
    }

    /**
     * Starts one delete call per removed file, each tagged with a 1-based counter; only the
     * callback whose number equals the list size moves the chain on to the uploads.
     */
    private void deleteSupplierFiles(Integer supplierId) {
        if (filesToDelete != null && filesToDelete.size() > 0) {
            int counter = 0;
            for (File file : filesToDelete) {
                counter = counter + 1;
                // supplierId is a parameter that is never reassigned, so the callback can capture
                // it; counter is passed by value, so each request carries its own number.
                FileService.instance.deleteSupplierFile(supplierId, file.getId(), counter, new ServiceConsumer<Integer>(this) {
                    @Override
                    public void onPostExecute(Integer result) {
                        if (!active)
                            return;
                        // For three deletions the requests carry 1, 2 and 3; only the callback
                        // with result 3 broadcasts and starts the uploads, while results 1 and 2
                        // do nothing.
                        if (result == filesToDelete.size()) {
                            sendRefreshBroadcasts();
                            postSupplierFiles(supplierId);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        // the failed request's counter is carried in the exception message
                        Integer failedCounter = null;
                        try {
                            // A message that is not a number leaves failedCounter null, so a
                            // failure like that does not advance the chain.
                            failedCounter = Integer.valueOf(e.getMessage());
                        } catch (NumberFormatException ignored) {
                        }
                        // A failure on the request numbered last still moves on to the uploads,
                        // but skips the refresh broadcasts a success would send.
                        if (failedCounter != null && failedCounter == filesToDelete.size()) {
                            postSupplierFiles(supplierId);
                        }
                        // A toast appears for every failed deletion, whatever its number.
                        Toast.makeText(getContext(), getString(R.string.label_deleteFileError), Toast.LENGTH_LONG
                        ).show();

                    }
                });
            }
        } else {
            // With nothing to delete, the chain goes straight to the uploads.
            postSupplierFiles(supplierId);
        }
    }

    /**
     * An empty gallery finishes the screen with RESULT_OK at once; otherwise the upload walk
     * starts at index 0.
     */
    private void postSupplierFiles(Integer supplierId) {
        if (selectedFiles != null && selectedFiles.size() > 0) {
            initiateFileUpload(0, supplierId);
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showFilesOnScreen() {
        refreshImageGallery();
    }

    /**
     * Walks selectedFiles by recursion, one index per call, and starts the next index only after
     * the current register call answers. For [new.jpg with no id, old.pdf with id 7], index 0 is
     * registered, index 1 is skipped, and index 2 finishes the screen.
     */
    private void initiateFileUpload(final int index, int supplierId) {
        if (index <= selectedFiles.size() - 1) {
            Map<String, Object> map = new HashMap<>();
            File file = selectedFiles.get(index);
            // Only new local uploads qualify: the type contains upload, the id is null, a
            // java.io.File is present, and the MIME type is neither vimeo nor youtube; every other
            // entry is skipped.
            if (file.getType().contains("upload") && file.getId() == null && file.getFile() != null && !"vimeo".equals(file.getMime()) && !"youtube".equals(file.getMime())) {
                // The register request carries the supplier id, the supplier entity type, the MIME
                // type and the file name.
                map.put("id", supplierId);
                map.put("type", UploadEntityTypes.suppliers);
                map.put("content_type", file.getMime());
                map.put("filename", file.getName());
                UploadFileModel uploadFileModel = new UploadFileModel();
                // The tracking model is filled before the request, so both the success and the
                // failure callbacks can record it.
                ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, supplierId, UploadDestination.SUPPLIER);
                FileService.instance.initiateFileUpload(map, new ServiceConsumer<HashMap<String, Object>>(this) {
                    @Override
                    public void onPostExecute(HashMap<String, Object> result) {
                        if (!active)
                            return;
                        int counter = index + 1;
                        // The upload itself is handed to the upload service, and the next index is
                        // registered without waiting for that upload to finish.
                        callFileUploadAPI(file.getFile(), result, uploadFileModel);
                        initiateFileUpload(counter, supplierId);
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active)
                            return;
                        int counter = index + 1;
                        initiateFileUpload(counter, supplierId);
                        String errorCode = "I" + e.getLocalizedMessage();
                        uploadFileModel.setErrorCode(errorCode);
                        uploadFileModel.setFileStatus(UploadStatus.ERROR);
                        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                        hideProgressDialog();
                    }
                });
            } else {
                initiateFileUpload(index + 1, supplierId);
            }
        } else {
            // Reached once the index passes the last entry, which ends the whole save chain.
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Turns the register response into a start intent for the upload service: the file, an
     * optional numeric server file id, an optional URL and an optional key.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> map, UploadFileModel uploadFileModel) {
        Intent i = new Intent(getBaseContext(), ServiceFileUpload.class);
        i.putExtra("file", file);
        // A numeric file entry in the response becomes the fileId extra and is also set as the
        // tracking model's id before the model is saved.
        if (map.get("file") != null && map.get("file") instanceof Integer) {
            Integer id = (Integer) map.get("file");
            i.putExtra("fileId", id);
            uploadFileModel.setId(id);
        }
        // The model is stored with CREATE_NOTIFICATION before the service starts, whereas a failed
        // register call stores it with CREATE_FINAL_NOTIFICATION.
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);
        if (map.get("url") != null) {
            i.putExtra("url", (String) map.get("url"));
        }
        if (map.get("file") != null && map.get("file") instanceof Integer) {
            i.putExtra("fileId", (Integer) map.get("file"));
        }
        // The key is copied only when the response holds it as a String; any other type is left
        // out of the intent.
        if (map.get("key") != null && map.get("key") instanceof String) {
            i.putExtra("key", (String) map.get("key"));
        }
        // The tracking model goes along with the intent so the service can update the same record.
        i.putExtra("uploadFileModel", uploadFileModel);
        startService(i);
    }
}
