package com.bradanix.bradanix.jobs;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.bradanix.bradanix.Device;
import com.shawnlin.numberpicker.NumberPicker;

/** The user's steps that many jobs begin with. */
final class Steps {

    private Steps() {
    }

    /** From the site form: the site, then the e-mail and the password, as a user types them. */
    static void logIn(Device device, String site, String email, String password) {
        device.type("inputText", site);
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", email);
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", password);
        device.tap("arrowButton");
        device.waitIdle();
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

    /** Swipes the screen's scrolling form until the view with that id is at its top, as a finger does. */
    static void swipeTo(Device device, String id) {
        View view = device.current().findViewById(id(device, id));
        int top = 0;
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof ScrollView)) {
            top += child.getTop();
            child = (View) parent;
            parent = parent.getParent();
        }
        ((ScrollView) parent).scrollTo(0, top + child.getTop());
        device.waitIdle();
    }

    /** Turns the number wheel with that id by that many places (down the list when positive), as a swipe does. */
    static void turn(Device device, String id, int places) {
        NumberPicker wheel = device.current().findViewById(id(device, id));
        wheel.smoothScroll(places > 0, Math.abs(places));
        device.waitIdle();
    }

    private static int id(Device device, String name) {
        return device.current().getResources().getIdentifier(name, "id", device.current().getPackageName());
    }
}
