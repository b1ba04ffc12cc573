package com.bradanix.bradanix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.text.HtmlCompat;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.DomainActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.documents.DocumentsListActivity;
import com.bradanix.bradanix.activity.faq.FaqDetailsActivity;
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.dao.SettingsDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.model.settings.SiteSettings;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.UserService;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bumptech.glide.load.Transformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers used all over the app: dialogs, keyboard, clipboard, files, text, images,
 * recurrence rules of events, links and the app-internal refresh broadcasts.
 */
public class Utils {

    // Intent extras of UserProfileActivity: which page to open and which user to edit
    public static final String SETTINGS_TYPE = "settingsType";
    /**
     * Values of SETTINGS_TYPE.
     */
    public static final int SETTINGS_EDIT_PROFILE = 0;
    public static final int SETTINGS_NOTIFICATIONS = 1;
    public static final String USER_TYPE = "user";

    // RRULE day codes, zero-indexed like Calendar's days (Sunday = 0)
    private static final String[] SHORT_DAY_CODES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    private static final String WORKING_DAYS = "MO,TU,WE,TH,FR";
    private static final String WEEKEND_DAYS = "SA,SU";
    /**
     * An optional signed position before a two-letter day code: "MO", "+2MO", "-1FR".
     */
    private static final Pattern BY_DAY_PATTERN = Pattern.compile("^([+-]?\\d+)?([A-Z]{2})$");

    // Paths of the site's own links that DomainActivity opens inside the app
    private static final List<String> APP_LINK_PATHS = Arrays.asList("conversations", "events", "news", "schedule",
            "groups", "manuals", "documents", "contacts", "link");

    private static WeakReference<AlertDialog> policyDialog;

    private Utils() {
    }

    //region Dialogs

