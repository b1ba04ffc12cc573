package com.bradanix.bradanix.jobs;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

/** The user's steps that many jobs begin with. */
final class Steps {

    /**
     * Only static steps; never instantiated.
     */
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
        // The last record, in the store's order. The list must not be empty: Jackson's
        // ArrayNode.get gives null for index -1.
        return records.get(records.size() - 1);
    }

    /** Opens the home grid's tile of that title (scrolling the grid to it) and waits for its screen. */
    static void tile(Device device, String title) {
        device.tap("menuTab");
        device.waitIdle();
        // Stops after 29 scrolls; the title is then tapped even if it never showed.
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
        // An unknown id name gives 0, so no list is found and the call throws.
        int id = root.getResources().getIdentifier(listId, "id", root.getContext().getPackageName());
        // Only a shown list counts, since a hidden page may hold a list with the same id.
        ListView list = shownList(root, id);
        if (list == null) {
            throw new IllegalArgumentException("no list '" + listId + "' on screen");
        }
        // Children are counted from the first visible row, so the row must be on screen. Example:
        // position 5 with row 3 first visible is child 2.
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

    /** The finger drags across the view from its right edge to its left, then the app settles. */
    private static void dragLeft(Device device, View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        // 10 px inside the right edge, so the finger lands on the view itself.
        float from = at[0] + view.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        drag(root, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of (width - 20) / 10 each. For a 300 px view that is 28 px a step, from
            // 290 to 10 px, where the up event lands.
            drag(root, down, MotionEvent.ACTION_MOVE, from - step * (view.getWidth() - 20) / 10f, y);
        }
        drag(root, down, MotionEvent.ACTION_UP, at[0] + 10, y);
        device.waitIdle();
    }

    private static void drag(View root, long down, int action, float x, float y) {
        // Every event carries the same down time, so they form one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        // Recycled after dispatch; the event is not kept.
        event.recycle();
        // Each event gets a later time than the one before it.
        SystemClock.sleep(16);
    }

    private static ListView shownList(View view, int id) {
        // A hidden or fully clipped view is skipped with all its children.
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

    /** Types a code into the shown PinView with that id, one digit a box, as the boxes take the focus. */
    static void pin(Device device, String pinViewId, String code) {
        View root = device.current().getWindow().getDecorView();
        ViewGroup pinView = root.findViewById(root.getResources().getIdentifier(pinViewId, "id", root.getContext().getPackageName()));
        for (int i = 0; i < code.length(); i++) {
            // One EditText per digit. The code may not be longer than the PinView's boxes.
            android.widget.EditText box = (android.widget.EditText) pinView.getChildAt(i);
            // Each box is focused before its digit is set, as the boxes expect.
            box.requestFocus();
            box.setText(code.substring(i, i + 1));
        }
        device.waitIdle();
    }

    /**
     * Taps and reads the message the answer brings while it shows: the screen as the tap leaves it when the
     * answer came during the tap, else after the app settles (LoginActivity's errors go 1.5 s after their
     * shake, and a tap and a waitIdle each let a second pass).
     */
    static boolean tapAndSee(Device device, String idOrText, String message) {
        device.tap(idOrText);
        // The message is looked for before waiting, because waiting may let it disappear.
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
        // contentEquals compares the text whether or not it carries spans.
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
        // Never fails by itself when the condition does not hold; the caller has to assert
        // afterwards.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            device.waitIdle();
        }
    }
}
