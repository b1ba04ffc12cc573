package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed is open while another user (Lars, with his seeded token, as curl would) posts and likes
 * through the back end; the socket server's events bring the new post and its like count to the screen
 * without a pull, and the news badge counts his next post.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesJobTest {

    /**
     * The title is how the card is found on screen and in likesOf, so it must be unique in the
     * feed.
     */
    private static final String TITLE = "The canteen is closed on Friday";

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void anotherUsersPostAndLikeShowOnTheOpenFeedAndHisNextPostOnTheBadge() throws IOException {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();

        // 201 means created; the post goes to the back end directly, so only the socket events can
        // bring it to the open feed.
        assertEquals(201, asLars("POST", "api/content", post(TITLE)));
        // The check is repeated after the wait so that the test fails here if the condition never
        // held.
        Steps.waitFor(device, () -> device.texts().contains(TITLE));
        assertTrue(device.texts().contains(TITLE));

        // The post just created is taken as the last item of the stored content list.
        int id = backend.Backend.store().list("content").get(backend.Backend.store().list("content").size() - 1)
                .path("id").asInt();
        // 204: the like takes no body and returns none.
        assertEquals(204, asLars("POST", "api/content/" + id + "/like", null));
        Steps.waitFor(device, () -> "1".equals(likesOf(device, TITLE)));
        assertEquals("1", likesOf(device, TITLE));
        // Only the other user's id 2 is stored, so the count of 1 on the card is his like alone.
        assertEquals("[2]", backend.Backend.store().find("content", id).path("liked_by").toString());

        // on the home tab the feed marks nothing as seen: the next post counts on the news badge
        device.tap("menuTab");
        device.waitIdle();
        // The badge must show a number; for example "2" makes the expected count "3".
        String unseen = String.valueOf(Integer.parseInt(badge(device)) + 1);
        assertEquals(201, asLars("POST", "api/content", post("Parking spaces are free again")));
        Steps.waitFor(device, () -> unseen.equals(badge(device)));
        assertEquals(unseen, badge(device));
    }

    /**
     * The title goes into the JSON unescaped, so it must hold no quote or backslash.
     */
    private static String post(String title) {
        return "{\"content_type\": \"news\", \"title\": \"" + title + "\", \"body\": \"See you there.\"}";
    }

    /** A request to the stand-in as Lars (the seed's token "seed-lars-valid"); its status. */
    private static int asLars(String method, String path, String json) throws IOException {
        // The API host is on site.example, while links use appsite.example.
        HttpURLConnection http = (HttpURLConnection) new URL("https://localhost.site.example/" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", "Bearer seed-lars-valid");
        // Asks for version 2 of the JSON media type.
        http.setRequestProperty("Accept", "application/x.ziik.v2+json");
        // With null json, no body and no Content-Type are sent.
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Sends the request and returns the status, including error codes such as 401 or 404.
        int status = http.getResponseCode();
        http.disconnect();
        return status;
    }

    private static String badge(Device device) {
        return ((TextView) device.current().findViewById(R.id.newsBadge)).getText().toString();
    }

    /** The like count on the feed card that shows that title ("" when there is no such card). */
    private static String likesOf(Device device, String title) {
        ListView list = device.current().findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (Steps.holds(card, title)) {
                TextView likes = card.findViewById(R.id.likes);
                // Only the laid-out cards are searched; a hidden count reads "" just as a missing
                // card does.
                return likes == null || !likes.isShown() ? "" : likes.getText().toString();
            }
        }
        return "";
    }
}
