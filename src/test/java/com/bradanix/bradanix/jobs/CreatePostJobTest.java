/*
 * Writes a plain post from the feed, with the session set up in code instead of through the login
 * screen. The setup initialises UserSessionManager, sets the local site and creates a login
 * session, so Device.start opens the app already logged in. The test first sends an empty post and
 * checks that nothing was stored. It then sends a titled post and reads it back at the position
 * the list had before sending.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.databind.JsonNode;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Write a post from the feed; CreateNewContentActivity refuses an empty one and sends its sharing. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        backend.Backend.reset();
        // The manager has to be initialised with the context before getInstance is called on the
        // next lines.
        UserSessionManager.initializeManager(context);
        UserSessionManager.getInstance().setSiteDomain("localhost");
        // The session expires 30 days from now, in milliseconds, so it stays valid for the whole
        // test.
        UserSessionManager.getInstance().createUserLoginSession("seed-lars-valid",
                DateTime.now().plusDays(30).getMillis(), "Lars-Admin-2024!");
    }

    @Test
    public void refusesAnEmptyPostThenSendsOneSharedWithTheUnitItShows() {
        Device device = Device.start();
        device.waitIdle();
        device.tap("newsTab");
        device.waitIdle();
        device.tap("clickableArea");
        assertEquals("CreateNewContentActivity", device.name());
        // The editor preselects the unit of the shown membership, Head Office.
        assertTrue(device.texts().contains("Lars Nielsen \u25B8 Head Office"));

        int stored = backend.Backend.store().list("content").size();
        device.tap("createButton");
        assertTrue(device.texts().contains(context.getString(R.string.label_emptyPost)));
        // An unchanged count shows that the refused post never reached the backend.
        assertEquals(stored, backend.Backend.store().list("content").size());

        // Closes the refusal message so that the title field can be typed into.
        device.back();
        device.type("title", "Coffee on Friday");
        device.tap("createButton");
        device.waitIdle();

        assertEquals("TabBarActivity", device.name());
        // The new post is read at index stored, the list's length before sending, which relies on
        // new content being appended at the end.
        JsonNode post = backend.Backend.store().list("content").get(stored);
        assertEquals("news", post.path("content_type").asText());
        assertEquals("Coffee on Friday", post.path("title").asText());
        assertEquals("Head Office", post.path("visibility").path("units").get(0).path("name").asText());
        assertTrue(device.texts().contains("Coffee on Friday"));
    }
}
