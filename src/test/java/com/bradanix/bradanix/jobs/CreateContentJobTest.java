/*
 * Drives the app's post editor end to end under Robolectric against a backend that is reset before
 * each test, then checks what the backend stored. Each test logs in as the admin account on the
 * news tab through the Steps helpers. It moves between screens by view id or by shown text with
 * tap, type and item, and calls waitIdle after any step that loads or sends, so both the screen
 * and the stored JSON have settled before the assertions. The tests cover sharing a post with a
 * group, setting publish and unpublish times with unit and user-type visibility, and editing a
 * stored post from its detail screen.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
 * A debate (a post shared with a group); a post with an unpublish time for a unit and a user type; editing a
 * post from its detail screen. The event is in CreateEventJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the event's rows, publishing and sharing on one screen
public class CreateContentJobTest {

    /**
     * Used only to read string resources, so the assertions match the labels the app actually
     * shows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        // Every test starts from the same seeded data and ids, whatever an earlier test created or
        // changed.
        backend.Backend.reset();
    }

    @Test
    public void aPostSharedWithAGroupIsADebateThere() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        device.tap("clickableArea");
        device.tap("sharedWithTitle");
        device.tap("shareWithGroupLayout");
        device.waitIdle();
        // The group rows load asynchronously, hence the waitIdle before they are checked; item 0
        // then picks the first row of the list.
        assertTrue(device.texts().containsAll(List.of("Coffee club", "3 members", "Store managers")));
        device.item("listView", 0);
        device.tap("action");
        // After confirming, the author line joins the author and the chosen group with a ▸
        // separator, and the sharing row names that group.
        assertTrue(device.texts().containsAll(List.of("Lars Nielsen \u25B8 Coffee club", "Shared with Coffee club")));
        device.type("title", "Which grinder?");
        device.tap("createButton");
        device.waitIdle();

        // Steps.newest reads the most recent stored content item, which is the post just sent. A
        // post shared with a group is stored with type "debate" and the group's id, 1 here.
        JsonNode debate = Steps.newest("content");
        assertEquals("debate", debate.path("content_type").asText());
        assertEquals("Which grinder?", debate.path("title").asText());
        assertEquals(1, debate.path("group").asInt());
    }

    @Test
    public void aPostWithAnUnpublishTimeForAUnitAndAUserType() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        device.tap("clickableArea");
        device.tap("publishedTitle");
        // Confirming the unpublish picker's default with OK gives the post an end time, and the
        // summary row then begins with "Publish now, ".
        assertEquals("PublishAndUnpublishActivity", device.name());
        device.tap("unpublishAtTextView");
        device.tap("OK");
        device.tap("action");
        assertTrue(device.texts().stream().anyMatch(text -> text.startsWith("Publish now, ")));

        device.tap("sharedWithTitle");
        device.tap("shareWithOrganizationLayout");
        device.tap("shareWithUnits");
        device.waitIdle();
        assertTrue(device.texts().contains("Head Office"));
        device.tap("switchButton");
        device.tap("switchButton");
        device.tap("action");
        device.tap("shareWithUserTypes");
        device.waitIdle();
        // the user types of the membership the post is written for (Lars is an administrator at Head Office)
        assertTrue(device.texts().containsAll(List.of("Select all", "Administrator")));
        device.tap("Administrator");
        device.tap("action");
        // The summary counts the chosen user types: one here, followed by the resource label.
        assertTrue(device.texts().contains("1 " + context.getString(R.string.label_userTypeSelected)));
        device.tap("action");
        device.type("title", "Price list for the stores");
        device.tap("createButton");
        device.waitIdle();

        JsonNode post = Steps.newest("content");
        assertEquals("Price list for the stores", post.path("title").asText());
        // Both times are read as longs, so a missing unpublish_on reads as 0 and fails the check;
        // it must lie after published_at.
        assertTrue(post.path("publish").path("unpublish_on").asLong() > post.path("publish").path("published_at").asLong());
        assertEquals("Head Office", post.path("visibility").path("units").get(0).path("name").asText());
        assertEquals("Administrator", post.path("visibility").path("userTypes").get(0).path("name").asText());
    }

    @Test
    public void theAuthorEditsHisPostFromItsDetail() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        // Opens the detail of stored content 6 through a link. The same id is read back from the
        // store below.
        device.open("https://localhost.appsite.example/news/6");
        device.waitIdle();
        device.tap("action");
        device.tap("Edit");
        device.waitIdle();
        // For an existing post, the editor's button reads Save and the title field holds the
        // current title.
        assertTrue(device.texts().containsAll(List.of("Save", "IT maintenance on Saturday")));
        device.type("title", "IT maintenance moved to Sunday");
        device.tap("createButton");
        device.waitIdle();

        assertEquals("ContentDetailsActivity", device.name());
        // The new title is read from content 6 itself, not from the newest item.
        assertEquals("IT maintenance moved to Sunday", backend.Backend.store().find("content", 6).path("title").asText());
        // The edit leaves the post published: published_at is not a JSON null.
        assertFalse(backend.Backend.store().find("content", 6).path("publish").path("published_at").isNull());
    }
}
