package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradanix.bradanix.Device;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Emma reads the handbooks from the home grid: the manuals she is in the audience of, a manual's
 * chapters, a chapter in full with its sub-chapters, the next and the previous chapter. The
 * quicklinks, one of them opened in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class HandbooksJobTest {

    @Before
    public void freshSite() {
        backend.Backend.reset();
    }

    @Test
    public void emmaReadsAChapterAndTurnsToTheNextAndBack() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "newsTab");
        // The home grid's tile is opened by its text.
        Steps.tile(device, "Handbooks");
        assertEquals("HandbooksActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Welcome to Bradanix", "Your first weeks with us",
                "Safety in the store")));
        assertFalse(texts.contains("Managers' handbook")); // for managers only

        device.tap("Welcome to Bradanix");
        device.waitIdle();
        assertEquals("ExpendableChaptersActivity", device.name());
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Introduction", "Your first day",
                "Our values", "Who to ask")));
        device.tap("Your first day"); // opens its sub-chapters
        assertTrue(device.texts().containsAll(List.of("Your badge and keys", "Meet your team")));
        device.tap("Meet your team");
        device.waitIdle();

        // Opened from a sub-chapter, the page shows its parent chapter's text and all its
        // sub-chapters.
        assertEquals("ChapterDisplayActivity", device.name());
        texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Your first day",
                "Come to the store at 9:00. Your manager shows you around.", "Your badge and keys",
                "Meet your team", "Lunch with your team is on us in the first week.")));

        device.tap("action"); // the drawer of the manual's chapters: the next one
        device.tap("Our values");
        device.waitIdle();
        texts = device.texts();
        assertTrue(texts.toString(), texts.contains("Be kind, be curious, and keep the coffee hot."));
        // The next chapter replaces the whole page, sub-chapters included.
        assertFalse(texts.contains("Meet your team"));

        device.tap("Your first day"); // and back to the one before: the drawer stays open over it

        device.waitIdle();
        assertTrue(device.texts().contains("Come to the store at 9:00. Your manager shows you around."));
    }

    @Test
    public void quicklinksOpenInTheBrowser() {
        Device device = Steps.onTab("emma.hansen@bradanix.example", "Emma-2024!", "newsTab");
        Steps.tile(device, "Quicklinks");
        assertEquals("QuicklinksActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Bradanix web shop", "Pension scheme", "Who to ask (handbook)")));

        device.tap("Bradanix web shop");
        // The last intent sent out of the app is the link just tapped.
        Intent link = device.outside().get(device.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.bradanix.example/shop", link.getDataString());

        device.tap("Pension scheme"); // a link without its scheme goes out as http
        link = device.outside().get(device.outside().size() - 1);
        assertEquals("http://pension.example/bradanix", link.getDataString());
        // The browser gets an intent only, so the app stays on the quicklinks.
        assertEquals("QuicklinksActivity", device.name());
    }
}
