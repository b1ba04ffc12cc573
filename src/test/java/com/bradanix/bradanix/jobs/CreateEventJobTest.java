/*
 * Creates an event from the feed under Robolectric and checks both that an empty event is refused
 * and what is stored for a filled one. The single test fills in the title, a time range, a place,
 * an event type and one invitee. It then reads the newest stored content and compares its type,
 * location, dates and participation.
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
 * An event from the feed with its time, type, place and an invitee (in a class of its own: the feed keeps
 * the answers to events by id for the process, and the next test's new post would get this event's id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // the event's rows, publishing and sharing on one screen
public class CreateEventJobTest {

    /**
     * Used to read the refusal message from resources, so the check follows the app's own string.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSite() {
        // Gives the test the seeded data and ids it expects, such as the invitee's id.
        backend.Backend.reset();
    }

    @Test
    public void anEventWithItsTimeTypePlaceAndAnInvitee() {
        Device device = Steps.onTab("lars.nielsen@bradanix.example", "Lars-Admin-2024!", "newsTab");
        device.tap("Event");
        device.waitIdle();
        assertEquals("CreateNewContentActivity", device.name());
        // The count is taken before the empty send, so an equal count afterwards shows that
        // nothing was stored.
        int stored = backend.Backend.store().list("content").size();
        device.tap("createButton");
        assertTrue("an empty event is refused", device.texts().contains(context.getString(R.string.label_emptyPost)));
        // Dismisses the refusal message before the form is filled in.
        device.back();
        assertEquals(stored, backend.Backend.store().list("content").size());

        device.type("title", "Summer picnic");
        device.tap("dateLayout");
        // Accepting the start picker's defaults leaves a single date, checked below to end 3600
        // seconds after it starts.
        device.tap("from");
        device.tap("OK");
        device.tap("action");
        device.type("locationText", "Fælledparken");
        device.tap("userLayout");
        assertEquals("EventTypesActivity", device.name());
        // Index 1 is the second event type in the list. The author line then ends in "Unit", and
        // the stored type is "unit".
        device.item("listView", 1);
        device.tap("action");
        assertTrue(device.texts().contains("Lars Nielsen \u25B8 Unit"));

        device.tap("sharedWithTitle");
        device.tap("shareWithOrganizationLayout");
        device.tap("shareWithUsers");
        device.waitIdle();
        device.tap("Mikkel Larsen");
        device.tap("action");
        assertTrue(device.texts().contains("One user selected"));
        device.tap("action");
        device.tap("createButton");
        device.waitIdle();

        // After sending, the app is back on the tab bar, where the feed shows the new event's
        // title and place.
        assertEquals("TabBarActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Summer picnic", "Fælledparken")));
        JsonNode event = Steps.newest("content");
        assertEquals("event", event.path("content_type").asText());
        assertEquals("unit", event.path("type").asText());
        assertEquals("Fælledparken", event.path("event").path("location").asText());
        assertEquals(1, event.path("event").path("dates").size());
        assertEquals(3600, event.path("event").path("dates").get(0).path("end").asLong()
                - event.path("event").path("dates").get(0).path("start").asLong());
        // The one chosen invitee is stored by user id, so the participation list serialises as
        // [4].
        assertEquals("[4]", event.path("event").path("participation").path("users").toString());
    }
}
