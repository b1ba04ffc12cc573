package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Comments on the detail screen of the feed's first post ("IT maintenance on Saturday", id 6): an
 * empty one is not sent; Emma writes one, replies to it, edits and deletes it from its long-press menu
 * (its reply goes with it), and mentions Lars, whom "@La" offers among the people who see the post. Native
 * graphics, as the start runs the app: under the legacy ones no window is visible, and the drop-down list of
 * the people to mention shows only in a visible window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void writesRepliesEditsDeletesAndMentions() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();
        device.tap("IT maintenance on Saturday");
        device.waitIdle();

        // An empty message must not add a comment, so the count before and after must match.
        int stored = backend.Backend.store().list("comments").size();
        device.tap("sendButton");
        device.waitIdle();
        assertEquals(stored, backend.Backend.store().list("comments").size());

        device.type("message", "Will the VPN work?");
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Will the VPN work?"));
        JsonNode comment = comment("Will the VPN work?");
        // The comment belongs to post 6 and to the logged-in user 1.
        assertEquals(6, comment.path("content").asInt());
        assertEquals(1, comment.path("author").asInt());

        device.tap("Reply");
        device.type("message", "It will.");
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("It will."));
        // The reply points to the first comment through "parent".
        assertEquals(comment.path("id").asInt(), comment("It will.").path("parent").asInt());

        device.hold("Will the VPN work?");
        device.tap("Edit");
        device.type("message", "Will the VPN work on Saturday?");
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Will the VPN work on Saturday?"));
        // The node read before the edit now has the new body, so editing keeps the same record.
        assertEquals("Will the VPN work on Saturday?", comment.path("body").asText());

        device.hold("Will the VPN work on Saturday?");
        device.tap("Delete");
        device.tap("Yes");
        device.waitIdle();
        assertFalse(device.texts().contains("Will the VPN work on Saturday?"));
        assertNull(comment("Will the VPN work on Saturday?"));
        // Deleting the comment also removes its reply.
        assertNull(comment("It will."));

        // "@La" matches both "Lars" and "Larsen", so seeing Mikkel Larsen shows that the drop-down
        // list is open.
        device.type("message", "Thanks @La");
        device.waitIdle();
        assertTrue(device.texts().contains("Mikkel Larsen"));
        device.tap("Lars Nielsen");
        TextView message = device.current().findViewById(R.id.message);
        // Picking a name replaces the typed "@La" with the whole name.
        assertEquals("Thanks @Lars Nielsen", message.getText().toString());
        device.tap("sendButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Thanks @Lars Nielsen"));
        // "mentions" holds user ids, and 2 is the one picked.
        assertEquals(2, comment("Thanks @Lars Nielsen").path("mentions").get(0).asInt());
    }

    /** The stored comment with that text, or null. */
    static JsonNode comment(String body) {
        // This returns the first comment with that exact body, so bodies asserted this way must be
        // unique in the store.
        for (JsonNode comment : backend.Backend.store().list("comments")) {
            if (body.equals(comment.path("body").asText())) {
                return comment;
            }
        }
        return null;
    }
}
