package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.dao.FeedDao;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.feed.Feed;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/**
 * The feed tab shows what the user may see, newest first, five posts a page with the next page as the
 * list's end comes near; the content filter narrows it, and pulling the list down loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void newestFirstPagedNarrowedByTheFilterAndPulledAgain() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab");
        device.waitIdle();

        // six posts: the first page's five, then the next page's one (not Aarhus's event, not Lars's draft)
        assertEquals(Arrays.asList("IT maintenance on Saturday", "Best coffee beans?", "New opening hours in Copenhagen",
                "Christmas party", "Welcome to Bradanix", "Summer party photos"), titles(device));
        assertTrue(device.texts().contains("IT maintenance on Saturday"));
        // the copy kept for a start without the network holds the posts, debates and events alike
        List<String> kept = new ArrayList<>();
        for (Feed feed : FeedDao.instance.getFeed()) {
            kept.add(((Content) feed).getTitle());
        }
        assertTrue(kept.toString(), kept.containsAll(Arrays.asList("Best coffee beans?", "Christmas party", "Welcome to Bradanix")));

        // a post comes in meanwhile: pulling the list down brings it on top
        Store store = backend.Backend.store();
        synchronized (store) {
            ObjectNode post = store.find("content", 6).deepCopy();
            post.put("id", store.nextId("content"));
            post.put("title", "Canteen closed on Friday");
            post.put("updated_at", System.currentTimeMillis() / 1000);
            store.list("content").add(post);
        }
        device.pull("listView");
        device.waitIdle();
        assertEquals("Canteen closed on Friday", titles(device).get(0));
        assertEquals(7, titles(device).size());

        device.scroll("listView", 7);
        device.waitIdle();
        assertTrue(device.texts().contains("Summer party photos"));

        device.tap("All posts");
        device.tap("Highlighted posts");
        device.waitIdle();
        assertEquals(Arrays.asList("Welcome to Bradanix"), titles(device));
        assertTrue(device.texts().contains("Highlighted posts"));
        // what she has seen is marked as seen
        List<Integer> seenBy = new ArrayList<>();
        store.find("content", 6).path("seen_by").forEach(id -> seenBy.add(id.asInt()));
        assertTrue(seenBy.contains(1));
    }

    /** The titles of the posts in the feed's list, top to bottom (past the list's header). */
    private static List<String> titles(Device device) {
        ListView list = device.current().findViewById(R.id.newsFeedContainer).findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Content) {
                titles.add(((Content) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }
}
