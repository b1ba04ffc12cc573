/*
 * Opens content detail screens for two accounts, either from the feed or by deep link. A plain
 * user sees a post, an event and a debate without the author's menu, confirms a post and finds her
 * own debate with the menu. An author opens his post's menu with edit, republish, delete and copy
 * link. He leaves the editor without saving, then deletes the post, and the store loses it.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post, a debate and an event in detail, opened from the feed and by their links (as a mail or a push
 * opens them); a post to confirm; the menu its author (or an admin) gets, and a plain user does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailsJobTest {

    /**
     * The base of the web links the app opens as deep links; each path below picks a content type
     * and id.
     */
    private static final String SITE = "https://localhost.appsite.example/";

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void aPlainUserSeesAPostAnEventAndADebateAndConfirmsAPostWithoutTheAuthorsMenu() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();
        device.item("listView", 1);
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("News", "Lars Nielsen", "IT maintenance on Saturday",
                "E-mail and the intranet are down from 8:00 to 10:00 on Saturday.")));
        assertFalse(menuShown(device));
        device.tap("backButton");

        // Opening the link directly shows the detail screen for news item 1 without passing
        // through the feed.
        device.open(SITE + "news/1");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Important", "Welcome to Bradanix", "Mark as read")));
        assertFalse(menuShown(device));
        device.tap("readThisButton");
        device.waitIdle();
        assertTrue(device.texts().contains("Marked as read"));
        // The user with id 1 is appended after the existing reader 4, so the list keeps the order
        // in which people confirmed.
        assertEquals("[4,1]", backend.Backend.store().find("content", 1).path("read_by").toString());
        device.tap("backButton");

        device.open(SITE + "events/3");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Event", "Christmas party", "Location", "Head Office canteen")));
        assertFalse(menuShown(device));
        device.tap("backButton");

        // A debate link carries its group's id as well as its own.
        device.open(SITE + "groups/1/debates/4");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Debate", "Emma Hansen", "Best coffee beans?")));
        // The menu shows for the debate's author, who is the logged-in user here.
        assertTrue("her own debate has the author's menu", menuShown(device));
    }

    @Test
    public void theAuthorOpensEditAndDeletesHisPostFromItsMenu() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        // Post 6 is the one the first test shows under this account's name.
        device.open(SITE + "news/6");
        device.waitIdle();
        device.tap("action");
        assertTrue(device.texts().containsAll(List.of("Edit", "Republish", "Delete", "Copy link")));
        device.tap("Edit");
        device.waitIdle();
        assertEquals("CreateNewContentActivity", device.name());
        // Leaving the editor without saving returns to the same post, so its menu can be opened
        // again.
        device.tap("backButton");
        device.waitIdle();

        device.tap("action");
        device.tap("Delete");
        // A confirmation dialog comes first, and nothing is deleted until Yes is tapped.
        assertTrue(device.texts().contains("Delete post"));
        device.tap("Yes");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        // After the deletion the app returns to the tab screen, and content 6 is gone from the
        // store.
        assertNull(backend.Backend.store().find("content", 6));
    }

    /** Whether the action bar shows the button that opens the post's menu. */
    private static boolean menuShown(Device device) {
        // isShown needs the view and every parent to be visible, so a hidden action bar also
        // counts as no menu.
        return device.current().findViewById(R.id.action).isShown();
    }
}
