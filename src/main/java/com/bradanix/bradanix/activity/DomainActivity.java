/*
 * Acts as the entry screen that decides whether to keep a session, renew it, follow an incoming
 * link, or ask for a site domain before login. onCreate sets up the views and seeds the local user
 * store. It then either calls checkWhatScreenShouldBeOpened directly or first refreshes the user
 * through downloadUserWithNewAPI. That method reads the launch Intent, which it may rewrite, and
 * chooses between login links, content links routed by handleMailNotification, and the plain
 * session path. Typing a domain runs login and then callSettingsAPI, which loads the site settings
 * into shared singletons before handing off to LoginActivity, and an install referrer can prefill
 * the domain or open a password reset screen.
 */
package com.bradanix.bradanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.NotificationBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.APIStandardResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.settings.Token;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.service.APIClient;
import com.bradanix.bradanix.service.AuthenticationService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Also receives install referrer callbacks. The connection is started in onCreate only while
 * getFirstLoginDone() is false, so mReferrerClient stays null after the first login.
 */
public class DomainActivity extends ServiceConsumerActivity implements InstallReferrerStateListener {

    ImageButton imageButtonClose;
    RelativeLayout activity_domain;
    EditText siteEditText;
    /**
     * Site domain taken from an install referrer. It stays empty unless the referrer parse sets
     * it, and it is what callSettingsAPI forwards to LoginActivity, not the typed text.
     */
    String domain = "";
    private LinearLayout domainErrorLayout;
    private RelativeLayout loginTextBoxLayout;
    private ConstraintLayout loginLayout;
    private TextView errorText;
    private ProgressBar progressBar;
    InstallReferrerClient mReferrerClient;
    private final String TAG = DomainActivity.class.getSimpleName();

