package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "Christmas party" invites Emma, Sofie (who accepted), Mikkel and Anna; Emma answers on its feed
 * card or in its detail, the counts move with her answer, and its guests show by answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the event's card down to its answer buttons on one screen
public class InvitationJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void acceptsOnTheCardSeesTheGuestsByAnswerThenDeclinesInTheDetail() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();
        // The event's card is feed item 4.
        device.scroll("listView", 4);
        device.waitIdle();
        // Before her answer, Sofie has accepted; Emma, Mikkel and Anna are invited.
        assertTrue(device.texts().containsAll(List.of("Christmas party", "1 accepted, 0 declined, 3 invited")));

        // her first answer moves her from the invited to the accepted
        device.tap("acceptButton");
        device.waitIdle();
        device.scroll("listView", 4); // the answer's live update has reloaded the feed
        device.waitIdle();
        assertTrue(device.texts().toString(),
                device.texts().containsAll(List.of("You accepted", "2 accepted, 0 declined, 2 invited")));
        // The answers map user ids to answers: Sofie (3) and now Emma (1) have accepted.
        assertEquals("{\"3\":1,\"1\":1}", answers());

        device.tap("See all");
        device.waitIdle();
        assertEquals("CalendarEventParticipantsActivity", device.name());
        List<String> texts = device.texts();
        // The first page lists those who have not answered, Mikkel and Anna; Emma has left it.
        assertTrue(texts.containsAll(List.of("Guests", "Maybe (2)", "Accepted (2)", "Refused (0)", "Mikkel Larsen", "Anna Berg")));
        assertFalse(texts.contains("Emma Hansen"));
        device.tap("Accepted (2)");
        device.waitIdle();
        texts = device.texts();
        assertTrue(texts.containsAll(List.of("Emma Hansen", "Sofie Madsen")));
        assertFalse(texts.contains("Anna Berg"));
        device.tap("Sofie Madsen");
        device.waitIdle();
        assertEquals("UserDetailsActivity", device.name());
        // back past the profile (and its error dialog while the stand-in serves no profile) to the feed
        for (int i = 0; i < 4 && !"TabBarActivity".equals(device.name()); i++) {
            device.back();
            device.waitIdle();
        }

        // in the detail she changes her mind
        device.item("listView", 4);
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("You accepted", "2 accepted, 0 declined, 2 invited")));
        device.tap("rejectReminder");
        device.waitIdle();
        assertTrue(device.texts().toString(),
                device.texts().containsAll(List.of("You declined", "1 accepted, 1 declined, 2 invited")));
        // Emma's answer becomes 2, declined; Sofie's stays 1.
        assertEquals("{\"3\":1,\"1\":2}", answers());
        device.tap("See all");
        device.waitIdle();
        device.tap("Refused (1)");
        device.waitIdle();
        assertTrue(device.texts().contains("Emma Hansen"));
    }

    @Test
    public void anAnswerTheEventNoLongerTakesIsRefusedAndTheDetailShowsItAgain() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        // The event's link opens its detail directly.
        device.open("https://localhost.appsite.example/events/3");
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());
        // meanwhile Lars stops asking for answers: hers is refused (422) and the detail is fetched again
        ((ObjectNode) backend.Backend.store().find("content", 3).path("event").path("participation")).put("enabled", false);

        device.tap("acceptButton");
        device.waitIdle();
        // Only Sofie's answer is stored; Emma's was not kept.
        assertEquals("{\"3\":1}", answers());
        List<String> texts = device.texts();
        assertTrue(texts.contains("Christmas party"));
        assertFalse(texts.contains("You accepted"));
        // With answers no longer taken, the detail shows neither the buttons nor the old counts.
        assertFalse(texts.contains("Accept"));
        assertFalse(texts.contains("1 accepted, 0 declined, 3 invited"));
    }

    /** The stored answers to the Christmas party (content 3): user id to 1 accepted, 2 declined. */
    private static String answers() {
        return backend.Backend.store().find("content", 3).path("event").path("participation").path("answers").toString();
    }
}
