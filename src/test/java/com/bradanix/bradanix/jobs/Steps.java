package com.bradanix.bradanix.jobs;

import com.bradanix.bradanix.Device;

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
}
