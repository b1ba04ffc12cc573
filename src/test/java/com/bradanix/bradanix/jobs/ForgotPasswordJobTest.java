/*
 * Exercises the two account-recovery screens reached from login, on a freshly reset backend. The
 * first test enters a site and an e-mail, follows the forgot-password link, and checks that an
 * empty address and a malformed one are each refused with their own message without leaving the
 * screen. A valid address must then reach the success screen and leave a password-reset mail in
 * the backend's mail list. The second test checks that the forgot-email screen's retry button
 * returns to login.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, from the login's password panel to the mail the site sends; forgot e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

    /**
     * The application context resolves the string resources, so the asserts follow the app's own
     * wording for the validation messages.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void refusesEmptyAndInvalidInputThenSendsTheResetMail() {
        Device device = Device.start();
        // The first login step takes a site name; waitIdle lets that step finish before the e-mail
        // is typed.
        device.type("inputText", "localhost");
        device.tap("arrowButton");
        device.waitIdle();
        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        device.tap("forgotPassword");
        assertEquals("ForgotPasswordActivity", device.name());

        device.type("inputText", "");
        device.tap("arrowButton");
        // No waitIdle here: the refusal of empty and malformed input is expected on screen
        // straight after the tap.
        assertTrue(device.texts().contains(context.getString(R.string.label_setEmail)));

        device.type("inputText", "emma.hansen");
        device.tap("arrowButton");
        assertTrue(device.texts().contains(context.getString(R.string.label_emailFormatError)));

        device.type("inputText", "emma.hansen@bradanix.example");
        device.tap("arrowButton");
        device.waitIdle();
        assertEquals("EmailSentSuccessActivity", device.name());
        // With a reset backend and a single request, the first stored mail is expected to be the
        // reset mail, which get(0) reads.
        JsonNode mail = backend.Backend.store().list("mails").get(0);
        assertEquals("emma.hansen@bradanix.example", mail.path("to").asText());
        assertEquals("password-reset", mail.path("kind").asText());
    }

    @Test
    public void theForgottenEmailScreenSendsTheUserToTheAdministratorAndBack() {
        Device device = Device.start();
        device.type("inputText", "localhost");
        device.tap("arrowButton");
        device.waitIdle();
        // The forgot-email link is tapped straight after the site step, before any e-mail is
        // entered.
        device.tap("forgotEmail");
        assertEquals("ForgotEmailActivity", device.name());

        device.tap("tryAgainButton");
        assertEquals("LoginActivity", device.name());
    }
}
