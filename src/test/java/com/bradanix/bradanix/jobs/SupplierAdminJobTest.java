/*
 * Follows an admin through the whole life of a supplier: creating it, editing it, adding a
 * contact, editing and deleting that contact, then deleting the supplier itself. Each step through
 * the UI is checked twice, once on the screen and once in the backend store. The store's newest
 * supplier record is read once, right after it is saved. The later checks read that same node
 * again, so they expect the store to change the record in place. The taller screen set in @Config
 * leaves room for the forms, and the one field still out of reach is swiped into view.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Lars, the site's admin, creates a supplier from the Contacts' Suppliers tab for the employees of Head
 * Office, edits its details from its card's options, adds a contact, edits and deletes it, and deletes the
 * supplier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SupplierAdminJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theAdminCreatesEditsAndDeletesASupplierAndItsContacts() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        Steps.tile(device, "Contacts");
        // The Suppliers tab of the Contacts screen. Its "action" button opens the create form.
        device.tap("Supplier");
        device.waitIdle();
        device.tap("action");
        device.waitIdle();
        assertEquals("CreateSupplierActivity", device.name());
        device.type("name/text", "Fresh Bakery");
        device.tap("userType");
        device.waitIdle();
        // "Employee" becomes the supplier's user type. The store records it with id 1, as checked
        // below.
        device.tap("Employee");
        device.tap("Done");
        device.waitIdle();
        device.tap("units");
        device.waitIdle();
        // The single switch tapped marks Head Office, which the store records as unit id 2.
        device.tap("switchButton"); // Head Office
        device.tap("Done");
        device.waitIdle();
        device.tap("Save");
        device.waitIdle();
        assertEquals("ContactsActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().contains("Fresh Bakery"));
        // The supplier just saved is the last record in the store's "suppliers" list.
        JsonNode supplier = Steps.newest("suppliers");
        assertEquals("Fresh Bakery", supplier.path("name").asText());
        assertEquals(2, supplier.path("visibility").path("units").get(0).path("id").asInt());
        assertEquals(1, supplier.path("visibility").path("userTypes").get(0).path("id").asInt());

        device.tap("Fresh Bakery");
        device.waitIdle();
        assertEquals("SupplierDetailsActivity", device.name());
        option(device, "Edit supplier details");
        device.type("description/text", "Bread and cakes every morning");
        device.type("phone/text", "+45 66 12 34 56");
        // The webshop field sits below the others and has to be brought on screen before it can be
        // typed into.
        device.swipeTo("webshop");
        device.type("webshop/text", "https://shop.freshbakery.example");
        device.tap("Save");
        device.waitIdle();
        assertEquals("SupplierDetailsActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().contains("+45 66 12 34 56"));
        assertTrue(device.texts().contains("https://shop.freshbakery.example"));
        // The description field is not asserted on screen, only in the store.
        assertEquals("Bread and cakes every morning", supplier.path("description").asText());

        option(device, "Manage contacts");
        assertEquals("ManageContactsActivity", device.name());
        device.tap("action");
        device.waitIdle();
        device.type("name/text", "Ida Bager");
        device.type("title/text", "Baker");
        device.type("email/text", "ida@freshbakery.example");
        device.tap("Save");
        device.waitIdle();
        // Saving a contact returns to the contact list, not to the supplier's card.
        assertEquals("ManageContactsActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().contains("Ida Bager"));
        assertEquals("ida@freshbakery.example", supplier.path("contacts").get(0).path("email").asText());

        device.tap("Ida Bager");
        device.waitIdle();
        device.tap("Edit supplier contact");
        device.waitIdle();
        device.type("title/text", "Head baker");
        device.tap("Save");
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().contains("Head baker"));
        assertEquals("Head baker", supplier.path("contacts").get(0).path("title").asText());

        device.tap("Ida Bager");
        // Tapping the contact again now offers Delete, which asks for a Yes before it removes
        // anything.
        device.waitIdle();
        device.tap("Delete");
        device.waitIdle();
        device.tap("Yes");
        device.waitIdle();
        assertFalse(device.texts().contains("Ida Bager"));
        assertEquals(0, supplier.path("contacts").size());

        // Goes back from the contact list to the supplier's card, whose options hold the delete
        // entry.
        device.back();
        device.waitIdle();
        option(device, "Delete supplier");
        device.tap("Yes");
        device.waitIdle();
        assertEquals("ContactsActivity", device.name());
        assertFalse(device.texts().contains("Fresh Bakery"));
        // Once deleted, the supplier can no longer be found by its id in the store.
        assertNull(backend.Backend.store().find("suppliers", supplier.path("id").asInt()));
    }

    /** Opens the supplier card's options and that one. */
    private static void option(Device device, String option) {
        // The card's "action" button opens the options menu, and the tapped option then opens its
        // own screen.
        device.tap("action");
        device.waitIdle();
        device.tap(option);
        device.waitIdle();
    }
}
