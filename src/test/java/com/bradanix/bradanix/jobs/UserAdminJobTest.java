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
 * J36: Lars, the site's admin, sends Emma the welcome mail and deletes her, from her card's options;
 * Emma, a plain user, has no options on Lars' card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UserAdminJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theAdminSendsTheWelcomeMailAndDeletesAUser() {
        Device device = person("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "Emma Hansen");
        device.tap("action");
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().containsAll(
                List.of("Edit user", "Edit unit membership", "Welcome mail", "Delete user")));
        device.tap("Welcome mail");
        device.waitIdle();
        JsonNode mail = Steps.newest("mails");
        assertEquals("emma.hansen@bradanix.example", mail.path("to").asText());
        assertTrue(mail.path("text").asText().startsWith("Welcome to Bradanix, Emma!"));

        device.tap("action");
        device.waitIdle();
        device.tap("Delete user");
        device.waitIdle();
        device.tap("Yes");
        device.waitIdle();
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
        device.tap("action"); // Save, with nothing filled in
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().contains(
                "Set name\nSet last name\nSet email\nSet units\nSet user type"));
        assertEquals(5, backend.Backend.store().list("users").size());
    }

    @Test
    public void aPlainUserHasNoOptions() {
        Device device = person("emma.hansen@bradanix.example", "Emma-2024!", "Lars Nielsen");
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
        assertEquals("UserDetailsActivity", device.name());
        return device;
    }
}
