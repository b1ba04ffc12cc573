/*
 * Logs into the site named archive, whose status makes the app open the deactivated screen instead
 * of the normal home screen. The test checks that screen's title string, then taps the
 * change-account button and expects the accounts drawer with its new-account entry.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A site whose status is "expired" shows the deactivated screen, which opens the accounts drawer. */
@RunWith(RobolectricTestRunner.class)
public class DeactivatedSiteJobTest {

    /**
     * Used to read the expected titles from resources, so the checks follow the app's own strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void anExpiredSiteShowsItsNoticeAndTheAccounts() {
        Device device = Device.start();
        // The site argument is "archive", not the "localhost" site the other tests log into.
        Steps.logIn(device, "archive", "emma.hansen@bradanix.example", "Emma-2024!");
        assertEquals("DeactivatedScreenActivity", device.name());
        assertTrue(device.texts().contains(context.getString(R.string.label_deactivatedScreenTitle)));

        // waitIdle gives the drawer time to open before its entries are read.
        device.tap("buttonChangeAccount");
        device.waitIdle();
        assertTrue(device.texts().contains(context.getString(R.string.label_newAccount)));
    }
}
