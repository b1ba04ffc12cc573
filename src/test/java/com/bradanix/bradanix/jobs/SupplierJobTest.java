/*
 * Opens a seeded supplier's card from the Suppliers tab, scrolls its details section by section,
 * and starts an e-mail to one of its contacts. The tab is reached through the contactsTab helper
 * of UnitsContactsJobTest. The mail is checked as the intent the app sends out of the app, without
 * anything opening it.
 */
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

/** A supplier's card from the Contacts screen's Suppliers tab; a contact of it written to by e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class SupplierJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void aSuppliersCardAndAContactWrittenTo() {
        Device device = UnitsContactsJobTest.contactsTab("Supplier");
        device.tap("Nordic Coffee Roasters");
        device.waitIdle();
        assertEquals("SupplierDetailsActivity", device.name());
        // The phone number is shown at the top of the card with no scrolling.
        assertTrue(device.texts().contains("+45 35 10 20 30"));

        // Scrolling the details list to positions 4, 10 and then 18 brings the webshop, then the
        // category and bank, then the terms, the contacts, the note and the attachment into view.
        device.scroll("supplierDetails", 4);
        assertTrue(device.texts().contains("https://shop.nordiccoffee.example"));
        device.scroll("supplierDetails", 10);
        assertTrue(device.texts().containsAll(List.of("Food and drink", "Danske Bank")));

        device.scroll("supplierDetails", 18);
        assertTrue(device.texts().containsAll(List.of("Net 30 days", "Jonas Kruse", "Maja Holm",
                "Yearly agreement, prices fixed until 31 December.", "Price list 2026.pdf")));

        device.tap("Maja Holm");
        device.tap("Email");
        // The last intent sent outside the app carries the mail intent in EXTRA_INTENT, as a
        // chooser does. So the action and the recipient are read from the inner intent.
        Intent mail = device.outside().get(device.outside().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("maja@nordiccoffee.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
