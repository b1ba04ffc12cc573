/*
 * Keeps the logged-in user's session and site settings in one private SharedPreferences file:
 * token and expiry, password, the serialized user, site domain and identifier, theme values,
 * version numbers and assorted flags. It is a singleton whose preferences and editor are set by
 * initializeManager. Most setters write through the one shared editor and commit at once, and only
 * some getters guard against a store that is not yet initialized. The logout paths also tie
 * together UserDao's stored account list, the Realm database and DomainActivity: the current
 * account is dropped, local data is wiped, another stored account is optionally made active, and
 * the app restarts at the domain screen.
 */
package com.bradanix.bradanix.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradanix.bradanix.activity.DomainActivity;
import com.bradanix.bradanix.dao.UserDao;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.Users;
import com.bradanix.bradanix.singletons.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Stored user session and token to access API
 */
public class UserSessionManager {

    private static final UserSessionManager userSessionManager = new UserSessionManager();

    private static final String PREFERENCE_NAME = "UserSessionPreferencesoriginal";

    public static String loginXbuttonToken = "";

    /**
     * Set by initializeManager and expected to be the application context; getUser uses it to
     * reopen preferences, and logoutUser uses it to start an activity.
     */
    public Context context;


    private UserSessionManager() {

    }

    public static UserSessionManager getInstance() {
        return userSessionManager;
    }

    /**
     * Manager need application context for accessing preferences
     *
     * @param context Application context
     */
    public static void initializeManager(Context context) {
        userSessionManager.context = context;
        // One editor is created here and reused by every setter, so pending edits from different
        // methods share it until the next commit.
        userSessionManager.preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        userSessionManager.preferencesEditor = userSessionManager.preferences.edit();
    }

    //region Keys

    private static final String IS_USER_LOGGED_IN = "IsUserLoggedIn";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRE = "expire";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_USER = "user";
    private static final String KEY_IDENTIFIER = "KEY_IDENTIFIER";
    private static final String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
    private static final String KEY_DEFAULT_ICON = "default_icon";
    private static final String KEY_FIRST_LOGIN = "first_login";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_THEME_LIGHTNESS = "themeLightness";
    private static final String KEY_THEME_LOGO = "themeLogo";
    private static final String KEY_THEME_LOGO_PC = "KEY_THEME_LOGO_PC";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_HEADLINE = "headline";
    private static final String KEY_LATEST_DIALOG = "latest_dialog";
    private static final String KEY_LATEST = "latest";
    private static final String KEY_MINIMUM = "minimum";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_APP_ICON = "app_icon";
    private static final String KEY_USER_ADDED = "KEY_USER_ADDED";
    private static final String KEY_USER_NEW_MODEL_CHECK = "KEY_USER_NEW_MODEL_CHECK";
    private static final String KEY_MOBILE_BG = "mobileBg";
    private static final String KEY_FILE_UPLOAD_LAST_DATE = "file_upload_last_date";
    private static final String KEY_FILE_DELETE_FROM_CACHE = "file_delete_from_cache";

    /**
     * Null until initializeManager runs; getters that check for this return defaults, while the
     * others and every setter throw NullPointerException.
     */
    public SharedPreferences preferences;

    public SharedPreferences.Editor preferencesEditor;

    //endregion

    /**
     * Creates user session and stored token in it
     *
     * @param token     to be stored
     * @param expDate   expiration DateTime object
     * @param password  password to be stored
     */
    public void createUserLoginSession(String token, DateTime expDate, String password) {
        preferencesEditor.putBoolean(IS_USER_LOGGED_IN, true);
        // Strips every "Bearer " occurrence and then adds one prefix, so both "abc" and "Bearer
        // abc" are stored as "Bearer abc".
        token = token.replace("Bearer ", "");
        preferencesEditor.putString(KEY_TOKEN, "Bearer " + token);
        // Expiry is stored as epoch milliseconds, the value isTokenExpired compares against.
        preferencesEditor.putLong(KEY_EXPIRE, expDate.getMillis());
        preferencesEditor.putString(KEY_PASSWORD, password);
        preferencesEditor.commit();
    }

