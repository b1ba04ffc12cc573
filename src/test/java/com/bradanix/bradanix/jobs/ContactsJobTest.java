/*
 * Runs the People tab of the Contacts screen against the seeded site. The list shows every person
 * with their type and unit, and the search narrows it by part of a name or empties it for a name
 * nobody has. The filter screen narrows the list by user type and then by specialty, and the
 * filter stays set until both are put back to all.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Contacts screen's People tab lists the site's people, its search finds them by name (none for a
 * name nobody has), and its filter narrows the list by user type and specialty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ContactsJobTest {

    /**
     * The display names of all five seeded people; the checks need either all of them present or
     * none of them.
     */
    private static final List<String> EVERYONE =
            List.of("Anna Berg", "Emma Hansen", "Lars Nielsen", "Mikkel Larsen", "Sofie Madsen");

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void peopleAreListedFoundByNameAndNoneForANameNobodyHas() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Contacts");
        assertEquals("ContactsActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(EVERYONE));
        // Rows also show a user type and a unit, so these labels appear beside the names.
        assertTrue(texts.containsAll(List.of("Store Manager", "Aarhus Store")));

        // A lowercase fragment of a first name finds that person, so the search matches part of a
        // name regardless of case.
        device.type("search_edit_text", "sof");
        device.waitIdle();
        texts = device.texts();
        assertTrue(texts.contains("Sofie Madsen"));
        assertFalse(texts.contains("Anna Berg"));

        device.type("search_edit_text", "xyzq");
        device.waitIdle();
        texts = device.texts();
        // No name from the list may remain, so an unmatched search leaves the people list empty.
        assertTrue(EVERYONE.stream().noneMatch(texts::contains));

        // Clearing the search brings the people back, so row 0 is a person and tapping it opens
        // that person's details.
        device.type("search_edit_text", "");
        device.waitIdle();
        device.item("peopleListView", 0);
        assertEquals("UserDetailsActivity", device.name());
    }

    @Test
    public void theFilterNarrowsThePeopleToTheChosenUserTypeAndSpecialty() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Contacts");
        device.tap("filterButton");
        device.waitIdle();
        assertEquals("ContactsFilterActivity", device.name());
        // Choosing one user type keeps only the people of that type, here two of the five.
        device.tap("Store Manager");
        device.tap("Done");
        device.waitIdle();
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(List.of("Anna Berg", "Sofie Madsen")));
        assertFalse(texts.contains("Emma Hansen"));
        assertFalse(texts.contains("Lars Nielsen"));

        device.tap("filterButton");
        device.waitIdle();
        // The earlier user type stays chosen, so adding a specialty narrows the two store managers
        // to the one who has it.
        device.tap("Forklift licence");
        device.tap("Done");
        device.waitIdle();
        texts = device.texts();
        assertTrue(texts.contains("Sofie Madsen"));
        assertFalse(texts.contains("Anna Berg"));

        // "All" of the specialties and of the user types (the list's rows 1 and 7, under their headers)
        // brings everyone back; the app keeps the filter for its life
        device.tap("filterButton");
        device.waitIdle();
        device.item("list", 1);
        device.item("list", 7);
        device.tap("Done");
        device.waitIdle();
        // With both the type and the specialty back on all, all five people show again.
        assertTrue(device.texts().containsAll(EVERYONE));
    }
}
