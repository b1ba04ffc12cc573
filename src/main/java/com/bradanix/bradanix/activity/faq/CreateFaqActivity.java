/*
 * Lets the user create a new FAQ entry, or edit the one passed in the launching intent, with a
 * question, an HTML answer, categories, target user types and units, and attached files. onCreate
 * wires the editor and views, preloads selections from an existing faq and shows them as
 * summaries. The selector rows start pickers whose choices return through onActivityResult, which
 * also turns picked or captured media into entries of the inherited selectedFiles list. saveFaq
 * validates the form and sends a create or edit request. On success it chains deleteFaqFiles, then
 * postFaqFiles and initiateFileUpload, which request an upload slot for each new local file in
 * turn, hand it to ServiceFileUpload, and finish the activity with RESULT_OK.
 */
package com.bradanix.bradanix.activity.faq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.activity.general.UserTypesActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.ImageRecyclerView;
import com.bradanix.bradanix.customViews.ScrollableRichEditor;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Unit;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.parceler.Parcels;

public class CreateFaqActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {
    ScrollableRichEditor mEditor;
    InputOneRowView questionLayout;
    LinearLayout categoryLayout;
    TextView categoryLabel;
    TextView categories;
    LinearLayout publishToLayout;
    TextView publishToLabel;
    TextView userTypesLabel;
    LinearLayout unitsLayout;
    TextView unitsLabel;
    TextView unitsSelect;
    LinearLayout fileListLayout;
    ImageRecyclerView imageRecyclerView;
    /**
     * Files that already have a server id and were removed from the gallery; deleteFaqFiles
     * removes them from the server after the FAQ itself is saved.
     */
    List<File> filesToDelete = new ArrayList<>();
    //Selected resources
    ArrayList<Category> selectedCategories = new ArrayList<>();
    /**
     * Units picked without falldown, keyed by unit id as a string and mapped to the display name;
     * saveFaq sends the keys under "units".
     */
    HashMap<String, String> selectedAreas = new HashMap<>();
    /**
     * User types keyed by their integer id and mapped to the display name; saveFaq sends the key
     * set as "userTypes".
     */
    HashMap<Integer, String> selectedUserTypes = new HashMap<>();
    /**
     * Falldown units keyed by id string; extractAreas stores their names with a trailing "+" so
     * the summary marks them.
     */
    HashMap<String, String> selectedFalldown = new HashMap<>();

    /**
     * Null means create mode; a non-null value switches the title, the prefilled fields and
     * saveFaq to editing this entry.
     */
    Faq faq;
    /**
     * Unit forwarded to UnitsActivity in create mode; 0, the intent default, means no unit is
     * forwarded.
     */
    private int unitId = 0;

