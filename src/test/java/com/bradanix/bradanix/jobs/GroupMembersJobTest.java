package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bradanix.bradanix.Device;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Anna, the admin of "Store managers" (Lars a member, Sofie waiting), makes Lars an admin and back,
 * approves Sofie, removes her and adds Emma; Emma, a plain member of "Running team", sees the members without their actions.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void theAdminPromotesApprovesRemovesAndAddsMembers() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "anna.berg@bradanix.example", "Anna-New-2024!");
        device.tap("Accept"); // the terms, on her first visit
        device.waitIdle();
        Steps.groupMenu(device, "Store managers", "members");
        // The texts are printed if the check fails.
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Members", "Admin", "Pending", "Lars Nielsen")));

        // Lars becomes an admin, then a plain member again
        Steps.swipeOpen(device, "listView", 0);
        // Row 0 of the members page is Lars; "admin" is among the actions his swiped row shows.
        device.tap("admin");
        device.waitIdle();
        // Anna is user 5 and Lars user 2; the new admin goes after her.
        assertEquals("[5,2]", group(2).path("admins").toString());
        dismiss(device);
        device.tap("Admin");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Anna Berg", "Lars Nielsen")));
        // On the "Admin" page Lars is row 1, after Anna.
        Steps.swipeOpen(device, "listView", 1);
        device.tap("member");
        device.waitIdle();
        // Back to Anna alone.
        assertEquals("[5]", group(2).path("admins").toString());
        dismiss(device);

        // Sofie, who waits, is let in, then removed
        device.tap("Pending");
        device.waitIdle();
        assertTrue(device.texts().contains("Sofie Madsen"));
        Steps.swipeOpen(device, "listView", 0);
        device.tap("accept");
        device.waitIdle();
        // Accepting moves Sofie, user 3, from pending to the end of the members.
        assertEquals("[]", group(2).path("pending").toString());
        assertEquals("[2,5,3]", group(2).path("members").toString());
        dismiss(device);
        tab(device, 0); // its title is "Members" too
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Lars Nielsen", "Sofie Madsen")));
        // Sofie is row 1 on the members page, after Lars.
        Steps.swipeOpen(device, "listView", 1);
        device.tap("delete");
        device.waitIdle();
        assertEquals("[2,5]", group(2).path("members").toString());
        dismiss(device);
        assertFalse(device.texts().contains("Sofie Madsen"));

        // "+": Emma is picked among the site's people (User has no equals: the members are not left out)
        device.tap("action");
        device.waitIdle();
        assertEquals("AddMemberActivity", device.name());
        List<String> people = device.texts();
        assertTrue(people.toString(), people.contains("Emma Hansen"));
        device.tap("Emma Hansen");
        device.tap("Done");
        device.waitIdle();
        // Emma, user 1, joins at the end.
        assertEquals("[2,5,1]", group(2).path("members").toString());
        assertEquals("MembersActivity", device.name());
    }

    @Test
    public void aPlainMemberSeesTheMembersWithoutTheirActions() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.groupMenu(device, "Running team", "members");
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Members", "Admin", "Mikkel Larsen")));
        assertFalse(texts.contains("Pending"));
        // INVISIBLE rather than GONE: a plain member's "+" keeps its place but is hidden.
        assertEquals(View.INVISIBLE, device.current().findViewById(com.bradanix.bradanix.R.id.action).getVisibility());
        Steps.swipeOpen(device, "listView", 0);
        // The row still swipes open but offers no "Delete".
        assertFalse(device.texts().contains("Delete"));
        // Viewing the members leaves them unchanged.
        assertEquals("[1,3,4]", group(3).path("members").toString());
    }

    /** Taps the tab at that place. */
    private static void tab(Device device, int index) {
        // The strip's children are the tabs in order, so index 0 is the first tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) device.current().findViewById(com.bradanix.bradanix.R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** Closes the "completed" message after a change. */
    private static void dismiss(Device device) {
        // The message is closed with back, which leaves the members screen open.
        device.back();
        device.waitIdle();
    }

    /**
     * Group 2 is "Store managers" and group 3 "Running team".
     */
    private static ObjectNode group(int id) {
        return backend.Backend.store().find("groups", id);
    }
}
