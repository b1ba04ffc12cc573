/*
 * Drives the app on an emulated device against an in-process backend that is reset before each
 * test, then checks both the screen text and the backend store's records. The validation test
 * counts the stored units before saving an empty form and expects the same count afterwards. The
 * round-trip test runs create, edit, delivery and invoice addresses, opening hours and delete as
 * one sequence, so each step starts from the state the previous one left. Both tests share the
 * login helper, and the round trip opens every card option through the second helper.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Lars, the site's admin, creates a unit under Head Office from the Contacts' Units tab, edits its
 * details and features, its delivery and invoice addresses and its opening hours from its card's options,
 * and deletes it; a new unit without a name or parent shows the code's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UnitAdminJobTest {

    /**
     * Each test starts from the same backend store, so the unit count and the newest-record
     * lookups see only this test's changes.
     */
    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void aNewUnitNeedsANameAndAParent() {
        Device device = unitsTab();
        // Taken before saving so the last assertion can show that the rejected form stored
        // nothing.
        int units = backend.Backend.store().list("units").size();
        device.tap("action");
        device.waitIdle();
        assertEquals("CreateUnitActivity", device.name());
        device.tap("Save");
        device.waitIdle();
        // Both messages arrive as one text joined by a newline in this order; the list of texts is
        // the failure message, so a failure prints what was on screen.
        assertTrue(device.texts().toString(), device.texts().contains("Set name\nSet parent unit"));
        assertEquals(units, backend.Backend.store().list("units").size());
    }

    @Test
    public void theAdminCreatesEditsAndDeletesAUnit() {
        Device device = unitsTab();
        device.tap("action");
        device.waitIdle();
        device.type("name/text", "Odense Store");
        device.tap("parentUnit");
        device.waitIdle();
        device.tap("switchButton"); // Head Office, the first unit to pick under Bradanix
        device.tap("Done");
        device.waitIdle();
        device.tap("Save");
        device.waitIdle();
        assertEquals("ContactsActivity", device.name());
        assertTrue(device.texts().contains("Odense Store"));
        // This node is asserted again after each later edit without being read from the store a
        // second time.
        JsonNode unit = Steps.newest("units");
        assertEquals("Odense Store", unit.path("name").asText());
        // Parent id 2 is the unit reached through the first switch in the parent picker.
        assertEquals(2, unit.path("parent").asInt());

        device.tap("Odense Store");
        device.waitIdle();
        option(device, "Edit unit details");
        device.type("street/text", "Vestergade 5");
        device.type("city/text", "Odense C");
        device.type("email/text", "odense@bradanix.example");
        // The features row must be scrolled into view before it can be tapped.
        device.swipeTo("unitFeatures");
        device.tap("unitFeatures");
        device.waitIdle();
        device.tap("Retail");
        device.tap("Done");
        device.waitIdle();
        device.tap("Save");
        device.waitIdle();
        assertEquals("UnitDetailsActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().contains("odense@bradanix.example"));
        assertEquals("Vestergade 5", unit.path("address").path("street").asText());
        // The features are compared as serialized JSON, so after picking Retail exactly one
        // feature, id 2, must be set.
        assertEquals("[2]", unit.path("features").toString());

        option(device, "Edit delivery address");
        device.type("name/text", "Bradanix Odense");
        device.type("contactPerson/text", "Emma Hansen");
        device.type("comments/text", "Ring at the back door");
        device.tap("Save");
        device.waitIdle();
        option(device, "Edit invoice address");
        device.type("vatNumber/text", "DK99887766");
        device.tap("Save");
        device.waitIdle();
        option(device, "Edit opening hours");
        // Both time pickers are accepted with their preset values, and the end time is then stored
        // as the digits 1600 and shown as 8:00 - 16:00.
        device.tap("timeStart"); // Monday, from 8:00 as the picker offers
        device.tap("OK");
        device.tap("timeEnd"); // to 16:00
        device.tap("OK");
        device.tap("Save");
        device.waitIdle();
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Bradanix Odense", "Emma Hansen", "Ring at the back door")));
        // The invoicing and opening-hours sections sit lower on the card, so the texts are read
        // again after scrolling.
        device.swipeTo("invoicingHeader");
        texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("DK99887766", "Monday", "8:00 - 16:00")));
        assertEquals("Ring at the back door", unit.path("delivery").path("comments").asText());
        assertEquals("DK99887766", unit.path("invoicing").path("vat_number").asText());
        // Hours are stored as a four-digit string with no colon.
        assertEquals("1600", unit.path("opening_hours").path("office_hours").get(0).path("endhours").asText());

        option(device, "Delete unit");
        device.tap("Yes");
        device.waitIdle();
        assertEquals("ContactsActivity", device.name());
        assertFalse(device.texts().contains("Odense Store"));
        // A lookup by the deleted unit's id must now return null.
        assertNull(backend.Backend.store().unit(unit.path("id").asInt()));
    }

    /** Logs in as Lars and opens the Contacts' Units tab. */
    private static Device unitsTab() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        Steps.tile(device, "Contacts");
        device.tap("Units");
        device.waitIdle();
        return device;
    }

    /** Opens the unit card's options and that one. */
    private static void option(Device device, String option) {
        // The same action button opens the create form on the Units list and the options menu on a
        // unit's card, so this helper works only while a card is open.
        device.tap("action");
        device.waitIdle();
        device.tap(option);
        device.waitIdle();
    }
}
