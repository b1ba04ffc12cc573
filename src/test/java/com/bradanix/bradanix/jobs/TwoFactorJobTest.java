/*
 * Sets up a second login factor from the user's own profile settings, in two ways. With SMS, the
 * code is read from the message the site stored, a wrong code is tried first, and the right one
 * then turns two-factor on. A logout and a new login then ask for that code. With the
 * authenticator app, the secret shown on screen is turned into a code, and the method is
 * afterwards removed again. Every result is checked against the two_factor object of user 1 in the
 * store.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The second factor from my settings: SMS with the code the site sent (a wrong one first), after
 * which the next login asks for a code; the authenticator app with the secret the site made, then
 * removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class TwoFactorJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void smsWithTheCodeSentThenTheLoginAsksForACode() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // The profile tile carries the user's name as its title.
        Steps.tile(device, "Emma Hansen");
        device.tap(context.getString(R.string.label_two_fa));
        device.waitIdle();
        device.tap("btnSMS");
        device.waitIdle();

        device.tap("btnSelect");
        device.type("android:id/edit", "Denmark");
        // Typing into the country picker's search field narrows the list. The first row is then
        // taken as the country.
        device.item("android:id/list", 0);
        device.type("lblPhone", "20112233");
        device.tap("btnSend");
        device.waitIdle();
        JsonNode sms = Steps.newest("sms");
        // The store keeps the number as the country prefix of the chosen country, a space, and the
        // digits typed.
        assertEquals("+45 20112233", sms.path("to").asText());
        // The code is the last four characters of the text. If the text ends in "4821", the code
        // is "4821".
        String code = sms.path("text").asText().substring(sms.path("text").asText().length() - 4);

        // The first entry is made sure to be wrong: "0000", or "1111" when the real code happens
        // to be "0000".
        Steps.pin(device, "pinView", "0000".equals(code) ? "1111" : "0000");
        assertTrue(device.texts().contains(context.getString(R.string.label_wrongCode)));
        // The wrong code leaves the factor unverified.
        assertFalse(backend.Backend.store().user(1).path("two_factor").path("verified").asBoolean());
        // The error dialog must be dismissed before the boxes can take the next code.
        device.tap(context.getString(R.string.label_ok));

        Steps.pin(device, "pinView", code);
        // The success message comes as a custom toast, so its text is read from the view's
        // R.id.text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(context.getString(R.string.label_sucess_2FA), toast.getText().toString());
        assertEquals("UserProfileSettingsActivity", device.name());
        JsonNode twoFactor = backend.Backend.store().user(1).path("two_factor");
        assertTrue(twoFactor.path("verified").asBoolean());
        assertEquals("sms", twoFactor.path("method").asText());

        device.tap("btnLogout");
        device.waitIdle();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // With SMS now on, the login stops on LoginActivity and asks for the code instead of
        // opening the main screen.
        assertEquals("LoginActivity", device.name());
        assertTrue(device.texts().contains(context.getString(R.string.label_secondAuthTextSMS)));
    }

    @Test
    public void theAuthenticatorAppWithTheSecretShownThenRemoved() throws Exception {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Emma Hansen");
        device.tap(context.getString(R.string.label_two_fa));
        device.waitIdle();
        device.tap("btnGoogle");
        device.waitIdle();

        String secret = backend.Backend.store().user(1).path("two_factor").path("secret_key").asText();
        // The secret the site made for the app is 16 characters long, and it is shown to the user
        // as it is.
        assertEquals(16, secret.length());
        assertTrue(device.texts().contains(secret));
        // The code is derived from the secret by SecondFactorJobTest.totp, so it holds for the
        // current time window.
        Steps.pin(device, "pinView", SecondFactorJobTest.totp(secret));
        assertEquals("UserProfileSettingsActivity", device.name());
        assertTrue(backend.Backend.store().user(1).path("two_factor").path("verified").asBoolean());
        assertEquals("google", backend.Backend.store().user(1).path("two_factor").path("method").asText());

        // With a method already verified, the same entry now opens that method's screen, which
        // offers removal.
        device.tap(context.getString(R.string.label_two_fa));
        device.waitIdle();
        assertEquals("Google2FAActivity", device.name());
        device.tap(context.getString(R.string.label_remove));
        device.waitIdle();
        assertEquals("UserProfileSettingsActivity", device.name());
        assertFalse(backend.Backend.store().user(1).path("two_factor").path("verified").asBoolean());
    }
}
