/*
 * Shows one user's contact details and offers call, email, chat, edit, unit-membership,
 * welcome-mail and delete actions, each gated by the permission flags on the user record. onCreate
 * binds the views and shows a copy of the user from UsersDao at once if one exists. When the
 * device has a network connection it then fetches a fresh copy through UserService, and both paths
 * render through populateViewWithData. The field user is shared by every action handler, which is
 * why most click listeners check it for null first. The options menu is built from permissions,
 * and onItemClick maps the picked index back to an action by re-checking the same conditions.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.UserEdit.UnitMembershipActivity;
import com.bradanix.bradanix.activity.profile.UserProfileActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.common.ChooseItemDialog;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.Toaster;
import com.bradanix.bradanix.dao.UsersDao;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.Specialty;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

/**
 * Implements ChooseItemDialog.IChooseItemDialog so the options dialog opened by openOptions
 * reports the picked row index back through onItemClick.
 */
public class UserDetailsActivity extends ServiceConsumerActivity implements ChooseItemDialog.IChooseItemDialog {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the CALL_PHONE answer.
     */
    private static final int REQUEST_CALL_PHONE = 4000;

    /**
     * Id of the displayed user, read from the "userId" intent extra; it is 0 when the extra is
     * missing, and openConversation returns early in that case.
     */
    int userId;
    TextView name;
    TextView title;
    LinearLayout phoneLayout;
    LinearLayout alternativePhoneLayout;
    TextView phone;
    TextView alternativePhone;
    TextView email;
    TextView units;
    TextView reference;
    TextView companyTitle;
    TextView country;
    TextView unitsLabel;
    TextView userTypes;
    TextView userTypesLabel;
    TextView specialitiesLabel;
    TextView phoneLabel;
    TextView alternativePhoneLabel;
    TextView referenceLabel;
    TextView emailLabel;
    TextView companyTitleLabel;
    TextView countryLabel;
    TextView specialities;
    TextView aboutYourself;
    TextView personalQuote;
    /**
     * Null until either the UsersDao lookup or the network load supplies a user; afterwards it is
     * replaced by every successful loadUser result.
     */
    User user;
    View messageLayout;
    ImageView avatar;
    ImageView message;
    ImageView emailTo;
    ImageView callTo;
    /**
     * Row of round action buttons (call, message, email); its visibility is set from the view
     * permission in populateViewWithData.
     */
    LinearLayout imageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_details);
        // getIntExtra falls back to 0, so a missing extra makes the UsersDao lookup and the
        // service request below use id 0.
        userId = getIntent().getIntExtra("userId", 0);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_user), true);
        imageLayout = findViewById(R.id.imageLayout);
        // The menu button in the custom action bar; populateViewWithData hides it unless the edit
        // or delete permission is present.
        ImageButton optionButton = (ImageButton) findViewById(R.id.action);
        optionButton.setImageResource(R.drawable.icon_menu);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptions();
            }
        });
        callTo = findViewById(R.id.callTo);
        message = findViewById(R.id.message);
        emailTo = findViewById(R.id.emailTo);
        avatar = findViewById(R.id.avatar);
        // Each detail row is an included layout whose children share the ids label and
        // description, so the row is looked up first and the child is found inside it.
        phone = findViewById(R.id.phone).findViewById(R.id.description);
        alternativePhone = findViewById(R.id.alternativePhone).findViewById(R.id.description);
        email = findViewById(R.id.email).findViewById(R.id.description);
        reference = findViewById(R.id.reference).findViewById(R.id.description);
        userTypes = findViewById(R.id.userTypes).findViewById(R.id.description);
        units = findViewById(R.id.units).findViewById(R.id.description);
        companyTitle = findViewById(R.id.companyTitle).findViewById(R.id.description);
        country = findViewById(R.id.country).findViewById(R.id.description);
        specialities = findViewById(R.id.specialities).findViewById(R.id.description);
        phoneLabel = findViewById(R.id.phone).findViewById(R.id.label);
        alternativePhoneLabel = findViewById(R.id.alternativePhone).findViewById(R.id.label);
        emailLabel = findViewById(R.id.email).findViewById(R.id.label);
        referenceLabel = findViewById(R.id.reference).findViewById(R.id.label);
        userTypesLabel = findViewById(R.id.userTypes).findViewById(R.id.label);
        unitsLabel = findViewById(R.id.units).findViewById(R.id.label);
        companyTitleLabel = findViewById(R.id.companyTitle).findViewById(R.id.label);
        countryLabel = findViewById(R.id.country).findViewById(R.id.label);
        specialitiesLabel = findViewById(R.id.specialities).findViewById(R.id.label);
        messageLayout = findViewById(R.id.messageLayout);
        personalQuote = findViewById(R.id.personalQuote);
        aboutYourself = findViewById(R.id.aboutYourself);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        phoneLayout = findViewById(R.id.phone);
        alternativePhoneLayout = findViewById(R.id.alternativePhone);
        callTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can fire before any data arrives, so it does nothing while user is
                // still null.
                if (user != null)
                    callPermission();
            }
        });
        emailTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null)
                    sendEmail(user.getEmail());
            }
        });
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConversation();
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null)
                    makeCall(user.getPhone());
            }
        });
        alternativePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null)
                    makeCall(user.getAlternativePhone());
            }
        });

        // Without chat support the message button is hidden entirely rather than disabled.
        if (!AppSettings.instance.hasChat())
            messageLayout.setVisibility(View.GONE);
        // A locally stored copy is rendered immediately, so the screen is usable offline and does
        // not wait on the network.
        user = UsersDao.instance.getUser(userId);
        if (user != null)
            populateViewWithData(user);


        // The refresh runs even when a stored copy exists; in that case loadUser skips the
        // progress dialog and the views are simply redrawn when the answer comes.
        if (Utils.hasNetworkConnection(this))
            loadUser();

    }

    /**
     * Fetches the user by userId and re-renders; it is also called from onActivityResult after the
     * edit screens close.
     */
    private void loadUser() {
        // The blocking progress dialog is shown only when nothing is on screen yet.
        if (user == null)
            showProgressDialog();
        UserService.instance.loadUserById(userId, new ServiceConsumer<User>(this) {
            @Override
            public void onPostExecute(User object) {
                // Results arriving after the activity has stopped being active are dropped, so no
                // views or dialogs of an inactive screen are touched.
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                user = object;
                populateViewWithData(user);
            }

            @Override
            public void onException(Exception e) {
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                // Load errors show an alert with the exception message but keep whatever data was
                // already displayed.
                Utils.getAlertDialog(UserDetailsActivity.this, e.getLocalizedMessage());
            }
        });
    }

    /**
     * Fills every detail row from the user, hiding rows whose value is null or empty, and colours
     * each action button blue when it can act or grey when it cannot. Most fields are read from
     * the field user; both callers pass that same object as u.
     */
    private void populateViewWithData(final User u) {
        ImageButton optionButton = (ImageButton) findViewById(R.id.action);
        // Two oval backgrounds are built per call: the blue one marks a usable action and the grey
        // one a disabled action.
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(Color.parseColor("#2091DE"));
        shape.getPaint().setAntiAlias(true);
        ShapeDrawable shapeGrey = new ShapeDrawable(new OvalShape());
        shapeGrey.getPaint().setColor(Color.parseColor("#bec2c9"));
        shapeGrey.getPaint().setAntiAlias(true);
        message.setBackground(shape);
        name.setText(u.getName());
        title.setText(u.getTitle());

        if (u.isLoggedInUser()) {
            imageLayout.setVisibility(View.GONE);
        }
        // The avatar is loaded through an authenticated URL only when an uploaded avatar exists;
        // otherwise a placeholder image is shown.
        if (u != null && u.getAvatar() != null && u.getAvatar().isUploaded()) {
            try {
                Glide.with(this).load(ImageUtil.authUrl(u.getAvatar().getVersions().getDetail()))
                        .transform(new CropCircleWithBorderTransformation(this))
                        .placeholder(Utils.setCircularImage(R.drawable.placeholder_user, this))
                        .into(avatar);
            } catch (Exception e) {
                Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
            }
        } else {
            Glide.with(this).load(R.drawable.placeholder_user).transform(new CropCircleWithBorderTransformation(this, 1, Color.parseColor("#15000000"))).into(avatar);
        }

        // This comes after the logged-in check above, so the view permission determines the final
        // visibility of the action row.
        if (hasViewUserPermission())
            imageLayout.setVisibility(View.VISIBLE);
        else {
            imageLayout.setVisibility(View.GONE);
        }

        // the call button falls back to the alternative phone when there is no main phone
        if (user.getPhone() != null && !user.getPhone().equals("") && deviceHasTelephonyFeature()) {
            phone.setText(user.getPhone());
            phoneLabel.setText(getString(R.string.label_phone));
            callTo.setBackground(shape);
            findViewById(R.id.phone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.phone).setVisibility(View.GONE);
            // With no main phone the phone row is hidden, but the call button stays usable when an
            // alternative number exists and the device has telephony; callPermission then dials
            // that number.
            if (user.getAlternativePhone() != null && !user.getAlternativePhone().equals("") && deviceHasTelephonyFeature()) {
                callTo.setEnabled(true);
                callTo.setBackground(shape);
            } else {
                callTo.setEnabled(false);
                callTo.setBackground(shapeGrey);
            }
        }

        // The alternative phone row is shown whenever a number exists, independent of telephony
        // support; tapping it still calls makeCall.
        if (user.getAlternativePhone() != null && !user.getAlternativePhone().equals("")) {
            alternativePhone.setText(user.getAlternativePhone());
            alternativePhoneLabel.setText(getString(R.string.label_alternativePhone));
            findViewById(R.id.alternativePhone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.alternativePhone).setVisibility(View.GONE);
        }
        // Without an email address the email button is disabled and greyed, in addition to hiding
        // the row.
        if (user.getEmail() != null && !user.getEmail().equals("")) {
            email.setText(user.getEmail());
            emailLabel.setText(getString(R.string.label_Email));
            emailTo.setBackground(shape);
            findViewById(R.id.email).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.email).setVisibility(View.GONE);
            emailTo.setEnabled(false);
            emailTo.setBackground(shapeGrey);
        }
        if (user.getReference() != null && !user.getReference().equals("")) {
            reference.setText(user.getReference());
            referenceLabel.setText(getString(R.string.label_reference));
            findViewById(R.id.reference).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.reference).setVisibility(View.GONE);
        }
        // The units and user-types labels are set unconditionally because both branches below may
        // show those rows.
        unitsLabel.setText(getString(R.string.label_units));
        userTypesLabel.setText(getString(R.string.label_userTypes));

        // Membership data is preferred when present: unit names are listed in order, including
        // repeats. User type names from all memberships are merged without duplicates, and the
        // LinkedHashSet keeps first-seen order. For example, unit A with types Admin and Staff
        // plus unit B with type Staff shows "A, B" and "Admin, Staff".
        if (user.getMemberUnits() != null && user.getMemberUnits().size() > 0) {
            List<String> unitNames = new ArrayList<>();
            Set<String> userTypeNames = new LinkedHashSet<>();
            for (MemberUnit memberUnit : user.getMemberUnits()) {
                // Units without a name are skipped so no empty entries appear between commas.
                if (memberUnit.getUnit() != null && memberUnit.getUnit().getName() != null && !memberUnit.getUnit().getName().equals("")) {
                    unitNames.add(memberUnit.getUnit().getName());
                }
                for (UserType userType : memberUnit.getUserTypes()) {
                    if (userType.getName() != null && !userType.getName().equals("")) {
                        userTypeNames.add(userType.getName());
                    }
                }
            }

            String[] unitNamesArray = unitNames.toArray(new String[0]);
            showUnitOrTypeOnScreen(unitNamesArray, units);
            // The user types row appears only if at least one non-empty type name was collected
            // across all memberships.
            if (userTypeNames.size() > 0) {
                String[] TypeNamesArray = userTypeNames.toArray(new String[0]);
                showUnitOrTypeOnScreen(TypeNamesArray, userTypes);
                findViewById(R.id.userTypes).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.userTypes).setVisibility(View.GONE);
            }
        } else {
            // Without memberships the single unit on the user and its own user type list are used;
            // here type names are joined as they are, without empty filtering or de-duplication.
            if (user.getUnit() != null && user.getUnit().getName() != null && !user.getUnit().getName().equals("")) {
                units.setText(user.getUnit().getName());
                findViewById(R.id.units).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.units).setVisibility(View.GONE);
            }
            if (user.getUserTypes() != null && user.getUserTypes().size() > 0) {
                findViewById(R.id.userTypes).setVisibility(View.VISIBLE);
                List<String> userTypesName = new ArrayList<>();
                for (UserType userType : user.getUserTypes()) {
                    userTypesName.add(userType.getName());
                }
                String[] unitNamesArray = userTypesName.toArray(new String[0]);
                showUnitOrTypeOnScreen(unitNamesArray, userTypes);
            } else {
                findViewById(R.id.userTypes).setVisibility(View.GONE);
            }
        }

        // Specialty names are joined with commas in list order; the row is hidden when the list is
        // null or empty.
        if (user.getSpecialties() != null && user.getSpecialties().size() > 0) {
            List<String> specialtiesNames = new ArrayList<>();
            for (Specialty specialty : user.getSpecialties()) {
                specialtiesNames.add(specialty.getName());
            }
            String[] unitNamesArray = specialtiesNames.toArray(new String[0]);
            showUnitOrTypeOnScreen(unitNamesArray, specialities);
            specialitiesLabel.setText(getString(R.string.label_specialties));
            findViewById(R.id.specialities).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.specialities).setVisibility(View.GONE);
        }
        // The same title shown in the header is repeated here as a labelled row when it is not
        // empty.
        if (user.getTitle() != null && !user.getTitle().equals("")) {
            companyTitle.setText(user.getTitle());
            companyTitleLabel.setText(getString(R.string.label_companyTitle));
            findViewById(R.id.companyTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.companyTitle).setVisibility(View.GONE);
        }
        if (user.getCountry() != null && !user.getCountry().equals("")) {
            country.setText(user.getCountry());
            countryLabel.setText(getString(R.string.label_country));
            findViewById(R.id.country).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.country).setVisibility(View.GONE);
        }

        // The quote and its separate label view are shown or hidden together so an orphan heading
        // never appears.
        if (user.getQuote() != null && !user.getQuote().equals("")) {
            personalQuote.setText(user.getQuote());
            findViewById(R.id.personalQuote).setVisibility(View.VISIBLE);
            findViewById(R.id.personalQuoteLabel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.personalQuote).setVisibility(View.GONE);
            findViewById(R.id.personalQuoteLabel).setVisibility(View.GONE);
        }

        // The description and its label are toggled together, as with the quote.
        if (user.getDescription() != null && !user.getDescription().equals("")) {
            aboutYourself.setText(user.getDescription());
            findViewById(R.id.aboutYourself).setVisibility(View.VISIBLE);
            findViewById(R.id.aboutYourselfLabel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.aboutYourself).setVisibility(View.GONE);
            findViewById(R.id.aboutYourselfLabel).setVisibility(View.GONE);
        }
        // The menu button is shown only when openOptions would list at least one entry.
        if (hasEditPermission() || hasDeletePermission()) {
            optionButton.setVisibility(View.VISIBLE);
        } else {
            optionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dials directly when CALL_PHONE is already granted, preferring the main phone and falling
     * back to the alternative phone. Otherwise it asks for the permission or shows a custom
     * explanation dialog.
     */
    private void callPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after the user chose not to be asked again, so on API 23 and later both cases take
            // the custom dialog branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale("android.permission.CALL_PHONE")) {
                displayCustomPermissionDialog(R.string.label_callPermission);
            } else {
                requestPhonePermission();
            }
        } else {
            if (user.getPhone() != null && !user.getPhone().equals(""))
                makeCall(user.getPhone());
            else if (user.getAlternativePhone() != null && !user.getAlternativePhone().equals(""))
                makeCall(user.getAlternativePhone());
        }


    }

    private void requestPhonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, REQUEST_CALL_PHONE);
    }

    /**
     * Only the CALL_PHONE request code is handled. Android delivers an empty grantResults array
     * when the request was interrupted, so the length check guards the index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same number preference as callPermission: the main phone first, then the
                    // alternative; nothing happens when both are empty.
                    if (user.getPhone() != null && !user.getPhone().equals(""))
                        makeCall(user.getPhone());
                    else if (user.getAlternativePhone() != null && !user.getAlternativePhone().equals(""))
                        makeCall(user.getAlternativePhone());

                }
        }
    }

    /**
     * Asks ChatService for an existing conversation with this user. If the server returns one, it
     * is opened by id with a title built from its participants. A null result opens
     * ConversationActivity with an "ids" list holding only this user and their name as title, so
     * the chat screen can start a new conversation.
     */
    private void openConversation() {
        if (userId == 0)
            return;

        showProgressDialog();
        // The request body is {"user": userId}.
        Map<String, Integer> body = new HashMap<>();
        body.put("user", userId);
        ChatService.instance.getChatWithParticipant(body, new ServiceConsumer<Conversation>(this) {
            @Override
            public void onPostExecute(Conversation conversation) {
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                if (conversation != null) {
                    Intent intent = new Intent(getContext(), ConversationActivity.class);
                    intent.putExtra("conversationId", conversation.getId());
                    intent.putExtra("title", ChatBean.instance.createChatTitle(conversation.getParticipants()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ConversationActivity.class);
                    intent.putExtra("title", user.getName());
                    ArrayList<Integer> idList = new ArrayList<>();
                    idList.add(userId);
                    intent.putIntegerArrayListExtra("ids", idList);

                    startActivity(intent);
                }
            }

            @Override
            public void onException(Exception e) {
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Each link in the chain is null-checked before the Boolean flag is unboxed, so missing
     * permission data counts as no permission.
     */
    private boolean hasEditPermission() {
        return user != null && user.getPermissions() != null && user.getPermissions().getEdit() != null && user.getPermissions().getEdit();
    }

    /**
     * Besides the delete flag, the logged-in user is always excluded, so the options never offer
     * deleting one's own account.
     */
    private boolean hasDeletePermission() {
        return (user != null && user.getPermissions() != null && user.getPermissions().getDelete() != null && user.getPermissions().getDelete() && !user.isLoggedInUser());
    }

    /**
     * Unlike the other two checks this one does not test user for null; it is called only from
     * populateViewWithData with user already set.
     */
    private boolean hasViewUserPermission() {
        return (user.getPermissions() != null && user.getPermissions().getView() != null && user.getPermissions().getView());
    }

    /**
     * Builds the option labels in a fixed order: edit, then unit membership and welcome mail for
     * other users, then delete. Arrays.copyOf with String[].class converts the Object[] from
     * toArray into the String[] the dialog expects.
     */
    private void openOptions() {
        List<String> options = new ArrayList<>();
        if (hasEditPermission()) {
            options.add(getString(R.string.label_editUser));
            if (!user.isLoggedInUser()) {
                options.add(getString(R.string.label_editUnitMembership));
                options.add(getString(R.string.label_welcomeMail));
            }
        }
        if (hasDeletePermission()) {
            options.add(getString(R.string.label_deleteUser));
        }
        ChooseItemDialog.newInstance(Arrays.copyOf(options.toArray(), options.size(), String[].class), this).show(getFragmentManager(), "DIALOG");
    }

    /**
     * The index refers to the list built in openOptions, whose contents vary, so each case
     * re-checks the permissions to decide which label sat at that position. For example, with only
     * delete permission the list is [delete] and index 0 deletes; with edit and delete on another
     * user it is [edit, membership, welcome mail, delete] and indices 0 to 3 map in that order.
     * The type argument is not used.
     */
    @Override
    public void onItemClick(int item, int type) {
        switch (item) {
            case 0:
                if (hasEditPermission()) {
                    Intent intent = new Intent(this, UserProfileActivity.class);
                    intent.putExtra(Utils.SETTINGS_TYPE, Utils.SETTINGS_EDIT_PROFILE);
                    intent.putExtra(Utils.USER_TYPE, Parcels.wrap(user));
                    // Both edit screens are started with request code 0; onActivityResult reloads
                    // the user whatever code or result comes back.
                    startActivityForResult(intent, 0);
                } else if (hasDeletePermission()) {
                    deleteUser();
                }
                break;
            case 1:
                if (hasEditPermission()) {
                    if (!user.isLoggedInUser()) {
                        Intent intent = new Intent(this, UnitMembershipActivity.class);
                        intent.putExtra("unitMembership", Parcels.wrap(user));
                        startActivityForResult(intent, 0);
                    } else if (hasDeletePermission()) {
                        deleteUser();
                    }
                }
                break;
            case 2:
                if (hasEditPermission() && !user.isLoggedInUser())
                    sendWelcomeMail();
                else if (hasDeletePermission()) {
                    deleteUser();
                }
                break;
            case 3:
                if (hasDeletePermission()) {
                    deleteUser();

                }
                break;
        }
    }

    /**
     * Re-checks the permission before confirming, then asks yes or no; only the positive button
     * proceeds to performDeletion, and the negative button just closes the dialog.
     */
    private void deleteUser() {
        if (!hasDeletePermission()) {
            Utils.getAlertDialog(this, getString(R.string.label_permissionDenied));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.label_deleteUser));
        builder.setMessage(getString(R.string.label_areYouSure));
        builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performDeletion();
            }
        });
        builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * On success the contacts reload broadcast is sent so lists showing this user refresh, and
     * then this screen is closed because its user no longer exists.
     */
    private void performDeletion() {
        showProgressDialog();
        UserService.instance.deleteUser(user.getId(), new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void object) {
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                getContext().sendBroadcast(ReloadData.reloadContactsIntent);
                UserDetailsActivity.this.finish();
            }

            @Override
            public void onException(Exception e) {
                if (!UserDetailsActivity.this.active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Reloads on every return from an activity started for result, so edits made in the profile or
     * membership screens appear without further action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadUser();
    }

    /**
     * Joins the array with ", " between items and writes the result to the view. For example,
     * ["A", "B", "C"] gives "A, B, C", one item is written as is, and an empty array writes an
     * empty string.
     */
    public static void showUnitOrTypeOnScreen(String[] arr, TextView tvView) {
        String newString = "";
        int length = arr.length;
        if (length == 1) {
            newString = arr[0];
        } else if (arr.length > 1) {
            for (int i = 0; i < arr.length; i++) {
                if (i < length - 1) {
                    newString += arr[i] + ", ";
                } else {
                    newString += arr[i];
                }
            }
        }
        tvView.setText(newString);
    }

    /**
     * Sends the welcome mail request for this user only, with body {"users": [userId]}. The toast
     * is shown before the request starts, a successful answer changes nothing on screen, and only
     * a failure raises an alert.
     */
    private void sendWelcomeMail() {
        Map<String, Object> body = new HashMap<>();
        List<Integer> ids = new ArrayList<>();
        ids.add(userId);
        body.put("users", ids);
        Toaster.showToast(this, getString(R.string.label_sendingWelcomeMail), false, true);
        UserService.instance.sendWelcomeMail(body, new ServiceConsumer<Void>(this) {
            @Override
            public void onPostExecute(Void object) {
                if (!UserDetailsActivity.this.active)
                    return;
            }

            @Override
            public void onException(Exception e) {
                if (!UserDetailsActivity.this.active)
                    return;
                Utils.getAlertDialog(UserDetailsActivity.this, e.getLocalizedMessage());
            }
        });
    }


}
