/*
 * Exercises user administration from the People tab and user cards, checking both the screen and
 * the backend store. On the admin's card the options menu lists four actions; the welcome mail is
 * checked through the newest record in the mails list, and deletion through a null lookup of user
 * id 1. Creation goes through the unit, department, user type and language pickers and is checked
 * as the newest stored user. Membership editing adds, edits and deletes a second entry in the same
 * user's memberships array. Most tests reach a card through the person helper, which asserts that
 * the details screen opened.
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
 * Lars, the site's admin, sends Emma the welcome mail and deletes her, from her card's options;
 * Emma, a plain user, has no options on Lars' card. Lars creates a user through the unit, department, user
 * type and language pickers, edits Emma's title, and adds her a unit membership, edits and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UserAdminJobTest {

    @Before
    public void freshSite() {
        // Each test starts from the same seeded store, so fixed ids such as user 1 and counts such
        // as five users hold.
        backend.Backend.reset();
    }

    @Test
    public void theAdminSendsTheWelcomeMailAndDeletesAUser() {
        Device device = person("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "Emma Hansen");
        device.tap("action");
        device.waitIdle();
        // All four entries must be offered to the admin; the last test shows a plain user gets no
        // action button at all.
        assertTrue(device.texts().toString(), device.texts().containsAll(
                List.of("Edit user", "Edit unit membership", "Welcome mail", "Delete user")));
        device.tap("Welcome mail");
        device.waitIdle();
        JsonNode mail = Steps.newest("mails");
        assertEquals("emma.hansen@bradanix.example", mail.path("to").asText());
        // Only the start of the greeting is checked, so the rest of the mail body may change
        // freely.
        assertTrue(mail.path("text").asText().startsWith("Welcome to Bradanix, Emma!"));

        device.tap("action");
        device.waitIdle();
        device.tap("Delete user");
        device.waitIdle();
        device.tap("Yes");
        device.waitIdle();
        // Id 1 is the user whose card was opened; after deletion the store returns null for it.
        assertNull(backend.Backend.store().user(1));
        assertEquals("ContactsActivity", device.name());
    }

    @Test
    public void aNewUserNeedsAName() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        Steps.tile(device, "Contacts");
        device.tap("People");
        device.waitIdle();
        device.tap("action");
        device.waitIdle();
        assertEquals("CreateUserActivity", device.name());
        // On the create screen the action button saves.
        device.tap("action"); // Save, with nothing filled in
        device.waitIdle();
        // Five messages in this order, joined by newlines into one text.
        assertTrue(device.texts().toString(), device.texts().contains(
                "Set name\nSet last name\nSet email\nSet units\nSet user type"));
        // Five is the seeded number of users; the count is unchanged because validation stopped
        // the save.
        assertEquals(5, backend.Backend.store().list("users").size());
    }

    @Test
    public void theAdminCreatesAUserThroughThePickers() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        Steps.tile(device, "Contacts");
        device.tap("People");
        device.waitIdle();
        device.tap("action");
        device.waitIdle();
        device.type("name/text", "Ida");
        device.type("surname/text", "Berg");
        device.type("email/text", "ida.berg@bradanix.example");
        device.tap("unit");
        device.waitIdle();
        device.tap("switchButton"); // Head Office, the first unit that may be picked
        device.tap("Done");
        device.waitIdle();
        device.tap("department");
        device.waitIdle();
        device.tap("IT");
        device.tap("Done");
        device.tap("userType");
        device.waitIdle();
        device.tap("Store Manager");
        device.tap("Done");
        device.tap("language");
        device.waitIdle();
        device.tap("Dansk");
        // The form must show each picked value before it is saved.
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Head Office", "IT", "Store Manager", "Dansk")));
        device.tap("action");
        device.waitIdle();

        JsonNode user = Steps.newest("users");
        assertEquals("ida.berg@bradanix.example", user.path("email").asText());
        // The membership is compared as exact JSON text, so the key order and the ids must match:
        // unit 2, department 2 for IT and user type 2 for Store Manager.
        assertEquals("{\"unit\":2,\"department\":2,\"user_types\":[2]}", user.path("memberships").get(0).toString());
        // Picking Dansk stores the language code da.
        assertEquals("da", user.path("settings").path("language").asText());
        // Saving ends on the new user's card, so one back press returns to the list.
        device.back(); // from the new user's card to the People list
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().contains("Ida Berg"));
    }

    @Test
    public void theAdminEditsAUser() {
        Device device = person("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "Emma Hansen");
        device.tap("action");
        device.waitIdle();
        device.tap("Edit user");
        device.waitIdle();
        assertEquals("UserProfileActivity", device.name());
        device.swipeTo("companyTitle");
        device.type("companyTitle/text", "Shift Lead");
        device.tap("action");
        device.waitIdle();
        assertEquals("UserDetailsActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().contains("Shift Lead"));
        // The edited job title is stored under the key title.
        assertEquals("Shift Lead", backend.Backend.store().user(1).path("title").asText());
    }

    @Test
    public void theAdminAddsEditsAndDeletesAMembership() {
        Device device = person("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "Emma Hansen");
        device.tap("action");
        device.waitIdle();
        device.tap("Edit unit membership");
        device.waitIdle();
        // On the membership list the action button adds a membership.
        device.tap("action"); // +
        device.waitIdle();
        device.tap("unit");
        device.waitIdle();
        device.tap("switchButton"); // Head Office
        device.tap("Done");
        device.waitIdle();
        device.tap("department");
        device.tap("IT");
        device.tap("Done");
        device.tap("userTypes");
        device.tap("Store Manager");
        device.tap("Done");
        device.tap("action"); // Save
        device.waitIdle();
        // The existing membership stays listed next to the new one; rows read as unit -
        // department.
        assertTrue(device.texts().toString(), device.texts().containsAll(
                List.of("Copenhagen Store - Sales floor", "Head Office - IT", "Store Manager")));

        device.tap("Head Office - IT");
        device.waitIdle();
        assertEquals("EditUnitMembershipActivity", device.name());
        device.tap("department");
        device.tap("HR");
        device.tap("Done");
        device.tap("action");
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().contains("Head Office - HR"));
        JsonNode memberships = backend.Backend.store().user(1).path("memberships");
        // The edited membership is the second entry, after the existing one. HR is department 3,
        // so only the department id changed, from 2 to 3.
        assertEquals("{\"unit\":2,\"department\":3,\"user_types\":[2]}", memberships.get(1).toString());

        // A long press on the row asks for confirmation before the membership is deleted.
        device.hold("Head Office - HR");
        device.tap("Yes");
        device.waitIdle();
        assertFalse(device.texts().contains("Head Office - HR"));
        // Only the original membership remains.
        assertEquals(1, backend.Backend.store().user(1).path("memberships").size());
    }

    @Test
    public void aPlainUserHasNoOptions() {
        Device device = person("emma.hansen@bradanix.example", "Emma-2024!", "Lars Nielsen");
        // The action view is fetched from the current screen and must not be shown; the test does
        // not require it to be missing.
        assertFalse(device.current().findViewById(com.bradanix.bradanix.R.id.action).isShown());
    }

    /** Logs in and opens that person from the Contacts' People tab. */
    private static Device person(String email, String password, String name) {
        Device device = Steps.onTab(email, password, "newsTab");
        Steps.tile(device, "Contacts");
        device.tap("People");
        device.waitIdle();
        device.tap(name);
        device.waitIdle();
        // Every caller needs the user card, so the helper fails early if another screen opened.
        assertEquals("UserDetailsActivity", device.name());
        return device;
    }
}
