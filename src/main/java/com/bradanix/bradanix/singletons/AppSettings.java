/*
 * Holds one process-wide set of app settings: filter selections, label and icon maps for filter
 * menus, lookup lists for the contact filters, module on/off flags taken from the site settings,
 * and the app version check. Creating the instance runs loadValues, which fills local maps and
 * starts asynchronous service calls whose callbacks fill the category and contact lists later, so
 * those fields may be null or empty until the responses arrive. setSettings stores the site
 * settings and recomputes which tabs are active; every has* check reads the modules from those
 * settings. checkVersioning compares the installed version code with the minimum and latest
 * versions and shows a blocking or optional update dialog.
 */
package com.bradanix.bradanix.singletons;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.news.Category;
import com.bradanix.bradanix.model.settings.Modules;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.model.user.UserUniversal;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.PermissionService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists because the constructor is private; callers reach it through the static
 * instance field.
 */
public class AppSettings {

    /**
     * Created eagerly when the class is first touched, so that first access already starts service
     * calls and needs MyApplication.getContext() to be available.
     */
    public static AppSettings instance          = new AppSettings();

    private List<Category> faqCategories;
    private List<Category> manualCategories;
    /**
     * -1 matches the id given to the "All" entry that the loaders put at the front of each
     * category list, so the default selection is "All".
     */
    private Integer selectedFaqCategory         = -1;
    /**
     * Ids of the chosen manual categories; reloadCategories empties it so no stale id survives a
     * reload.
     */
    private HashSet<Integer> selectedManualCategory = new HashSet<Integer>();

    /**
     * Static, so it is shared across the whole process rather than belonging to the instance.
     */
    public static List<String> selectedFeedFilter = new ArrayList<>();

    private String selectedOrderType            = "publish";

    public static final int newsListBodyLength  = 360;
    /**
     * Defaults to "feed", the first key of contentFilter.
     */
    private String selectedContentFilter        = "feed";
    private String selectedGroupFilter          = "feed";

    public static String selectedCalendarFilter = "";
    /**
     * Filled by setFilterValues with only the calendar scopes the user may see, in insertion
     * order.
     */
    private Map<String, String> filterValues    = new LinkedHashMap<String, String>();
    /**
     * Holds the labels for all four calendar scopes, whatever the user's permissions are.
     */
    private Map<String, String> types           = new LinkedHashMap<String, String>();

    /**
     * Each contact lookup list gets an "All" entry with id 0 at index 0 once its service call
     * succeeds with a non-null result.
     */
    public List<UserType> usertypes = new ArrayList<>();
    public List<UserUniversal> unitFeatures = new ArrayList<>();
    public List<UserUniversal> userSpecialties = new ArrayList<>();
    public List<UnitVM> units = new ArrayList<>();
    public List<UserUniversal> supplierCategories = new ArrayList<>();
    public List<UserUniversal> supplierTypes = new ArrayList<>();

    /**
     * 0 is both the index and the id of the leading "All" entry in the matching list, so each
     * filter starts unfiltered.
     */
    public int contactUserTypeFilter = 0;
    public int contactUnitFeatureFilter = 0;
    public int contactUSerSpecialtyFilter = 0;
    public int contactUnitsFilter = 0;
    public int contactSupplierCategoryFilter = 0;
    public int contactSupplierTypeFilter = 0;

    public int searchUserUnitFilter = 0;
    public int searchUserUnitActiveFilter = 0;

    /**
     * Maps a screen name to a numeric screen code; createScreenCodeCountersMap fills it.
     */
    private Map<String, Integer> screenCodeCounters = new HashMap<>();
    /**
     * Keys "news", "debate" and "event" mapped to whether that module is on; see
     * fillSelectedContentMap.
     */
    private Map<String, Boolean> selectedContent = new HashMap<>();

    private LinkedHashMap<String, String> languages = new LinkedHashMap<>();

