/*
 * Shows a user's profile fields, lets them be edited and sends the changes to the server,
 * optionally with a new password, a new avatar image and a new app language. setUserToEdit must
 * run before the view is created, because onCreateView and setupText read the user at once. Saving
 * runs as a chain of callbacks: saveProfile builds the request map, changePasswordAPI runs first
 * when both password fields are filled and match, then editUser, then, if an avatar was picked,
 * performDeleteUserImage, postUserFiles and initiateFileUpload hand the file to an upload service.
 * Most successful paths end in performPostUpdateAction, which reloads the signed-in user and sends
 * reload broadcasts, or closes the activity when someone else's profile was edited. Avatar picks
 * arrive in onActivityResult and wait in selectedFiles until the save.
 */
package com.bradanix.bradanix.fragment.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.profile.LanguageActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.customViews.tableViewViews.InputOneRowView;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text fields start unfocusable and become editable only when touched, through onTouch; the
 * fragment also answers the avatar source dialog through onItemClick.
 */
public class EditProfileFragment extends ServiceConsumerFragment implements ChooseItemDialog.IChooseItemDialog, INotificationReceiver, View.OnTouchListener {
    // =================================================================================================================
    // MARK: - Properties

    private EditText name, surname, phoneText, alternativePhoneText, emailText, countryText, titleText, newPasswordText, confirmText, aboutYourselfText, personalQuoteText, referenceText;
    /**
     * Shows the avatar; tapping it opens the photo source dialog, and loadImageToAvatar draws
     * every image into it.
     */
    private ImageButton avatar;

    /**
     * Created and registered in onCreateView with the user-updated filter and unregistered in
     * onDestroyView; the two calls must stay paired.
     */
    private NotificationReceiver receiver;

    /**
     * Profile being edited; set through setUserToEdit, and replaced with the singleton's user data
     * in reloadData when editing oneself.
     */
    private User user;

    /**
     * True when the edited user is not the logged-in one; it hides the quote and about fields,
     * skips the current-password prompt and makes the save flow close the activity instead of
     * reloading the session user.
     */
    private boolean anotherUserEditing = false;

    /**
     * Root view, kept so the setup methods can look up rows in it and the progress dialog has an
     * anchor.
     */
    private View view;

    /**
     * Stays -1 until a profile update succeeds, then becomes 1; read through getResultCode.
     */
    private int resultCode = -1;

    private TextView nameLabel, surnameLabel, phoneLabel, alternativePhoneLabel, emailLabel, companyLabel, titleLabel, countryLabel, newPasswordLabel, confirmLabel, referenceLabel;

    private InputOneRowView languageView;

    /**
     * oldSelectedLanguage holds the user's language when the view was built; selectedLanguage
     * follows picks from LanguageActivity and is sent with the save. Comparing the two decides
     * whether the password fields are disabled.
     */
    private String oldSelectedLanguage, selectedLanguage;

    private CustomHeaderView personalQuoteHeaderView;

    /**
     * Picked avatar files, newest at index 0; only the first is uploaded by postUserFiles, and a
     * non-empty list makes editUser delete the old image before the upload.
     */
    public List<File> selectedFiles = new ArrayList<>();
    // =================================================================================================================
    // MARK: - Lifecycle

    @Override
         public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating first is required, since setupLabels and setupText look every row up inside
        // this view.
        this.view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Needs setUserToEdit to have run; a null user or null settings throws here. Both language
        // fields start at the stored value, so no change is seen until another language is picked.
        oldSelectedLanguage = selectedLanguage = this.user.getSettings().getLanguage();

        receiver = new NotificationReceiver(this);
        // Registered on the activity, not the fragment, so it must be unregistered on that same
        // activity in onDestroyView.
        getActivity().registerReceiver(receiver, NotificationReceiver.userUpdatedFilter);

        // setupLabels must run before setupText, because setupText writes into languageView, which
        // setupLabels looks up.
        setupLabels();
        setupText();

