/*
 * After logging in, a user who has not yet accepted the terms is shown them over the main screen.
 * Tapping accept stores the answer on the user's record. A relaunch then goes straight to the main
 * screen without asking again.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user who has not accepted the terms gets them after login, once. */
@RunWith(RobolectricTestRunner.class)
public class TermsJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theTermsAreAskedOnceAndTheAnswerIsSaved() {
        Device device = Device.start();
        // This seeded user is the store's user 5, whose policy_accept flag is read below.
        Steps.logIn(device, "localhost", "anna.berg@bradanix.example", "Anna-New-2024!");
        assertEquals("TabBarActivity", device.name());
        String title = context.getString(R.string.label_policyTitle);
        assertTrue(device.texts().contains(title));

        device.tap(context.getString(R.string.label_policyAccept));
        device.waitIdle();
        assertTrue(backend.Backend.store().user(5).path("policy_accept").asBoolean());

        // Relaunching keeps the saved session, so the main screen opens with no new login, and the
        // terms must not appear again.
        device.relaunch();
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        assertFalse(device.texts().contains(title));
    }
}
