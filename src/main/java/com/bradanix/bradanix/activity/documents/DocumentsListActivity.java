/*
 * Shows one level of a document tree as a single list, with folders first and then files, and lets
 * the user create folders or upload files into the folder being shown. onCreate works out which
 * folder is shown, either from a wrapped "parent" Folder or from a bare "folderId", and then calls
 * loadFolders. loadFolders fills the shared documents list and, when inside a folder, chains into
 * loadFiles; the isLoading flag stops two loads from overlapping. Files picked through the chooser
 * dialog are collected in the inherited selectedFiles list. They are then uploaded one at a time:
 * initiateFileUpload asks FileService for an upload target, and callFileUploadAPI hands each file
 * to the ServiceFileUpload service. A local "file uploaded" broadcast sends the documents
 * broadcast, and reloadData reacts to document notifications by closing the screen or reloading.
 */
package com.bradanix.bradanix.activity.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.SelectUnitMembershipActivity;
import com.bradanix.bradanix.adapter.DocumentsListAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.documents.File;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.service.DocumentsService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * One instance of this activity exists per folder level. Opening a subfolder starts a new
 * instance, so the back stack mirrors the path walked through the tree.
 */
public class DocumentsListActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener, INotificationReceiver, ChooseItemDialog.IChooseItemDialog {

    ListView listView;
    SwipeRefreshLayout refreshLayout;

    NotificationReceiver receiver;

