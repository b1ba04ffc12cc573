/*
 * Opens the home grid tile labelled with the news-feed string resource and checks the list it
 * shows: two items, newest first, an unanswered invitation and then an unconfirmed post. Tapping
 * the second opens its details, which carry the tapped item as a Parceler-wrapped extra.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.content.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home grid's "News feed" tile lists what awaits the user's answer; a tap opens one of them. */
@RunWith(RobolectricTestRunner.class)
public class NewsListJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void listsWhatAwaitsAnAnswerAndOpensOne() {
        Device device = Device.start();
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        Steps.tile(device, RuntimeEnvironment.getApplication().getString(R.string.label_newsFeed));
        assertEquals("TasksActivity", device.name());
        assertTrue(device.texts().contains("News feed"));

        // the invitation she has not answered, then the post she has not confirmed (newest first)
        ListView list = device.current().findViewById(R.id.newsFeed);
        // Header rows are subtracted, so only the items the back end returned are counted.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount());
        // Positions 1 and 2 are used because the list's header takes position 0.
        assertEquals("Christmas party", ((Content) list.getItemAtPosition(1)).getTitle());
        assertEquals("Welcome to Bradanix", ((Content) list.getItemAtPosition(2)).getTitle());
        assertTrue(device.texts().contains("Christmas party"));

        // Row 2 is scrolled into view before it is tapped.
        device.scroll("newsFeed", 2);
        device.item("newsFeed", 2);
        assertEquals("ContentDetailsActivity", device.name());
        // The details screen gets the tapped item through its "content" extra. Id 1 shows that the
        // tapped row, not some other item, was handed over.
        Content opened = Parcels.unwrap(device.current().getIntent().getParcelableExtra("content"));
        assertEquals(Integer.valueOf(1), opened.getId());
        assertTrue(device.texts().contains("Welcome to Bradanix"));
    }
}