    private SiteSettings settings;
    /**
     * Keyed by tab index 0 to 4; empty until calculateTabActiveMap runs.
     */
    private Map<Integer, Boolean> tabActiveMap = new HashMap<>();

    /**
     * Uses the same keys, in the same insertion order, as contentFilterImages, so a menu can walk
     * one map and look up the other.
     */
    private LinkedHashMap<String, String> contentFilter = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> contentFilterImages = new LinkedHashMap<>();

    public LinkedHashMap<String, String> getContentFilter() {
        return contentFilter;
    }

    public LinkedHashMap<String, Integer> getContentFilterImages() {
        return contentFilterImages;
    }

    private AppSettings() {
        loadValues();
    }

    /**
     * Called from the constructor. The first three steps are synchronous; the loaders after them
     * only start requests whose results arrive later.
     */
    public void loadValues() {
        fillSelectedContentMap();
        createScreenCodeCountersMap();
        loadFaqCategories();
        loadManualCategories();
        getContactFilterValues();
    }

    /**
     * Needs a Context to resolve the label strings. It rebuilds the image map too, so the keys of
     * both maps match after each call.
     */
    public void fillContentFilter(Context context) {
        this.contentFilter.clear();

        this.contentFilter.put("feed", context.getString(R.string.label_allPosts));
        this.contentFilter.put("event", context.getString(R.string.label_event));
        this.contentFilter.put("important", context.getString(R.string.label_highlightedPosts));
        this.contentFilter.put("awaiting", context.getString(R.string.label_awaitingReply));
        this.contentFilter.put("replied", context.getString(R.string.label_postsReplied));
        this.contentFilter.put("drafts", context.getString(R.string.label_draftPosts));
        this.contentFilter.put("scheduled", context.getString(R.string.label_scheduledPosts));
        this.contentFilter.put("bookmark", context.getString(R.string.label_bookmarkedPosts));

        fillContentFilterImages();
    }

    /**
     * Some filters reuse an icon: "awaiting" and "replied" share one drawable, and "event" and
     * "scheduled" share another.
     */
    public void fillContentFilterImages() {
        this.contentFilterImages.clear();
        this.contentFilterImages.put("feed", R.drawable.icon_home_new);
        this.contentFilterImages.put("event", R.drawable.icon_event_new);
        this.contentFilterImages.put("important", R.drawable.icon_highlight_new);
        this.contentFilterImages.put("awaiting", R.drawable.icon_reminder_new);
        this.contentFilterImages.put("replied", R.drawable.icon_reminder_new);
        this.contentFilterImages.put("drafts", R.drawable.icon_draft_new);
        this.contentFilterImages.put("scheduled", R.drawable.icon_event_new);
        this.contentFilterImages.put("bookmark", R.drawable.icon_bookmark_new);
    }

    /**
     * Reads the module flags as they are at call time. When it runs from the constructor, no
     * settings are set yet, so the flags come from a default Modules object.
     */
    public void fillSelectedContentMap() {
        this.selectedContent.clear();
        this.selectedContent.put("news", hasNews());
        this.selectedContent.put("debate", hasGroups());
        this.selectedContent.put("event", hasCalendar());
    }

    /**
     * Rebuilds both maps from scratch. "user" is always added, while "chain", "cluster" and "unit"
     * each depend on a permission, and "cluster" also needs the user to have a cluster. For
     * example, a user holding only "calendar_unit" gets unit then user.
     */
    public void setFilterValues(Context context) {
        filterValues.clear();
        types.clear();

        if (UserSingleton.instance.checkForPermission("calendar_chain"))
            filterValues.put("chain", context.getString(R.string.label_chain));
        if (UserSingleton.instance.checkForPermission("calendar_cluster") && UserSingleton.instance.hasCluster())
            filterValues.put("cluster", context.getString(R.string.label_myCluster));
        if (UserSingleton.instance.checkForPermission("calendar_unit"))
            filterValues.put("unit", context.getString(R.string.label_myUnit));

        filterValues.put("user", context.getString(R.string.label_myCalendar));

        types.put("chain", context.getString(R.string.label_chain));
        types.put("cluster", context.getString(R.string.label_myCluster));
        types.put("unit", context.getString(R.string.label_unit));
        types.put("user", context.getString(R.string.label_myCalendar));
    }

