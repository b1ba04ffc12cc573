package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradanix.bradanix.Device;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Emma opens Lars from the Contacts' People tab: his card (phones, e-mail, user types, units,
 * title, country, specialties, quote); call, once she allows calls when it asks again, and e-mail hand his
 * number and address to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PersonJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void emmaSeesLarsAndCallsAndMailsHim() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.permit(false); // the tab bar asks for storage and calls at once: not yet
        Steps.tile(device, "Contacts");
        device.tap("People");
        device.waitIdle();
        device.tap("Lars Nielsen");
        device.waitIdle();
        assertEquals("UserDetailsActivity", device.name());
        List<String> texts = device.texts();
        // The full text list is the failure message, so a missing field shows everything that was
        // found.
        assertTrue(texts.toString(), texts.containsAll(List.of("Lars Nielsen", "IT Director", "+45 20 44 55 66",
                "+45 70 20 30 41", "lars.nielsen@bradanix.example", "Administrator", "Head Office, Region North",
                "DK", "Have you tried turning it off and on again?", "Runs IT and the intranet.")));

        device.tap("callTo"); // asks again, now that she said no once; no again
        device.waitIdle();
        device.permit(false);
        // Refusing the permission sends nothing out of the app.
        assertTrue(device.outside().isEmpty());
        device.tap("callTo"); // and again on the same card: yes
        device.waitIdle();
        device.permit(true);
        // The number reaches the phone with its spaces removed: "+45 20 44 55 66" becomes
        // "tel:+4520445566".
        Intent call = device.outside().get(device.outside().size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+4520445566", call.getDataString());

        device.tap("emailTo");
        device.waitIdle();
        // The outgoing intent wraps the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = device.outside().get(device.outside().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("lars.nielsen@bradanix.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Mailing leaves the person's card on screen.
        assertEquals("UserDetailsActivity", device.name());
    }
}