        return view;
    }

    // =================================================================================================================
    // MARK: - Public functions

    public void setUserToEdit(User user) {
        // Must be called before the fragment's view is created.
        this.user = user;
        // isLoggedInUser fixes the editing mode for the whole screen; it is not recomputed later
        // except in onTouch for the email field.
        this.anotherUserEditing = !this.user.isLoggedInUser();
    }

    // =================================================================================================================
    // MARK: - Private functions

    private void setupLabels() {
        // First name
        nameLabel = view.findViewById(R.id.name).findViewById(R.id.label);
        // Each row is an included layout with its own label and text children, so the row id is
        // found first and the inner label id inside it.
        nameLabel.setText(R.string.label_first_name);

        // Last name
        surnameLabel = view.findViewById(R.id.surname).findViewById(R.id.label);
        surnameLabel.setText(R.string.label_last_name);

        // Phone
        phoneLabel = view.findViewById(R.id.phone).findViewById(R.id.label);
        phoneLabel.setText(R.string.label_phone);

        // Alternative phone
        alternativePhoneLabel = view.findViewById(R.id.alternativePhone).findViewById(R.id.label);
        alternativePhoneLabel.setText(R.string.label_alternativePhone);

        // Email
        emailLabel = view.findViewById(R.id.email).findViewById(R.id.label);
        emailLabel.setText(R.string.label_Email);

        referenceLabel = view.findViewById(R.id.reference).findViewById(R.id.label);
        referenceLabel.setText(R.string.label_reference);

        // Company
        companyLabel = view.findViewById(R.id.company).findViewById(R.id.label);
        companyLabel.setText(R.string.label_company);

        titleLabel = view.findViewById(R.id.companyTitle).findViewById(R.id.label);
        titleLabel.setText(R.string.label_companyTitle);

        // Country
        countryLabel = view.findViewById(R.id.country).findViewById(R.id.label);
        countryLabel.setText(R.string.label_country);

        // New password
        newPasswordLabel = view.findViewById(R.id.newPassword).findViewById(R.id.label);
        newPasswordLabel.setText(R.string.label_newPassword);

        // Confirm password
        confirmLabel = view.findViewById(R.id.confirmPassword).findViewById(R.id.label);
        confirmLabel.setText(R.string.label_confirmPassword);

        // The language row opens a separate screen instead of holding an editable field.
        languageView = view.findViewById(R.id.language);
        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent languageIntent = new Intent(getContext(), LanguageActivity.class);
                // The current selectedLanguage is passed so LanguageActivity can show it; the
                // answer comes back in onActivityResult under LANGUAGE_CODE.
                languageIntent.putExtra("language", selectedLanguage);
                startActivityForResult(languageIntent, ServiceConsumerActivity.LANGUAGE_CODE);
            }
        });
    }

    /**
     * Also called again from reloadData, so each run re-finds the views, re-sets listeners,
     * overwrites anything typed with the user's stored values and makes the fields unfocusable
     * again.
     */
    private void setupText() {
        avatar = view.findViewById(R.id.avatar).findViewById(R.id.avatarButton);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageAction();
            }
        });
        name = view.findViewById(R.id.name).findViewById(R.id.text);
        name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Every editable field is made unfocusable and gets this fragment as touch listener;
        // onTouch turns focus back on for the touched field, so the keyboard does not open on its
        // own when the screen appears.
        name.setOnTouchListener(this);
        name.setFocusableInTouchMode(false);
        name.setFocusable(false);
        name.setText(user.getFirstName());

        surname = view.findViewById(R.id.surname).findViewById(R.id.text);
        surname.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        surname.setOnTouchListener(this);
        surname.setFocusableInTouchMode(false);
        surname.setFocusable(false);
        surname.setText(user.getLastName());

        // The avatar is loaded from its listing version only when its upload is finished;
        // otherwise the placeholder is shown.
        if (user != null && user.getAvatar() != null && user.getAvatar().isUploaded()) {
            loadImageToAvatar(ImageUtil.authUrl(user.getAvatar().getVersions().getListing()));

        } else {
            loadImageToAvatar(null);

        }
        phoneText = view.findViewById(R.id.phone).findViewById(R.id.text);
        phoneText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        phoneText.setOnTouchListener(this);
        phoneText.setText(user.getPhone());
        phoneText.setFocusableInTouchMode(false);
        phoneText.setFocusable(false);
        alternativePhoneText = view.findViewById(R.id.alternativePhone).findViewById(R.id.text);
        alternativePhoneText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        alternativePhoneText.setOnTouchListener(this);
        alternativePhoneText.setText(user.getAlternativePhone());
        alternativePhoneText.setFocusableInTouchMode(false);
        alternativePhoneText.setFocusable(false);
        emailText = view.findViewById(R.id.email).findViewById(R.id.text);
        // Email gets a touch listener like the others, but onTouch unlocks it only when the edited
        // user is not the logged-in one.
        emailText.setOnTouchListener(this);
        emailText.setText(user.getEmail());
        emailText.setFocusableInTouchMode(false);
        emailText.setFocusable(false);

        // The reference row is read-only: it never gets a touch listener, so it stays unfocusable.
        // A null or empty reference hides the row and its divider, and referenceText then stays
        // unassigned.
        if (user.getReference() != null && !user.getReference().equals("")) {
            referenceText = view.findViewById(R.id.reference).findViewById(R.id.text);
            referenceText.setText(user.getReference());
            referenceText.setFocusableInTouchMode(false);
            referenceText.setFocusable(false);
            referenceText.setHint("");
        } else {
            view.findViewById(R.id.reference).setVisibility(View.GONE);
            view.findViewById(R.id.referenceDivider).setVisibility(View.GONE);
        }

        titleText = view.findViewById(R.id.companyTitle).findViewById(R.id.text);
        titleText.setOnTouchListener(this);
        titleText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        titleText.setText(user.getTitle());
        titleText.setFocusableInTouchMode(false);
        titleText.setFocusable(false);
        countryText = view.findViewById(R.id.country).findViewById(R.id.text);
        countryText.setOnTouchListener(this);
        countryText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        countryText.setText(user.getCountry());
        countryText.setFocusableInTouchMode(false);
        countryText.setFocusable(false);

        // The row shows the display name looked up by language code in the AppSettings map.
        languageView.setRegularSelectionSelectedText(AppSettings.instance.getLanguages().get(selectedLanguage));

        personalQuoteHeaderView = view.findViewById(R.id.hvPersonalQuote);
        personalQuoteText = view.findViewById(R.id.etPersonalQuote);
        aboutYourselfText = view.findViewById(R.id.etAboutYourself);
        // Quote and about fields are shown and filled only when editing oneself; for another user
        // they are hidden, while saveProfile reads them in both modes.
        if (!anotherUserEditing) {
            aboutYourselfText.setVisibility(View.VISIBLE);
            personalQuoteHeaderView.setVisibility(View.VISIBLE);
            personalQuoteText.setVisibility(View.VISIBLE);
            aboutYourselfText.setOnTouchListener(this);
            aboutYourselfText.setFocusable(false);
            aboutYourselfText.setFocusableInTouchMode(false);
            // The description is set only when non-null, while the quote is set as it is.
            if (user.getDescription() != null) {
                aboutYourselfText.setText(user.getDescription());
            }
            personalQuoteText.setOnTouchListener(this);
            personalQuoteText.setText(user.getQuote());
            personalQuoteText.setFocusable(false);
            personalQuoteText.setFocusableInTouchMode(false);
        } else {
            aboutYourselfText.setVisibility(View.GONE);
            personalQuoteHeaderView.setVisibility(View.GONE);
            personalQuoteText.setVisibility(View.GONE);

        }

        newPasswordText = view.findViewById(R.id.newPassword).findViewById(R.id.text);
        newPasswordText.setInputType(129);
        // The password transformation masks the typed characters, and the default typeface is set
        // along with it for both password fields.
        newPasswordText.setTypeface(Typeface.DEFAULT);
        newPasswordText.setOnTouchListener(this);
        newPasswordText.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordText.setFocusable(false);
        newPasswordText.setFocusableInTouchMode(false);

        confirmText = view.findViewById(R.id.confirmPassword).findViewById(R.id.text);
        confirmText.setInputType(129);
        confirmText.setTypeface(Typeface.DEFAULT);
        confirmText.setTransformationMethod(new PasswordTransformationMethod());
        confirmText.setOnTouchListener(this);
        confirmText.setFocusable(false);
        confirmText.setFocusableInTouchMode(false);

    }

    private void imageAction() {
        // Item order here must match onItemClick: index 0 opens the image picker, any other index
        // starts the camera permission flow.
        ChooseItemDialog
                .newInstance(new String[]{getString(R.string.label_photoLibrary),
                                getString(R.string.label_takePhoto)},
                        this).show(getActivity()
                        .getFragmentManager(), "Dialog");
    }

    // =================================================================================================================
    // MARK: - API

    public void saveProfile() {

        // Every text field is sent, with an empty string for an unset value; text equal to the
        // label_input string counts as unset. Example: a first name of Ann sends first_name=Ann,
        // while a blank field or one holding the label_input text sends first_name as an empty
        // string.
        Map<String, Object> params = new HashMap<>();

        if (name.getText() != null && !name.getText().toString().equals("") && !name.getText().toString().equals(getString(R.string.label_input))) {
            params.put("first_name", name.getText().toString());
        } else {
            params.put("first_name", "");
        }
        if (surname.getText() != null && !surname.getText().toString().equals("") && !surname.getText().toString().equals(getString(R.string.label_input))) {
            params.put("last_name", surname.getText().toString());
        } else {
            params.put("last_name", "");
        }
        if (phoneText.getText() != null && !phoneText.getText().toString().equals("") && !phoneText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("phone", phoneText.getText().toString());
        } else {
            params.put("phone", "");
        }
        if (alternativePhoneText.getText() != null && !alternativePhoneText.getText().toString().equals("") && !alternativePhoneText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("alt_phone", alternativePhoneText.getText().toString());
        } else {
            params.put("alt_phone", "");
        }
        if (emailText.getText() != null && !emailText.getText().toString().equals("") && !emailText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("email", emailText.getText().toString());
        } else {
            params.put("email", "");
        }
        if (titleText.getText() != null && !titleText.getText().toString().equals("") && !titleText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("title", titleText.getText().toString());
        } else {
            params.put("title", "");
        }
        if (countryText.getText() != null && !countryText.getText().toString().equals("") && !countryText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("country", countryText.getText().toString());
        } else {
            params.put("country", "");
        }

        if (personalQuoteText.getText() != null && !personalQuoteText.getText().toString().equals("") && !personalQuoteText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("quote", personalQuoteText.getText().toString());
        } else {
            params.put("quote", "");
        }
        if (aboutYourselfText.getText() != null && !aboutYourselfText.getText().toString().equals("") && !aboutYourselfText.getText().toString().equals(getString(R.string.label_input))) {
            params.put("description", aboutYourselfText.getText().toString());
        } else {
            params.put("description", "");
        }

        // The language goes in a nested settings map under key language, and only when a code is
        // known.
        if (selectedLanguage != null) {
            Map<String, Object> settings = new HashMap<>();
            settings.put("language", selectedLanguage);
            params.put("settings", settings);
        }


        // The password path is taken only when both password fields hold real text; otherwise just
        // the profile fields are saved. A pending language change leaves both fields cleared and
        // disabled, so it always lands in the else branch.
        if (newPasswordText.getText() != null && !newPasswordText.getText().toString().equals(getString(R.string.label_input)) && !newPasswordText.getText().toString().equals("")
                && confirmText.getText() != null && !confirmText.getText().toString().equals(getString(R.string.label_input)) && !confirmText.getText().toString().equals("")) {
            if (confirmText.getText().toString().equals(newPasswordText.getText().toString())) {
                // Editing another user needs no current password.
                if (anotherUserEditing) {
                    changePasswordAPI(params);
                } else {
                    // Editing oneself asks for the current password in a dialog and compares it
                    // with the one kept by UserSessionManager; a mismatch only shows an alert and
                    // nothing is saved.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setTitle(getString(R.string.label_currentPassword));
                    alert.setMessage(getString(R.string.label_enterCurrentPassword));
                    final EditText input = new EditText(getContext());
                    input.setMaxLines(1);
                    input.setSingleLine();
                    input.setTextSize(15f);
                    input.setText("");
                    input.setInputType(129);
                    alert.setView(input);
                    alert.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (UserSessionManager.getInstance().getPassword().equals(input.getText().toString())) {
                                changePasswordAPI(params);
                            } else {
                                Utils.getAlertDialog(getContext(), getString(R.string.label_currentPasswordDontMatchText));
                            }
                        }
                    });

                    alert.show();
                }
            } else {
                // New and confirm passwords differ: only an alert is shown, and the profile fields
                // are not saved either.
                Utils.getAlertDialog(getContext(), getString(R.string.label_passwordDontMatch));
            }

        } else {
            // The progress dialog is shown here only for the plain path; on the password path
            // changePasswordAPI shows it itself.
            Utils.hideKeyboard(getActivity());
            showProgressDialog(view);
            editUser(params);
        }
    }

    private void editUser(Map<String, Object> params) {
        // On success, a pending avatar means the old image is deleted before the new one goes up;
        // without one the flow ends at once. The progress dialog stays up across these steps and
        // is hidden at their ends.
        UserService.instance.editUser(params, user.getId(), new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void aVoid) {
                // The active check makes each callback return without touching views once the
                // fragment is no longer active.
                if (!active) return;
                if (selectedFiles.size() > 0) {
                    performDeleteUserImage();
                } else {
                    performPostUpdateAction();
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    private void changePasswordAPI(Map<String, Object> params) {
        // Runs before editUser, so a failed password change leaves the profile fields unsaved too.
        showProgressDialog(view);

        Map<String, String> passwordParams = new HashMap<>();
        // current is sent only for one's own account, taken from the session store.
        if (!anotherUserEditing) {
            passwordParams.put("current", UserSessionManager.getInstance().getPassword());
        }
        passwordParams.put("password", newPasswordText.getText().toString());

        UserService.instance.editUserPassword(passwordParams, user.getId(), new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active) return;
                if (!anotherUserEditing) {
                    // For one's own account the stored session password is replaced, so the next
                    // current-password prompt compares against the new one.
                    UserSessionManager.getInstance().setPassword(newPasswordText.getText().toString());
                }
                Utils.hideKeyboard(getActivity());
                // params is the map built by saveProfile, carried through so the profile edit
                // follows the password change.
                editUser(params);
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                Utils.hideKeyboard(getActivity());
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    private void postUserFiles() {
        // Only the first file in selectedFiles is sent; the map carries the user id, entity type,
        // mime type and name of that file. The progress dialog is hidden right after the upload
        // request starts, not when it completes.
        if (selectedFiles.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            File file = selectedFiles.get(0);
            map.put("id", this.user.getId());
            map.put("type", UploadEntityTypes.users);
            map.put("content_type", file.getMime());
            map.put("filename", file.getName());
            initiateFileUpload(map, file, this.user.getId());
            hideProgressDialog();
        }
    }

    private void performPostUpdateAction() {
        // resultCode becomes 1 here, marking a successful update for getResultCode. For oneself
        // the session user is downloaded again before the broadcasts, so listeners read fresh
        // data; for another user the broadcasts go out at once and the activity closes.
        hideProgressDialog();
        this.resultCode = 1;
        if (!anotherUserEditing) {
            UserSingleton.instance.downloadData(getContext(), new ServiceConsumer<User>(getContext()) {
                @Override
                public void onPostExecute(User user) {
                    if (!active) return;
                    sendRefreshBroadcasts();
                }
            });
        } else {
            sendRefreshBroadcasts();
            getActivity().finish();
        }
    }

    private void sendRefreshBroadcasts() {
        // A restart happens only for one's own profile, when the downloaded user's language
        // differs from the current locale's language; the cleared task rebuilds TabBarActivity.
        // Example: locale language en with saved language de restarts the app, en with en does
        // not.
        if (!UserSingleton.instance.getLanguage().equals(getContext().getResources().getConfiguration().locale.getLanguage()) && !anotherUserEditing) {
            Intent intent = new Intent(getContext(), TabBarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UserSessionManager.getInstance().setLanguage(UserSessionManager.getInstance().getLanguage());
            startActivity(intent);
        }
        // The four reload broadcasts are sent whether or not a restart happened, so feed, news,
        // user and contact screens can refresh.
        getContext().sendBroadcast(ReloadData.reloadFeedIntent);
        getContext().sendBroadcast(ReloadData.reloadNewsIntent);
        getContext().sendBroadcast(ReloadData.userReloadedIntent);
        getContext().sendBroadcast(ReloadData.reloadContactsIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mask off the high bits of the request code to
        // extract the original request code.
        int originalRequestCode = requestCode & 0x0000ffff;
        // filesForCompression is emptied on every result, even an unrelated one, before a branch
        // may refill it. With the mask above, a code such as 0x00010005 compares as 5.
        filesForCompression.clear();
        if (originalRequestCode == IMAGE_PICKER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                Uri selectedImage = data.getData();
                // The picked content URI is turned into a file path and a one-file compression
                // list.
                String realPath = getRealPathFromURI(selectedImage);
                java.io.File sourceFile = new java.io.File(realPath);
                filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(sourceFile)));

                File sourceFileObject = new File();
                sourceFileObject.setFile(sourceFile);
                sourceFileObject.setName(sourceFile.getName());
                sourceFileObject.setType("upload");
                sourceFileObject.setExtension(Utils.getFileExtension(sourceFile));
                // Any earlier pick is dropped; only one avatar is kept.
                selectedFiles.clear();

                boolean contains = false;
                // GIF files skip the compression check: their path gets no file: prefix and their
                // mime type is worked out here. Other images get a file: path and are checked
                // against the compression list.
                if (!sourceFileObject.getExtension().equals("gif")) {
                    sourceFileObject.setLocationPath("file:" + sourceFile.getPath());
                    contains = doesImagesForCompressionContainsImage(sourceFileObject, sourceFile);
                } else {
                    sourceFileObject.setLocationPath(sourceFile.getPath());
                    // Find mime type
                    sourceFileObject.setMime(Utils.getMimeType(Uri.fromFile(sourceFile), getContext()));
                }

                // When the check reports true the file is not added here; refreshFilesOnScreen is
                // the other method that adds to selectedFiles and updates the avatar.
                if (!contains) {
                    selectedFiles.add(0, sourceFileObject);
                    loadImageToAvatar(sourceFileObject.getLocationPath());
                }
            }
        } else if (originalRequestCode == ServiceConsumerActivity.CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            // A null or empty photo path makes the camera result do nothing.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);
                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                    File finalPhotoFile = new File();
                    finalPhotoFile.setFile(file);
                    finalPhotoFile.setName(file.getName());
                    finalPhotoFile.setType("upload");
                    finalPhotoFile.setExtension(Utils.getFileExtension(file));
                    finalPhotoFile.setLocationPath("file:" + file.getPath());
                    selectedFiles.clear();
                    boolean contains = doesImagesForCompressionContainsImage(finalPhotoFile, file);
                    if (!contains) {
                        selectedFiles.add(0, finalPhotoFile);
                        loadImageToAvatar(finalPhotoFile.getLocationPath());
                    }
                } catch (Exception e) {
                }
            }
        } else if (originalRequestCode == ServiceConsumerActivity.LANGUAGE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // languageCode is the code sent with the save, and language is the label shown in the
            // row.
            this.selectedLanguage = data.getStringExtra("languageCode");
            languageView.setRegularSelectionSelectedText(data.getStringExtra("language"));
            // Picking a language other than the original clears and disables both password fields,
            // so a save with a new language never changes the password; picking the original
            // again, or getting no code, re-enables them.
            if (selectedLanguage != null && !selectedLanguage.equals(this.oldSelectedLanguage)) {
                newPasswordText.setText("");
                newPasswordText.setEnabled(false);
                confirmText.setText("");
                confirmText.setEnabled(false);
            } else {
                newPasswordText.setEnabled(true);
                confirmText.setEnabled(true);
            }
        }
    }

    @Override
    public void refreshFilesOnScreen(File lastUploadedFile) {
        // Each call counts one compressed file and puts it first in selectedFiles; once the count
        // equals the compression list size the progress is hidden, the counter reset and the
        // avatar shown. Example: with one image queued, the first call makes the count 1, equal to
        // the size 1, so it finishes at once.
        super.refreshFilesOnScreen(lastUploadedFile);
        compressedFileCounter++;
        selectedFiles.add(0, lastUploadedFile);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            loadImageToAvatar(lastUploadedFile.getLocationPath());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; a new receiver is created on every view
        // creation.
        getActivity().unregisterReceiver(receiver);
    }


    @Override
    public void loadData(boolean reload) {

    }

    @Override
    public void searchData(String text, boolean startedSearching) {

    }

    @Override
    public void onItemClick(int itemPosition, int dialogID) {
        // Index 0 is the photo library entry, the first item built in imageAction.
        if (itemPosition == 0) {
            openImagePicker(false);

        } else {
            cameraPermission();
        }
    }

    public int getResultCode() {
        // -1 before any successful save, 1 after.
        return resultCode;
    }

    @Override
    public void reloadData(Object data) {
        // Only one's own profile reloads from UserSingleton; setupText then rewrites every field,
        // dropping unsaved edits.
        if (!anotherUserEditing) {
            user = UserSingleton.instance.getUserData();

            setupText();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touched field becomes focusable, and it stays so until setupText runs again.
        if (v == name) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
        } else if (v == surname) {
            surname.setFocusable(true);
            surname.setFocusableInTouchMode(true);
        } else if (v == phoneText) {
            phoneText.setFocusable(true);
            phoneText.setFocusableInTouchMode(true);
        } else if (v == alternativePhoneText) {
            alternativePhoneText.setFocusable(true);
            alternativePhoneText.setFocusableInTouchMode(true);
        } else if (v == aboutYourselfText) {
            aboutYourselfText.setFocusable(true);
            aboutYourselfText.setFocusableInTouchMode(true);
        } else if (v == personalQuoteText) {
            personalQuoteText.setFocusable(true);
            personalQuoteText.setFocusableInTouchMode(true);
        } else if (v == titleText) {
            titleText.setFocusable(true);
            titleText.setFocusableInTouchMode(true);
        } else if (v == countryText) {
            countryText.setFocusable(true);
            countryText.setFocusableInTouchMode(true);
        } else if (v == newPasswordText) {
            newPasswordText.setFocusable(true);
            newPasswordText.setFocusableInTouchMode(true);
        } else if (v == confirmText) {
            confirmText.setFocusable(true);
            confirmText.setFocusableInTouchMode(true);
        } else if (v == emailText && !user.isLoggedInUser()) {
            emailText.setFocusable(true);
            emailText.setFocusableInTouchMode(true);
        }
        // Returning false leaves the touch unconsumed, so the same tap that unlocks a field still
        // reaches the field itself.
        return false;
    }


    private void initiateFileUpload(Map<String, Object> params, final File file, int userId) {
        final UploadFileModel uploadFileModel = new UploadFileModel();
        // The upload model is filled before the request so both the success and the error path can
        // record it with the upload DAO.
        ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, userId, UploadDestination.USER);
        FileService.instance.initiateFileUpload(params, new ServiceConsumer<HashMap<String, Object>>(getContext()) {
            @Override
            public void onPostExecute(HashMap<String, Object> keysForUpload) {
                if (!active) return;
                // The upload runs in the service started by callFileUploadAPI, so the screen moves
                // on without waiting for it to complete.
                callFileUploadAPI(file.getFile(), keysForUpload, uploadFileModel);
                if (anotherUserEditing) {
                    getActivity().finish();
                } else {
                    performPostUpdateAction();
                }
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;

                String errorToLog = "I" + e.getLocalizedMessage();
                // A failed start is stored as an upload record with error status and a final
                // notification, and the activity closes.
                uploadFileModel.setErrorCode(errorToLog);
                uploadFileModel.setFileStatus(UploadStatus.ERROR);
                UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);

                hideProgressDialog();
                getActivity().finish();
            }
        });
    }

    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> keysForUpload, UploadFileModel uploadFileModel) {
        Intent intent = new Intent(getContext(), ServiceFileUpload.class);
        intent.putExtra("file", file);
        // Each extra is added only when its key exists with the expected type; an Integer file id
        // also becomes the upload model's id before the model is saved with CREATE_NOTIFICATION.
        if (keysForUpload.get("file") != null && keysForUpload.get("file") instanceof Integer) {
            Integer temp = (Integer)keysForUpload.get("file");
            intent.putExtra("fileId", temp);
            uploadFileModel.setId(temp);
        }
        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        if (keysForUpload.get("url") != null) {
            intent.putExtra("url", (String) keysForUpload.get("url"));
        }
        if (keysForUpload.get("file") != null && keysForUpload.get("file") instanceof Integer) {
            intent.putExtra("fileId", (Integer) keysForUpload.get("file"));
        }
        if (keysForUpload.get("key") != null && keysForUpload.get("key") instanceof String) {
            intent.putExtra("key", (String) keysForUpload.get("key"));
        }
        // The model goes along with the file so the service gets the same record saved above.
        intent.putExtra("uploadFileModel", uploadFileModel);
        getActivity().startService(intent);
    }

    private void performDeleteUserImage() {
        // The current image is removed before the new one is posted; a failure stops the chain
        // with an alert and nothing is uploaded.
        UserService.instance.deleteUserImage(user.getId(), new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void aVoid) {
                if (!active) return;
                postUserFiles();
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    private void loadImageToAvatar(Object url) {
        // null means no image, so the placeholder is drawn with a bordered circle crop. Any other
        // value, a path or URL string here, is loaded with the placeholder shown until it arrives;
        // if building the request throws, the bordered placeholder is drawn instead.
        if (url == null) {
            Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000"))).into(avatar);
        } else {
            try {
                Glide.with(this).load(url).transform(new CropCircleWithBorderTransformation(getContext())).placeholder(R.drawable.placeholder_user).into(avatar);
            } catch (Exception e) {
                Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000"))).into(avatar);
            }
        }
    }
}
