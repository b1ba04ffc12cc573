/*
 * Covers liking a post and the lists of its readers, on a reset backend. The first test toggles
 * the like in a post's detail, checking the label and the stored liked_by array after each tap,
 * then likes the same post from its feed card and opens the list of who liked it. The second signs
 * in as the post's author, opens the post by deep link, and checks the read counter, the read list
 * ordered around its Need to read header, and the seen list.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Like and unlike a post on its feed card and in detail; who liked it, who read it and who saw it. */
@RunWith(RobolectricTestRunner.class)
public class LikesJobTest {

    /**
     * Base of the deep links given to device.open; the path after it chooses the screen and the
     * record.
     */
    private static final String SITE = "https://localhost.appsite.example/";

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    @Config(qualifiers = "h640dp") // the card and its like row on one screen
    public void likesAndUnlikesAPostInDetailThenLikesItOnItsCardAndSeesWhoLikedIt() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();
        // The asserts read content 6, so the news item at position 1 has to be that post.
        device.item("listView", 1);
        device.waitIdle();
        device.tap("likeButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Liked"));
        assertEquals("[1]", likedBy(6));
        // A second tap on the same button unlikes: the label goes away and liked_by is empty
        // again.
        device.tap("likeButton");
        device.waitIdle();
        assertFalse(device.texts().contains("Liked"));
        assertEquals("[]", likedBy(6));
        device.tap("backButton");
        device.waitIdle();

        // the card, seen now, without its "New" label
        device.scroll("listView", 1);
        // After scrolling the list to position 1, the card's like button changes the same record
        // that the detail screen did.
        device.tap("likeButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Liked"));
        assertEquals("[1]", likedBy(6));
        // The likes count opens the liked-by list, which shows the liker's name, job title and
        // when the like was given.
        device.tap("likes");
        device.waitIdle();
        assertEquals("LikedByActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Liked by", "Emma Hansen", "Sales Assistant", "Liked today")));
    }

    @Test
    public void theAuthorSeesWhoReadHisPostWhoHasNotAndWhoSawIt() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        device.open(SITE + "news/1");
        device.waitIdle();
        // The counter text must match exactly, so a change in its format or in the post's seeded
        // audience breaks this check.
        assertTrue(device.texts().contains("1 / 4"));

        device.tap("confirmations");
        device.waitIdle();
        assertEquals("ReadByActivity", device.name());
        List<String> texts = device.texts();
        // Names above the Need to read header are the readers; names below it have not read the
        // post yet.
        assertTrue(texts.indexOf("Mikkel Larsen") < texts.indexOf("Need to read"));
        assertTrue(texts.indexOf("Need to read") < texts.indexOf("Emma Hansen"));
        assertTrue(texts.containsAll(List.of("Read by", "Sofie Madsen", "Anna Berg")));
        device.tap("backButton");
        device.waitIdle();

        device.tap("seenBy");
        device.waitIdle();
        // The seen-by list opens on the same screen as the liked-by list, under the title "Seen
        // by".
        assertEquals("LikedByActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Seen by", "Mikkel Larsen", "HR Partner")));
        assertFalse(device.texts().contains("Emma Hansen"));
    }

    /**
     * Returns the stored liked_by array as JSON text, so no likers compare as "[]" and user 1
     * alone as "[1]".
     */
    private static String likedBy(int contentId) {
        return backend.Backend.store().find("content", contentId).path("liked_by").toString();
    }
}