    /**
     * Same as the DateTime overload, but takes the expiry already in epoch milliseconds; the
     * stored-account restore paths below use it.
     */
    public void createUserLoginSession(String token, long expDate, String password) {
        preferencesEditor.putBoolean(IS_USER_LOGGED_IN, true);
        token = token.replace("Bearer ", "");
        preferencesEditor.putString(KEY_TOKEN, "Bearer " + token);
        preferencesEditor.putLong(KEY_EXPIRE, expDate);
        preferencesEditor.putString(KEY_PASSWORD, password);
        preferencesEditor.commit();
    }

    /**
     * Creates user session and stored token in it
     *
     * @param token    to be stored
     * @param expDate  expiration DateTime object
     */
    public void createUserLoginSession(String token, DateTime expDate) {
        // Leaves any previously stored password untouched.
        preferencesEditor.putBoolean(IS_USER_LOGGED_IN, true);
        token = token.replace("Bearer ", "");
        preferencesEditor.putString(KEY_TOKEN, "Bearer " + token);
        preferencesEditor.putLong(KEY_EXPIRE, expDate.getMillis());
        preferencesEditor.commit();
    }

    /**
     * Replaces only the token; the expiry and the login flag keep their old values.
     */
    public void setToken(String token){
        token = token.replace("Bearer ", "");
        preferencesEditor.putString(KEY_TOKEN, "Bearer " + token);
        preferencesEditor.commit();
    }

    public void saveUser(User user) {
        Gson gson = new Gson();
        // Serializes the whole User to JSON under the "user" key, which getUser reads back.
        String json = gson.toJson(user);

        preferencesEditor.putString(KEY_USER, json);
        preferencesEditor.commit();
    }

    public void addDeletedAlertID(String id) {
        if (preferences == null)
            return;
        // Copies the stored set before adding, because Android forbids modifying the set that
        // getStringSet returns; adding an ID already present leaves the set unchanged.
        Set<String> deletedAlerts = new HashSet<>(preferences.getStringSet("deletedAlerts", new HashSet<>()));
        deletedAlerts.add(id);
        preferencesEditor.putStringSet("deletedAlerts", deletedAlerts);
        preferencesEditor.commit();
    }

    public Set<String> getDeletedAlertIDs() {
        if (preferences == null)
            return new HashSet<>();
        // Returns the stored set itself, so callers must not modify it.
        return preferences.getStringSet("deletedAlerts", new HashSet<>());
    }

    public void deleteDeletedAlertID(String id) {
        if (preferences == null)
            return;
        Set<String> deletedAlerts = new HashSet<>(preferences.getStringSet("deletedAlerts", new HashSet<>()));
        // Removing an absent ID still rewrites the same set.
        deletedAlerts.remove(id);
        preferencesEditor.putStringSet("deletedAlerts", deletedAlerts);
        preferencesEditor.commit();
    }

