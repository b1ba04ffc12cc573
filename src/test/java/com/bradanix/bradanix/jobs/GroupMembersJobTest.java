package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/**
 * J24: Anna, the admin of "Store managers" (Lars a member, Sofie waiting), makes Lars an admin and back,
 * approves Sofie, removes her and adds Emma; Lars, a plain member, sees the members without their actions.
 * The members screen is opened as the group's detail opens it (its menu's Members): with the group.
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
        openMembers(device, 2, 5);
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Members", "Admin", "Pending", "Lars Nielsen")));

        // Lars becomes an admin, then a plain member again
        Steps.swipeOpen(device, "listView", 0);
        device.tap("admin");
        device.waitIdle();
        assertEquals("[5,2]", group(2).path("admins").toString());
        dismiss(device);
        device.tap("Admin");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Anna Berg", "Lars Nielsen")));
        Steps.swipeOpen(device, "listView", 1);
        device.tap("member");
        device.waitIdle();
        assertEquals("[5]", group(2).path("admins").toString());
        dismiss(device);

        // Sofie, who waits, is let in, then removed
        device.tap("Pending");
        device.waitIdle();
        assertTrue(device.texts().contains("Sofie Madsen"));
        Steps.swipeOpen(device, "listView", 0);
        device.tap("accept");
        device.waitIdle();
        assertEquals("[]", group(2).path("pending").toString());
        assertEquals("[2,5,3]", group(2).path("members").toString());
        dismiss(device);
        tab(device, 0); // its title is "Members" too
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Lars Nielsen", "Sofie Madsen")));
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
        assertEquals("[2,5,1]", group(2).path("members").toString());
        assertEquals("MembersActivity", device.name());
    }

    @Test
    public void aPlainMemberSeesTheMembersWithoutTheirActions() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        openMembers(device, 2, 2);
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Members", "Admin", "Lars Nielsen")));
        assertFalse(texts.contains("Pending"));
        assertEquals(View.INVISIBLE, device.current().findViewById(com.bradanix.bradanix.R.id.action).getVisibility());
        Steps.swipeOpen(device, "listView", 0);
        assertFalse(device.texts().contains("Delete"));
        assertEquals("[2,5]", group(2).path("members").toString());
    }

    /**
     * Opens the group's members as its detail does: the group as the site gives it to that viewer, with
     * its permissions (an admin of the group may edit it).
     */
    private static void openMembers(Device device, int groupId, int viewerId) {
        ObjectNode record = group(groupId);
        String status = record.path("admins").toString().matches(".*\\b" + viewerId + "\\b.*") ? "admin" : "member";
        ObjectNode node = backend.Backend.NODES.objectNode().put("id", groupId).put("name", record.path("name").asText());
        node.putObject("membership").put("status", status);
        node.putObject("permissions").put("edit", status.equals("admin")).put("member", status);
        Group group = new CustomObjectMapper().convertValue(node, Group.class);
        device.current().startActivity(new Intent(device.current(), MembersActivity.class)
                .putExtra("group", Parcels.wrap(group)));
        device.waitIdle();
        assertEquals("MembersActivity", device.name());
    }

    /** Taps the tab at that place. */
    private static void tab(Device device, int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) device.current().findViewById(com.bradanix.bradanix.R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** Closes the "completed" message after a change. */
    private static void dismiss(Device device) {
        device.back();
        device.waitIdle();
    }

    private static ObjectNode group(int id) {
        return backend.Backend.store().find("groups", id);
    }
}
