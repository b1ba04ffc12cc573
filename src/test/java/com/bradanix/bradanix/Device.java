package com.bradanix.bradanix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's part of a run under Robolectric, and no app logic: it starts the launcher activity from the
 * manifest, starts the activities the app asks for (with their results, CLEAR_TASK / CLEAR_TOP and
 * singleTask), ends the ones that finish, and acts on the screen as a user does: type, tap, pick a list
 * item, press back, wait, look at the screen. Its Browser loads the pages of the app's WebViews. It also
 * plays the launcher (the app's icon tapped again) and the links the user follows from a mail, starts the
 * services the app asks for, and plays the pickers and the camera (Picker): a request of the app for a
 * file waits until the user picks one (pick) or goes back.
 */
public class Device {

    /** The clock moves on by a tick a round; an action takes at least a moment, for layout and animations. */
    private static final Duration TICK = Duration.ofMillis(100);
    /**
     * Settle runs at least this many rounds of TICK, i.e. 10 × 100 ms = 1 s of clock per action.
     */
    private static final int MOMENT = 10;

    /**
     * Bottom first: the top screen is the last entry.
     */
    private final List<Record> stack = new ArrayList<>();
    /** Activities that ended and are not destroyed yet, and since when the oldest of them waits. */
    private final List<Record> ending = new ArrayList<>();
    /**
     * Set only when ending goes from empty to one entry, so the 10 s limit counts from the oldest
     * activity waiting.
     */
    private long endedAt;
    private final Browser browser = new Browser();
    private final List<Intent> handedOut = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The start id handed to onStartCommand. It counts from 1 across all services.
     */
    private int serviceStarts;
    /** The app's request to a picker or the camera that waits for the user's file, or null. */
    private Record outside;
    /** The app's request for permissions that waits for the user's answer, or null. */
    private Record asking;
    /** How many toasts the app had shown when the screen was last printed. */
    private int toastsSeen;
    /**
     * Numbers screenshot files from 1.
     */
    private int screenshots;

    /**
     * requestCode is -1 when the activity was not started for a result. The records of a waiting
     * picker or permission request have no controller.
     */
    private static class Record {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        /**
         * Tracks onStop, so restart is called only after a stop and stop is never called twice.
         */
        boolean stopped;

        Record(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER entry of the manifest. */
    public static Device start() {
        // The host goes first so that Retrofit's platform is chosen before the app loads it.
        AndroidHost.prepare();
        Picker.install();
        Device device = new Device();
        // There is no caller, and -1 means no result is expected.
        device.launch(launcher(), null, -1);
        device.settle(false);
        return device;
    }

    /**
     * The user leaves the app (back, until no screen is left) and taps its icon again: every activity has
     * ended, the process and its data stay.
     */
    public void relaunch() {
        // At most 20 backs; whatever then remains (a screen that keeps itself on back) is ended
        // without handing back a result.
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            back();
        }
        while (!stack.isEmpty()) {
            end(stack.get(stack.size() - 1), false);
        }
        launch(launcher(), null, -1);
        settle(false);
    }

    /** A link in a mail or a web page is followed: a VIEW intent to the activity whose intent filter takes it. */
    public void open(String url) {
        // NEW_TASK, as for a start from outside the app. The app's own filters decide which
        // activity takes it.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        settle(false);
    }

    /** Another app shares a text: ACTION_SEND (text/plain) to the activity whose intent filter takes it. */
    public void share(String text) {
        launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        settle(false);
    }

    /**
     * Another app (a file manager) shares files of this machine: ACTION_SEND with one content:// Uri, or
     * ACTION_SEND_MULTIPLE with several, of the type they share ("image/*" for images of several types, as
     * Android's share sheet does, else the common type).
     */
    public void shareFiles(List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        String type = null;
        for (File file : files) {
            // A path that isn't a file stops the share. Files already added to the picker's
            // documents stay there.
            if (!file.isFile()) {
                throw new IllegalArgumentException("no file " + file);
            }
            uris.add(Picker.PickedFiles.add(Picker.DOCUMENTS, "document", file));
            String mime = Picker.mime(file);
            type = type == null || type.equals(mime) ? mime
                    : type.split("/")[0].equals(mime.split("/")[0]) ? type.split("/")[0] + "/*" : "*/*";
        }
        // Reached only with an empty list.
        if (uris.isEmpty()) {
            throw new IllegalArgumentException("share what?");
        }
        Intent intent = uris.size() == 1
                ? new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0))
                : new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant lets the receiving activity open the content Uris.
        launch(intent.setType(type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION),
                null, -1);
        settle(false);
    }

    /**
     * A push message arrives as Firebase hands it to the app: to the service that takes MESSAGING_EVENT, on
     * onMessageReceived. Each key of the JSON object is a data key (its value as a string); a "notification"
     * object {title, body, ...} is the message's notification part.
     */
    public void push(String json) {
        android.os.Bundle data = new android.os.Bundle();
        try {
            org.json.JSONObject message = new org.json.JSONObject(json);
            for (java.util.Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only a "notification" that is a JSON object is split into gcm.notification.<key>
                // entries. Every other key, including a non-object "notification", becomes a data
                // string; nested values go in as their JSON text. For example
                // {"type":"chat","notification":{"title":"Hi"}} gives type=chat and
                // gcm.notification.title=Hi.
                org.json.JSONObject notification = "notification".equals(key) ? message.optJSONObject(key) : null;
                if (notification == null) {
                    data.putString(key, message.get(key).toString());
                    continue;
                }
                for (java.util.Iterator<String> parts = notification.keys(); parts.hasNext(); ) {
                    String part = parts.next();
                    data.putString("gcm.notification." + part, notification.get(part).toString());
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + json);
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package is set so that only the app's own services can take the message.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        if (resolved == null) {
            throw new IllegalArgumentException("no service takes push messages");
        }
        // The service is created on its first message and reused for later ones.
        ServiceController<? extends Service> controller = service(resolved.serviceInfo.name, event);
        ((com.google.firebase.messaging.FirebaseMessagingService) controller.get())
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        settle(false);
    }

    /** The user taps the newest notification the app posted: its PendingIntent is sent, and it goes if it cancels itself. */
    public void tapNotification() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            // With >=, the later notification in the list wins a tie of post times.
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        if (newest == null || newest.getNotification().contentIntent == null) {
            throw new IllegalArgumentException("no notification to tap");
        }
        try {
            newest.getNotification().contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalArgumentException("the notification's intent was cancelled");
        }
        // An auto-cancel notification goes only after its intent was sent.
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        settle(false);
    }

    /** The titles and texts of the notifications the app shows (the shade), the newest last. */
    public List<String> notifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Oldest first, so the newest prints last.
        List<android.service.notification.StatusBarNotification> posted = new ArrayList<>(List.of(manager.getActiveNotifications()));
        posted.sort(java.util.Comparator.comparingLong(android.service.notification.StatusBarNotification::getPostTime));
        List<String> texts = new ArrayList<>();
        for (android.service.notification.StatusBarNotification notification : posted) {
            android.os.Bundle extras = notification.getNotification().extras; // its text, or its big text when it has one
            CharSequence text = extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT,
                    extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            // A missing title or text prints as "null".
            texts.add(extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + text);
        }
        return texts;
    }

    private static Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // The manifest must have at least one MAIN/LAUNCHER activity of the app. The first one is
        // used.
        ActivityInfo entry = entries.get(0).activityInfo;
        // The component is set so that launch skips resolving it again.
        return launcher.setComponent(new ComponentName(entry.packageName, entry.name));
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Types into a field: the finger touches it first (its touch listeners see that), then the text goes in. */
    public void type(String id, String text) {
        // The id "focused" types into the view that has the focus. When no such view is shown, the
        // id is tried as the name of a field of the web page shown.
        View view = "focused".equals(id) ? focused() : findOrNull(id);
        if (view == null && current() != null && browser.type(current().getWindow().getDecorView(), id, text)) {
            return;
        }
        if (view instanceof jp.wasabeef.richeditor.RichEditor) {
            // the editor's page reports the text it now holds as its script does, through the "re-callback://"
            // address that the editor's WebViewClient reads
            fingerOn(view);
            view.requestFocus();
            android.webkit.WebView editor = (android.webkit.WebView) view;
            shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://"
                    + java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"));
            settle(false);
            return;
        }
        // A view that exists but holds no text counts as not there.
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no text field '" + id + "' on screen");
        }
        fingerOn(view);
        view.requestFocus();
        ((TextView) view).setText(text);
        settle(false);
    }

    /** Taps the view with that id, else the shown view with that text (or the clickable view around it). */
    public void tap(String idOrText) {
        // The order is an id, then a visible text, then a button of the web page shown.
        View view = findOrNull(idOrText);
        if (view == null) {
            view = withText(idOrText);
        }
        if (view == null && current() != null && browser.tap(current().getWindow().getDecorView(), idOrText)) {
            settle(false);
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: '" + idOrText + "'");
        }
        click(view);
        settle(false);
    }

    /**
     * A long press on the view with that id, else the shown view with that text: the finger goes down on it,
     * stays past the long-press time and lifts (a list's item long click, a view's long click).
     */
    public void hold(String idOrText) {
        View view = findOrNull(idOrText);
        if (view == null) {
            view = withText(idOrText);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to hold: '" + idOrText + "'");
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, because the events go through the window's
        // root as a finger's do.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(root, down, down, MotionEvent.ACTION_DOWN, x, y);
        // The clock moves past the tap timeout plus the long-press timeout (with 100 ms to spare),
        // so the long-press callback posted on down runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        touch(root, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        settle(false);
    }

    public void item(String listId, int position) {
        View list = find(listId);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // An AdapterView has child views only for the items shown: with item 5 at the top,
            // position 7 is child 2.
            View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (child == null || !onScreen(child)) {
                throw new IllegalArgumentException("item " + position + " of '" + listId + "' is not on screen");
            }
            adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // The RecyclerView is scrolled and laid out at once, because otherwise it has no view
            // holder for a position off screen.
            recycler.scrollToPosition(position);
            layOut(recycler.getRootView());
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                throw new IllegalArgumentException("no item " + position + " in '" + listId + "'");
            }
            holder.itemView.performClick();
        } else {
            throw new IllegalArgumentException("'" + listId + "' is not a list");
        }
        settle(false);
    }

    /** The back key: to the waiting picker, else through the top window (a drop-down, a dialog, the screen). */
    public void back() {
        List<View> windows = roots();
        // A waiting picker or camera takes back first, and it ends with RESULT_CANCELED.
        if (outside != null) {
            answer(Activity.RESULT_CANCELED, null);
        } else if (!windows.isEmpty()) {
            long now = SystemClock.uptimeMillis();
            // Down and up go to the top window only, 50 ms apart.
            windows.get(0).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            windows.get(0).dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        settle(false);
    }

    /**
     * The user picks files of this machine in the picker (or takes the photo with the camera) the app opened
     * for a result: the app gets the picker's answer (Picker).
     */
    public void pick(List<File> files) {
        if (outside == null) {
            throw new IllegalArgumentException("nothing asks for a file");
        }
        answer(Activity.RESULT_OK, Picker.answer(outside.intent, files));
    }

    /** The picker or camera that waits ends with that result: the app's screen comes back and gets it. */
    private void answer(int resultCode, Intent data) {
        Record request = outside;
        // Cleared before the result is handed over, so that onActivityResult may open a new
        // picker.
        outside = null;
        Record caller = null;
        for (Record record : stack) {
            // The caller is matched by instance, not by class.
            if (record.controller.get() == request.caller) {
                caller = record;
            }
        }
        if (caller != null && !request.caller.isDestroyed()) {
            // The caller is stopped first, so that onActivityResult comes between stop and
            // restart/resume, as on Android.
            if (!caller.stopped) {
                caller.controller.pause().stop();
                focus(caller.controller, false);
                caller.stopped = true;
            }
            shadowOf(request.caller).receiveResult(request.intent, resultCode, data);
            bringBack(caller);
        }
        settle(false);
    }

    /**
     * The app asks for runtime permissions: as Android does, the ones already granted need no question; else
     * the request waits for the user's answer (allow or deny).
     */
    private void ask(Record request) {
        // One permission not granted is enough to ask for all of them. When all are granted, the
        // answer is posted to the main looper, so the app still gets it later.
        for (String name : permissions(request)) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                asking = request;
                System.out.println("  " + question(request));
                return;
            }
        }
        new android.os.Handler(Looper.getMainLooper()).post(() -> grant(request, true));
    }

    /** The permissions a request asks for (Activity.requestPermissions' intent). */
    private static String[] permissions(Record request) {
        return request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    }

    /** The question Android shows the user for a request. */
    private static String question(Record request) {
        return "(asks for permission: " + String.join(", ", permissions(request)) + "; allow or deny)";
    }

    /**
     * The user answers the app's request for permissions: allowed, they are granted; denied, Android will
     * show the app's reason before it asks again (shouldShowRequestPermissionRationale).
     */
    public void permit(boolean allow) {
        if (asking == null) {
            throw new IllegalArgumentException("nothing asks for a permission");
        }
        Record request = asking;
        asking = null;
        grant(request, allow);
        settle(false);
    }

    private static void grant(Record request, boolean allow) {
        String[] names = permissions(request);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // A denied permission also makes shouldShowRequestPermissionRationale true for it.
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(names[i], true);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (!request.caller.isDestroyed()) {
            // as on Android, the answer comes back as the permission controller's result, which ends the request
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            ReflectionHelpers.callInstanceMethod(Activity.class, request.caller, "dispatchActivityResult",
                    ClassParameter.from(String.class, "@android:requestPermissions:"),
                    ClassParameter.from(int.class, request.requestCode),
                    ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                    ClassParameter.from(String.class, "permissions"));
        }
    }

    /** The user scrolls a list until the item at that position is at its top (as far as the list goes). */
    public void scroll(String listId, int position) {
        View list = find(listId);
        // Both lists are asked to scroll; how far they go is up to them.
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(position);
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        } else {
            throw new IllegalArgumentException("'" + listId + "' is not a list");
        }
        settle(false);
    }

    /** The user swipes the screen's scrolling form until the view with that id is at its top. */
    public void swipeTo(String id) {
        // Only the app's own ids are searched, and isShown is enough, so a view below the screen's
        // edge can be reached.
        int resId = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        View child = null;
        for (View root : roots()) {
            View view = resId == 0 ? null : root.findViewById(resId);
            if (child == null && view != null && view.isShown()) {
                child = view; // below the screen's edge, unlike find's
            }
        }
        if (child == null) {
            throw new IllegalArgumentException("no view '" + id + "' on screen");
        }
        // The tops are summed from the view up to the scrolling form's direct child, e.g. a view
        // at 40 in a layout at 300, inside the form's content at 0, scrolls to 340.
        int top = 0;
        ViewParent parent = child.getParent();
        while (parent instanceof View && !(parent instanceof ScrollView || parent instanceof NestedScrollView)) {
            top += child.getTop();
            child = (View) parent;
            parent = parent.getParent();
        }
        // The walk reached the window without finding a ScrollView or NestedScrollView.
        if (!(parent instanceof View)) {
            throw new IllegalArgumentException("'" + id + "' is not in a scrolling form");
        }
        ((View) parent).scrollTo(0, top + child.getTop());
        settle(false);
    }

    /** The user turns the number wheel with that id by that many places (down its list when positive). */
    public void turn(String id, int places) {
        View wheel = find(id);
        if (!(wheel instanceof NumberPicker)) {
            throw new IllegalArgumentException("'" + id + "' is not a wheel");
        }
        ((NumberPicker) wheel).smoothScroll(places > 0, Math.abs(places));
        settle(false);
    }

    /**
     * The user puts a finger on the top of that view, pulls it down a long way and lets go: a pull to
     * refresh, through the window's touch dispatch as a finger's touches go.
     */
    public void pull(String id) {
        View view = find(id);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float density = view.getResources().getDisplayMetrics().density;
        float x = at[0] + view.getWidth() / 2f;
        // The finger goes down 4 dp below the top, moves 20 steps of 15 dp, one every 16 ms (300
        // dp in 320 ms), and lifts at 300 dp.
        float y = at[1] + 4 * density;
        long down = SystemClock.uptimeMillis();
        touch(root, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 20; step++) {
            touch(root, down, down + step * 16L, MotionEvent.ACTION_MOVE, x, y + step * 15 * density);
        }
        touch(root, down, down + 21 * 16L, MotionEvent.ACTION_UP, x, y + 300 * density);
        // the refresh starts when the spinner's view animation ends, and view animations run as frames are drawn
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < MOMENT; i++) {
            draw(root, new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(TICK);
        }
        settle(false);
    }

    /**
     * A quick swipe across the middle of that view, the finger moving "left" (a pager turns to its next
     * page), "right", "up" (a document scrolls on) or "down", from one side to the other.
     */
    public void fling(String id, String direction) {
        View view = find(id);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean across = "left".equals(direction) || "right".equals(direction);
        float sign = "right".equals(direction) || "down".equals(direction) ? 1 : -1;
        float size = across ? view.getWidth() : view.getHeight();
        // From 15% of the view to 85% (or from 85% to 15%) in 10 steps of 8 ms, e.g. a leftward
        // fling on a view 1000 wide goes from 850 to 150 in steps of -70. Point 11 repeats point
        // 10 for the lift.
        float from = (across ? at[0] : at[1]) + size * (sign > 0 ? 0.15f : 0.85f);
        float middle = across ? at[1] + view.getHeight() / 2f : at[0] + view.getWidth() / 2f;
        float step = sign * size * 0.7f / 10;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            float along = from + Math.min(i, 10) * step;
            touch(root, down, down + i * 8L, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, across ? along : middle, across ? middle : along);
        }
        settle(false);
    }

    /** Draws a frame as the window does: at the frame's time, which the view animations run by. */
    private static void draw(View root, Canvas canvas) {
        try {
            // The frame's drawing time is set to the looper's clock, which Robolectric moves. A
            // reflection failure stops the run.
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        root.draw(canvas);
    }

    private static void touch(View root, long down, long time, int action, float x, float y) {
        // Each event is recycled after its dispatch, so none is kept.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the app work until it is idle: the main looper, its timers, and the answers of the network. */
    public void waitIdle() {
        settle(true);
    }

    public String dump() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            dump(root, 0, out);
        }
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        Rect r = new Rect();
        boolean vis = v.getGlobalVisibleRect(r);
        String id = "";
        try {
            // NO_ID is -1, so only views with an id get a name. An id without a resource name
            // prints as "#<number>".
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            id = "#" + v.getId();
        }
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(' ').append(id)
                .append(" shown=").append(v.isShown()).append(" vis=").append(vis).append(' ').append(r)
                .append(v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "").append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The current activity and the texts on screen; writes a PNG screenshot into target/screens. */
    public String screen() {
        StringBuilder out = new StringBuilder("activity: ").append(name());
        if (outside != null) {
            out.append("\n  (waits for a file: ").append(Picker.asked(outside.intent).getAction())
                    .append("; pick <path>, or back)");
        }
        for (View root : roots()) {
            collectTexts(root, out);
        }
        if (current() != null) {
            for (String text : browser.texts(current().getWindow().getDecorView())) {
                out.append("\n  web: ").append(text);
            }
        }
        if (asking != null) {
            out.append("\n  ").append(question(asking));
        }
        // Only a toast shown since the last print appears, and it appears once. A toast with its
        // own view has no text, so the texts of that view are printed.
        if (ShadowToast.shownToastCount() > toastsSeen) { // a toast shown since: its text, or its own view's
            toastsSeen = ShadowToast.shownToastCount();
            out.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                    : String.join(" ", texts(ShadowToast.getLatestToast().getView(), new ArrayList<>())));
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            // Only the first item of the clip is printed.
            out.append("\n  clipboard: ").append(clipboard.getPrimaryClip().getItemAt(0)
                    .coerceToText(RuntimeEnvironment.getApplication()));
        }
        out.append("\n  screenshot: ").append(screenshot());
        return out.toString();
    }

    /** What the app handed to other apps (a link to the browser, a number to the phone...), in order. */
    public List<Intent> outside() {
        return handedOut;
    }

    public String name() {
        return current() == null ? "(none)" : current().getClass().getSimpleName();
    }

    /** Every text shown on screen, top window first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        if (current() != null) {
            texts.addAll(browser.texts(current().getWindow().getDecorView()));
        }
        return texts;
    }

    // ---------------------------------------------------------------- activities

    private void launch(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        if (component == null) {
            ResolveInfo resolved = pm.resolveActivity(intent, 0);
            // Whatever does not resolve to one of the app's activities leaves the app: it is
            // logged and kept in handedOut.
            if (resolved == null || !RuntimeEnvironment.getApplication().getPackageName()
                    .equals(resolved.activityInfo.packageName)) {
                // A permission request from an activity waits for allow or deny, as Android's
                // dialog does.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
                    ask(new Record(null, intent, caller, requestCode));
                    return;
                }
                System.out.println("  (opens outside the app: " + intent
                        + (intent.getData() != null ? "; data: " + intent.getDataString() : "") + ")");
                Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && offered != null) {
                    // a chooser lists the apps for the intent it offers: what they would get
                    String[] mail = offered.getStringArrayExtra(Intent.EXTRA_EMAIL);
                    System.out.println("  (the chooser offers: " + offered.getAction()
                            + (offered.getData() != null ? "; data: " + offered.getDataString() : "")
                            + (mail != null ? "; to: " + String.join(", ", mail) : "") + ")");
                }
                handedOut.add(intent);
                // Only a start for a result that Picker recognises waits for the user. Anything
                // else handed out gets no answer.
                if (requestCode >= 0 && caller != null && Picker.asked(intent) != null) {
                    // a picker or the camera, started for a result: it shows until the user picks or goes back
                    outside = new Record(null, intent, caller, requestCode);
                    System.out.println("  (waits for a file: pick <path>, or back)");
                }
                return;
            }
            component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + component.getClassName(), e);
        }
        // An activity-alias runs its target class.
        String className = info.targetActivity != null ? info.targetActivity : info.name;
        // CLEAR_TASK ends every screen without handing back results.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                end(stack.get(stack.size() - 1), false);
            }
        }
        // singleTask is treated like CLEAR_TOP: the instance found by class stays, and the screens
        // above it end.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        Record existing = clearTop ? record(className) : null;
        if (existing != null) {
            while (stack.get(stack.size() - 1) != existing) {
                end(stack.get(stack.size() - 1), false);
            }
            // As with Android's CLEAR_TOP, a standard activity without SINGLE_TOP is ended and
            // made anew. Any other activity gets onNewIntent and comes back.
            if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                existing.controller.newIntent(intent);
                bringBack(existing);
                return;
            }
            end(existing, false);
        }
        // As on Android, the screen below pauses before the new one is created and stops only
        // after the new one is resumed.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
            focus(stack.get(stack.size() - 1).controller, false);
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Record below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        stack.add(new Record(controller, intent, caller, requestCode));
        controller.setup();
        focus(controller, true);
        // A screen that is finishing is not stopped here; end does that.
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /**
     * The window of the activity on top has the focus, a covered one loses it (a drop-down list shows only in
     * a focused window).
     */
    private static void focus(ActivityController<? extends Activity> controller, boolean focus) {
        Activity activity = controller.get();
        // Focus changes only for an attached window that isn't finishing and whose focus differs,
        // so repeated calls send no duplicates.
        if (!activity.isFinishing() && activity.getWindow().getDecorView().getParent() != null
                && activity.getWindow().getDecorView().hasWindowFocus() != focus) {
            controller.windowFocusChanged(focus);
        }
    }

    private Record record(String className) {
        for (Record record : stack) {
            // The class must match exactly, and the lowest instance in the stack wins.
            if (record.controller.get().getClass().getName().equals(className)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Ends an activity; when it was started for a result, hands the result to its caller. As on Android, it
     * is destroyed later, once the app is idle (bury): an answer already under way still reaches it.
     */
    private void end(Record record, boolean deliverResult) {
        // The screen leaves the stack at once but is destroyed later in bury.
        stack.remove(record);
        Activity activity = record.controller.get();
        if (!record.stopped) {
            record.controller.pause().stop();
        }
        endedAt = ending.isEmpty() ? SystemClock.uptimeMillis() : endedAt;
        ending.add(record);
        // A result goes back only for a start for a result whose caller is still alive. The caller
        // resumes later, in startAndEnd.
        if (deliverResult && record.requestCode >= 0 && record.caller != null && !record.caller.isDestroyed()) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(record.caller).receiveResult(record.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /**
     * Destroys the ended activities once no request is under way, or 10 s after they ended (Android's idle
     * timeout).
     */
    private boolean bury() {
        // Destroying waits while requests are under way, but not longer than 10 000 ms after the
        // oldest ended.
        if (ending.isEmpty() || (requestsUnderWay() && SystemClock.uptimeMillis() < endedAt + 10_000)) {
            return false;
        }
        // A copy, because entries are removed while iterating.
        for (Record record : new ArrayList<>(ending)) {
            ending.remove(record);
            Activity activity = record.controller.get();
            record.controller.destroy();
            // as Android does for a destroyed activity (LoadedApk.removeContextRegistrations): the receivers it
            // left registered go with it, and a later broadcast no longer reaches its detached fragments
            for (ShadowApplication.Wrapper left : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (refersTo(left.broadcastReceiver, activity)) {
                    RuntimeEnvironment.getApplication().unregisterReceiver(left.broadcastReceiver);
                }
            }
        }
        return true;
    }

    /**
     * Whether a receiver belongs to that activity: one of its fields holds it (an inner class's outer
     * instance, a NotificationReceiver's listener). Robolectric's activities share one base context, so
     * the registration itself doesn't tell.
     */
    private static boolean refersTo(Object receiver, Activity activity) {
        // Superclasses are searched too. Fields are compared by identity, and static fields don't
        // count.
        for (Class<?> type = receiver.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    if (!Modifier.isStatic(field.getModifiers()) && field.get(receiver) == activity) {
                        return true;
                    }
                } catch (RuntimeException | IllegalAccessException e) {
                    // a field the JDK keeps closed: not the activity's
                }
            }
        }
        return false;
    }

    private void bringBack(Record record) {
        if (record.stopped) {
            record.controller.restart();
            record.stopped = false;
        }
        record.controller.resume();
        focus(record.controller, true);
    }

    /**
     * Runs the main looper and its clock, starts and ends activities, until nothing is left to do; with network,
     * also waits until no request is under way.
     */
    private void settle(boolean network) {
        int quiet = 0;
        // At least MOMENT rounds, then until 1 quiet round in a row (3 with network), but never
        // more than 1500 rounds, i.e. 150 s of clock. With nothing to do, an action takes 10
        // rounds (1 s).
        for (int round = 0; round < 1500 && (round < MOMENT || quiet < (network ? 3 : 1)); round++) {
            // Read before idle() runs, so that work found now counts for this round.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= startAndEnd();
            busy |= current() != null && browser.step(current().getWindow().getDecorView());
            for (View root : roots()) {
                frame(root);
            }
            // Moves the clock by TICK and runs what falls due within it.
            shadowOf(Looper.getMainLooper()).idleFor(TICK);
            if (network) {
                busy |= requestsUnderWay();
                try {
                    // Real time, so that the network threads can run. 1500 rounds of 40 ms wait at
                    // most 60 s.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // The interrupt is kept, and settling stops.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** What a drawn frame does beside drawing: each view's scroller moves on (a drawer slides open). */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    /**
     * Whether a request is on its way: OkHttp names a dispatcher thread after the call it runs, and an
     * AsyncTask thread runs while it works. Live connections (web sockets, socket.io polling) don't count.
     */
    private static boolean requestsUnderWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // A call counts while its dispatcher thread has an "OkHttp http" name. Socket.io
            // polling and connections to port 6001 are left out.
            if (name.startsWith("OkHttp http") && !name.contains("/socket.io/") && !name.contains(":6001/")) {
                return true;
            }
            // Only a running AsyncTask thread counts, since idle pool threads wait.
            if (name.startsWith("AsyncTask") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private boolean startAndEnd() {
        boolean changed = false;
        Intent service;
        // Services start before activities in each round.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        // Robolectric hands the started activities newest first: they start here in the order the app asked
        // (a CLEAR_TASK start followed by the screen to show over it)
        List<Intent> asked = new ArrayList<>();
        List<Integer> requestCodes = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = current() == null ? null
                    : shadowOf(current()).getNextStartedActivityForResult();
            // Added at the front to undo Robolectric's newest-first order.
            asked.add(0, started);
            requestCodes.add(0, forResult == null ? -1 : forResult.requestCode);
        }
        for (int i = 0; i < asked.size(); i++) {
            // Each start gets the screen on top at that moment as its caller, and the looper runs
            // between starts.
            launch(asked.get(i), current(), requestCodes.get(i));
            shadowOf(Looper.getMainLooper()).idle();
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            // From the top down. The index is checked again because end shrinks the stack.
            if (i < stack.size() && stack.get(i).controller.get().isFinishing()) {
                end(stack.get(i), true);
                changed = true;
            }
        }
        // After the screen above it ended, the screen uncovered resumes.
        if (!stack.isEmpty() && stack.get(stack.size() - 1).stopped) {
            bringBack(stack.get(stack.size() - 1));
            changed = true;
        }
        // A single |, so bury runs even when something else changed.
        return bury() | changed;
    }

    /**
     * Starts a service of the app as Android does (created once, then onStartCommand for each start); the
     * app's services stay until the process ends.
     */
    private void startService(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = pm.resolveService(intent, 0);
            component = resolved == null ? null
                    : new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        }
        // A service of another package is only logged.
        if (component == null || !RuntimeEnvironment.getApplication().getPackageName().equals(component.getPackageName())) {
            System.out.println("  (a service outside the app: " + intent + ")");
            return;
        }
        service(component.getClassName(), intent).withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** The app's running service of that class, created on its first use. */
    private ServiceController<? extends Service> service(String className, Intent intent) {
        ServiceController<? extends Service> controller = services.get(className);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(className, controller);
            controller.create();
        }
        return controller;
    }

    // ---------------------------------------------------------------- the screen

    /** The shown windows, top first: popups (a drop-down list), dialogs, then the current activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // Popups are found by their decor class's name. The most recently added comes first.
            if (windows.get(i).getClass().getName().endsWith("PopupDecorView") && windows.get(i).isShown()) {
                roots.add(windows.get(i));
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Only the current screen's dialogs, or the app's own, are shown; the most recently
            // shown comes first.
            if (dialogs.get(i).isShowing() && ownsWindow(dialogs.get(i))) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** Every window's view, in the order they were added (WindowManagerGlobal's list). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // A copy of the window list. When reflection fails, no popups are found.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    /** Whether the dialog shows: the current activity's, or the app's own; a covered or ended screen's is hidden. */
    private boolean ownsWindow(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        // Wrappers such as a dialog's themed context are unwrapped down to the Activity, if there
        // is one.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A dialog whose context isn't an activity's shows over any screen.
        return !(context instanceof Activity) || context == current();
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && ownsWindow(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The field the keyboard types into (a field without id): the focused view of the topmost window; as on
     * Android, a window that has none gives it to its first view that takes focus.
     */
    private View focused() {
        View top = roots().isEmpty() ? null : roots().get(0);
        if (top != null && top.findFocus() == null) {
            // With nothing focused, the window gives the focus to its first view that takes it.
            top.requestFocus();
        }
        return top == null ? null : top.findFocus();
    }

    private View find(String id) {
        View view = findOrNull(id);
        if (view == null) {
            throw new IllegalArgumentException("no view '" + id + "' on screen");
        }
        return view;
    }

    /**
     * The shown view with that id (a full name as "android:id/edit" too); "row/view" is the view with id
     * "view" inside the shown view with id "row".
     */
    private View findOrNull(String id) {
        int slash = id.indexOf('/');
        // A name containing ":" (e.g. "android:id/edit") is a full resource name, not a "row/view"
        // path. Only the first shown "row" is searched.
        if (slash > 0 && !id.contains(":")) {
            View row = findOrNull(id.substring(0, slash));
            int resId = idOf(id.substring(slash + 1));
            return row == null || resId == 0 ? null : shown(row, resId);
        }
        int resId = idOf(id);
        if (resId == 0) {
            return null;
        }
        for (View root : roots()) {
            View view = shown(root, resId);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The id of that name, the app's or else Android's; 0 when there is none. */
    private static int idOf(String name) {
        int resId = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        // The app's ids win over Android's of the same name.
        return resId != 0 ? resId : RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
    }

    /**
     * Shown and on the screen (not slid off it). Robolectric's WebView keeps no size (its measuring and
     * layout are the web engine's): a shown one counts as on screen.
     */
    private static boolean onScreen(View view) {
        return view.isShown() && (view.getGlobalVisibleRect(new Rect()) || view instanceof android.webkit.WebView);
    }

    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        // A match that is off screen is skipped, but its children are still searched.
        if (view.getId() == id && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View withText(String text) {
        for (View root : roots()) {
            View found = withText(root, text.trim());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match, trimmed on both sides and without regard to case.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                && onScreen(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger touches the view and lifts (its touch listeners see it; a field takes the focus). */
    private static void fingerOn(View view) {
        long now = SystemClock.uptimeMillis();
        // Coordinates local to the view, because the events go to the view itself, not through the
        // window.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A tap: the view itself when it takes clicks, else the nearest parent that does, or its list item. */
    private static void click(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            // A row of an AdapterView that isn't clickable gets the list's item click instead.
            // When no view up to the root is clickable, the view itself gets performClick.
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? view : target).performClick();
    }

    private static void layOut(View root) {
        // The root is measured again at its own size, so a scrolled RecyclerView lays out its new
        // rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreen(view)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of a view that is not in a window (a toast's own view). */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    private static void collectTexts(View root, StringBuilder out) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            // Newlines become spaces, so each text prints on one line.
            out.append("\n  ").append(text.replace('\n', ' '));
        }
    }

    private String screenshot() {
        View root = current() == null ? null : current().getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return "(nothing to draw)";
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            // The top dialog is drawn centred over the screen, as it shows.
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        // The path is relative to the working directory. Numbers go on across the run, so earlier
        // screenshots are kept.
        File file = new File("target/screens/screen-" + (++screenshots) + ".png");
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "(not written: " + e.getMessage() + ")";
        }
        return file.getPath();
    }
}