    /**
     * Supplies the user types offered in the user-type picker and the owner unit when the user has
     * more than one membership with faq permission.
     */
    private MemberUnit memberUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_faq);

        // Both extras are optional; Parcels.unwrap gives null when the extra is absent, which
        // keeps the screen in create mode.
        faq = Parcels.unwrap(getIntent().getParcelableExtra("faq"));
        memberUnit = Parcels.unwrap(getIntent().getParcelableExtra("memberUnit"));

        unitId = getIntent().getIntExtra("unitId", 0);

        getSupportActionBar().hide();
        if (faq == null) {
            setupRegularActionBar(getString(R.string.label_create), false);
        } else {
            setupRegularActionBar(getString(R.string.label_edit), false);
        }
        // The shared action-bar button becomes the save trigger; it is disabled only while saveFaq
        // runs its synchronous part, since the server calls finish later in callbacks.
        final Button done = findViewById(R.id.action);
        done.setText(getString(R.string.label_done));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done.setEnabled(false);
                saveFaq();
                done.setEnabled(true);
            }
        });

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setImageResource(R.drawable.icon_close);
        // setupEditor must come before setupUI because fillUIWithData calls mEditor.setHtml, and
        // setupListeners needs the views that setupUI looks up.
        setupEditor();
        setupUI();
        setupListeners();

        // Builds the unit summary from the preloaded selections, falldown names first; for example
        // falldown "North+" plus area "South" shows both names in that order.
        ArrayList<String> allNames = new ArrayList<String>(selectedFalldown.values());
        allNames.addAll(selectedAreas.values());
        String[] unitOrTypeArray = allNames.toArray(new String[0]);
        Utils.showUnitOrTypeOnScreen(unitOrTypeArray, unitsSelect, R.string.label_units, this);
        // Sizes the array from the map so toArray fills it in place rather than allocating a new
        // one.
        String[] types = new String[selectedUserTypes.values().size()];
        types = selectedUserTypes.values().toArray(types);
        Utils.showUnitOrTypeOnScreen(types, userTypesLabel, R.string.label_userTypes, this);
        // Category names are copied in list order so the summary matches the order in
        // selectedCategories.
        String[] categoryNames = new String[selectedCategories.size()];
        for (int i = 0; i < selectedCategories.size(); i++)
            categoryNames[i] = selectedCategories.get(i).getName();
        Utils.showUnitOrTypeOnScreen(categoryNames, categories, R.string.label_categories, this);
    }

    private void setupUI() {
        categoryLayout = findViewById(R.id.category);
        publishToLayout = findViewById(R.id.publishTo);
        unitsLayout = findViewById(R.id.units);

        categoryLabel = categoryLayout.findViewById(R.id.label);
        publishToLabel = publishToLayout.findViewById(R.id.label);
        userTypesLabel = publishToLayout.findViewById(R.id.selectedItem);
        unitsLabel = unitsLayout.findViewById(R.id.label);
        unitsSelect = unitsLayout.findViewById(R.id.selectedItem);
        imageRecyclerView = findViewById(R.id.imageRecyclerView);

        questionLayout = findViewById(R.id.titleLayout);
        categories = findViewById(R.id.category).findViewById(R.id.selectedItem);
        fileListLayout = findViewById(R.id.files);

        questionLayout.setEditTitle(getString(R.string.label_question));
        categoryLabel.setText(getString(R.string.label_categories));
        publishToLabel.setText(getString(R.string.label_publish_to));
        unitsLabel.setText(getString(R.string.label_units));

        // Only in edit mode; in create mode the fields start empty and the selection maps stay
        // empty.
        if (faq != null)
            fillUIWithData();
    }

    private void fillUIWithData() {
        questionLayout.setEditText(faq.getQuestion());
        mEditor.setHtml(faq.getAnswer());
        if (faq.getCategories() != null)
            extractCategories(faq.getCategories());
        // The server files of the entry become the gallery content; a null list is replaced with
        // an empty one so later size checks and adds work.
        selectedFiles = faq.getFiles() != null ? faq.getFiles() : new ArrayList<File>();
        refreshImageGallery();
        fileListLayout.requestLayout();
        // Visibility, its areas and its user types may each be null, so each extract call is
        // guarded on its own.
        if (faq.getVisibility() != null && faq.getVisibility().getAreas() != null)
            extractAreas(faq.getVisibility().getAreas());
        if (faq.getVisibility() != null && faq.getVisibility().getUserTypes() != null)
            extractUserTypes(faq.getVisibility().getUserTypes());
    }


    /**
     * Splits visible units by their falldown flag; for example unit 12 "North" with falldown true
     * becomes selectedFalldown {"12": "North+"}, while a null or false flag puts it in
     * selectedAreas.
     */
    private void extractAreas(List<Unit> items) {
        for (Unit it : items) {
            if (it.getFalldown() != null && it.getFalldown().booleanValue()) {

                selectedFalldown.put(it.getId().toString(), it.getName() + "+");
            } else {
                selectedAreas.put(it.getId().toString(), it.getName());

            }
        }
    }

    private void extractUserTypes(List<UserType> items) {
        for (UserType it : items)
            selectedUserTypes.put(it.getId(), it.getName());
    }

    /**
     * Appends rather than replaces, so it assumes selectedCategories is empty, as it is when
     * called from fillUIWithData during onCreate.
     */
    private void extractCategories(List<Category> items) {
        for (Category it : items)
            selectedCategories.add(it);
    }

    private void setupListeners() {
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selector sends the current selection to its picker and waits for the
                // matching request code in onActivityResult.
                Intent i = new Intent(CreateFaqActivity.this, CategoriesActivity.class);
                i.putExtra("categories", selectedCategories);
                startActivityForResult(i, FAQ_CATEGORY_CODE);
            }
        });

        publishToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateFaqActivity.this, UserTypesActivity.class);
                i.putExtra("selectedAreas", selectedAreas);
                i.putExtra("selectedUserTypes", selectedUserTypes);
                // When the member unit defines its own user types, they are passed as the fixed
                // list and the picker is told not to fetch the available types itself.
                if (memberUnit != null && memberUnit.getUserTypes() != null && memberUnit.getUserTypes().size() > 0) {
                    i.putExtra("definedTypes", new ArrayList<UserType>(memberUnit.getUserTypes()));
                    i.putExtra("getAvailableUserTypes", false);
                }
                startActivityForResult(i, USER_TYPES_CODE);
            }
        });

        unitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateFaqActivity.this, UnitsActivity.class);
                i.putExtra("selectedAreas", selectedAreas);
                i.putExtra("selectedFalldown", selectedFalldown);
                // In edit mode the picker gets the "faq" category and the owner unit of the entry,
                // if known; in create mode it gets unitId when that is non-zero.
                if (faq != null) {
                    i.putExtra("category", "faq");
                    if (faq.getVisibility() != null && faq.getVisibility().getOwnerUnit() != null && faq.getVisibility().getOwnerUnit().getId() != null)
                        i.putExtra("unitId", faq.getVisibility().getOwnerUnit().getId());
                } else if (unitId != 0) i.putExtra("unitId", unitId);
                startActivityForResult(i, UNITS_CODE);
            }
        });

        imageRecyclerView.setClickListener(new ImageRecyclerView.ImageRecyclerViewListener() {
            @Override
            public void clickImageDelete(int position) {
                // Files already stored on the server are queued for deletion, while new local
                // files are simply dropped from the list.
                File model = selectedFiles.get(position);
                selectedFiles.remove(model);

                if (model.getId() != null)
                    filesToDelete.add(model);
                refreshImageGallery();
            }

            @Override
            public void clickItem(int position) {
                File model = selectedFiles.get(position);
                // Local files open from their path, in-memory bitmaps go to the image preview, and
                // anything else opens from its remote source.
                if (model.getLocationPath() != null) {
                    openFile(model.getLocationPath(), model.getName(), model.getMime(), true);
                } else if (model.getBitmap() != null) {
                    Intent i = new Intent(CreateFaqActivity.this, ImagePreviewActivity.class);
                    i.putExtra("bitmap", model.getBitmap());
                    i.putExtra("fileName", model.getName());
                    startActivity(i);
                } else
                    openFile(model.getSource(), model.getName(), model.getMime(), true);
            }

            @Override
            public void clickAdd() {
                imageAction();
            }
        });
    }

    private void setupEditor() {
        // The editor text is styled at size 17 in a dark grey on white, with extra rules from the
        // bundled RichEditorCSS asset.
        mEditor = findViewById(R.id.editorA);
        mEditor.setEditorFontSize(17);
        mEditor.setEditorFontColor(Color.parseColor("#4A4D52"));
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setBackgroundColor(Color.WHITE);
        mEditor.loadCSS("file:///android_asset/RichEditorCSS.css");
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        findViewById(R.id.action_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();
            }
        });

        findViewById(R.id.action_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();
            }
        });

        findViewById(R.id.action_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear formatting round-trips the HTML through plain text, so all tags, links and
                // lists are lost and only the text stays.
                String text = Utils.html2text(mEditor.getHtml());

                mEditor.setHtml(text);
            }
        });

        findViewById(R.id.action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(CreateFaqActivity.this);
                final EditText input = new EditText(CreateFaqActivity.this);
                input.setMaxLines(1);
                input.setTextSize(15);
                input.setText("http://");
                alert.setView(input);
                alert.setTitle(getString(R.string.label_enterLink));
                alert.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mEditor.insertLink(input.getText().toString(), getString(R.string.label_link));
                    }
                });
                alert.show();

            }
        });
    }

    private void imageAction() {
        // The order of this array defines the indices that onItemClick dispatches on, so both must
        // change together.
        String[] items = new String[]{
                getString(R.string.label_fileExplorer),
                getString(R.string.label_photoLibrary),
                getString(R.string.label_videoLibrary),
                getString(R.string.label_takePhoto),
                getString(R.string.label_takeVideo),
                getString(R.string.label_addYoutubeVimeo)
        };
        ChooseItemDialog dialogFragment = ChooseItemDialog.newInstance(items, this);
        dialogFragment.show(getFragmentManager(), "Dialog");
    }

    public void onItemClick(int item, int clickableID) {
        // Index 0 to 5 match the six dialog entries; the camera and video entries go through
        // permission checks first.
        if (item == 0) openFileExplorer();
        else if (item == 1) openImagePicker(true);
        else if (item == 2) openVideoPicker();
        else if (item == 3) cameraPermission();
        else if (item == 4) videoPermission();
        else if (item == 5) createYoutubeVimeoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reset on every result so the compression counter in refreshFilesOnScreen compares
        // against this batch only.
        filesForCompression.clear();

        // Each picker returns either ClipData for a multi-selection or a single data Uri, so both
        // shapes are handled.
        if (requestCode == VIDEO_PICKER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(uri));
                    boolean isContains = false;
                    // Skips a video whose path already appears as the location path of a selected
                    // file, to avoid adding it twice.
                    for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                        if (model.getLocationPath() != null && file.getPath().equals(model.getLocationPath())) {
                            isContains = true;
                            break;
                        }
                    }

                    if (!isContains) {
                        com.bradanix.bradanix.model.news.File downloadableFileModel = new com.bradanix.bradanix.model.news.File();
                        downloadableFileModel.setName(file.getName());
                        downloadableFileModel.setType("upload");
                        downloadableFileModel.setExtension(Utils.getFileExtension(file));
                        downloadableFileModel.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        downloadableFileModel.setLocationPath(uri.toString());
                        downloadableFileModel.setFile(file);

                        // New entries are inserted at index 0, so the newest file shows first in
                        // the gallery.
                        selectedFiles.add(0, downloadableFileModel);
                    }
                }
                showFilesOnScreen();
            } else if (data.getData() != null) {
                Uri _uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(_uri));

                boolean isContains = false;
                for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                    // In the single-pick branch the comparison uses the "file:" prefix that image
                    // entries carry as their location path.
                    if (model.getLocationPath() != null && ("file:" + file.getPath()).equals(model.getLocationPath())) {
                        isContains = true;
                        break;
                    }
                }

                if (!isContains) {
                    com.bradanix.bradanix.model.news.File downloadableFileModel = new com.bradanix.bradanix.model.news.File();
                    downloadableFileModel.setName(file.getName());
                    downloadableFileModel.setType("upload");
                    downloadableFileModel.setExtension(Utils.getFileExtension(file));
                    downloadableFileModel.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                    downloadableFileModel.setLocationPath(_uri.toString());
                    downloadableFileModel.setFile(file);
                    selectedFiles.add(0, downloadableFileModel);
                    showFilesOnScreen();
                }
            }
        } else if (requestCode == IMAGE_PICKER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Multi-selection: collects the new files first so all of them can be passed to
            // getListOfImagesForCompression in one call.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                List<java.io.File> fs = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(uri));

                    boolean isContains = false;
                    for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                        if (model.getLocationPath() != null && ("file:" + file.getPath()).equals(model.getLocationPath())) {
                            isContains = true;
                            break;
                        }
                    }

                    if (!isContains) {
                        fs.add(file);
                    }
                }
                // The result decides which images are handled by compression; refreshFilesOnScreen
                // later inserts the files passed to it.
                filesForCompression = getListOfImagesForCompression(new ArrayList<>(fs));

                for (java.io.File file : fs) {
                    com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                    model.setName(file.getName());
                    model.setType("upload");
                    model.setExtension(Utils.getFileExtension(file));
                    model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                    model.setLocationPath(file.getAbsolutePath());
                    model.setFile(file);


                    boolean isContains = false;
                    // Non-GIF images get a "file:" location and are held back when
                    // doesImagesForCompressionContainsImage reports them; GIFs keep their plain
                    // path and are added directly.
                    if (!model.getExtension().equals("gif")) {
                        model.setLocationPath("file:" + file.getPath());
                        isContains = doesImagesForCompressionContainsImage(model, file);
                    } else {
                        model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        model.setLocationPath(file.getPath());
                    }
                    if (!isContains)
                        selectedFiles.add(0, model);
                }
                showFilesOnScreen();
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));

                boolean isContains = false;

                for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                    if (model.getLocationPath() != null && ("file:" + file.getPath()).equals(model.getLocationPath())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    // Single pick: a file that is not an image, or a GIF, keeps its plain path and
                    // MIME type and is added at once; other images go through the same compression
                    // check.
                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));

                    com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                    model.setName(file.getName());
                    model.setType("upload");
                    model.setExtension(Utils.getFileExtension(file));
                    model.setFile(file);

                    boolean isContainsImage = false;
                    if (ImageUtil.fileIsImage(file) && !model.getExtension().equals("gif")) {
                        model.setLocationPath("file:" + file.getPath());
                        isContainsImage = doesImagesForCompressionContainsImage(model, file);
                    } else {
                        model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        model.setLocationPath(file.getPath());
                    }
                    if (!isContainsImage)
                        selectedFiles.add(0, model);
                    showFilesOnScreen();
                }
            }
        } else if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // mCurrentPhotoPath holds the path of the captured photo; when it is null or empty the
            // result is ignored.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);

                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));

                    com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                    model.setFile(file);
                    model.setName(file.getName());
                    model.setType("upload");
                    model.setExtension(Utils.getFileExtension(file));
                    model.setLocationPath("file:" + file.getPath());

                    // The initial true is overwritten at once; the photo is added here only when
                    // the compression check returns false.
                    boolean isContainsImage = true;
                    isContainsImage = doesImagesForCompressionContainsImage(model, file);

                    if (!isContainsImage)
                        selectedFiles.add(0, model);
                    showFilesOnScreen();
                } catch (Exception e) {
                    // the photo is skipped when it can't be read
                }
            }
        } else if (requestCode == VIDEO_CODE && resultCode == Activity.RESULT_OK) {
            // Recorded videos are stored with a fixed "video/mp4" MIME type and always added,
            // without a duplicate check.
            try {
                Uri contentURI = data.getData();
                java.io.File file = new java.io.File(getFilePathFromURIForVideo(contentURI));

                com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                model.setName(file.getName());
                model.setFile(file);
                model.setType("upload");
                model.setExtension(Utils.getFileExtension(file));
                model.setMime("video/mp4");
                model.setLocationPath(file.getAbsolutePath());
                selectedFiles.add(0, model);
                showFilesOnScreen();
            } catch (Exception e) {
                // the video is skipped when it can't be read
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Files from the file explorer follow the same rules as the image picker: images other
            // than GIFs use the compression check, all others are added with their MIME type.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                List<java.io.File> fs = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(uri));

                    boolean isContains = false;
                    for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                        if (model.getLocationPath() != null && ("file:" + file.getPath()).equals(model.getLocationPath())) {
                            isContains = true;
                            break;
                        }
                    }

                    if (!isContains) {
                        fs.add(file);
                    }
                }
                filesForCompression = getListOfImagesForCompression(fs);
                for (java.io.File file : fs) {
                    com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                    model.setName(file.getName());
                    model.setType("upload");
                    model.setExtension(Utils.getFileExtension(file));
                    model.setFile(file);

                    boolean isContains = false;
                    if (ImageUtil.fileIsImage(file) && !model.getExtension().equals("gif")) {
                        model.setLocationPath("file:" + file.getPath());
                        isContains = doesImagesForCompressionContainsImage(model, file);
                    } else {
                        model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        model.setLocationPath(file.getPath());
                    }
                    if (!isContains)
                        selectedFiles.add(0, model);
                }
                showFilesOnScreen();
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));

                boolean isContains = false;

                for (com.bradanix.bradanix.model.news.File model : selectedFiles) {
                    if (model.getLocationPath() != null && ("file:" + file.getPath()).equals(model.getLocationPath())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));

                    com.bradanix.bradanix.model.news.File model = new com.bradanix.bradanix.model.news.File();
                    model.setName(file.getName());
                    model.setType("upload");
                    model.setExtension(Utils.getFileExtension(file));
                    model.setFile(file);

                    boolean isContainsImage = false;
                    if (ImageUtil.fileIsImage(file) && !model.getExtension().equals("gif")) {
                        model.setLocationPath("file:" + file.getPath());
                        isContainsImage = doesImagesForCompressionContainsImage(model, file);
                    } else {
                        model.setMime(Utils.getMimeType(Uri.fromFile(file), this));
                        model.setLocationPath(file.getPath());
                    }
                    if (!isContainsImage)
                        selectedFiles.add(0, model);
                    showFilesOnScreen();
                }
            }
        } else if (requestCode == FAQ_CATEGORY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces the previous selection completely; the extra is read
            // without a null check.
            selectedCategories = (ArrayList<Category>) data.getSerializableExtra("categories");
            String[] categoryNames = new String[selectedCategories.size()];
            for (int i = 0; i < selectedCategories.size(); i++)
                categoryNames[i] = selectedCategories.get(i).getName();
            Utils.showUnitOrTypeOnScreen(categoryNames, categories, R.string.label_categories, this);

        } else if (requestCode == USER_TYPES_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra is replaced with an empty map so saveFaq's size checks and the
            // summary keep working.
            selectedUserTypes = (HashMap<Integer, String>) data.getSerializableExtra("selectedUserTypes");
            if (selectedUserTypes == null)
                selectedUserTypes = new HashMap<>();

            Utils.showUnitOrTypeOnScreen(selectedUserTypes.values().toArray(new String[0]), userTypesLabel, R.string.label_userTypes, this);
        } else if (requestCode == UNITS_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Both unit maps are replaced together, and each defaults to empty when the picker
            // returns none.
            selectedAreas = (HashMap<String, String>) data.getSerializableExtra("selectedAreas");
            selectedFalldown = (HashMap<String, String>) data.getSerializableExtra("selectedFalldown");
            if (selectedAreas == null)
                selectedAreas = new HashMap<>();
            if (selectedFalldown == null)
                selectedFalldown = new HashMap<>();

            ArrayList<String> allNames = new ArrayList<String>(selectedFalldown.values());
            allNames.addAll(selectedAreas.values());
            String[] unitOrTypeArray = allNames.toArray(new String[0]);
            Utils.showUnitOrTypeOnScreen(unitOrTypeArray, unitsSelect, R.string.label_units, this);
        }
    }

    @Override
    public void refreshFilesOnScreen(com.bradanix.bradanix.model.news.File compressedFile) {
        super.refreshFilesOnScreen(compressedFile);

        // Counts compressed files as they arrive; with three files to compress, the progress
        // dialog hides after the third call and the counter resets to 0.
        compressedFileCounter++;

        selectedFiles.add(0, compressedFile);

        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
        }
        showFilesOnScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // After storage read access is granted, the file source chooser is shown again so the user
        // can continue.
        if (requestCode == READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageAction();
        }
    }

    @Override
    public void showFilesOnScreen() {
        // Any change to selectedFiles is shown by handing the whole list to the gallery again.
        refreshImageGallery();
    }

    private void saveFaq() {
        // Collects one line per missing field; for example an empty question and no user type give
        // two messages joined by a newline.
        String message = "";
        if (questionLayout.getEditText() == null || questionLayout.getEditText().toString().equals(""))
            message = getString(R.string.label_setQuestion);
        if (mEditor.getHtml() == null || mEditor.getHtml().equals("")) {
            if (!message.equals("")) message += "\n";
            message += getString(R.string.label_setAnswer);
        }
        // At least one unit, falldown or not, is required.
        if (selectedAreas.size() == 0 && selectedFalldown.size() == 0) {
            if (!message.equals("")) message += "\n";
            message += getString(R.string.label_setUnits);
        }
        if (selectedUserTypes.size() == 0) {
            if (!message.equals("")) message += "\n";
            message += getString(R.string.label_setUserType);
        }

        // Any validation message stops the save before the progress dialog appears and before any
        // request is built.
        if (!message.equals("")) {
            Utils.getAlertDialog(this, message);
            return;
        }

        showProgressDialog();
        Map<String, Object> faqRequest = new HashMap<>();
        faqRequest.put("question", questionLayout.getEditText().toString());
        faqRequest.put("answer", mEditor.getHtml());

        Map<String, Object> visibility = new HashMap<>();

        // Categories are sent as a list of their ids and left out of the request when none are
        // selected.
        if (selectedCategories != null && selectedCategories.size() > 0) {
            List<Integer> cats = new ArrayList<>();
            for (Category model : selectedCategories)
                cats.add(model.getId());

            faqRequest.put("categories", cats);
        }

        if (selectedUserTypes.size() > 0)
            visibility.put("userTypes", selectedUserTypes.keySet());
        // "units" holds area ids followed by falldown ids; for example area "5" and falldown "7"
        // give ["5", "7"], while "units_falldown" holds only "7".
        if (selectedAreas.size() > 0 || selectedFalldown.size() > 0) {
            List<String> units = new ArrayList<>(selectedAreas.keySet());
            units.addAll(selectedFalldown.keySet());
            visibility.put("units", units);
        }

        if (selectedFalldown.size() > 0)
            visibility.put("units_falldown", selectedFalldown.keySet());
        faqRequest.put("visibility", visibility);

        List<com.bradanix.bradanix.model.news.File> videoList = new ArrayList<>();
        int counter = 0;

        // Only new files count: YouTube or Vimeo entries are added to the answer instead of being
        // uploaded, and the rest are counted as fileCount.
        for (int i = 0; i < selectedFiles.size(); i++) {
            com.bradanix.bradanix.model.news.File it = selectedFiles.get(i);
            if (it.getId() != null)
                continue;
            // Each video source is added on its own line; an answer "<p>A</p>" with one link S
            // becomes "<p>A</p>\nS", and an empty answer becomes just S.
            if ("vimeo".equals(it.getMime()) || "youtube".equals(it.getMime())) {
                if (faqRequest.get("answer") != null && !faqRequest.get("answer").equals(""))
                    faqRequest.put("answer", faqRequest.get("answer") + "\n" + it.getSource());
                else
                    faqRequest.put("answer", it.getSource());
            } else
                counter++;
        }
        faqRequest.put("fileCount", counter);

        if (faq == null) {
            // Owner unit for a new entry: with one faq-permission membership its unit id is used;
            // with several, the unit of memberUnit from the intent is used.
            if(UserSingleton.instance.getUserData().getMemberUnits() != null) {
                List<MemberUnit> memberUnits = UserSingleton.instance.returnMembershipsForPermission("faq");
                if (memberUnits.size() > 0) {
                    MemberUnit memberUnity = memberUnits.get(0);
                    if (memberUnits.size() == 1 && memberUnity != null && memberUnity.getUnit() != null && memberUnity.getUnit().getId() != null) {
                        faqRequest.put("owner_unit", memberUnits.get(0).getUnit().getId());
                    } else if (memberUnits.size() > 1) {
                        faqRequest.put("owner_unit", memberUnit.getUnit().getId());
                    }
                }
            }
            FaqService.instance.saveFaq(faqRequest, new ServiceConsumer<Integer>(this) {
                @Override
                public void onPostExecute(Integer response) {
                    // Callbacks are ignored once the activity is no longer active, so no dialog,
                    // broadcast or finish runs on a closed screen.
                    if (!active) return;
                   
                    // A new entry uses the id returned by saveFaq for the file steps; the reload
                    // broadcast tells other screens to refresh the FAQ list.
                    deleteFaqFiles(response);
                    sendBroadcast(ReloadData.faqIntent);
                }

                @Override
                public void onException(Exception e) {
                    if (!active) return;
                   
                    hideProgressDialog();
                    Utils.getAlertDialog(CreateFaqActivity.this, e.getMessage());
                }
            });
        } else {
            FaqService.instance.editFaq(faq.getId(), faqRequest, new ServiceConsumer<Void>(this) {
                @Override
                public void onPostExecute(Void response) {
                    if (!active) return;
                   
                    // Editing reuses the id of the existing entry, because editFaq returns no
                    // value.
                    deleteFaqFiles(faq.getId());
                    sendBroadcast(ReloadData.faqIntent);
                }

                @Override
                public void onException(Exception e) {
                    if (!active) return;
                   
                    hideProgressDialog();
                    Utils.getAlertDialog(CreateFaqActivity.this, e.getMessage());
                }
            });
        }
    }

    private void deleteFaqFiles(Integer faqId) {
        // Without removed server files the chain moves straight to the uploads.
        if (filesToDelete != null && filesToDelete.size() > 0) {
            // Each delete call gets its 1-based position; with three files to delete, only the
            // reply carrying 3 starts the uploads.
            int counter = 0;
            for (File fileForDelete : filesToDelete) {
                counter++;
                FileService.instance.deleteFaqFile(faqId, fileForDelete.getId(), counter, new ServiceConsumer<Integer>(this) {
                    @Override
                    public void onPostExecute(Integer response) {
                        if (!active) return;

                        if (response == filesToDelete.size()) {
                            postFaqFiles(faqId);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active) return;

                        // the error message carries the number of the failed item
                        Integer itemNumber = null;
                        try {
                            // A message that is not a number leaves itemNumber null, so the
                            // uploads start only if the failed call was the last one.
                            itemNumber = Integer.valueOf(e.getMessage());
                        } catch (NumberFormatException ignored) {
                        }
                        // Even when the last delete fails, the uploads still start, and the error
                        // toast is shown on every failure.
                        if (itemNumber != null && itemNumber == filesToDelete.size())
                            postFaqFiles(faqId);
                        Toast.makeText(getContext(), getString(R.string.label_deleteFileError), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else postFaqFiles(faqId);
    }

    private void postFaqFiles(Integer response) {
        // With no files at all the activity closes at once; otherwise uploads run one by one from
        // index 0.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            initiateFileUpload(0, response);
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void refreshImageGallery() {
        imageRecyclerView.setData(selectedFiles);
    }


    private void initiateFileUpload(int i, int faqId) {
        // Walks selectedFiles by index; an index past the end does nothing, which ends the
        // recursion.
        if (i <= selectedFiles.size() - 1) {
            final com.bradanix.bradanix.model.news.File file = selectedFiles.get(i);

            // Only new local files are uploaded; files with a server id, entries with no local
            // file, and YouTube or Vimeo links are skipped.
            if (file.getId() == null && file.getFile() != null && !"vimeo".equals(file.getMime()) && !"youtube".equals(file.getMime())) {
                Map<String, Object> fileUploadRequest = new HashMap<>();

                fileUploadRequest.put("id", faqId);
                fileUploadRequest.put("type", UploadEntityTypes.contents);
                fileUploadRequest.put("content_type", file.getMime());
                fileUploadRequest.put("filename", file.getName());
                UploadFileModel uploadFileModel = new UploadFileModel();
                // The upload model is prepared before the request so the failure callback can
                // store it with an error status.
                ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, faqId, UploadDestination.FAQ);


                FileService.instance.initiateFileUpload(fileUploadRequest, new ServiceConsumer<HashMap<String, Object>>(this) {
                    @Override
                    public void onPostExecute(HashMap<String, Object> response) {
                        if (!active) return;

                        // The next file is started right after this one is handed to the upload
                        // service, without waiting for the transfer to finish.
                        callFileUploadAPI(file.getFile(), response, uploadFileModel);
                        int it = i + 1;
                        initiateFileUpload(it, faqId);

                        // After the last index is handled the list is cleared and the activity
                        // finishes with RESULT_OK; for three files this happens when it reaches 3.
                        if (it == selectedFiles.size()) {
                            selectedFiles.clear();
                            hideProgressDialog();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active) return;
                        // The stored error code is the localized message prefixed with "I", saved
                        // with a final notification before moving to the next file.
                        String message = "I" + e.getLocalizedMessage();
                        uploadFileModel.setErrorCode(message);
                        uploadFileModel.setFileStatus(UploadStatus.ERROR);
                        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                        hideProgressDialog();
                        int it = i + 1;
                        initiateFileUpload(it, faqId);


                        if (it == selectedFiles.size()) {
                            selectedFiles.clear();
                            hideProgressDialog();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            } else {
                // nothing to upload for this item, continue with the next one
                int it = i + 1;
                // Skipped items move to the next index at once, and finish the activity if this
                // was the last one.
                initiateFileUpload(it, faqId);

                if (it == selectedFiles.size()) {
                    selectedFiles.clear();
                    hideProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> uploadPreparationResponse, UploadFileModel uploadFileModel) {
        Intent serviceIntent = new Intent(getBaseContext(), ServiceFileUpload.class);
        serviceIntent.putExtra("file", file);
        // The server file id from the upload response is set on the model before it is saved, so
        // the stored record carries it.
        if (uploadPreparationResponse.get("file") != null && uploadPreparationResponse.get("file") instanceof Integer) {
            Integer fileToSend = (Integer) uploadPreparationResponse.get("file");
            serviceIntent.putExtra("fileId", fileToSend);
            uploadFileModel.setId(fileToSend);
        }
        // The upload record is saved with a notification before the service starts, so it exists
        // before the transfer begins.
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        // The upload URL and key are passed only when the response contains them, and the key only
        // when it is a String.
        if (uploadPreparationResponse.get("url") != null) {
            serviceIntent.putExtra("url", (String) uploadPreparationResponse.get("url"));
        }
        if (uploadPreparationResponse.get("file") != null && uploadPreparationResponse.get("file") instanceof Integer) {
            serviceIntent.putExtra("fileId", (Integer) uploadPreparationResponse.get("file"));
        }
        if (uploadPreparationResponse.get("key") != null && uploadPreparationResponse.get("key") instanceof String) {
            serviceIntent.putExtra("key", (String) uploadPreparationResponse.get("key"));
        }
        // The service receives the local file, the server ids and the model it needs to update the
        // stored upload status.
        serviceIntent.putExtra("uploadFileModel", uploadFileModel);
        startService(serviceIntent);
    }
}
