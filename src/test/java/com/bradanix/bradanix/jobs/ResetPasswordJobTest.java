/*
 * Walks the forgotten-password flow: the domain, the e-mail, the reset request, then the link from
 * the stored mail opened on the device. A mismatched second entry shows the mismatch label, a
 * matching one raises the success toast, and the new password then logs in.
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
import org.robolectric.shadows.ShadowToast;

/** The link of the reset mail opens the app; differing passwords are refused; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    /**
     * Used only to read the expected labels from the app's string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theMailsLinkSetsANewPassword() {
        Device device = Device.start();
        device.type("inputText", "localhost");
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        // The forgot-password screen asks for the e-mail again before the backend stores a mail.
        device.tap("forgotPassword");
        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();

        // Opens the link of the first stored mail, which after the reset is the one this request
        // produced.
        device.open(backend.Backend.store().list("mails").get(0).path("link").asText());
        device.waitIdle();
        assertEquals("ResetPasswordActivity", device.name());
        device.type("inputText", "Summer-2026!");
        device.tap("arrowButton");
        device.type("inputText", "Winter-2026!");
        device.tap("arrowButton");
        // The second entry differs from the first, so the screen shows the mismatch label.
        assertTrue(device.texts().contains(context.getString(R.string.label_passwordDontMatch)));

        // Entering the first password again is enough to get the success toast.
        device.type("inputText", "Summer-2026!");
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals(context.getString(R.string.label_passResetSuccess), ShadowToast.getTextOfLatestToast());

        // The login screen starts at the e-mail step again.
        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", "Summer-2026!");
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
    }
}
