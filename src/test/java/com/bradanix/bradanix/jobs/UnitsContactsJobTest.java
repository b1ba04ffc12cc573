/*
 * Checks the Contacts screen's lists against the backend's seeded data. Typing into the search
 * field narrows the visible names, a query that matches nothing empties the list, and after the
 * search is cleared the filter screen limits units by feature or suppliers by category. The third
 * test turns on telephony in the emulated package manager before the app starts, then follows a
 * unit's card to its employees and on to one user's card. Every test reaches its tab through
 * contactsTab, which resets the process-wide filter settings after the device starts and before
 * logging in.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Contacts screen's Units and Suppliers tabs, their search and filter; a unit's card and its
 * employees by department.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class UnitsContactsJobTest {

    @Before
    public void freshSite() {
        // Each test starts from the same seeded store.
        backend.Backend.reset();
    }

    @Test
    public void theUnitsTabItsSearchANoMatchAndTheFeatureFilter() {
        Device device = contactsTab("Units");
        assertTrue(device.texts().containsAll(List.of("Aarhus Store", "Bradanix", "Copenhagen Store", "Head Office")));

        // A lowercase fragment of the name still matches, so the search ignores case.
        device.type("search_edit_text", "copen");
        device.waitIdle();
        assertTrue(device.texts().contains("Copenhagen Store"));
        assertFalse(device.texts().contains("Aarhus Store"));

        device.type("search_edit_text", "Tokyo");
        device.waitIdle();
        assertFalse(device.texts().contains("Copenhagen Store"));
        assertFalse(device.texts().contains("Head Office"));

        // The search is cleared first, so the filtered list depends on the chosen filter alone.
        device.tap("search_clear_button");
        device.waitIdle();
        device.tap("filterButton");
        device.waitIdle();
        assertEquals("ContactsFilterActivity", device.name());
        device.tap("Retail");
        device.tap("Done");
        device.waitIdle();
        List<String> texts = device.texts();
        assertTrue(texts.contains("Copenhagen Store"));
        assertTrue(texts.contains("Aarhus Store"));
        // Head Office lacks the Retail feature, so it drops out while both stores remain.
        assertFalse(texts.contains("Head Office"));
    }

    @Test
    public void theSuppliersTabItsSearchANoMatchAndTheCategoryFilter() {
        // The tab title here is singular; contactsTab taps whatever text it is given.
        Device device = contactsTab("Supplier");
        assertTrue(device.texts().containsAll(List.of("CleanPro", "Datatek", "Nordic Coffee Roasters", "Cleaning")));

        device.type("search_edit_text", "clean");
        device.waitIdle();
        assertTrue(device.texts().contains("CleanPro"));
        assertFalse(device.texts().contains("Datatek"));

        device.type("search_edit_text", "Tokyo");
        device.waitIdle();
        assertFalse(device.texts().contains("CleanPro"));

        device.tap("search_clear_button");
        device.waitIdle();
        device.tap("filterButton");
        device.waitIdle();
        device.tap("Food and drink");
        device.tap("Done");
        device.waitIdle();
        List<String> texts = device.texts();
        assertTrue(texts.contains("Nordic Coffee Roasters"));
        assertFalse(texts.contains("CleanPro"));
        assertFalse(texts.contains("Datatek"));
    }

    @Test
    public void aUnitsCardAndItsEmployeesByDepartment() {
        // a phone: the card's phone row shows only there
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The feature is set before contactsTab starts the device, so the card is built with
        // telephony available.
        Device device = contactsTab("Units");
        device.tap("Head Office");
        device.waitIdle();
        assertEquals("UnitDetailsActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.contains("Head Office"));
        // The count matches the two people later listed under IT and HR.
        assertTrue(texts.contains("2 employees"));
        assertTrue(texts.contains("+45 70 20 30 40"));
        assertTrue(texts.contains("office@bradanix.example"));

        device.swipeTo("address");
        texts = device.texts();
        assertTrue(texts.containsAll(List.of("Opening hours", "Monday", "8:00 - 16:00")));

        device.swipeTo("imageLayout");
        device.tap("employees");
        device.waitIdle();
        assertEquals("EmployeesActivity", device.name());
        texts = device.texts();
        assertTrue(texts.containsAll(List.of("IT", "HR", "Lars Nielsen", "Mikkel Larsen")));
        // The logged-in user must not appear in this unit's employee list.
        assertFalse(texts.contains("Emma Hansen"));

        device.tap("Lars Nielsen");
        device.waitIdle();
        assertEquals("UserDetailsActivity", device.name());
    }

    /**
     * Logs in as Emma, opens Contacts from the home grid and the tab with that title (it opens on People).
     * The contacts filters are the app's for the process: a test before may have left one on. They are
     * cleared after Device.start: AppSettings loaded before it would load Retrofit's platform before the
     * start gives it Android's (answers on the main thread).
     */
    static Device contactsTab(String tab) {
        // Starting the device first matters: the filter fields below are only touched once
        // Device.start has run.
        Device device = Device.start();
        // Filter value 0 gives the unfiltered lists that the first assertions of each tab expect,
        // whatever an earlier test in the same process left set.
        AppSettings.instance.contactUnitFeatureFilter = 0;
        AppSettings.instance.contactSupplierCategoryFilter = 0;
        // This logs in on the freshly started device, unlike the other job tests, which use
        // Steps.onTab.
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, "Contacts");
        device.tap(tab);
        device.waitIdle();
        return device;
    }
}
