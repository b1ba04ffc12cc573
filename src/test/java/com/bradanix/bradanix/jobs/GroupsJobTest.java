/*
 * Covers the Groups tab for one seeded user on a reset backend, with a taller screen qualifier so
 * more rows are laid out at once. The tests go through the tab's two pages and its search, a
 * group's debate list in both sort orders, posting a debate, joining and leaving an open group,
 * asking to join a private one, and an admin deleting a group. Each test checks both what the
 * screen shows and what the backend store holds afterwards, reading groups and content by id. Two
 * helpers compare the order of two texts and look for an id in a JSON array.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The Groups tab's pages and its search; a group's debates, writing one in it, joining an open
 * group and leaving it, asking to join a private one, an admin deleting a group. Emma is an admin of "Coffee club", a member of
 * "Running team" and of neither "Book club" (open) nor "Store managers" (private).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class GroupsJobTest {

    /**
     * Used to resolve the app's string resources for menu entries, buttons and info messages, so
     * taps and asserts match the shown wording.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void bothPagesShowTheirGroupsWithUnreadDotsAndASearchWithNoMatchShowsNone() {
        // Steps.onTab logs in and opens the tab; its first page lists only the user's own groups,
        // so a group she does not belong to must be absent.
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        List<String> mine = device.texts();
        assertTrue(mine.containsAll(List.of("My groups", "Other groups", "Coffee club", "Running team")));
        assertFalse(mine.contains("Book club"));
        // each of Emma's groups has one debate she has not seen
        View dot = device.current().findViewById(R.id.dot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        device.tap("Other groups");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Book club", "Store managers")));

        // A query that matches no seeded group must leave neither of the other groups on screen.
        device.type("search_edit_text", "knitting");
        device.waitIdle();
        List<String> found = device.texts();
        assertFalse(found.contains("Book club"));
        assertFalse(found.contains("Store managers"));
    }

    @Test
    public void aGroupShowsItsDebatesInEitherOrderAndADebateWrittenThereGoesIntoIt() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        device.tap("Coffee club");
        device.waitIdle();
        assertEquals("GroupDetailsActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(List.of("Coffee club", "Everything about coffee at Bradanix", "Oat milk or soy milk?")));
        // newest published first; by activity the debate commented on since comes first
        assertTrue(before(texts, "Oat milk or soy milk?", "Best coffee beans?"));
        device.tap("filterButton");
        // Sorting by activity must reverse the pair's order compared with the default order
        // checked just above.
        device.tap(context.getString(R.string.label_sortByActivityTime));
        device.waitIdle();
        texts = device.texts();
        assertTrue(before(texts, "Best coffee beans?", "Oat milk or soy milk?"));

        device.tap(context.getString(R.string.label_writeSomething));
        assertEquals("CreateNewContentActivity", device.name());
        // The count of content records before saving is the index at which the new debate is read
        // back below.
        int stored = backend.Backend.store().list("content").size();
        device.type("title", "A grinder for the office");
        device.tap("createButton");
        device.waitIdle();

        assertEquals("GroupDetailsActivity", device.name());
        JsonNode debate = backend.Backend.store().list("content").get(stored);
        assertEquals("debate", debate.path("content_type").asText());
        // The debate's group may be stored as an embedded object or as a bare id, so both shapes
        // are read and compared with group 1.
        assertEquals(1, debate.path("group").isObject() ? debate.path("group").path("id").asInt() : debate.path("group").asInt());
        assertTrue(device.texts().contains("A grinder for the office"));

        // leaving the group marks all its debates seen
        device.back();
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        // The back navigation must already have marked content 10 as seen by user 1 when the tab
        // bar shows.
        assertTrue(has(backend.Backend.store().find("content", 10).path("seen_by"), 1));
    }

    @Test
    public void aNonMemberJoinsAnOpenGroupThenLeavesIt() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        device.tap("Other groups");
        device.waitIdle();
        device.tap("Book club");
        device.waitIdle();
        assertTrue(device.texts().contains(context.getString(R.string.label_notMemberInfo)));
        // Confirming on an open group adds user 1 to group 4's members at once, and the group's
        // debates become visible.
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertTrue(has(backend.Backend.store().find("groups", 4).path("members"), 1));
        assertTrue(device.texts().contains("The book for December"));

        device.tap("filterButton");
        // Leaving removes user 1 from the members and returns to the tab bar.
        device.tap("Leave group");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        assertFalse(has(backend.Backend.store().find("groups", 4).path("members"), 1));
    }

    @Test
    public void askingToJoinAPrivateGroupWaitsForItsAdmin() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        device.tap("Other groups");
        device.waitIdle();
        device.tap("Store managers");
        device.waitIdle();
        // On a private group the same confirmation records a pending request instead of a
        // membership.
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertTrue(has(backend.Backend.store().find("groups", 2).path("pending"), 1));
        assertTrue(device.texts().contains(context.getString(R.string.label_pendingInfo)));
        assertFalse(device.texts().contains("403")); // the refused debates say it once, as the pending alert
    }

    @Test
    public void anAdminDeletesTheirGroup() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "groupsTab");
        device.tap("Coffee club");
        device.waitIdle();
        device.tap("filterButton");
        device.tap(context.getString(R.string.label_deleteGroup));
        // Deleting needs a second confirmation; afterwards find returns null for group 1 and the
        // group no longer appears on the tab.
        device.tap(context.getString(R.string.label_yes));
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        assertNull(backend.Backend.store().find("groups", 1));
        assertFalse(device.texts().contains("Coffee club"));
    }

    /** Whether the first text is shown above the second (or the second is further down, off the screen). */
    private static boolean before(List<String> texts, String first, String second) {
        // False when the first text is missing; true when only the second is missing. Example:
        // texts [A, B] with first B and second A gives indexOf 1 < 0, so false.
        return texts.contains(first) && (!texts.contains(second) || texts.indexOf(first) < texts.indexOf(second));
    }

    /**
     * Scans the JSON array, comparing each element with asInt; a missing node has no elements, so
     * the result is then false.
     */
    private static boolean has(JsonNode ids, int id) {
        for (JsonNode member : ids) {
            if (member.asInt() == id) {
                return true;
            }
        }
        return false;
    }
}
