package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A private group from the Groups tab's "+", with a unit and a user type for its automatic members and a
 * cover image; a group without a name is refused; the site's admin renames a group from its menu and adds a
 * user type to its automatic members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the form's rows down to the user types on one screen
public class GroupEditJobTest {

    /**
     * The rule removes the cover file after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    /**
     * Emma opens the new-group form from the Groups tab's "+".
     */
    private Device newGroupForm() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        device.tap("plus");
        device.waitIdle();
        return device;
    }

    /** A 64 x 48 PNG of this machine, as the photo library holds it. */
    private File cover() throws Exception {
        File cover = folder.newFile("cover.png");
        // A default image is all black; only its size, format and file name matter here.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", cover);
        return cover;
    }

    @Test
    public void aPrivateGroupWithAutomaticMembersAndACover() throws Exception {
        File cover = cover();
        Device device = newGroupForm();
        device.type("editText", "Baristas");
        device.tap("unitsView"); // the unit list opens its selector right away
        device.waitIdle();
        device.tap("layoutArrow"); // the units under Bradanix
        device.tap("Head Office");
        // The chosen unit and its "Subunits" option must show before the selection goes on.
        device.tap("action");
        assertTrue(device.texts().containsAll(List.of("Head Office", "Subunits")));
        device.tap("action");
        device.tap("userTypesView");
        device.waitIdle();
        device.tap("Employee");
        device.tap("action");
        assertTrue(device.texts().containsAll(List.of("Head Office", "Employee")));
        device.tap("avatar");
        device.tap("Photo library");
        // The file comes back as if chosen in the photo library.
        device.pick(Collections.singletonList(cover));
        // This "action" saves the form.
        device.tap("action");
        device.waitIdle();

        assertEquals("TabBarActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("My groups", "Baristas")));
        JsonNode group = Steps.newest("groups");
        assertEquals("Baristas", group.path("name").asText());
        assertTrue(group.path("private").asBoolean());
        // Emma is user 1: the group's maker is its only admin.
        assertEquals("[1]", group.path("admins").toString());
        assertEquals("Head Office", group.path("auto").path("units").get(0).path("name").asText());
        assertEquals("Employee", group.path("auto").path("userTypes").get(0).path("name").asText());
        // Emma made it; Mikkel is an employee at Head Office; Lars is there too, but an administrator
        assertEquals("[1,4]", group.path("members").toString());
        // The cover is stored as an image under the picked file's name, so renaming the file
        // breaks these checks.
        assertEquals("image", group.path("image").path("type").asText());
        assertEquals("cover.png", group.path("image").path("name").asText());
    }

    @Test
    public void aGroupWithACoverAndNoAutomaticMembers() throws Exception {
        File cover = cover();
        Device device = newGroupForm();
        device.type("editText", "Bakers");
        device.tap("avatar");
        device.tap("Photo library");
        device.pick(Collections.singletonList(cover));
        device.tap("action"); // the form ends at once, its cover's upload under way
        device.waitIdle();

        assertEquals("TabBarActivity", device.name());
        JsonNode group = Steps.newest("groups");
        assertEquals("Bakers", group.path("name").asText());
        assertEquals("cover.png", group.path("image").path("name").asText());
    }

    @Test
    public void aGroupWithoutANameIsRefused() {
        Device device = newGroupForm();
        // A new group's form reads "Create group"; the edit test below expects "Edit group".
        assertTrue(device.texts().containsAll(List.of("Create group", "Save")));
        device.tap("Save");
        device.waitIdle();

        assertEquals("NewGroupActivity", device.name());
        assertTrue(device.texts().contains("Enter group name"));
        // The seeded site holds 4 groups, so an unchanged count shows nothing was stored.
        assertEquals(4, backend.Backend.store().list("groups").size());
        // "My groups" would show had the form closed back to the tab.
        assertFalse(device.texts().contains("My groups"));
    }

    @Test
    public void theAdminEditsAGroupFromItsMenu() {
        Device device = Device.start();
        // Lars edits as the site's admin, not as a member of the group.
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        Steps.groupMenu(device, "Coffee club", "editGroup");
        assertEquals("NewGroupActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Edit group", "Coffee club")));
        device.type("editText", "Coffee lovers");
        device.tap("userTypesView");
        device.waitIdle();
        device.tap("Store Manager");
        // "action" closes the user-type selector; "Save" then stores the group.
        device.tap("action");
        device.tap("Save");
        device.waitIdle();
        assertEquals("GroupDetailsActivity", device.name());
        device.tap("backButton");
        device.waitIdle();

        assertTrue(device.texts().contains("Coffee lovers"));
        // Group 1 is "Coffee club" in the seeded store.
        JsonNode group = backend.Backend.store().find("groups", 1);
        assertEquals("Coffee lovers", group.path("name").asText());
        assertEquals("Store Manager", group.path("auto").path("userTypes").get(0).path("name").asText());
    }
}
