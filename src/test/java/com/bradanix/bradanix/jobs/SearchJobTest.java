package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J47: the home grid's search button; a word lists the hits the user may see (the search key comes from
 * the site's credentials), a hit opens its screen and stays among the recent items shown while the field is
 * empty; a word with no hit lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void aHitOpensAndIsAmongTheRecentItemsAndAWordWithoutHitsListsNothing() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "menuTab");
        device.tap("searchButton");
        assertEquals("SearchActivity", device.name());
        device.type("inputText", "Christmas");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Event", "Christmas party")));
        device.tap("Christmas party");
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());

        device.back();
        device.tap("clearButton");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Recent", "Christmas party")));
        device.type("inputText", "Xyzzy");
        device.waitIdle();
        assertFalse(device.texts().contains("Christmas party"));
    }
}
