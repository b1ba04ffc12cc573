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

/** J39: a supplier's card from the Contacts screen's Suppliers tab; a contact of it written to by e-mail. */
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
        List<String> texts = device.texts();
        assertTrue(texts.contains("+45 35 10 20 30"));
        assertTrue(texts.contains("https://shop.nordiccoffee.example"));
        assertTrue(texts.contains("Food and drink"));
        assertTrue(texts.contains("Net 30 days"));

        device.scroll("supplierDetails", 18);
        texts = device.texts();
        assertTrue(texts.contains("Jonas Kruse"));
        assertTrue(texts.contains("Yearly agreement, prices fixed until 31 December."));
        assertTrue(texts.contains("Price list 2026.pdf"));

        device.tap("Maja Holm");
        device.tap("Email");
        List<Intent> outside = device.outside();
        Intent mail = outside.get(outside.size() - 1);
        assertTrue(mail.toString() + mail.getExtras(), String.valueOf(mail.getData()).contains("maja@nordiccoffee.example")
                || String.valueOf(mail.getExtras()).contains("maja@nordiccoffee.example"));
    }
}