    DocumentsListAdapter adapter;
    /**
     * The folder being shown. It is null at the root, and also null when the screen was opened
     * with only a folderId until getSingleFolder answers.
     */
    Folder parentFolder;
    /**
     * Set by loadFolders and cleared only when the last request of a load chain finishes, whether
     * that is the folder request or the file request.
     */
    boolean isLoading = false;
    /**
     * Mixed list of Folder and File objects. The same list instance is handed to the adapter,
     * cleared at the start of every load and then refilled.
     */
    List<Object> documents = new ArrayList<Object>();
    int responseCount = 0;
    /**
     * -1 means the root. Integer.MAX_VALUE means the "shared with me" entry built in loadFolders.
     * Any other value is a real folder id.
     */
    int folderId = -1;
    public DetailsPopupView popupView;
    /**
     * Placeholder shown until the first folder request ends, whether it succeeds or fails.
     */
    RelativeLayout shimmerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_list);
        getSupportActionBar().hide();

        // Registered on the application context through LocalBroadcastManager and removed again in
        // onDestroy. Only broadcasts with the fileUploaded action reach filesUploadReceiver.
        LocalBroadcastManager.getInstance(MyApplication.getContext()).registerReceiver(filesUploadReceiver, new IntentFilter(NotificationReceiver.fileUploaded));

        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        // A screen is opened either with a Parceler-wrapped "parent" Folder, as onItemClick does,
        // or with only a "folderId" extra, which defaults to -1 (the root) when absent.
        parentFolder = Parcels.unwrap(getIntent().getParcelableExtra("parent"));
        folderId = getIntent().getIntExtra("folderId", -1);

        // Uses the folder name as the title when the Folder object is available, otherwise the
        // generic documents label.
        setupRegularActionBar(parentFolder != null ? parentFolder.getName() : getString(R.string.label_documents), false);

        final ImageButton actionButton = (ImageButton)findViewById(R.id.action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActions();
            }
        });

        actionButton.setImageResource(R.drawable.icon_plus);

        // The receiver is given this activity as its INotificationReceiver and is registered for
        // the documents filter, so reloadData is the entry point for outside changes.
        receiver = new NotificationReceiver(this);
        registerReceiver(receiver, NotificationReceiver.documentsFilter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadFolders();
            }
        });

        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        popupView = findViewById(R.id.popup);
        shimmerView = (RelativeLayout) findViewById(R.id.shimmerView);

        // The parent's own id overrides any folderId extra. For the "shared with me" entry this
        // gives Integer.MAX_VALUE, which loadFolders and loadFiles treat specially.
        if (parentFolder != null) {
            folderId = parentFolder.getId();

            // The add button is shown only when the Add permission is explicitly true; missing
            // permissions hide it. At the root neither branch runs, so the button keeps its layout
            // visibility.
            if (hasAddPermission(parentFolder)) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }

        // With only an id, the folder is fetched just to decide whether adding is allowed.
        // parentFolder is set later in the callback, so the adapter built below still receives
        // null, and loadFolders starts out on the folderId-only path.
        if (parentFolder == null && folderId != -1) {
            DocumentsService.instance.getSingleFolder(folderId, new ServiceConsumer<APIResult>(this) {
                @Override
                public void onPostExecute(APIResult result) {
                    // Returns early when the inherited active flag is false, so views are not
                    // touched after the screen stops being active.
                    if (!active) return;

                    if (result != null && result.getData() != null) {
                        final ObjectMapper objectMapper = new CustomObjectMapper();
                        // Converts the untyped result data into a Folder with the project's
                        // CustomObjectMapper. The same pattern is used for folder and file lists
                        // below.
                        parentFolder = objectMapper.convertValue(result.getData(), new TypeReference<Folder>() {
                        });

                        if (hasAddPermission(parentFolder)) {
                            actionButton.setVisibility(View.VISIBLE);
                        } else {
                            actionButton.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onException(Exception exception) {
                    if (!active) return;
                    Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
                }
            });
        }

        // The adapter holds the shared documents list itself, so later changes only need
        // setDocuments and notifyDataSetChanged rather than a new adapter.
        adapter = new DocumentsListAdapter(this, parentFolder);
        listView.setAdapter(adapter);
        adapter.setDocuments(documents);
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        loadFolders();
    }

    /**
     * Builds the "parent" query for the current level, resets the list and requests folders. It
     * then either ends the load or continues with loadFiles.
     */
    private void loadFolders() {
        // A second pull-to-refresh during a pending load only stops the spinner. The running
        // request will refill the list.
        if (isLoading) {
            refreshLayout.setRefreshing(false);
            return;
        }

        refreshLayout.isRefreshing();

        isLoading = true;

        Map<String, Object> query = new HashMap<String, Object>();

        // The parent id is sent as a string. For example, a parentFolder with id 42 gives "42". At
        // the root, with no parent and folderId -1, the query carries no parent filter at all.
        if (parentFolder != null) {
            if (folderId != 0) {
                query.put("parent", "" + folderId);
            }
        }
        if (parentFolder == null && folderId != -1) {
            query.put("parent", "" + folderId);
        }

        // For the "shared with me" entry the parent filter is swapped for sharesOnly=true.
        // Example: folderId 2147483647 gives a query of {sharesOnly=true}.
        if (folderId == Integer.MAX_VALUE) {
            query.remove("parent");
            query.put("sharesOnly", true);
        }

        // Clearing happens before the request, so the list is briefly empty or holds only the
        // shared entry while loading.
        documents.clear();

        // Only the root gets the "shared with me" entry. It is added before any server folders, so
        // it always sits at position 0. Tapping it opens a child screen whose id is
        // Integer.MAX_VALUE.
        if (folderId == -1) {
            Folder sharedWithMe = new Folder();

            sharedWithMe.setId(Integer.MAX_VALUE);
            sharedWithMe.setName(getResources().getString(R.string.label_sharedWithMe));

            documents.add(sharedWithMe);
        }

        adapter.setDocuments(documents);

        DocumentsService.instance.getFolders(query, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult result) {
                if (!active) return;

                List<Folder> documentsList = null;
                if (result != null && result.getData() != null) {
                    final ObjectMapper objectMapper = new CustomObjectMapper();
                    documentsList = objectMapper.convertValue(result.getData(), new TypeReference<List<Folder>>() {
                    });

                    // Folders are appended after the optional shared entry, and files come later
                    // in loadFiles, so folders always precede files.
                    documents.addAll(documentsList);

                } else {
                    // A null result or null data also drops the shared entry at the root.
                    documents.clear();
                }

                adapter.setDocuments(documents);

                // Here && binds tighter than ||, so the condition reads (parent present with a
                // non-zero id) or (folderId is not -1). At the plain root it is false and the load
                // ends here. Any real folder, or the shared entry, goes on to loadFiles, which
                // then clears isLoading.
                if (parentFolder != null && parentFolder.getId() != 0 || folderId != -1) {
                    loadFiles();
                } else {
                    adapter.notifyDataSetChanged();

                    isLoading = false;
                    hideProgressDialog();
                    refreshLayout.setRefreshing(false);
                }
                // Runs in both branches, so the placeholder disappears as soon as folders arrive
                // even while files are still loading.
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception exception) {

                if (!active) return;

                // Inside a folder, a failed load closes the screen once the user presses OK. At
                // the root only a plain alert is shown, because there is nowhere to go back to.
                if (folderId > -1) {
                    Utils.getAlertDialogWithEvent(DocumentsListActivity.this, exception.getLocalizedMessage(), getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DocumentsListActivity.this.finish();
                        }
                    });
                } else {
                    Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
                }

                adapter.notifyDataSetChanged();

                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second step of a load chain, started only from the folder callback. It appends the files of
     * the current folder and then ends the load.
     */
    private void loadFiles() {
        HashMap<String, Object> filters = new HashMap<>();
        // This local shadows the field. It takes the parent's id when a Folder object is known and
        // otherwise the id passed in the intent.
        int folderId = 0;

        if (parentFolder == null) {
            folderId = this.folderId;
        } else {
            folderId = parentFolder.getId();
        }

        // Shared folder has no files of its own to load
        if (this.folderId == Integer.MAX_VALUE) {
            // Ends the load exactly like a file response would, so that isLoading is cleared and
            // the spinner stops.
            adapter.notifyDataSetChanged();

            isLoading = false;
            hideProgressDialog();
            refreshLayout.setRefreshing(false);
            return;
        }

        DocumentsService.instance.getFiles(folderId, filters, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult result) {
                // With no data the list keeps only the folders already loaded; the load still
                // finishes normally below.
                if (result != null && result.getData() != null) {
                    final ObjectMapper objectMapper = new CustomObjectMapper();
                    List<File> files = objectMapper.convertValue(result.getData(), new TypeReference<ArrayList<File>>() {
                    });

                    documents.addAll(files);
                    adapter.setDocuments(documents);
                }

                adapter.notifyDataSetChanged();

                // This is the last request of the chain, so the loading flag is cleared here
                // rather than in loadFolders.
                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onException(Exception exception) {
                // A failed file request keeps the folders already shown and only reports the
                // message.
                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
                adapter.notifyDataSetChanged();

                isLoading = false;
                hideProgressDialog();
                refreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Folders open another instance of this activity with the Folder wrapped by Parceler. Files
     * are passed to FilesBean.playFile. Any other item type is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItem(position) instanceof Folder) {
            Intent intent = new Intent(this, DocumentsListActivity.class);
            intent.putExtra("parent", Parcels.wrap((Folder) adapter.getItem(position)));

            startActivity(intent);
        } else if (adapter.getItem(position) instanceof File) {
            FilesBean.instance.playFile(((File) adapter.getItem(position)).getFile(), this);
        }
    }

    @Override
    public void reloadData(Object notifyObject) {
        // The notification is expected to be a Bundle carrying "id" and "type". A missing id reads
        // as 0.
        Bundle extras = (Bundle) notifyObject;
        int tagId = extras.getInt("id", 0);

        String type = extras.getString("type");

        // If this exact folder was deleted the screen closes; any other notification triggers a
        // reload. Example: id 42 with type "deleted" closes a screen whose folderId is 42, but
        // only reloads a screen showing folder 7.
        if (tagId == this.folderId && type.equals("deleted")) {
            this.finish();
        } else {
            loadFolders();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are removed here, matching the two registrations made in onCreate.
        unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(filesUploadReceiver);
    }

    //region Choose item buttons dialog

    @Override
    public void onItemClick(int position, int menuId) {
        // The positions follow the order of the labels built in addFileAction: file explorer,
        // photo library, video library, take photo, take video. Any other position does nothing.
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
    /**
     * Turns each picker or camera result into upload models in selectedFiles. Files the inherited
     * compression helper must process first are held back, and refreshFilesOnScreen adds them
     * later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so that the compression count used in refreshFilesOnScreen only
        // covers the current pick.
        filesForCompression.clear();
        if (requestCode == VIDEO_PICKER_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                selectedFiles.clear();
                // A multi-select result arrives as ClipData. A single pick arrives through
                // getData, which is handled in the branch below.
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {

                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        String filepath = getRealPathFromURI(uri);
                        java.io.File uploadFile = new java.io.File(filepath);
                        boolean isDataChange = false;
                        // Compares the file's path with the location path of each entry already
                        // collected in this batch. A match marks the item as present and it is not
                        // added again.
                        for (com.bradanix.bradanix.model.news.File selectedFile : selectedFiles) {
                            if (selectedFile.getLocationPath() != null && uploadFile.getPath().equals(selectedFile.getLocationPath())){
                                isDataChange = true;
                            }
                        }
                        if (!isDataChange){
                            com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                            file.setName(uploadFile.getName());
                            file.setType("upload");
                            file.setExtension(Utils.getFileExtension(uploadFile));
                            String mimeType = Utils.getMimeType(Uri.fromFile(uploadFile), this);
                            file.setMime(mimeType);
                            file.setLocationPath(uri.toString());
                            file.setFile(uploadFile);
                            // Inserting at index 0 reverses the pick order. Picks A, B, C end up
                            // as C, B, A, and the upload walks from index 0, so C is sent first.
                            selectedFiles.add(0, file);
                        }
                    }
                    uploadFile();
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    String filepath = getRealPathFromURI(uri);
                    java.io.File uploadFile = new java.io.File(filepath);
                    boolean isDataChange = false;
                    for (com.bradanix.bradanix.model.news.File selectedFile : selectedFiles) {
                        // The single-pick check prefixes "file:" before comparing, matching the
                        // form used for image location paths.
                        if (selectedFile.getLocationPath() != null && ("file:"+ uploadFile.getPath()).equals(selectedFile.getLocationPath())){
                            isDataChange = true;
                        }
                    }
                    if (!isDataChange){
                        com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                        file.setName(uploadFile.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(uploadFile));
                        String mimeType = Utils.getMimeType(Uri.fromFile(uploadFile), this);
                        file.setMime(mimeType);
                        file.setLocationPath(uri.toString());

                        file.setFile(uploadFile);
                        selectedFiles.add(0, file);
                        uploadFile();
                    }
                }
            }
        } else  if (requestCode == IMAGE_PICKER_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedFiles.clear();
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    List<java.io.File> files = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        String filepath = getRealPathFromURI(uri);
                        java.io.File uploadFile = new java.io.File(filepath);
                        boolean isDataChange = false;
                        for (com.bradanix.bradanix.model.news.File selectedFile: selectedFiles) {
                            if (selectedFile.getLocationPath() != null && ("file:"+ uploadFile.getPath()).equals(selectedFile.getLocationPath())){
                                isDataChange = true;
                            }
                        }
                        if (!isDataChange){
                            files.add(uploadFile);
                        }
                    }
                    // The size of the returned list is what refreshFilesOnScreen counts compressed
                    // files against.
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(files));
                    int counter = 0 ;
                    for (java.io.File uploadFile : files) {

                        com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                        file.setName(uploadFile.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(uploadFile));
                        String mimeType = Utils.getMimeType(Uri.fromFile(uploadFile), this);
                        file.setMime(mimeType);
                        file.setLocationPath(uploadFile.getAbsolutePath());
                        file.setFile(uploadFile);
                        boolean addTolist = false;
                        // Non-GIF images get a "file:" location and are added now only when the
                        // helper says they are not in the compression list. GIFs are always added
                        // directly with their plain path.
                        if (!file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + uploadFile.getPath());
                            if (!doesImagesForCompressionContainsImage(file, uploadFile)) {
                                addTolist = true;
                            }

                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(uploadFile), this));
                            file.setLocationPath(uploadFile.getPath());
                            addTolist = true;
                        }

                        if (addTolist) {
                            selectedFiles.add(0, file);
                            counter ++;
                        }
                        // The upload starts here only when every picked file was added directly.
                        // Example: with three images of which one needs compression, counter
                        // reaches 2, not 3, so the upload waits for refreshFilesOnScreen.
                        if (counter ==  files.size()) {
                            uploadFile();
                        }
                    }
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    String filepath = getRealPathFromURI(uri);
                    java.io.File uploadFile = new java.io.File(filepath);
                    boolean isDataChange = false;
                    for (com.bradanix.bradanix.model.news.File selectedFile: selectedFiles) {
                        if (selectedFile.getLocationPath() != null && ("file:"+ uploadFile.getPath()).equals(selectedFile.getLocationPath())){
                            isDataChange = true;
                        }
                    }
                    if (!isDataChange){
                        filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(uploadFile)));
                        com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                        file.setName(uploadFile.getName());
                        file.setType("upload");
                        file.setExtension(Utils.getFileExtension(uploadFile));
                        file.setFile(uploadFile);
                        boolean addTolist = false;
                        // Unlike the multi-pick loop, the single pick also checks that the file is
                        // an image. Non-images take the direct path with a mime type from Utils.
                        if (ImageUtil.fileIsImage(uploadFile) && !file.getExtension().equals("gif")) {
                            file.setLocationPath("file:" + uploadFile.getPath());
                            if (!doesImagesForCompressionContainsImage(file, uploadFile))
                            addTolist = true;
                        } else {
                            file.setMime(Utils.getMimeType(Uri.fromFile(uploadFile), this));
                            file.setLocationPath(uploadFile.getPath());
                            addTolist = true;
                        }

                        if (addTolist) {
                            selectedFiles.add(0, file);
                        // isDataChange was false on entry to this block, so here it is reused as
                        // an "added now" flag, and the upload starts only when the file was added.
                        isDataChange = true;

                        }
                        if (isDataChange) {
                            uploadFile();
                        }
                    }
                }
            }
        } else if (requestCode == VIDEO_CODE && resultCode == Activity.RESULT_OK) {
            // The camera video path comes from getFilePathFromURIForVideo and the mime type is
            // fixed to video/mp4. Any exception ends this branch without an upload.
            selectedFiles.clear();
            try {
                Uri uri = data.getData();
                String videoPath = getFilePathFromURIForVideo(uri);

                java.io.File uploadFile = new java.io.File(videoPath);

                com.bradanix.bradanix.model.news.File file = new com.bradanix.bradanix.model.news.File();
                file.setName(uploadFile.getName());
                file.setType("upload");
                file.setExtension(Utils.getFileExtension(uploadFile));
                file.setMime("video/mp4");
                file.setFile(uploadFile);
                file.setLocationPath(uploadFile.getAbsolutePath());
                selectedFiles.add(0, file);
                uploadFile();
            } catch (Exception e) {

            }
        }  else if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // Uses the inherited mCurrentPhotoPath; a null or empty path ignores the camera
            // result.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    selectedFiles.clear();
                    java.io.File file = new java.io.File(mCurrentPhotoPath);
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));
                    com.bradanix.bradanix.model.news.File fileUpload = new com.bradanix.bradanix.model.news.File();
                    fileUpload.setName(file.getName());
                    fileUpload.setType("upload");
                    fileUpload.setExtension(Utils.getFileExtension(file));
                    fileUpload.setFile(file);
                    fileUpload.setLocationPath("file:" + file.getPath());
                    boolean isDataChange = false;
                    // The photo is uploaded immediately only when it is not in the compression
                    // list; otherwise it waits for refreshFilesOnScreen.
                    if (!doesImagesForCompressionContainsImage(fileUpload, file))
                        isDataChange = true;

                    if (isDataChange) {
                        selectedFiles.add(0, fileUpload);
                        uploadFile();
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The READ_EXTERNAL_STORAGE request code is also used for the file explorer result. It
            // is handled like the image picker, except that non-image files are allowed.
            selectedFiles.clear();
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                List<java.io.File> files = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    String filepath = getRealPathFromURI(uri);
                    java.io.File file = new java.io.File(filepath);
                    boolean isDataChange = false;
                    for (com.bradanix.bradanix.model.news.File selectedFile: selectedFiles) {
                        if (selectedFile.getLocationPath() != null && ("file:"+ file.getPath()).equals(selectedFile.getLocationPath())){
                            isDataChange = true;
                        }
                    }
                    if (!isDataChange){
                        files.add(file);
                    }
                }
                filesForCompression = getListOfImagesForCompression(files);
                int counter = 0 ;
                for (java.io.File file : files) {
                    com.bradanix.bradanix.model.news.File fileUpload = new com.bradanix.bradanix.model.news.File();
                    fileUpload.setName(file.getName());
                    fileUpload.setType("upload");
                    fileUpload.setExtension(Utils.getFileExtension(file));
                    fileUpload.setFile(file);
                    boolean isDataChange = false;
                    // Images other than GIFs may wait for compression. Other files and GIFs are
                    // added at once, with a mime type from Utils and their plain path.
                    if (ImageUtil.fileIsImage(file) && !fileUpload.getExtension().equals("gif")) {
                        fileUpload.setLocationPath("file:" + file.getPath());
                        if (!doesImagesForCompressionContainsImage(fileUpload, file))
                            isDataChange = true;
                    } else {
                        fileUpload.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        fileUpload.setLocationPath(file.getPath());
                        isDataChange = true;
                    }

                    if (isDataChange) {
                        selectedFiles.add(0, fileUpload);
                        counter ++;
                    }
                }
                // Checked once after the loop. If any image is held back for compression, counter
                // stays below files.size() and refreshFilesOnScreen starts the upload instead.
                if (counter ==  files.size()) {
                    uploadFile();
                }
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                String filepath = getRealPathFromURI(uri);
                java.io.File file = new java.io.File(filepath);
                boolean isDataChange = false;
                for (com.bradanix.bradanix.model.news.File selectedFile : selectedFiles) {
                    if (selectedFile.getLocationPath() != null && ("file:"+ file.getPath()).equals(selectedFile.getLocationPath())){
                        isDataChange = true;
                    }
                }
                if (!isDataChange){
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));
                    com.bradanix.bradanix.model.news.File fileUpload = new com.bradanix.bradanix.model.news.File();
                    fileUpload.setName(file.getName());
                    fileUpload.setType("upload");
                    fileUpload.setExtension(Utils.getFileExtension(file));
                    fileUpload.setFile(file);
                    boolean addTolist = false;
                    if (ImageUtil.fileIsImage(file) && !fileUpload.getExtension().equals("gif")) {
                        fileUpload.setLocationPath("file:" + file.getPath());
                        if (!doesImagesForCompressionContainsImage(fileUpload, file))
                            addTolist = true;
                    } else {
                        fileUpload.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        fileUpload.setLocationPath(file.getPath());
                        addTolist = true;
                    }

                    if (addTolist) {
                        selectedFiles.add(0, fileUpload);
                    isDataChange = true;
                    }
                    if (isDataChange) {
                        uploadFile();
                    }
                }
            }

        }
    }

    /**
     * Called with each compressed file. The upload starts only after the last one arrives.
     * Example: with two files in filesForCompression, the first call brings the counter to 1 and
     * waits; the second brings it to 2, hides the dialog, resets the counter and uploads.
     */
    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File file) {
        super.refreshFilesOnScreen(file);
        compressedFileCounter += 1;
        selectedFiles.add(0, file);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            uploadFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Only a granted READ_EXTERNAL_STORAGE request reopens the file chooser. A denial or any
        // other request code does nothing here.
        if (requestCode == READ_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addFileAction();
        }
    }

    private void showActions(){
        // At the root only "create folder" is offered. Inside a folder "add files" is added as the
        // second item, which is why addFileAction is reached only when parentFolder is set.
        String[] items = new String[ parentFolder == null ? 1 : 2];
        items[0] = getString(R.string.label_createFolder);
        if (parentFolder != null) {
            items[1] = getString(R.string.label_addFiles);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.label_choose)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent;
                            // Users belonging to more than one unit first pick a unit. The target
                            // activity is then passed by name in "goToNextActivity"; otherwise
                            // CreateDocumentActivity opens directly.
                            if (UserSingleton.instance.getUserData().getMemberUnits() != null && UserSingleton.instance.getUserData().getMemberUnits().size() > 1){
                                intent = new Intent(MyApplication.getContext(), SelectUnitMembershipActivity.class);
                                intent.putExtra("goToNextActivity", "CreateDocumentActivity");
                            } else {
                                intent = new Intent(MyApplication.getContext(), CreateDocumentActivity.class);
                            }
                            intent.putExtra("parent", Parcels.wrap(parentFolder));
                            startActivity(intent);
                        }
                        else {
                            addFileAction();
                        }
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void addFileAction() {
        selectedFiles.clear();
        // The five labels must stay in the order that onItemClick(int, int) maps by position.
        ChooseItemDialog dialog = ChooseItemDialog.newInstance(new String[]{getString(R.string.label_fileExplorer), getString(R.string.label_photoLibrary), getString(R.string.label_videoLibrary), getString(R.string.label_takePhoto), getString(R.string.label_takeVideo)}, this);
        dialog.show(getFragmentManager(), "Dialog");
    }
    //endregion

    @Override
    public void showFilesOnScreen() {
           // Starts the upload of whatever is already in selectedFiles, and does nothing when the
           // list is empty.
           uploadFile();
    }

    private boolean hasEditPermission(Folder folder) {
        // Returns false when the folder, its permissions or the edit flag is null; only an
        // explicit true grants editing.
        return folder != null && folder.getPermissions() != null && folder.getPermissions().getEdit() != null && folder.getPermissions().getEdit();
    }

    private boolean hasAddPermission(Folder folder) {
        // Same null handling as hasEditPermission, applied to the Add flag, which drives the add
        // button's visibility.
        return folder != null && folder.getPermissions() != null && folder.getPermissions().getAdd() != null && folder.getPermissions().getAdd();
    }

//    region Upload file region

    private void uploadFile() {

        // An empty selection does nothing. The upload targets parentFolder, which is set whenever
        // the add-files option is available.
        if (selectedFiles.size() > 0 ) {
            showProgressDialog();
            initiateFileUpload(0, parentFolder.getId());
        }
    }

    /**
     * Walks selectedFiles by index. The next index is requested only from the current file's
     * callback, so initiate requests run one after another, and an index past the end ends the
     * walk. Example: with three files, the callback for index 2 calls index 3, which does nothing,
     * and then the list is cleared.
     */
    private void initiateFileUpload(final int counter, final int entityId) {
        if (counter <= selectedFiles.size() - 1) {

            final com.bradanix.bradanix.model.news.File file = selectedFiles.get(counter);
            // Entries without a local file, or with a vimeo or youtube mime value, are skipped so
            // the walk moves on to the next index.
            if (file.getFile() == null || "vimeo".equals(file.getMime()) || "youtube".equals(file.getMime())) {
                initiateFileUpload(counter + 1, entityId);
                if (counter + 1 == selectedFiles.size()) {
                    selectedFiles.clear();
                }
                return;
            }
            if (file.getFile() != null) {
                if (!"vimeo".equals(file.getMime()) && !"youtube".equals(file.getMime())) {
                    UploadFileModel uploadFileModel = new UploadFileModel();
                    // The model is filled by ServiceFileUpload's helper with DOCUMENT as its
                    // destination, before the request is sent.
                    ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, entityId, UploadDestination.DOCUMENT);
                    // The initiate request names the folder, the entity type, the file's mime type
                    // and its name.
                    Map<String, Object> filters = new HashMap<>();
                    filters.put("id", parentFolder.getId());
                    filters.put("type", UploadEntityTypes.folders);
                    filters.put("content_type", file.getMime());
                    filters.put("filename", file.getName());

                    FileService.instance.initiateFileUpload(filters, new ServiceConsumer<HashMap<String, Object>>(this) {
                        @Override
                        public void onPostExecute(HashMap<String, Object> result) {
                            if (!active) return;

                            // Starts the actual transfer as a service and then hides the progress
                            // dialog, before the next file is initiated.
                            callFileUploadAPI(file.getFile(), result, uploadFileModel);

                            hideProgressDialog();

                            initiateFileUpload(counter + 1, parentFolder.getId());

                            if (counter + 1 == selectedFiles.size()) {
                                selectedFiles.clear();
                            }

                        }

                        @Override
                        public void onException(Exception exception) {
                            if (!active) return;

                            // The error text gets an "I" prefix, and the model is stored with
                            // ERROR status and a final notification. The walk then continues, so
                            // one failed file does not stop the rest of the batch.
                            String localizedMessage = "I" + exception.getLocalizedMessage();
                            uploadFileModel.setErrorCode(localizedMessage);
                            uploadFileModel.setFileStatus(UploadStatus.ERROR);
                            UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                            hideProgressDialog();

                            initiateFileUpload(counter + 1, parentFolder.getId());

                            if (counter + 1 == selectedFiles.size()) {
                                selectedFiles.clear();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the ServiceFileUpload intent from the initiate response. "file" must be an Integer,
     * "headers" a HashMap wrapped with Parceler and "key" a String; a missing or differently typed
     * value is simply left out of the intent.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> response, UploadFileModel uploadFileModel) {

        Intent intent = new Intent(getBaseContext(), ServiceFileUpload.class);
        intent.putExtra("file", file);
        if (response.get("file") != null && response.get("file") instanceof Integer) {
            Integer id = (Integer) response.get("file");
            intent.putExtra("fileId", id);
            uploadFileModel.setId(id);
        }
        // The model is saved with the create-notification flag before the service starts, carrying
        // the server id when the response provided one.
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);
        if (response.get("url") != null) {
            intent.putExtra("url", (String) response.get("url"));
        }
        if (response.get("headers") != null && (response.get("headers") instanceof HashMap)) {
            intent.putExtra("headers", Parcels.wrap((HashMap) response.get("headers")));
        }
        if (response.get("file") != null && (response.get("file") instanceof Integer)) {
            intent.putExtra("fileId", (Integer) response.get("file"));
        }
        if (response.get("key") != null && (response.get("key") instanceof String)) {
            intent.putExtra("key", (String) response.get("key"));
        }
        intent.putExtra("uploadFileModel", uploadFileModel);


        startService(intent);
    }

//    endregion

    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the screen stops being active are ignored.
            if (!active) return;

            // A missing "success" extra counts as success. Only failures reported explicitly skip
            // the refresh.
            boolean success = Boolean.valueOf(intent.getBooleanExtra("success", true));

            if (success) {
                performPostUpdateAction();
            }
        }
    };

    /**
     * Hides any progress dialog still open and then announces the change.
     */
    private void performPostUpdateAction() {
        hideProgressDialog();
        sendRefreshBroadcasts();
    }

    private void sendRefreshBroadcasts() {
        // Sent through sendBroadcast, the global path, unlike the local broadcast that triggered
        // it.
        sendBroadcast(NotificationReceiver.documentsIntent);
    }

}
