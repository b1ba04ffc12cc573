package com.bradanix.bradanix.jobs;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Shadows;

/** The user's steps that many jobs begin with. */
final class Steps {

    private Steps() {
    }

    /** From the site form: the site, then the e-mail and the password, as a user types them. */
    static void logIn(Device device, String site, String email, String password) {
        answer(device, site);
        answer(device, email);
        answer(device, password);
    }

    /** One step of the login form: the text typed into its field, then its arrow. */
    private static void answer(Device device, String text) {
        device.type("inputText", text);
        device.tap("arrowButton");
        device.waitIdle();
    }

    /**
     * Logs in from the site form on localhost and opens the tab bar's tab with that id (another tab is
     * tapped first: the bar keeps its chosen tab for the process, a test before may have left it there).
     */
    static Device onTab(String email, String password, String tab) {
        Device device = Device.start();
        logIn(device, "localhost", email, password);
        device.tap(tab.equals("newsTab") ? "menuTab" : "newsTab");
        device.waitIdle();
        device.tap(tab);
        device.waitIdle();
        return device;
    }

    /** The store's newest record of that list. */
    static JsonNode newest(String list) {
        ArrayNode records = backend.Backend.store().list(list);
        return records.get(records.size() - 1);
    }

    /** Opens the home grid's tile of that title (scrolling the grid to it) and waits for its screen. */
    static void tile(Device device, String title) {
        device.tap("menuTab");
        device.waitIdle();
        for (int position = 1; position < 30 && !device.texts().contains(title); position++) {
            device.scroll("recyclerView", position);
        }
        device.tap(title);
        device.waitIdle();
    }

    /** From the Groups tab, opens that group and its menu's entry with that id (members, documents...). */
    static void groupMenu(Device device, String group, String entry) {
        device.tap("newsTab"); // the tab bar keeps its chosen tab for the process
        device.waitIdle();
        device.tap("groupsTab");
        device.waitIdle();
        device.tap(group);
        device.waitIdle();
        device.tap("filterButton");
        device.tap(entry);
        device.waitIdle();
    }

    /**
     * The finger drags the row at that position of the shown list with that id from its right edge to its
     * left, as one opens a swipe row (com.daimajia.swipe.SwipeLayout) to the buttons under it.
     */
    static void swipeOpen(Device device, String listId, int position) {
        View root = device.current().getWindow().getDecorView();
        int id = root.getResources().getIdentifier(listId, "id", root.getContext().getPackageName());
        ListView list = shownList(root, id);
        if (list == null) {
            throw new IllegalArgumentException("no list '" + listId + "' on screen");
        }
        dragLeft(device, root, list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The finger swipes the shown view with that id from its right edge to its left (a calendar's next page). */
    static void swipeLeft(Device device, String id) {
        View root = device.current().getWindow().getDecorView();
        View view = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view '" + id + "' on screen");
        }
        dragLeft(device, root, view);
    }

    /**
     * Types into the rich editor (a WebView) with that id: the finger touches it, and the editor's page
     * reports the text it now holds as its script does, through the "re-callback://" address that the
     * editor's WebViewClient reads (jp.wasabeef RichEditor).
     */
    static void typeRich(Device device, String id, String html) {
        View root = device.current().getWindow().getDecorView();
        WebView editor = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        if (editor == null || !editor.isShown()) {
            throw new IllegalArgumentException("no editor '" + id + "' on screen");
        }
        editor.requestFocus();
        Shadows.shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor,
                "re-callback://" + URLEncoder.encode(html, StandardCharsets.UTF_8).replace("+", "%20"));
        device.waitIdle();
    }

    /** The finger drags across the view from its right edge to its left, then the app settles. */
    private static void dragLeft(Device device, View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        drag(root, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            drag(root, down, MotionEvent.ACTION_MOVE, from - step * (view.getWidth() - 20) / 10f, y);
        }
        drag(root, down, MotionEvent.ACTION_UP, at[0] + 10, y);
        device.waitIdle();
    }

    private static void drag(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        SystemClock.sleep(16);
    }

    private static ListView shownList(View view, int id) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() == id && view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types into the field of a form's labelled row (two_labels_list_item: its field's id "text" is the same
     * in every row, so the row's id says which): the finger goes on the field, then the text.
     */
    static void typeInRow(Device device, String rowId, String text) {
        int id = device.current().getResources().getIdentifier(rowId, "id", device.current().getPackageName());
        TextView field = device.current().findViewById(id).findViewById(com.bradanix.bradanix.R.id.text);
        field.requestFocus();
        field.setText(text);
        device.waitIdle();
    }

    /**
     * Types into the field with that id inside the shown view with id rowId (forms whose rows are one
     * included layout, each with a "text" field): the finger touches it, then the text goes in.
     */
    static void typeIn(Device device, String rowId, String fieldId, String text) {
        View field = inRow(device, rowId, fieldId);
        touch(field);
        field.requestFocus();
        ((android.widget.TextView) field).setText(text);
        device.waitIdle();
    }

    /** Taps the view with that id inside the shown view with id rowId (a switch of a settings row). */
    static void tapIn(Device device, String rowId, String id) {
        View view = inRow(device, rowId, id);
        touch(view);
        device.waitIdle();
    }

    /** Types a code into the shown PinView with that id, one digit a box, as the boxes take the focus. */
    static void pin(Device device, String pinViewId, String code) {
        View root = device.current().getWindow().getDecorView();
        ViewGroup pinView = root.findViewById(root.getResources().getIdentifier(pinViewId, "id", root.getContext().getPackageName()));
        for (int i = 0; i < code.length(); i++) {
            android.widget.EditText box = (android.widget.EditText) pinView.getChildAt(i);
            box.requestFocus();
            box.setText(code.substring(i, i + 1));
        }
        device.waitIdle();
    }

    /** Types into the text field of the dialog on screen (a dialog's field without an id). */
    static void typeInDialog(Device device, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText field = firstField(dialog.getWindow().getDecorView());
        field.requestFocus();
        field.setText(text);
        device.waitIdle();
    }

    /**
     * Taps and reads the message the answer brings while it shows: the screen as the tap leaves it when the
     * answer came during the tap, else after the app settles (LoginActivity's errors go 1.5 s after their
     * shake, and a tap and a waitIdle each let a second pass).
     */
    static boolean tapAndSee(Device device, String idOrText, String message) {
        device.tap(idOrText);
        if (!device.texts().contains(message)) {
            device.waitIdle();
        }
        return device.texts().contains(message);
    }

    /** From the home grid's "Change account": a new account, logged in with that e-mail (it becomes the one in use). */
    static void addAccount(Device device, String email, String password) {
        tile(device, device.current().getString(com.bradanix.bradanix.R.string.label_changeAccount));
        device.tap("New account");
        device.waitIdle();
        answer(device, email);
        answer(device, password);
    }

    /** Whether the view or one inside it shows that text. */
    static boolean holds(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the app work until the condition holds (a socket's event comes on its own thread), 50 rounds at most. */
    static void waitFor(Device device, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            device.waitIdle();
        }
    }

    private static android.widget.EditText firstField(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View inRow(Device device, String rowId, String id) {
        View root = device.current().getWindow().getDecorView();
        View row = root.findViewById(root.getResources().getIdentifier(rowId, "id", root.getContext().getPackageName()));
        View view = row == null ? null : row.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view '" + id + "' in '" + rowId + "' on screen");
        }
        return view;
    }

    /** A finger's tap on the middle of the view. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
