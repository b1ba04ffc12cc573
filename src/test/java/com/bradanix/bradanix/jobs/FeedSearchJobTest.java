/*
 * Drives the news tab's search on a reset backend: tapping the search field must switch to the
 * search screen, each typed word replaces the previous query, and every hit is listed with a kind
 * label beside its title. Tapping a user hit then opens that user's details screen.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The news tab's search field opens the feed's search; the site's hits show by kind and open. */
@RunWith(RobolectricTestRunner.class)
public class FeedSearchJobTest {

    @Before
    public void freshSite() {
        // Resetting before each test makes the seeded events and users the only data the queries
        // can match.
        backend.Backend.reset();
    }

    @Test
    public void aWordFindsAnEventAndAPersonAndAHitOpens() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "newsTab");
        device.tap("search_edit_text");
        assertEquals("NewsSearchActivity", device.name());
        device.type("search_edit_text", "Christmas");
        // Results arrive asynchronously, so the test waits for idle before reading the list's
        // texts.
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("EVENT", "Christmas party")));

        device.type("search_edit_text", "Lars");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("USER", "Lars Nielsen")));
        // Typing replaces the field's text, so the earlier event hit must be gone rather than kept
        // alongside the new results.
        assertTrue(!device.texts().contains("Christmas party"));
        device.tap("Lars Nielsen");
        device.waitIdle();
        assertEquals("UserDetailsActivity", device.name());
    }
}