    private ImageButton loginButton;
    /**
     * Email taken from an install referrer welcome link, forwarded to LoginActivity together with
     * the domain field.
     */
    private String userEmail = "";
    /**
     * Opened in checkForUsers during onCreate and closed in onDestroy.
     */
    private Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain);
        // The referrer is only queried until the first login is marked done at the end of this
        // method. Its result arrives later, asynchronously, in onInstallReferrerSetupFinished.
        if (!UserSessionManager.getInstance().getFirstLoginDone()) {
            mReferrerClient = InstallReferrerClient.newBuilder(this).build();
            mReferrerClient.startConnection(this);
        }

        activity_domain = findViewById(R.id.activity_domain);
        siteEditText = findViewById(R.id.inputText);
        siteEditText.setHint(R.string.label_domainExample);
        imageButtonClose = findViewById(R.id.imageButtonClose);
        loginTextBoxLayout = findViewById(R.id.loginTextBoxLayout);
        domainErrorLayout = findViewById(R.id.domainErrorLayout);
        loginLayout = findViewById(R.id.loginLayout);
        errorText = findViewById(R.id.errorText);
        progressBar = findViewById(R.id.loginProgressbar);

        List<Users> users = UserDao.instance.getUsers();

        //initialize the boolean value for the first time...
        if (!UserSessionManager.getInstance().isFirstUserAddedToDB() || users.size() == 0) {
            UserSessionManager.getInstance().firstUserAddedToDB();
            addCurrentUserToDB();
        }


        // The close button is hidden only when no close token is set and no users are stored.
        // Otherwise there is a session to return to.
        if (UserSessionManager.loginXbuttonToken.equals("") && users.size() <= 0) {
            imageButtonClose.setVisibility(View.GONE);
        } else {
            imageButtonClose.setVisibility(View.VISIBLE);
        }
        this.getSupportActionBar().hide();

        loginButton = findViewById(R.id.arrowButton);
        Button forgotDomainButton = findViewById(R.id.forgotDomain);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        forgotDomainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotDomainIntent = new Intent(DomainActivity.this, ForgotDomainActivity.class);
                startActivity(forgotDomainIntent);
            }
        });
        // Swaps the input frame background between the active and inactive drawables as focus
        // changes.
        siteEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                } else {
                    loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_inactive);
                }
            }
        });
        siteEditText.addTextChangedListener(new TextWatcher() {
            @SuppressLint("ResourceType")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty input gives the arrow button its filled background and dark tint.
                // Clearing the field returns it to the plain background with a gray tint.
                if (s.length() != 0) {
                    loginButton.setBackgroundResource(R.drawable.rounded_login_button);
                    int poweredBy = ResourcesCompat.getColor(getResources(), R.color.powered_by_color_dark, null);
                    loginButton.setColorFilter(poweredBy);
                } else {
                    loginButton.setBackgroundResource(R.drawable.rounded_login_button_without_background);
                    int poweredBy = ResourcesCompat.getColor(getResources(), R.color.gray, null);
                    loginButton.setColorFilter(poweredBy);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a close token set, this logs out every stored user whose token equals it.
                // Without one, it logs out the first stored user, if there is any. The token is
                // cleared before logoutUser runs.
                List<Users> users = UserDao.instance.getUsers();
                if (!UserSessionManager.loginXbuttonToken.equals("")) {
                    for (Users user : users) {
                        if (user.getToken().equals(UserSessionManager.loginXbuttonToken)) {

                            UserSessionManager.loginXbuttonToken = ""; // for empty value
                            UserSessionManager.getInstance().logoutUser(user);
                        }
                    }
                } else {
                    if (users.size() > 0) {
                        UserSessionManager.loginXbuttonToken = ""; // for empty value
                        UserSessionManager.getInstance().logoutUser(users.get(0));
                    }
                }
            }
        });


        // If the newer user model was already checked, or no API client is available, the screen
        // decision runs at once. Otherwise the user is downloaded first and the decision follows
        // in that callback.
        if (UserSessionManager.getInstance().getUserNewModelChecked() || APIClient.get(true) == null) {
            UserSessionManager.getInstance().setUserNewModelChecked();
            checkWhatScreenShouldBeOpened();
        } else {
            downloadUserWithNewAPI();
        }

        // Runs whichever branch was taken above, since those branches only start activities or
        // call finish. It opens the Realm instance that onDestroy closes.
        checkForUsers();
        if (!UserSessionManager.getInstance().getFirstLoginDone()) {
            UserSessionManager.getInstance().setFirstLoginDone();
        }
    }

    /**
     * Without a stored token there is nothing to download, so the model is marked checked and the
     * decision runs directly, as it would in the callback.
     */
    private void downloadUserWithNewAPI() {
        if (UserSessionManager.getInstance().getToken() == null) {
            UserSessionManager.getInstance().setUserNewModelChecked();
            checkWhatScreenShouldBeOpened();
            return;
        }

        UserSingleton.instance.downloadData(this, new ServiceConsumer<User>(this) {
            @Override
            public void onPostExecute(User user) {
                // Callback results are dropped once the consumer is no longer active, so the model
                // is then not marked checked.
                if (!active) {
                    return;
                }

                UserSessionManager.getInstance().setUserNewModelChecked();
                checkWhatScreenShouldBeOpened();
            }
        });
    }

    /**
     * Chooses the next screen from the launch Intent and the session state. Three cases are tried
     * in order: a login link, any other app-host link, and then a plain launch where the session
     * is kept, renewed or sent to login.
     */
    private void checkWhatScreenShouldBeOpened() {
        String uri = "l.appsite.example/link/";
        String newlink = "";
        String userId = "";
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uriData = getIntent().getData();
            List<String> uriPathList;
            uriPathList = uriData.getPathSegments();
            // Splitting an absolute link on "/" gives the scheme piece, an empty string, the host
            // and then the path segments. Index 4 is therefore the segment after link, which is
            // used as the user id. Removing the host-and-link prefix and then the id plus slash
            // leaves the scheme followed by the remaining path, so the segment after the id
            // becomes the host of the rebuilt URI.
            if (uriData.toString().contains(uri)) {
                userId = uriData.toString().split("/")[4];
                String toRemove = uriData.toString().split("/")[5];
                newlink = uriData.toString().replace(uri, "");
                newlink = newlink.replace(userId+"/", "");
                uriData = Uri.parse(newlink);

                // The replacement Intent holds only the rebuilt data and the userID extra, so any
                // other extras of the launch Intent are dropped from here on.
                Intent newIntent = new Intent();
                newIntent.setData(uriData);
                newIntent.putExtra("userID", userId);
                setIntent(newIntent);
            }
        }
        // A login link names the site in its second path segment, which is copied into the input
        // field.
        if (isOpenedByDynamicLink(getIntent())) {
            String siteDomain = getIntent().getData().getPathSegments().get(1);
            siteEditText.setText(siteDomain);
            boolean clearAll = getIntent().getBooleanExtra("clearAll", false);
            // Only the first label of the stored site domain is compared, case-insensitively. For
            // example, a stored domain whose first label is acme compares as acme.
            String currentDomain = UserSessionManager.getInstance().getSiteDomain().split("\\.")[0];
            // If the current site is different and non-empty and clearAll is not set, the user is
            // asked before switching. Otherwise the session is wiped, the theme reset and login
            // started for the linked site. With a valid token on the same site, the app is
            // reopened, or this screen just finishes when the app is already in memory.
            if (UserSessionManager.getInstance().isTokenExpired() || !currentDomain.equalsIgnoreCase(siteDomain) || clearAll) {
                if (!currentDomain.equalsIgnoreCase(siteDomain) && !currentDomain.equals("") && !clearAll) {
                    activity_domain.setVisibility(View.VISIBLE);
                    showDomainChangeDialog();
                } else {
                    UserSessionManager.getInstance().clearUser();
                    UserSessionManager.getInstance().setTheme(0, null, null, null,
                            null, null);
                    login();
                }
            } else {
                if (MyApplication.heyIAmStillInMemory) {
                    this.finish();
                } else {
                    openApp();
                }
            }

        } else if (isOpenedFromMailNotificationAndUserIsLoggedIn(getIntent())) {
            handleMailNotification(false, null, userId);

        } else {
            Activity currentActivity = null;

            // A token that is valid beyond the next three days, together with a known site domain,
            // keeps the session.
            if (!UserSessionManager.getInstance().isTokenExpiredInNext3Days() && !UserSessionManager.getInstance().getSiteDomain().equals("")) {
                // When the app is already in memory and no notification type is pending, finishing
                // returns to it. Otherwise TabBarActivity is opened.
                if (MyApplication.heyIAmStillInMemory && getIntent().getStringExtra("type") == null) {
                    this.finish();
                } else {
                    openApp();
                }
            } else if (UserSessionManager.getInstance().getToken() == null) {

                if(getApplication() !=  null && getApplication() instanceof MyApplication) {
                    MyApplication application = (MyApplication) getApplication();
                    currentActivity = application.getCurrentActivity();
                }
                if (UserSessionManager.getInstance().getThemeColor() != 0) {
                    if(currentActivity != null && currentActivity instanceof LoginActivity) {
                        if(currentActivity instanceof LoginActivity) {
                            finish();
                        }
                    }else {
                        Intent intent = new Intent(DomainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    activity_domain.setVisibility(View.VISIBLE);
                }


            } else {

                // A token exists but expires within three days. Renewal needs a site domain, so a
                // null, empty or bare scheme value shows a toast and logs out instead.
                if (UserSessionManager.getInstance().getSiteDomain() == null || UserSessionManager.getInstance().getSiteDomain().equals("") || UserSessionManager.getInstance().getSiteDomain().equals("https://")) {
                    Toast.makeText(DomainActivity.this, getString(R.string.label_token_renew_failed), Toast.LENGTH_SHORT).show();
                    UserSessionManager.getInstance().logoutUser(null);
                    return;
                }
                AuthenticationService.instance.renewToken(new ServiceConsumer<Token>(this) {
                    @Override
                    public void onPostExecute(Token token) {
                        // If the consumer is no longer active, the domain form is shown instead of
                        // navigating.
                        if (!active) {
                            activity_domain.setVisibility(View.VISIBLE);
                            return;
                        }

                        // The renewed token is read from the extra properties under the key token
                        // and stored with the returned expiry. When that map is empty, no
                        // navigation happens from here.
                        if (token.getAdditionalProperties() != null && token.getAdditionalProperties().size() > 0) {
                            String theAutoRenwedToken = (String) token.getAdditionalProperties().get("token");
                            UserSessionManager.getInstance().createUserLoginSession(theAutoRenwedToken,
                                    new DateTime(token.getExpires()));

                            if (MyApplication.heyIAmStillInMemory && getIntent().getStringExtra("type") == null) {
                                DomainActivity.this.finish();
                            } else {
                                openApp();
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active) {
                            activity_domain.setVisibility(View.VISIBLE);
                            return;
                        }

                        // A renewal error leads to LoginActivity only when a theme color is
                        // stored.
                        if (UserSessionManager.getInstance().getThemeColor() != 0) {
                            openLogin();
                        }
                    }
                });

            }

        }
    }

    /**
     * Routes an app-host link to content inside the app by putting type and id extras on the
     * current Intent before openApp, which passes them on through
     * checkIfNotificationOpenedActivity. dialog is true when this is called from the domain change
     * dialog, which skips the site comparison. user, when given, is added as the domain and user
     * extras.
     */
    private void handleMailNotification(Boolean dialog, Users user, String userId) {
        Uri uriData = getIntent().getData();
        List<String> urlList;
        urlList = uriData.getPathSegments();
        // Compares only the first host label of the link with the first label of the stored site
        // domain.
        String currentDomain = UserSessionManager.getInstance().getSiteDomain().split("\\.")[0];
        String mailNotificationDomain = uriData.getHost().split("\\.")[0];

        siteEditText.setText(mailNotificationDomain);
        boolean clearAll = getIntent().getBooleanExtra("clearAll", false);
        // With no stored site, the session is wiped and login starts for the site named in the
        // link host.
        if (currentDomain.equals("") && !clearAll) {
            siteEditText.setText(mailNotificationDomain);
            UserSessionManager.getInstance().clearUser();
            UserSessionManager.getInstance().setTheme(0, null, null, null,
                    null, null);
            login();
        } else {
            // The change dialog appears in two cases. The first is when the link points at another
            // non-empty site, unless dialog or clearAll is set. The second is when a userId from a
            // rewritten link differs from the current user id; that id must be numeric text,
            // because it is parsed as an int.
            if ((!dialog && !currentDomain.equalsIgnoreCase(mailNotificationDomain)
                    && !currentDomain.equals("") && !clearAll) ||
                    (userId != null && !userId.equals("") && !UserSingleton.instance.getUserId().equals(Integer.parseInt(userId)))) {
                activity_domain.setVisibility(View.VISIBLE);
                showDomainChangeDialog();
            } else {
                if (clearAll) {
                    UserSessionManager.getInstance().clearUser();
                    UserSessionManager.getInstance().setTheme(0, null, null, null, null, null);
                    login();
                } else if (urlList.contains("conversations")) {
                    if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "message");
                        getIntent().putExtra("conversationId", urlList.get(1));
                        openApp();
                    }
                } else if (urlList.contains("events")) {
                    // Longer event paths carry the event id in the fourth segment, shorter ones in
                    // the second.
                    if (urlList.size() > 3) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "event");
                        getIntent().putExtra("id", urlList.get(3));// id tu je id eventu
                        openApp();
                    } else if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "event");
                        getIntent().putExtra("id", urlList.get(1)); // id tu je id eventu
                        openApp();
                    }
                } else if (urlList.contains("news")) {
                    if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "news");
                        getIntent().putExtra("id", urlList.get(1));
                        openApp();
                    }
                } else if (urlList.contains("schedule")) {
                    if (urlList.size() > 3) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "schedule");
                        getIntent().putExtra("id", urlList.get(3));
                        openApp();
                    }
                } else if (urlList.contains("groups") && urlList.contains("debates")) {
                    if (urlList.size() > 3) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "debate");
                        getIntent().putExtra("id", urlList.get(3));
                        openApp();
                    }
                } else if (urlList.contains("groups")) {
                    if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "group");
                        getIntent().putExtra("id", urlList.get(1));
                        openApp();
                    }
                } else if (urlList.contains("manuals")) {
                    if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        // Takes the full URI text after manuals/ and splits it on "/". The first
                        // part is the manual id and the optional second part is the chapter. For
                        // example, a text of 12/34 gives manual 12 and chapter 34.
                        String manualsId = uriData.toString().split("manuals/")[1];
                        String[] splitManualId = manualsId.split("/");
                        int manualId;
                        int chapterId;
                        getIntent().putExtra("type", "manuals");
                        if (splitManualId.length > 1) {
                            // A chapter written after #sc is read from the text behind it. For
                            // example, a second part of #sc5 splits to an empty string and 5,
                            // which gives chapter 5.
                            if (splitManualId[1].contains("#sc")) {
                                chapterId = Integer.valueOf(splitManualId[1].split("#sc")[1].trim()).intValue();
                            } else {
                                chapterId = Integer.valueOf(splitManualId[1].trim()).intValue();
                            }
                            manualId = Integer.valueOf(splitManualId[0].trim()).intValue();
                            getIntent().putExtra("manualId", manualId);
                            getIntent().putExtra("chapterId", chapterId);

                        } else {
                            manualId = Integer.valueOf(splitManualId[0].trim()).intValue();
                            getIntent().putExtra("manualId", manualId);


                        }
                        openApp();
                    }
                } else if (urlList.contains("documents")) {
                    if (urlList.size() > 1) {
                        setNoDomainExtra(user, mailNotificationDomain);
                        getIntent().putExtra("type", "documents");
                        getIntent().putExtra("id", urlList.get(1));
                        openApp();
                    }
                } else if (urlList.contains("contacts")) {
                    // Contact links carry the id in the third segment, and the kind is picked by
                    // whether the path holds users, units or suppliers.
                    if (urlList.size() > 2) {
                        if (urlList.contains("users")) {
                            setNoDomainExtra(user, mailNotificationDomain);
                            getIntent().putExtra("type", "users");
                            getIntent().putExtra("id", urlList.get(2));
                            openApp();
                        } else if (urlList.contains("units")) {
                            setNoDomainExtra(user, mailNotificationDomain);
                            getIntent().putExtra("type", "units");
                            getIntent().putExtra("id", urlList.get(2));
                            openApp();
                        } else if (urlList.contains("suppliers")) {
                            setNoDomainExtra(user, mailNotificationDomain);
                            getIntent().putExtra("type", "suppliers");
                            getIntent().putExtra("id", urlList.get(2));
                            openApp();
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the extras only when both a stored user and a domain are given, as happens when the
     * dialog matched a user. Otherwise the Intent is left unchanged.
     */
    private void setNoDomainExtra(Users user, String mNDomain) {
        if (user != null && mNDomain != null) {
            getIntent().putExtra("domain", mNDomain);
            getIntent().putExtra("user", user.getUserId() + "");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (isOpenedByDynamicLink(intent)) {
            String siteDomain = intent.getData().getPathSegments().get(1);
            siteEditText.setText(siteDomain);

            login();
        }
    }

    /**
     * Asks whether to switch to the site named in the link, and either moves to a matching stored
     * account or keeps the current session.
     */
    private void showDomainChangeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DomainActivity.this);

        alertDialogBuilder.setTitle(getString(R.string.label_info));
        alertDialogBuilder
                .setMessage(getString(R.string.label_dynamicLinkInfo));
        alertDialogBuilder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Yes: finds a stored user whose domain contains the first host label of the link
                // and, if a userID extra came from a rewritten link, whose id contains it. The
                // first match is handed to handleMailNotification with dialog set to true.
                List<Users> allUsers = UserDao.instance.getUsers();
                String domain = getIntent().getData().getHost();
                String splitDomain = domain.split("\\.")[0];
                Intent domainActivityIntent;
                String userId = getIntent().getStringExtra("userID");
                if (domain != null) {
                    for (Users user : allUsers) {
                        if (user.getDomain().contains(splitDomain)) {
                            if (userId != null) {
                                if (user.getId().contains(userId)) {
                                    handleMailNotification(true, user, null);
                                    return;
                               }
                            }else {
                                handleMailNotification(true, user, null);
                                return;
                            }
                        }
                    }
                }
                // No stored user matches, so this screen is restarted in a fresh task with
                // clearAll. The launch path then wipes the session and logs in to the linked site.
                domainActivityIntent = new Intent(DomainActivity.this, DomainActivity.class);
                domainActivityIntent.setData(getIntent().getData());
                domainActivityIntent.putExtra("clearAll", true);
                domainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(domainActivityIntent);
            }
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // No: keeps the current session. It closes back to the app in memory, or starts
                // TabBarActivity for a valid token and LoginActivity for an expired one.
                if (MyApplication.heyIAmStillInMemory) {
                    DomainActivity.this.finish();
                } else {
                    Intent mainIntent;
                    if (!UserSessionManager.getInstance().isTokenExpired()) {
                        mainIntent = new Intent(DomainActivity.this, TabBarActivity.class);
                    } else {
                        mainIntent = new Intent(DomainActivity.this, LoginActivity.class);
                    }
                    startActivity(mainIntent);
                    MyApplication.heyIAmStillInMemory = true;
                    DomainActivity.this.finish();
                }
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Checks the typed site before the settings call. An empty field, or one containing @, shakes
     * the form with a message instead.
     */
    private void login() {
        Utils.hideKeyboard(this);
        siteEditText.setError(null);
        if (siteEditText.getText() == null || siteEditText.getText().toString().equals("")) {
            makeShakeAnimation(domainErrorLayout, loginLayout, loginTextBoxLayout, errorText,
                    getResources().getString(R.string.label_setSite), null);
        } else if (siteEditText.getText().toString().contains("@")) {
            makeShakeAnimation(domainErrorLayout, loginLayout, loginTextBoxLayout, errorText,
                    getResources().getString(R.string.label_domainEmailEntered), null);
        } else {

            callSettingsAPI();
        }
    }

    private void callSettingsAPI() {

        // Strips any http or https prefix and writes the result back to the field, so a retry
        // below reads the cleaned text. It is stored as the session site domain before the request
        // is made.
        String domain = siteEditText.getText().toString().trim();
        domain = domain.replace("http://", "");
        domain = domain.replace("https://", "");
        siteEditText.setText(domain);

        UserSessionManager.getInstance().setSiteDomain(siteEditText.getText().toString());


        loginButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        AuthenticationService.instance.getSettings(new ServiceConsumer<APIStandardResult>(this) {
            @Override
            public void onPostExecute(APIStandardResult result) {
                if (!active) {
                    return;
                }

                // Converts the generic result data into SiteSettings and publishes it to the
                // shared settings, site identifier, content map and appearance before deciding
                // whether to continue.
                SiteSettings settings = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<SiteSettings>() {
                });
                AppSettings.instance.setSettings(settings);

                if (settings.getSite() != null) {
                    UserSessionManager.getInstance().setSiteIdentifier(settings.getSite().getIdentifier());
                }

                AppSettings.instance.fillSelectedContentMap();
                AppTheme.instance.setAppearance(settings);

                if (settings.getSite() != null) {
                    if (settings.getSite().getHeadline() != null) {
                        UserSessionManager.getInstance().setHeadLine(settings.getSite().getHeadline());
                    }
                    if (settings.getSite().getName() != null) {
                        UserSessionManager.getInstance().setName(settings.getSite().getName());
                    }
                }
                // Moves to LoginActivity only when the version check passes. It forwards the
                // referrer domain field and email, not the typed text.
                if (AppSettings.instance.checkVersioning(settings, getContext(), false)) {
                    Intent intent = new Intent(DomainActivity.this, LoginActivity.class);
                    intent.putExtra("domain", DomainActivity.this.domain);
                    intent.putExtra("userEmail", userEmail);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onException(Exception e) {
                // The stored domain is cleared on any failure, even when the screen is no longer
                // active.
                UserSessionManager.getInstance().clearSiteDomain();

                if (!active) {
                    return;
                }

                // A bare name without a dot is retried once with the default site suffix appended.
                // The second attempt contains a dot, so a failure then ends in the error branch
                // instead of looping.
                if (!siteEditText.getText().toString().contains(".")) {
                    siteEditText.setText(siteEditText.getText().toString() + ".appsite.example");
                    callSettingsAPI();
                } else {
                    loginButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    String errorMessage = e.getLocalizedMessage();
                    // Error messages containing code 60 show the not-found text. Any other error
                    // shows its raw localized message.
                    if (e.getLocalizedMessage().contains("code 60")) {
                        errorMessage = getString(R.string.label_domainError404);
                    }

                    makeShakeAnimation(domainErrorLayout, loginLayout,
                            loginTextBoxLayout, errorText, errorMessage, null);
                }
            }
        }, true);
    }


    /**
     * Hands the Intent extras, including their type key, to NotificationBean. With no extras,
     * nothing is done.
     */
    private void checkIfNotificationOpenedActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            NotificationBean.instance.handleNotification(this, bundle.getString("type"), bundle, true);
        }
    }

    /**
     * Returns true only for an https link on an app host whose first path segment is login and
     * which has a second segment. Missing data, scheme or segment throws inside the try and yields
     * false.
     */
    private boolean isOpenedByDynamicLink(Intent intent) {
        boolean isDynamicLink = false;
        try {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String host = data.getHost();
            List<String> urlList;
            urlList = data.getPathSegments();

            String type = urlList.get(1);

            if (scheme.equals("https") && isAppHost(host)) {
                if (type != null && urlList.get(0).equals("login")) {
                    isDynamicLink = true;

                }
            }
        } catch (Exception ex) {
        }
        return isDynamicLink;
    }

    /**
     * Returns true for any https link on an app host, except when the token is expired and the
     * link points at the stored site, which is then left to the plain launch path. Any exception,
     * such as missing data, yields false.
     */
    private boolean isOpenedFromMailNotificationAndUserIsLoggedIn(Intent intent) {
        boolean isMailNotification = false;
        try {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String host = data.getHost();
            String currentDomain = UserSessionManager.getInstance().getSiteDomain().split("\\.")[0];
            String mailNotificationDomain = host.split("\\.")[0];

            if (scheme.equals("https") && isAppHost(host)) {
                if (UserSessionManager.getInstance().isTokenExpired() && currentDomain.equals(mailNotificationDomain)){
                    return isMailNotification;
                }
                isMailNotification = true;
            }
        } catch (Exception ex) {
        }
        return isMailNotification;
    }

    /**
     * Matches the host, ignoring case, against either of the two app base domains or any subdomain
     * of them.
     */
    private boolean isAppHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("intrasite.example") || h.endsWith(".intrasite.example")
                || h.equals("appsite.example") || h.endsWith(".appsite.example");
    }

    /**
     * With no pending type, this just starts TabBarActivity. With a type and the app in memory, no
     * activity is started and only the notification handler runs. With a type and no app in
     * memory, TabBarActivity starts in a cleared task. The in-memory flag is then set before this
     * screen finishes.
     */
    private void openApp() {
        AppSettings.instance.getSelectedContentFilter();
        Intent intent = new Intent(this, TabBarActivity.class);
        if (MyApplication.heyIAmStillInMemory || getIntent().getStringExtra("type") == null) {
            if (getIntent().getStringExtra("type") == null) {
                startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        MyApplication.heyIAmStillInMemory = true;
        checkIfNotificationOpenedActivity();
        this.finish();
    }

    private void openLogin() {
        Intent intent = new Intent(DomainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Copies every Users record from the default Realm into detached objects and saves each one
     * through UserDao. The Realm instance is kept in the field for onDestroy.
     */
    private void checkForUsers() {
        realm = Realm.getDefaultInstance();
        RealmQuery<Users> query = realm.where(Users.class);
        List<Users> nonUserResults = realm.copyFromRealm(query.findAll());
        for (Users userResults : nonUserResults) {
            UserDao.instance.saveUsers(userResults);
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                try {
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerData = getDomainAndUsernameFromReferrerOrLoginIfItsNotWelcomeMail(response.getInstallReferrer());
                    mReferrerClient.endConnection();
                    // A non-empty result means a full reset link was built, so the reset screen
                    // opens with it. A welcome link instead starts login during parsing and
                    // returns an empty string.
                    if (!referrerData.equals("")) {
                        Intent welcomeMailIntent = new Intent(DomainActivity.this, ResetPasswordActivity.class);
                        welcomeMailIntent.putExtra("resetPasswordUri", referrerData);
                        startActivity(welcomeMailIntent);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                Log.w(TAG, "InstallReferrer not supported");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                Log.w(TAG, "Unable to connect to the service");
                break;
            default:
                Log.w(TAG, "responseCode not found.");
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    /**
     * Parses the referrer only when it mentions domain, email and token. It returns a password
     * reset link, or an empty string after handling a welcome link.
     */
    private String getDomainAndUsernameFromReferrerOrLoginIfItsNotWelcomeMail(String referrerData) {
        String resetUri = "";
        if (referrerData.contains("domain=") && referrerData.contains("email=")
                && referrerData.contains("token=")) {
            String[] referrerDataSplit = referrerData.split("&");
            String email = "";
            String token = "";
            String domain = "";
            try {
                if (referrerDataSplit.length > 1) {
                    for (String referrerArg : referrerDataSplit) {
                        // Each argument is split on =, and a value of one character or less is
                        // treated as empty. For example, token= splits to just the key, so token
                        // stays empty.
                        if (referrerArg.contains("domain=")) {
                            String[] domainSplit = referrerArg.split("=");
                            if (domainSplit.length > 1) {
                                if (domainSplit[1].length() > 1) {
                                    domain = domainSplit[1];
                                } else {
                                    domain = "";
                                }
                            }
                        } else if (referrerArg.contains("email=")) {
                            String[] emailSplit = referrerArg.split("=");
                            if (emailSplit.length > 1) {
                                if (emailSplit[1].length() > 1) {
                                    email = emailSplit[1];
                                } else {
                                    email = "";
                                }
                            }
                        } else if (referrerArg.contains("token=")) {
                            String[] tokenSplit = referrerArg.split("=");
                            if (tokenSplit.length > 1) {
                                if (tokenSplit[1].length() > 1) {
                                    token = tokenSplit[1];
                                } else {
                                    token = "";
                                }
                            }
                        }
                    }
                    // The reset link is built only when all three values are present.
                    if (!domain.isEmpty() && !email.isEmpty() && !token.isEmpty()) {
                        resetUri = "https://l.appsite.example/link/22610/" + domain + "/password/reset/" + token + "?email=" + email;
                    }
                }
            } catch (Exception ex) {
            }
            // An empty token means a welcome link. Its email and domain are kept in the fields for
            // callSettingsAPI, and login starts at once for that domain.
            if (token.isEmpty()) {  // so if it was welcome mail
                if (!email.isEmpty()) {
                    userEmail = email;
                }
                if (!domain.isEmpty()) {
                    this.domain = domain;
                    if (siteEditText != null) {
                        siteEditText.setText(domain);
                        login();
                    }
                }
            }
        }
        return resetUri;

    }

    /**
     * Shows the error text, shakes the login area and marks the input frame as an error until a
     * delayed reset runs.
     */
    private void makeShakeAnimation(LinearLayout errorLayout, ConstraintLayout loginLayout,
                                    RelativeLayout loginTextBoxLayout, TextView textView, String strText,
                                    String baseText) {
        if (textView != null && strText != null) {
            textView.setText(strText);
        }
        final Animation a = AnimationUtils.loadAnimation(this, R.anim.shake);
        errorLayout.setVisibility(View.VISIBLE);
        loginLayout.startAnimation(a);
        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_error);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // 1500 ms after the shake ends, the error is hidden and the field returns to its
                // active frame. The text is reset only when baseText is given, and every call in
                // this class passes null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        errorLayout.setVisibility(View.GONE);
                        loginTextBoxLayout.setBackgroundResource(R.drawable.rounded_login_text_active);
                        if (textView != null && baseText != null) {
                            textView.setText(baseText);
                        }
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened by checkForUsers.
        realm.close();

    }
}