    /**
     * Shows a message with an OK button.
     */
    public static void getAlertDialog(Context context, String message) {
        // Showing a dialog for a finishing activity fails because its window is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows a message whose only button runs the listener (callers close their screen with it).
     */
    public static void getAlertDialogWithEvent(Context context, String message, String buttonText,
                                               DialogInterface.OnClickListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The dialog can only be left through the button, so the listener always runs.
        builder.setCancelable(false);
        builder.setPositiveButton(buttonText, listener);
        builder.create().show();
    }

    /**
     * Shows the site's terms to a user who has not accepted them yet; accepting posts the agreement.
     */
    public static void showPolicyDialogIfNecessary(final Activity activity) {
        User user = UserSingleton.instance.getUserData();
        // Only an explicit false shows the terms; a user whose acceptance is unknown (null) sees
        // nothing.
        if (user == null || !Boolean.FALSE.equals(user.getPolicyAccept()) || activity.isFinishing())
            return;
        // The weak reference keeps one dialog on screen without holding on to a closed activity.
        if (policyDialog != null && policyDialog.get() != null && policyDialog.get().isShowing())
            return;

        SpannableStringBuilder message = new SpannableStringBuilder(activity.getString(R.string.label_policyMessage));
        String termsLink = getTermsLink();
        // Without a terms link the message is shown alone.
        if (termsLink != null && !termsLink.equals("")) {
            message.append("\n\n");
            int start = message.length();
            message.append(activity.getString(R.string.label_policyLink));
            message.setSpan(new URLSpan(termsLink), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.label_policyTitle));
        builder.setMessage(message);
        // The terms can only be left by accepting them.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.label_policyAccept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserService.instance.agreeWithPolicy(activity);
            }
        });
        AlertDialog dialog = builder.create();
        policyDialog = new WeakReference<>(dialog);
        dialog.show();

        // The message view exists only once the dialog is shown; without LinkMovementMethod the
        // terms link can't be tapped.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static String getTermsLink() {
        SiteSettings settings = AppSettings.instance.getSettings();
        if (settings == null) {
            // Falls back to the stored settings when the in-memory ones aren't loaded.
            settings = SettingsDao.instance.getSettings();
        }
        if (settings == null || settings.getSite() == null)
            return null;
        return settings.getSite().getTermsLink();
    }

    //endregion

    //region Device

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view a new view stands in so there's no null view to ask for a
            // token.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Rounded to whole pixels: 16 dp at density 2.75 gives 44.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Copies the text to the clipboard; showMessage tells the user that it was copied.
     */
    public static void setToClipboard(String text, Context context, boolean showMessage) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        if (showMessage) {
            Toast.makeText(context, context.getString(R.string.label_copySuccess), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @return the text on the clipboard, or "" when there is none
     */
    public static String getFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip() == null
                || clipboard.getPrimaryClip().getItemCount() == 0)
            return "";

        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text != null ? text.toString() : "";
    }

    //endregion

    //region Files and images

    /**
     * Mime type of a file: the content resolver's for content uris, else by the extension.
     */
    public static String getMimeType(Uri uri, Context context) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // The extension is "" when the address has none, which yields no type and falls to the
            // default; lower case because the lookup matches extensions as registered.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        if (mimeType == null || mimeType.equals("")) {
            // Unknown types are sent as generic binary data.
            return "application/octet-stream";
        }
        return mimeType;
    }

    /**
     * @return the lower-case extension of the file name without the dot, "" when it has none
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "archive." and "archive" give ""; ".bashrc" gives "bashrc", "Photo.JPG" gives "jpg".
        if (dot < 0 || dot == name.length() - 1)
            return "";
        return name.substring(dot + 1).toLowerCase();
    }

    /**
     * Draws a (bitmap or vector) drawable into a bitmap.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Vector and other drawables have no bitmap of their own and are drawn into one below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables without a size report -1; at least 1 pixel keeps createBitmap from failing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @return the drawable cut to a circle, as a Glide placeholder
     */
    public static Drawable setCircularImage(int drawableRes, Context context) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), getBitmap(context, drawableRes));
        drawable.setCircular(true);
        return drawable;
    }

    /**
     * @return a Glide transformation cropping to a circle with a border of the colour and width (dp)
     */
    public static Transformation<Bitmap> getCircleBorderTransformation(int borderColor, int borderWidth) {
        return new CropCircleWithBorderTransformation(MyApplication.getContext(), borderWidth, borderColor);
    }

    /**
     * @return the content of a CSS file of the app's assets, "" when it can't be read
     */
    public static String getCSS(Context context, String fileName) {
        StringBuilder css = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are restored as '\n'; a read error after opening returns the lines
                // read so far.
                css.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return css.toString();
    }

    //endregion

    //region Text

    /**
     * @return the plain text of an HTML string
     */
    public static String html2text(String html) {
        if (html == null)
            return "";
        // FROM_HTML_MODE_LEGACY separates blocks with blank lines, which trim cuts from both ends.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * Appends the bold "read more" label to a shortened text.
     */
    public static Spanned concatReadMoreStringToSpanned(Spanned spanned, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // The bold span covers only the label, not the dots.
        builder.append("... ");
        int start = builder.length();
        builder.append(context.getString(R.string.label_readMore));
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * @return whether the (HTML) text shows nothing but emoji (and white space)
     */
    public static boolean onlyEmojiText(String text) {
        String plain = html2text(text);
        boolean hasEmoji = false;
        int i = 0;
        while (i < plain.length()) {
            // Works in code points so emoji outside the basic plane, stored as two chars, are
            // checked as one.
            int codePoint = plain.codePointAt(i);
            i += Character.charCount(codePoint);

            // Joiners, variation selectors and tags don't decide the result alone; text made only
            // of them gives false.
            if (Character.isWhitespace(codePoint) || isEmojiComponent(codePoint))
                continue;

            // The counter is already past the digit, so codePointAt(i) reads the next character.
            // "1" followed by 0x20E3 counts as an emoji; a bare digit fails the isEmoji check
            // below, so "12" gives false.
            if ((codePoint == '#' || codePoint == '*' || (codePoint >= '0' && codePoint <= '9')) && i < plain.length()) {
                // keycap emoji: digit, # or * followed by a variation selector or the keycap sign
                int next = plain.codePointAt(i);
                if (next == 0xFE0F || next == 0x20E3) {
                    hasEmoji = true;
                    continue;
                }
            }

            if (!isEmoji(codePoint))
                return false;
            hasEmoji = true;
        }
        // An empty or white-space-only text gives false.
        return hasEmoji;
    }

    private static boolean isEmojiComponent(int codePoint) {
        return codePoint == 0x200D                               // zero width joiner
                || codePoint == 0xFE0E || codePoint == 0xFE0F    // variation selectors
                || codePoint == 0x20E3                           // combining keycap
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F); // tags (subdivision flags)
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags, skin tones
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // misc technical
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows, stars
                || (codePoint >= 0x2190 && codePoint <= 0x21FF) // arrows
                || (codePoint >= 0x2900 && codePoint <= 0x297F) // supplemental arrows
                || (codePoint >= 0x25A0 && codePoint <= 0x25FF) // geometric shapes
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049
                || codePoint == 0x2122 || codePoint == 0x2139 || codePoint == 0x24C2 || codePoint == 0x3030
                || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
    }

    /**
     * @return the string with its first letter in upper case
     */
    public static String capitalizeString(String string) {
        if (string == null || string.isEmpty())
            return string;
        int first = string.codePointAt(0);
        // Upper-cases the first code point, so a letter stored as two chars is handled whole; the
        // rest stays as it is.
        return new String(Character.toChars(Character.toUpperCase(first))) + string.substring(Character.charCount(first));
    }

    /**
     * @return the number, or null when the value is not one
     */
    public static Integer valueOf(String value) {
        if (value == null)
            return null;
        try {
            // The value is trimmed first: " 12 " gives 12; "1.5" and numbers beyond the int range
            // give null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the entries ordered by their values
     */
    public static Map<String, String> sortByValues(Map<String, String> map) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> first, Map.Entry<String, String> second) {
                // Ignores case; as the sort is stable, equal values keep the map's order.
                return first.getValue().compareToIgnoreCase(second.getValue());
            }
        });

        // LinkedHashMap keeps the sorted order when iterating.
        Map<String, String> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Writes a selection into the text view: nothing, the one selected name, or the number of selected
     * items with the label (e.g. "3 units").
     */
    public static void showUnitOrTypeOnScreen(String[] values, TextView textView, int labelRes, Context context) {
        if (values == null || values.length == 0) {
            textView.setText("");
        } else if (values.length == 1) {
            textView.setText(values[0]);
        } else {
            // E.g. three values and the label "Units" give "3 units".
            textView.setText(values.length + " " + context.getString(labelRes).toLowerCase());
        }
    }

    /**
     * Writes a single selection into the text view (the first value, or nothing).
     */
    public static void showOneUnitOrTypeOnScreen(String[] values, TextView textView) {
        if (values == null || values.length == 0) {
            textView.setText("");
        } else {
            textView.setText(values[0]);
        }
    }

    /**
     * @return the users without the one logged in on this device
     */
    public static List<User> removeSelfFromListOfUsers(List<User> users) {
        List<User> others = new ArrayList<>();
        for (User user : users) {
            // Null entries are dropped as well; the given list is left unchanged.
            if (user != null && !user.isLoggedInUser()) {
                others.add(user);
            }
        }
        return others;
    }

    //endregion

    //region Recurrence

    /**
     * @return the RRULE day codes, zero-indexed like Calendar's days (Sunday = 0)
     */
    public static String[] getShortDayCodes() {
        // A copy, so callers can't change the shared codes.
        return SHORT_DAY_CODES.clone();
    }

    /**
     * @param index      position of the day in a week that starts on firstDay
     * @param firstDay   zero-indexed first day of the week (Sunday = 0, Monday = 1)
     * @return the RRULE code of the day
     */
    public static String getShortDayCode(int index, int firstDay) {
        // Index must be 0..6; with firstDay 1, index 6 wraps to 0, "SU".
        return SHORT_DAY_CODES[(index + firstDay) % 7];
    }

    /**
     * @return the day of the code counted from Monday = 1 to Sunday = 7 (the Monday-first day pickers
     * select it at index - 1)
     */
    public static int getIndexForShortCodeDay(String code) {
        int index = Arrays.asList(SHORT_DAY_CODES).indexOf(code);
        // Sunday (0) becomes 7 so the codes count Monday = 1 .. Sunday = 7; a code that isn't in
        // the list gives -1.
        return index == 0 ? 7 : index;
    }

    /**
     * @return the full name of the day at the position of a week that starts on firstDay (see getShortDayCode)
     */
    public static String getLongWeekday(int index, int firstDay) {
        // The weekday arrays of DateFormatSymbols are indexed by Calendar's constants, which start
        // at SUNDAY = 1, so the zero-indexed day is shifted by one. With index 0 and firstDay 1
        // this reads slot 2, Monday.
        return DateFormatSymbols.getInstance().getWeekdays()[(index + firstDay) % 7 + Calendar.SUNDAY];
    }

    /**
     * @return the short name of the day at the position of a week that starts on firstDay (see getShortDayCode)
     */
    public static String getShortWeekday(int index, int firstDay) {
        return DateFormatSymbols.getInstance().getShortWeekdays()[(index + firstDay) % 7 + Calendar.SUNDAY];
    }

    /**
     * The app's weeks start on Monday: SetRecurringActivity's fixed Monday..Sunday rows turn into day codes
     * through this value, and its day pickers and the frequency fragments' are built Monday-first.
     *
     * @return the first day of the week, zero-indexed like Calendar's days (Sunday = 0, Monday = 1)
     */
    public static int getZeroIndexedFirstDayOfWeek() {
        // Calendar.MONDAY - Calendar.SUNDAY = 2 - 1 = 1.
        return Calendar.MONDAY - Calendar.SUNDAY;
    }

    /**
     * @param month zero-indexed month of the current year
     * @return the day numbers "1" ... of the month
     */
    public static String[] getNumberOfDaysInMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the month so the month change can't roll over; on January 31,
        // setting February first would land on March 3 and count 31 days.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        String[] result = new String[days];
        for (int i = 0; i < days; i++) {
            result[i] = String.valueOf(i + 1);
        }
        return result;
    }

    /**
     * Turns a recurrence map (keys freq, interval, byday, bymonthday, bysetpos, bymonth, count, until as the
     * recurrence screens and Event.getRepeatMap fill it) into the rule shown to the user, e.g.
     * "Every 2 weeks: Monday, Friday, until 31.12.2024".
     *
     * @return the readable rule, "" when the map has no frequency
     */
    public static String getRecurrenceString(Context context, HashMap<String, Object> map) {
        if (map == null || map.get("freq") == null)
            return "";

        String freq = map.get("freq").toString().toLowerCase();
        int singleLabel;
        int unitLabel;
        switch (freq) {
            case "daily":
                singleLabel = R.string.label_daily;
                unitLabel = R.string.label_day_s;
                break;
            case "weekly":
                singleLabel = R.string.label_weekly;
                unitLabel = R.string.label_week_s;
                break;
            case "monthly":
                singleLabel = R.string.label_monthly;
                unitLabel = R.string.label_month_s;
                break;
            case "yearly":
                singleLabel = R.string.label_yearly;
                unitLabel = R.string.label_year_s;
                break;
            default:
                return "";
        }

        StringBuilder result = new StringBuilder();
        Integer interval = valueOf(stringValue(map.get("interval")));
        // A missing, unreadable or 1 interval uses the single label ("Weekly"); 2 gives the
        // "every" label without its colon, then "2" and the plural unit.
        if (interval != null && interval > 1) {
            // The label's colon is cut so it can stand before the number.
            result.append(context.getString(R.string.label_every).replace(":", "").trim())
                    .append(" ").append(interval)
                    .append(" ").append(context.getString(unitLabel).toLowerCase());
        } else {
            result.append(context.getString(singleLabel));
        }

        // day codes, a position given as prefix of a code (e.g. "-1FR") counts as set position
        List<String> days = new ArrayList<>();
        Integer setPosition = valueOf(stringValue(map.get("bysetpos")));
        String byDay = stringValue(map.get("byday"));
        if (byDay != null) {
            // Brackets and spaces are removed so a list's text form such as "[MO, FR]" splits like
            // "MO,FR".
            for (String part : byDay.replace("[", "").replace("]", "").replace(" ", "").split(",")) {
                Matcher matcher = BY_DAY_PATTERN.matcher(part.toUpperCase());
                if (matcher.matches() && Arrays.asList(SHORT_DAY_CODES).contains(matcher.group(2))) {
                    // A bysetpos of the map wins; otherwise only the first prefixed code sets the
                    // position, e.g. "-1FR" gives -1 and "FR".
                    if (matcher.group(1) != null && setPosition == null) {
                        setPosition = valueOf(matcher.group(1).replace("+", ""));
                    }
                    // Repeated codes are listed once.
                    if (!days.contains(matcher.group(2))) {
                        days.add(matcher.group(2));
                    }
                }
            }
        }
        sortDayCodes(days);

        String details = "";
        if (freq.equals("weekly")) {
            details = joinDayNames(days);
        } else if (freq.equals("monthly") || freq.equals("yearly")) {
            String month = null;
            Integer monthNumber = valueOf(stringValue(map.get("bymonth")));
            // Only yearly rules name the month, and only for 1..12; getMonths is zero-indexed, so
            // 12 reads slot 11.
            if (freq.equals("yearly") && monthNumber != null && monthNumber >= 1 && monthNumber <= 12) {
                month = DateFormatSymbols.getInstance().getMonths()[monthNumber - 1];
            }
            String monthDay = stringValue(map.get("bymonthday"));

            // The details use the first of these that is present: set position, month day, days,
            // month. Monthly with bysetpos -1 and byday "FR" reads as the "last" label, "Friday"
            // and the "of the month" label.
            if (setPosition != null) {
                details = getPositionName(context, setPosition).toLowerCase() + " " + getDaysDescription(context, days);
                if (month != null) {
                    details += " " + context.getString(R.string.label_recurrenceOfMonth, month);
                } else if (freq.equals("monthly")) {
                    details += " " + context.getString(R.string.label_ofTheMonth).toLowerCase();
                }
            } else if (monthDay != null && !monthDay.trim().equals("")) {
                details = monthDay.trim() + ".";
                if (month != null) {
                    details += " " + month;
                } else if (freq.equals("monthly")) {
                    details += " " + context.getString(R.string.label_ofTheMonth).toLowerCase();
                }
            } else if (!days.isEmpty()) {
                details = joinDayNames(days);
                if (month != null) {
                    details += " " + context.getString(R.string.label_recurrenceOfMonth, month);
                }
            } else if (month != null) {
                details = month;
            }
        }
        if (!details.equals("")) {
            result.append(": ").append(details);
        }

        String count = stringValue(map.get("count"));
        if (count != null && !count.trim().equals("")) {
            result.append(", ").append(context.getString(R.string.label_recurrenceCount, count.trim()));
        }
        String until = stringValue(map.get("until"));
        if (until != null && !until.trim().equals("")) {
            result.append(", ").append(context.getString(R.string.label_recurrenceUntil, formatUntilDate(until.trim())));
        }

        return result.toString();
    }

    private static String stringValue(Object value) {
        return value != null ? value.toString() : null;
    }

    // orders day codes as the week runs, starting on the first day of the week
    private static void sortDayCodes(List<String> days) {
        final List<String> codes = Arrays.asList(SHORT_DAY_CODES);
        final int firstDay = getZeroIndexedFirstDayOfWeek();
        Collections.sort(days, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                // Adding 7 keeps the remainder non-negative; with firstDay 1, "SU" (0) maps to 6
                // and sorts last, "MO" to 0. Only codes checked against SHORT_DAY_CODES reach this
                // list.
                int firstIndex = (codes.indexOf(first) - firstDay + 7) % 7;
                int secondIndex = (codes.indexOf(second) - firstDay + 7) % 7;
                return firstIndex - secondIndex;
            }
        });
    }

    private static String joinDayNames(List<String> days) {
        StringBuilder names = new StringBuilder();
        for (String day : days) {
            if (names.length() > 0) {
                names.append(", ");
            }
            // firstDay 0 makes the index the code's own position, so no week start shifts the
            // name.
            names.append(getLongWeekday(Arrays.asList(SHORT_DAY_CODES).indexOf(day), 0));
        }
        return names.toString();
    }

    // "weekday", "weekend day", "day" or the names of the days, as the recurrence screens offer them
    private static String getDaysDescription(Context context, List<String> days) {
        List<String> workingDays = Arrays.asList(WORKING_DAYS.split(","));
        List<String> weekendDays = Arrays.asList(WEEKEND_DAYS.split(","));

        // Set positions without days read as "day", e.g. "last day of the month".
        if (days.isEmpty()) {
            return context.getString(R.string.label_day).toLowerCase();
        } else if (days.size() == workingDays.size() && days.containsAll(workingDays)) {
            return context.getString(R.string.label_weekday).toLowerCase();
        } else if (days.size() == weekendDays.size() && days.containsAll(weekendDays)) {
            return context.getString(R.string.label_weekendDay).toLowerCase();
        }
        return joinDayNames(days);
    }

    // 1..5 are first..fifth, -1 is the last one
    private static String getPositionName(Context context, int position) {
        switch (position) {
            case 1:
                return context.getString(R.string.label_first);
            case 2:
                return context.getString(R.string.label_second);
            case 3:
                return context.getString(R.string.label_third);
            case 4:
                return context.getString(R.string.label_fourth);
            case 5:
                return context.getString(R.string.label_fifth);
            default:
                // Every position other than 1..5, including -1, is named with the "last" label.
                return context.getString(R.string.label_last);
        }
    }

    private static String formatUntilDate(String until) {
        try {
            // parse(String) only needs the text to start with a date, so trailing time parts are
            // ignored; "2024-12-31" becomes "31.12.2024". Text that doesn't parse is shown as it
            // is.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(until);
            return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return until;
        }
    }

    //endregion

    //region Links

    /**
     * Opens a link: the site's own links to content inside the app (through DomainActivity, as links from
     * e-mails are), everything else in the app that handles it (browser, mail, phone).
     */
    public static void handleUrlClick(Context context, String url) {
        if (url == null || url.trim().equals(""))
            return;

        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) {
            // A link without a scheme gets http, which isAppLink never accepts, so such links
            // always open outside the app.
            uri = Uri.parse("http://" + url.trim());
        }

        Intent intent;
        if (isAppLink(uri)) {
            intent = new Intent(context, DomainActivity.class);
            intent.setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        startActivity(context, intent);
    }

    private static boolean isAppLink(Uri uri) {
        String host = uri.getHost();
        // Only https links on the site's hosts or their subdomains count.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null)
            return false;

        String h = host.toLowerCase(Locale.ROOT);
        boolean appHost = h.equals("intrasite.example") || h.endsWith(".intrasite.example")
                || h.equals("appsite.example") || h.endsWith(".appsite.example");
        List<String> path = uri.getPathSegments();
        // At least two path segments are needed, e.g. "/news/12" opens in the app but "/news" does
        // not; getPathSegments skips empty segments.
        return appHost && path.size() > 1 && APP_LINK_PATHS.contains(path.get(0));
    }

    /**
     * Opens the screen of the item an uploaded file was added to.
     */
    public static void handleFileUploadUrl(UploadDestination destination, Integer id, Context context) {
        Intent intent;
        switch (destination) {
            case CONVERSATION:
                intent = new Intent(context, ConversationActivity.class);
                // id must not be null here; intValue would throw.
                intent.putExtra("conversationId", id.intValue());
                break;
            case DEBATE:
            case NEWS:
            case EVENT:
                intent = new Intent(context, ContentDetailsActivity.class);
                intent.putExtra("contentId", id.intValue());
                break;
            case GROUP:
                intent = new Intent(context, GroupDetailsActivity.class);
                intent.putExtra("groupId", id.intValue());
                break;
            case FAQ:
                intent = new Intent(context, FaqDetailsActivity.class);
                intent.putExtra("faqId", id.intValue());
                break;
            case DOCUMENT:
                intent = new Intent(context, DocumentsListActivity.class);
                intent.putExtra("folderId", id.intValue());
                break;
            case SUPPLIER:
                intent = new Intent(context, SupplierDetailsActivity.class);
                intent.putExtra("supplierId", id.intValue());
                break;
            case UNIT:
                intent = new Intent(context, UnitDetailsActivity.class);
                intent.putExtra("unitId", id.intValue());
                break;
            case USER:
                intent = new Intent(context, UserDetailsActivity.class);
                intent.putExtra("userId", id.intValue());
                break;
            default:
                return;
        }
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Refresh broadcasts

    /**
     * Tells the screens showing the debate (feed, group debates, details) to reload it.
     *
     * @param debateId             the debate
     * @param contentId            the related id of the socket event (the debate, or the new comment)
     * @param groupId              the debate's group
     * @param isProcessingFinished a video of the debate has finished processing
     */
    public static void refreshDebate(Context context, Integer debateId, Integer contentId, Integer groupId,
                                     boolean isProcessingFinished) {
        Intent intent = new Intent(NotificationReceiver.debatesNotificationIntent);
        putId(intent, "debateId", debateId);
        putId(intent, "contentId", contentId);
        putId(intent, "groupId", groupId);
        // Marks the broadcast as coming from a socket event.
        intent.putExtra("socketEvent", true);
        intent.putExtra("type", "debate");
        if (isProcessingFinished) {
            // Sent as the text "true", not a boolean, so receivers have to read it as a string.
            intent.putExtra("isProcessingFinished", String.valueOf(true));
        }
        context.sendBroadcast(intent);
    }

    /**
     * Tells the screens showing the event (feed, calendar, details) to reload it.
     */
    public static void refreshEvent(Context context, Integer eventId, Integer contentId) {
        Intent intent = new Intent(NotificationReceiver.eventsNotificationIntent);
        putId(intent, "eventId", eventId);
        putId(intent, "contentId", contentId);
        intent.putExtra("socketEvent", true);
        intent.putExtra("type", "event");
        context.sendBroadcast(intent);
    }

    /**
     * Tells the screens showing the news (feed, details, read by) to reload it.
     */
    public static void refreshNews(Context context, Integer newsId, Integer contentId) {
        Intent intent = new Intent(NotificationReceiver.newsNotificationIntent);
        putId(intent, "newsId", newsId);
        putId(intent, "contentId", contentId);
        intent.putExtra("socketEvent", true);
        intent.putExtra("type", "news");
        context.sendBroadcast(intent);
    }

    private static void putId(Intent intent, String key, Integer id) {
        // A null id is left out, so receivers find no extra for it rather than a value.
        if (id != null) {
            intent.putExtra(key, id.intValue());
        }
    }

    //endregion
}