    //region Lade FAQ/Manual-Categories
    public void loadFaqCategories() {
        // Asynchronous: faqCategories keeps its previous value (null at first) until this callback
        // runs. No onException is overridden here, so a failed call leaves the field as it was.
        FaqService.instance.getFaqCategories(new ServiceConsumer<List<Category>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<Category> faqCategories) {
                AppSettings.this.faqCategories = faqCategories;

                // create selection "All"
                Category cat0 = new Category();
                cat0.setId(-1);
                cat0.setName(MyApplication.getContext().getString(R.string.label_all));
                // Inserts the "All" entry with id -1 at the front of the list the service
                // returned, matching the default value of selectedFaqCategory.
                AppSettings.this.faqCategories.add(0, cat0);
            }
        });
    }

    /**
     * Same flow as loadFaqCategories, for manual categories.
     */
    public void loadManualCategories() {
        HandbookService.instance.getManualCategories(new ServiceConsumer<List<Category>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<Category> manualCategories) {
                AppSettings.this.manualCategories = manualCategories;

                // create selection "All"
                Category cat0 = new Category();
                cat0.setId(-1);
                cat0.setName(MyApplication.getContext().getString(R.string.label_all));
                AppSettings.this.manualCategories.add(0, cat0);
            }
        });
    }
    //endregion

    //region Contact Tab stuff
    public void getContactFilterValues() {
        // Clears every list right away so no old entries remain while the requests are pending.
        // Each callback clears its list again before refilling, so a repeated call does not leave
        // duplicate entries.
        usertypes.clear();
        unitFeatures.clear();
        userSpecialties.clear();
        units.clear();
        supplierCategories.clear();
        supplierTypes.clear();

        ContactsService.instance.getUnitFeatures(new ServiceConsumer<List<UserUniversal>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<UserUniversal> unitFeatures) {
                AppSettings.this.unitFeatures.clear();
                // A null result leaves the list empty, without even the "All" entry; the same rule
                // holds for the other contact lists below.
                if (unitFeatures != null) {
                    AppSettings.this.unitFeatures.add(new UserUniversal(0, MyApplication.getContext().getString(R.string.label_all)));
                    AppSettings.this.unitFeatures.addAll(unitFeatures);
                }
            }

            @Override
            public void onException(Exception ex) {
                // On failure the list stays empty, so the filter offers no choices.
                AppSettings.this.unitFeatures.clear();
            }
        });

        ContactsService.instance.getUserSpecialties(new ServiceConsumer<List<UserUniversal>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<UserUniversal> userSpecialties) {
                AppSettings.this.userSpecialties.clear();
                if (userSpecialties != null) {
                    AppSettings.this.userSpecialties.add(new UserUniversal(0, MyApplication.getContext().getString(R.string.label_all)));
                    AppSettings.this.userSpecialties.addAll(userSpecialties);
                }

            }

            @Override
            public void onException(Exception ex) {
                AppSettings.this.userSpecialties.clear();
            }
        });

        PermissionService.instance.loadUserTypes(true, new ArrayList<>(), new ServiceConsumer<List<UserType>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<UserType> usertypes) {
                AppSettings.this.usertypes.clear();
                if (usertypes != null) {
                    AppSettings.this.usertypes.add(new UserType(0, MyApplication.getContext().getString(R.string.label_all)));
                    AppSettings.this.usertypes.addAll(usertypes);
                }
            }

            @Override
            public void onException(Exception ex) {
                AppSettings.this.usertypes.clear();
            }
        });

        ContactsService.instance.loadUnits(false, new ServiceConsumer<List<UnitVM>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<UnitVM> units) {
                AppSettings.this.units.clear();
                if (units != null) {
                    AppSettings.this.units.add(new UnitVM(0, MyApplication.getContext().getString(R.string.label_all)));
                    AppSettings.this.units.addAll(units);
                }

            }

            @Override
            public void onException(Exception ex) {
                AppSettings.this.units.clear();
            }
        });

        ContactsService.instance.getSupplierCategories(new ServiceConsumer<List<UserUniversal>>(MyApplication.getContext()) {
            @Override
            public void onPostExecute(List<UserUniversal> supplierCategories) {
                AppSettings.this.supplierCategories.clear();
                if (supplierCategories != null) {
                    AppSettings.this.supplierCategories.add(new UserUniversal(0, MyApplication.getContext().getString(R.string.label_all)));
                    AppSettings.this.supplierCategories.addAll(supplierCategories);
                }

            }

            @Override
            public void onException(Exception ex) {
                AppSettings.this.supplierCategories.clear();
            }
        });

        // Supplier types are built locally and synchronously, so this list is filled as soon as
        // the method returns: "All" is 0, chain is 2 and unit is 1.
        supplierTypes.add(new UserUniversal(0, MyApplication.getContext().getString(R.string.label_all)));
        supplierTypes.add(new UserUniversal(2, MyApplication.getContext().getString(R.string.label_chain)));
        supplierTypes.add(new UserUniversal(1, MyApplication.getContext().getString(R.string.label_unit)));
    }
    //endregion

    public void reloadCategories() {
        // Resets the selections to "All" before reloading, so no selected id can point to a
        // category that the new lists no longer contain.
        this.selectedFaqCategory = -1;
        this.selectedManualCategory.clear();
        loadFaqCategories();
        loadManualCategories();
    }

    public void createScreenCodeCountersMap() {
        // Replaces the map instead of clearing it, so a map obtained earlier from
        // getScreenCodeCounters keeps the old contents.
        this.screenCodeCounters = new HashMap<String, Integer>();

        this.screenCodeCounters.put("messages", 4);
        this.screenCodeCounters.put("groups", 2);
        this.screenCodeCounters.put("news", 1);
        this.screenCodeCounters.put("events", 3);
        this.screenCodeCounters.put("activity", 5);
    }

    /**
     * Returns false only when the installed version is below the minimum, after showing the
     * blocking dialog. The optional update dialog appears only when restayOn is true and it has
     * not already been shown for that latest version.
     */
    public boolean checkVersioning(SiteSettings settings, Context context, boolean restayOn) {
        Map<String, Object> apps = null;
        try {
            // A null settings argument throws here. apps then stays null, and only the versions
            // stored in the session are used.
            apps = settings.getAdditionalProperties();
        } catch (NullPointerException ex) {
            // without settings the stored versions are used
        }


        // Values saved by earlier runs; the settings override them below when they carry newer
        // numbers.
        int version_getLatest = UserSessionManager.getInstance().getLatestVersion();
        int version_getMinimum = UserSessionManager.getInstance().getMinimumVersion();

        // get version code from manifest
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (apps != null) {

            ObjectMapper mapper = new CustomObjectMapper();
            Object appObject = apps.get("apps");

            if (appObject != null) {
                // Expects a structure like {"apps": {"android": {"latest": n, "minimum": m}}};
                // other platform keys are ignored.
                Map<String, Map<String, Integer>> appsMap = mapper.convertValue(appObject, new TypeReference<Map<String, Map<String, Integer>>>() {
                });

                if (appsMap != null) {
                    String os = "android";

                    if (appsMap.get(os) != null && appsMap.get(os).get("latest") != null) {
                        version_getLatest = appsMap.get(os).get("latest");
                        // Saved so that later calls without settings still compare against the
                        // most recently received numbers.
                        UserSessionManager.getInstance().saveLatestVersion(version_getLatest);
                    }
                    if (appsMap.get(os) != null && appsMap.get(os).get("minimum") != null) {
                        version_getMinimum = appsMap.get(os).get("minimum");
                        UserSessionManager.getInstance().saveMinimumVersion(version_getMinimum);
                    }
                }
            }
        }

        // Example: installed 40 and minimum 42 means blocking dialog and false. Minimum 38 and
        // latest 45 pass this check and continue to the optional prompt.
        if (version_getMinimum > versionCode) {
            openMinimumDialog(context);
            return false;
        }

        if (version_getLatest > versionCode && !UserSessionManager.getInstance().dialogAlreadyShown(version_getLatest)) {
            if (restayOn) {
                openLatestDialog(context);
                // Records the version as prompted, so dialogAlreadyShown stops the optional dialog
                // from appearing again for the same latest version.
                UserSessionManager.getInstance().showDialogForVersion(version_getLatest);
            }
        }

        return true;
    }

    /**
     * Cannot be left: touches outside do nothing, the back key is consumed, and the only button
     * opens the store listing and then shows the dialog again.
     */
    private void openMinimumDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.label_update));
        builder.setMessage(context.getString(R.string.label_updateMin));
        builder.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appName = context.getPackageName();
                try {
                    // Tries the store app through a market URI first and falls back to the web
                    // listing when no activity can handle it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
                // keep the blocking dialog open until the app is updated
                openMinimumDialog(context);
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {

                // Returning true consumes the back key, so it never dismisses the dialog.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });

        dialog.show();
    }

    /**
     * Optional prompt: "yes" opens the store listing the same way as the blocking dialog, and "no"
     * just closes it.
     */
    private void openLatestDialog(final Context context) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.label_update));
        alertDialogBuilder.setMessage(context.getString(R.string.label_updateLatest));

        alertDialogBuilder.setPositiveButton(context.getString(R.string.label_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final String appName = context.getPackageName();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
                            intent.setPackage("com.android.vending");
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton(context.getString(R.string.label_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //region Getters and Setters
    public String getSelectedOrderType() {
        return selectedOrderType;
    }

    public void setSelectedOrderType(String selectedFeedFilter) {
        this.selectedOrderType = selectedFeedFilter;
    }

    public String getSelectedContentFilter() {
        return selectedContentFilter;
    }

    public void setSelectedContentFilter(String selectedContentFilter) {
        this.selectedContentFilter = selectedContentFilter;
    }

    public String getSelectedGroupFilter() {
        return selectedGroupFilter;
    }

    public void setSelectedGroupFilter(String selectedGroupFilter) {
        this.selectedGroupFilter = selectedGroupFilter;
    }

    public Map<String, Integer> getScreenCodeCounters() {
        return screenCodeCounters;
    }

    public Map<String, String> getFilterValues() {
        return filterValues;
    }

    public List<Category> getFaqCategories() {
        return faqCategories;
    }

    public void setFaqCategories(List<Category> faqCategories) {
        this.faqCategories = faqCategories;
    }

    public List<Category> getManualCategories() {
        return manualCategories;
    }

    public void setManualCategories(List<Category> manualCategories) {
        this.manualCategories = manualCategories;
    }

    public Integer getSelectedFaqCategory() {
        return selectedFaqCategory;
    }

    public void setSelectedFaqCategory(Integer selectedFaqCategory) {
        this.selectedFaqCategory = selectedFaqCategory;
    }

    public HashSet<Integer> getSelectedManualCategory() {
        return selectedManualCategory;
    }

    public void setSelectedManualCategory(HashSet<Integer> selectedManualCategory) {
        this.selectedManualCategory = selectedManualCategory;
    }

    public Map<String, String> getTypes() {
        return types;
    }

    public void setTypes(Map<String, String> types) {
        this.types = types;
    }

    public Map<String, Boolean> getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(Map<String, Boolean> selectedContent) {
        this.selectedContent = selectedContent;
    }

    public LinkedHashMap<String, String> getLanguages() {
        return languages;
    }

    public void setLanguages(LinkedHashMap<String, String> languages) {
        this.languages = languages;
    }

    public SiteSettings getSettings() {
        return settings;
    }

    /**
     * Each time settings are set, the tab map is recomputed, so tab visibility follows the new
     * module flags.
     */
    public void setSettings(SiteSettings siteSettings) {
        settings = siteSettings;
        calculateTabActiveMap();
    }

    /**
     * Overwrites all five entries on each call. Example: news off, groups off and calendar on
     * gives tab 1 true, tab 2 false and tab 3 true.
     */
    public void calculateTabActiveMap() {
        // first tab always active(true)
        tabActiveMap.put(0, true);
        // feed tab active if at least one of the following is active: news, debate, event
        tabActiveMap.put(1, hasNews() || hasGroups() || hasCalendar());
        // group tab active maps to debate active model
        tabActiveMap.put(2, hasGroups());
        // shift tab active if calendar or shifts are active
        tabActiveMap.put(3, hasCalendar() || hasShifts());
        // messages tab active maps to chat active model
        tabActiveMap.put(4, hasChat());
    }

    /**
     * Falls back to a fresh Modules when settings or their modules are null, so the has* checks
     * below can call getters without a null check.
     */
    private Modules getModules() {
        if (settings != null && settings.getModules() != null) {
            return settings.getModules();
        } else {
            return new Modules();
        }
    }
    /**
     * Each has* check treats a null flag as off and returns true only for an explicit true.
     */
    public boolean hasNews() {
        return getModules().getNews() != null && getModules().getNews();
    }
    public boolean hasChat() {
        return getModules().getChat() != null && getModules().getChat();
    }
    public boolean hasShifts() {
        return getModules().getShifts() != null && getModules().getShifts();
    }
    public boolean hasCalendar() {
        return getModules().getCalendar() != null && getModules().getCalendar();
    }
    public boolean hasGroups() {
        return getModules().getGroups() != null && getModules().getGroups();
    }
    public boolean hasQuicklinks() {
        return getModules().getQuicklinks() != null && getModules().getQuicklinks();
    }
    public boolean hasManuals() {
        return getModules().getManuals() != null && getModules().getManuals();
    }
    public boolean hasDocuments() {
        return getModules().getDocuments() != null && getModules().getDocuments();
    }
    public boolean hasFaq() {
        return getModules().getFaq() != null && getModules().getFaq();
    }

    /**
     * Indexes with no entry count as inactive; before setSettings has been called the map is
     * empty, so even tab 0 reports false.
     */
    public Boolean getTabActive(int tabIndex) {
        return tabActiveMap.get(tabIndex) != null ? tabActiveMap.get(tabIndex) : false;
    }

    /**
     * Builds a new HashMap on every call, so the iteration order is not the order of the puts.
     * Module-dependent types are added only when their module is on, while "supplier", "unit" and
     * "user" are always present.
     */
    public Map<String,String> getFeedContent(Context context) {
        Map<String,String> map = new HashMap<>();
        if (hasGroups())
            map.put("debate",context.getString(R.string.label_debate));
        if (hasCalendar())
            map.put("event", context.getString(R.string.label_event));
        if (hasFaq())
            map.put("faq", context.getString(R.string.label_Faq));
        if (hasChat())
            map.put("message", context.getString(R.string.label_message));
        if (hasNews())
            map.put("news", context.getString(R.string.label_news));
        if (hasDocuments())
            map.put("document", context.getString(R.string.label_documents));
        if (hasManuals())
            map.put("manuals", context.getString(R.string.label_handbooks));
        map.put("supplier", context.getString(R.string.label_supplier));
        map.put("unit", context.getString(R.string.label_unit));
        map.put("user", context.getString(R.string.label_user));

        return map;
    }

    //endregion
}