    public User getUser() {
        // If initializeManager has not run but a context exists, the preferences are opened
        // lazily; with no context the result is null.
        if (preferences == null) {
            if (context == null) {
                return null;
            }
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            if (preferences == null) {
                return null;
            }
        }

        try {
            Gson gson = new Gson();

            String json = preferences.getString("user", "");
            // With no saved user, the empty default makes Gson return null; malformed JSON is
            // caught below and also yields null.
            return gson.fromJson(json, User.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public Boolean isUser2FAVerified() {
        Boolean is2FAVerified = false;
        // True only when a user is stored and its two-factor record has a non-null verified flag
        // that is true and a non-empty method; each getUser() call parses the stored JSON again.
        if (getUser() != null && getUser().getTwoFactor() != null && getUser().getTwoFactor().getVerified() != null &&
                getUser().getTwoFactor().getMethod() != null && getUser().getTwoFactor().getVerified() && !getUser().getTwoFactor().getMethod().isEmpty()) {
            is2FAVerified = true;
        }

        return is2FAVerified;
    }

    /**
     * Returns Token for accessing online API
     *
     * @return token or null
     */
    public String getToken() {
        // Null before initialization; otherwise the stored value already carries the "Bearer "
        // prefix.
        return preferences != null ? preferences.getString(KEY_TOKEN, null) : null;
    }

    public Long getTokenExp() {
        // Null before initialization, and 0 when no expiry was saved.
        return preferences != null ? preferences.getLong(KEY_EXPIRE, 0) : null;
    }

    /**
     * Set last file upload date
     *
     * @param lastDate return last time of File upload in LONG format
     */
    public void setFileUploadLastDate(long lastDate) {
        preferencesEditor.putLong(KEY_FILE_UPLOAD_LAST_DATE, lastDate);
        preferencesEditor.commit();
    }

    /**
     * return last time of File upload in LONG format
     *
     * @return long value or null
     */
    public Long getFileUploadLastDate() {
        return preferences != null ? preferences.getLong(KEY_FILE_UPLOAD_LAST_DATE, 0) : null;
    }

    public boolean isTokenExpired() {
        // A missing expiry reads as 0, so an account without one counts as expired; this throws if
        // preferences is still null.
        Long token = preferences.getLong(KEY_EXPIRE, 0);
        Long now = new DateTime().getMillis();
        return token <= now;
    }

    public boolean isTokenExpiredInNext3Days() {
        Long token = preferences.getLong(KEY_EXPIRE, 0);
        // 259200000 ms is 3 × 24 × 3600 × 1000, so this is true when the expiry falls on or before
        // now plus three days, which includes tokens that have already expired.
        Long now = new DateTime().getMillis() + 259200000L;
        return token <= now;
    }

    public void setSiteDomain(String domain) {
        // A bare name gets the ".site.example" suffix: "demo" becomes "demo.site.example", while
        // "demo.org" is kept as is.
        if (!domain.contains("."))
            domain += ".site.example";
        preferencesEditor.putString(KEY_DOMAIN, domain);
        preferencesEditor.commit();
    }

    public void setSiteIdentifier(String siteIdentifier) {

        preferencesEditor.putString(KEY_IDENTIFIER, siteIdentifier);
        preferencesEditor.commit();
    }

    public void clearSiteDomain() {
        // Stores an empty string instead of removing the key; getSiteDomain returns "" in either
        // case.
        preferencesEditor.putString(KEY_DOMAIN, "");
        preferencesEditor.commit();
    }

    public String getSiteDomain() {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(KEY_DOMAIN, "");
    }

    public String getSiteIdentifier() {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(KEY_IDENTIFIER, "");
    }

    public void setUserID(int id) {
        preferencesEditor.putInt(KEY_USER_ID, id);
        preferencesEditor.commit();
    }

    public void clearUserID() {
        // Zero is also what getUserID returns when nothing is stored, so it serves as the "no
        // user" value.
        preferencesEditor.putInt(KEY_USER_ID, 0);
        preferencesEditor.commit();
    }

    public int getUserID() {
        if (preferences == null) {
            return 0;
        }
        return preferences.getInt(KEY_USER_ID, 0);
    }

    /**
     * Writes all six theme values in one commit; putString with null removes that key, so the null
     * strings AppTheme.setAppearance passes make the getters below return "".
     */
    public void setTheme(int myColor, String myLightness, String myTheme, String myThemeLogoPC,
                         String myMobileBg, String companyName) {
        preferencesEditor.putInt(KEY_THEME_COLOR, myColor);
        preferencesEditor.putString(KEY_THEME_LIGHTNESS, myLightness);
        preferencesEditor.putString(KEY_THEME_LOGO, myTheme);
        preferencesEditor.putString(KEY_THEME_LOGO_PC, myThemeLogoPC);
        preferencesEditor.putString(KEY_MOBILE_BG, myMobileBg);
        preferencesEditor.putString(KEY_COMPANY_NAME, companyName);
        preferencesEditor.commit();
    }

    public String getMobileBg() {
        return preferences.getString(KEY_MOBILE_BG, "");
    }

    public String getThemeLogo() {
        return preferences.getString(KEY_THEME_LOGO, "");
    }

    public String getThemeLogoPC() {
        return preferences.getString(KEY_THEME_LOGO_PC, "");
    }

    public String getCompanyName() {
        return preferences.getString(KEY_COMPANY_NAME, "");
    }

    public void setName(String siteName) {
        preferencesEditor.putString(KEY_NAME, siteName);
        preferencesEditor.commit();
    }

    public void setHeadLine(String headLine) {
        preferencesEditor.putString(KEY_HEADLINE, headLine);
        preferencesEditor.commit();
    }

    public String getName() {
        return preferences.getString(KEY_NAME, "");
    }

    public String getHeadline() {
        return preferences.getString(KEY_HEADLINE, "");
    }

    public void setCompanyName(String companyName) {
        // setTheme writes the same key, so whichever of the two ran last wins.
        preferencesEditor.putString(KEY_COMPANY_NAME, companyName);
        preferencesEditor.commit();
    }

    public int getThemeColor() {
        // Returns 0 when no colour was saved, the same fallback AppTheme.setAppearance uses.
        return preferences.getInt(KEY_THEME_COLOR, 0);
    }

    public String getThemeLightness() {
        return preferences.getString(KEY_THEME_LIGHTNESS, "");
    }

    public void saveMinimumVersion(int minim) {
        preferencesEditor.putInt(KEY_MINIMUM, minim);
        preferencesEditor.commit();
    }

    public void saveLatestVersion(int lat) {
        preferencesEditor.putInt(KEY_LATEST, lat);
        preferencesEditor.commit();
    }

    public boolean dialogAlreadyShown(int version) {
        // The default of 0 makes version 0 count as already shown; for example, after a stored 12,
        // dialogAlreadyShown(12) is true and dialogAlreadyShown(13) is false.
        int num = preferences.getInt(KEY_LATEST_DIALOG, 0);
        return version == num;
    }

    public void showDialogForVersion(int version) {
        preferencesEditor.putInt(KEY_LATEST_DIALOG, version);
        preferencesEditor.commit();
    }

    public int getMinimumVersion() {
        return preferences.getInt(KEY_MINIMUM, 0);
    }

    public int getLatestVersion() {
        return preferences.getInt(KEY_LATEST, 0);
    }

    /*Removes the currently logged in user; if another stored user exists it is logged in,
    otherwise the login page is shown */
    public void switchOrlogoutSequence() {
        // Deletes each stored account flagged as current and re-reads the list after a deletion,
        // while the loop keeps walking the list it started with.
        List<Users> usersList = UserDao.instance.getUsers();
        for (Users take : usersList) {
            if (take.isCurrentLogedinUser()) {
                UserDao.instance.deleteUser(take);
                usersList = UserDao.instance.getUsers();
            }
        }
        // If accounts remain, the first one becomes active; if none remain, logoutUser(null) leads
        // to the domain screen with no session.
        if (usersList.size() > 0) {
            UserSessionManager.getInstance().logoutUser(usersList.get(0));
        } else {
            UserSessionManager.getInstance().logoutUser(null);
        }
    }

    public void logoutUser(Users newUserToLoginIn) {
        // Session keys are cleared first, then every Realm object is deleted in one transaction;
        // try-with-resources closes the Realm instance even if the transaction throws.
        clearUser();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }

        // Only an account with a user ID is restored; otherwise the domain screen starts with no
        // session.
        if (newUserToLoginIn != null && newUserToLoginIn.getUserId() != null)
            prepareNewUserForLogin(newUserToLoginIn);
        Intent intent = new Intent(context, DomainActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK with
        // CLEAR_TOP drops the existing back stack so no screen of the old user remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Resets the remembered tab so the next session opens on the first one.
        MyApplication.appCurrentTab = 0;
        context.startActivity(intent);
    }

    private void prepareNewUserForLogin(Users newLogedInUser) {
        MyApplication.heyIAmStillInMemory = false;
        UserSessionManager.getInstance().setSiteDomain(newLogedInUser.getDomain());
        UserSessionManager.getInstance().setSiteIdentifier(newLogedInUser.getSiteIdentifier());
        UserSessionManager.getInstance().setUserID(newLogedInUser.getUserId());
        UserSessionManager.getInstance().setCompanyName(newLogedInUser.getCompanyName());
        // Restores the stored account's token, expiry and password; the expiry is unboxed, so a
        // stored account needs one.
        createUserLoginSession(newLogedInUser.getToken(), newLogedInUser.getTokenExpDate().longValue(), newLogedInUser.getUserPassword());
    }

    public void prepareNewUserForLoginAndLogoutOld(Users newLogedInUser) {
        // Unlike logoutUser, this keeps Realm data and starts no activity; only the session keys
        // are replaced, and a null user ID is saved as 0.
        clearUser();
        //--------------new user details
        setSiteDomain(newLogedInUser.getDomain());
        setSiteIdentifier(newLogedInUser.getSiteIdentifier());
        setUserID(newLogedInUser.getUserId() != null ? newLogedInUser.getUserId() : 0);
        getInstance().setCompanyName(newLogedInUser.getCompanyName());
        createUserLoginSession(newLogedInUser.getToken(), newLogedInUser.getTokenExpDate().longValue(), newLogedInUser.getUserPassword());
    }

    public void clearUser() {
        // Removes only login data; the domain, identifier, user ID, theme, language and flags
        // survive.
        preferencesEditor.remove(IS_USER_LOGGED_IN);
        preferencesEditor.remove(KEY_TOKEN);
        preferencesEditor.remove(KEY_EXPIRE);
        preferencesEditor.remove(KEY_PASSWORD);
        preferencesEditor.remove(KEY_USER);
        preferencesEditor.remove(KEY_FILE_UPLOAD_LAST_DATE);
        preferencesEditor.commit();
    }

    public boolean isUserLoggedIn() {
        return preferences.getBoolean(IS_USER_LOGGED_IN, false);
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }


    public void setPassword(String pass) {
        preferencesEditor.putString(KEY_PASSWORD, pass);
        preferencesEditor.commit();
    }

    public String getLanguage() {
        // Falls back to "en" when no language was chosen.
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language){
        preferencesEditor.putString(KEY_LANGUAGE, language);
        preferencesEditor.commit();
    }

    public void firstUserAddedToDB() {
        preferencesEditor.putBoolean(KEY_USER_ADDED, true);
        preferencesEditor.commit();
    }

    public Boolean isFirstUserAddedToDB() {
        return preferences.getBoolean(KEY_USER_ADDED, false);
    }

    public void setUserNewModelChecked() {
        preferencesEditor.putBoolean(KEY_USER_NEW_MODEL_CHECK, true);
        preferencesEditor.commit();
    }

    public Boolean getUserNewModelChecked() {
        return preferences.getBoolean(KEY_USER_NEW_MODEL_CHECK, false);
    }


    public void setAppIcon(String domain) {
        // Uses the same suffix rule as setSiteDomain.
        if (!domain.contains("."))
            domain += ".site.example";
        preferencesEditor.putString(KEY_APP_ICON, domain);
        preferencesEditor.commit();
    }

    public String getAppIcon() {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(KEY_APP_ICON, "");
    }

    public void setFirstLoginDone() {
        preferencesEditor.putBoolean(KEY_FIRST_LOGIN, true);
        preferencesEditor.commit();
    }

    public Boolean getFirstLoginDone() {
        return preferences.getBoolean(KEY_FIRST_LOGIN, false);
    }

    public void setDefaultIcon() {
        preferencesEditor.putBoolean(KEY_DEFAULT_ICON, true);
        preferencesEditor.commit();
    }

    public Boolean getDefaultIcon() {
        return preferences.getBoolean(KEY_DEFAULT_ICON, false);
    }

    public void setFileForDeletingFromCache(String fileName, String cacheUrl) {

        // Read-modify-write of a JSON map: an existing fileName has its URL replaced.
        HashMap<String, String> hashMap = getHashMapForCacheFiles();
        hashMap.put(fileName, cacheUrl);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        preferencesEditor.putString(KEY_FILE_DELETE_FROM_CACHE, json);
        preferencesEditor.commit();
    }

    public HashMap<String, String> getFileForDeletingFromCache() {
        return getHashMapForCacheFiles();
    }

    /**
     * Overwrites the whole stored map with the one given, so callers pass the full remaining set.
     */
    public void updateFilesForDeletingFromCache(HashMap<String, String> hashMap) {
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        preferencesEditor.putString(KEY_FILE_DELETE_FROM_CACHE, json);
        preferencesEditor.commit();
    }

    private HashMap<String, String> getHashMapForCacheFiles() {
        // The default is a serialized empty map, so the first read yields an empty HashMap rather
        // than null.
        String map = preferences.getString(KEY_FILE_DELETE_FROM_CACHE, new Gson().toJson(new HashMap<>()));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // String to String.
        TypeToken<HashMap<String, String>> token = new TypeToken<HashMap<String, String>>() {
        };
        return new Gson().fromJson(map, token.getType());
    }
}
