/*
 * Walks a first-time user through the site form and then the login form, asserting each refusal
 * message on the way. The site field is one shared "inputText" with an "arrowButton" that a test
 * types into again as each form replaces the last. The checks read the message texts from the
 * app's own string resources, so they follow the current wording. The backend is reset before each
 * test, so the seeded users start clean.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.session.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose the site, log in with e-mail and password, from the start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SiteAndLoginJobTest {

    @Before
    public void freshSite() {
        // Each test starts from the seeded data, so the device count asserted at the end is
        // exactly one.
        backend.Backend.reset();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void siteFormRefusesEmptyAndEmailThenLoadsTheSite() {
        Device device = Device.start();
        // An empty site field is refused before anything is sent, with the prompt to set a site.
        device.tap("arrowButton");
        assertTrue(device.texts().contains(context.getString(R.string.label_setSite)));

        // An e-mail address typed where the site belongs gets its own hint rather than being
        // looked up.
        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        assertTrue(device.texts().contains(context.getString(R.string.label_domainEmailEntered)));

        device.type("inputText", "localhost");
        device.tap("arrowButton");
        // Only a real site makes a call, so only this step waits for the app to settle.
        device.waitIdle();
        assertEquals("LoginActivity", device.name());
        assertTrue(device.texts().contains("Welcome to Bradanix"));
    }

    @Test
    public void loginRefusesUnknownEmailAndWrongPasswordThenOpensTheMainScreen() {
        Device device = Device.start();
        device.type("inputText", "localhost");
        device.tap("arrowButton");
        device.waitIdle();

        device.type("inputText", "nobody@bradanix.example");
        // The error message may vanish after a short delay, so tapAndSee reads the screen right
        // after the tap and, failing that, once more after the app settles.
        assertTrue(Steps.tapAndSee(device, "arrowButton", context.getString(R.string.label_emailNotFound)));

        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", "wrong");
        assertTrue(Steps.tapAndSee(device, "arrowButton", context.getString(R.string.label_wrongPassword)));

        device.type("inputText", "Emma-2024!");
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        // A login that succeeds registers this device on the user's record, as the store shows.
        assertEquals("emma.hansen@bradanix.example", UserSessionManager.getInstance().getUser().getEmail());
        assertEquals(1, backend.Backend.store().userByEmail("emma.hansen@bradanix.example").get("registered_devices").size());
    }
}
