package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.App.AppDependencies;
import com.bradanix.bradanix.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The home grid's search button; a word lists the hits the user may see (the search key comes from
 * the site's credentials), a hit opens its screen and stays among the recent items shown while the field is
 * empty; a word with no hit lists nothing. Each filter of the selector finds its kind (FAQ, handbooks and
 * their chapters, quicklinks, suppliers) as the user may see it, and its hit opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
        // the app's search outlives a test as AppDependencies does: no key of the last test's stand-in
        AppDependencies.INSTANCE.getSearchLogoutPresenter().deleteSearchData();
    }

    @Test
    public void aHitOpensAndIsAmongTheRecentItemsAndAWordWithoutHitsListsNothing() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "menuTab");
        device.tap("searchButton");
        assertEquals("SearchActivity", device.name());
        device.type("inputText", "Christmas");
        device.waitIdle();
        // Each hit is listed under its kind, such as "Event" above "Christmas party".
        assertTrue(device.texts().containsAll(List.of("Event", "Christmas party")));
        device.tap("Christmas party");
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());

        device.back();
        // With the field empty, the recent items are listed, and the opened hit is among them.
        device.tap("clearButton");
        device.waitIdle();
        assertTrue(device.texts().containsAll(List.of("Recent", "Christmas party")));
        device.type("inputText", "Xyzzy");
        device.waitIdle();
        // A word with no hit shows nothing, not even the recent items.
        assertFalse(device.texts().contains("Christmas party"));
    }

    @Test
    public void eachFilterFindsItsKindOnlyForItsAudienceAndAHitOpensItsScreen() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "menuTab");
        device.tap("searchButton");
        device.type("inputText", "rota"); // the managers' handbook is not Emma's
        device.waitIdle();
        assertFalse(device.texts().contains("Making the rota"));
        // Each row holds the filter to tap, the word to type, the hit expected, and the screen
        // that hit opens.
        String[][] searches = {
            {"faqLayout", "holidays", "How do I book my holidays?", "FaqDetailsActivity"},
            {"handbooksLayout", "welcome", "Welcome to Bradanix", "ExpendableChaptersActivity"},
            {"handbooksLayout", "badge", "Your badge and keys", "ChapterDisplayActivity"},
            {"quicklinksLayout", "who to ask", "Who to ask (handbook)", "ChapterDisplayActivity"},
            {"suppliersLayout", "coffee", "Nordic Coffee Roasters", "SupplierDetailsActivity"}};
        for (String[] search : searches) {
            // The selector is opened again for each search, since going back leaves the last
            // filter chosen.
            device.tap("selectorTextView");
            device.fling("faqLayout", "up"); // the menu's last rows are below the screen's edge until dragged up
            device.tap(search[0]);
            device.type("inputText", search[1]);
            device.waitIdle();
            assertTrue(device.texts().contains(search[2]));
            device.tap(search[2]);
            device.waitIdle();
            assertEquals(search[3], device.name());
            device.back();
        }
    }
}
