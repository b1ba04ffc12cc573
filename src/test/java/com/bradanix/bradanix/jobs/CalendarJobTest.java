package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.singletons.AppSettings;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Emma's calendar (tab 3) shows the seeded events she may see and a birthday by day, in the agenda
 * and the month; the next month pages in with its event, a month without any shows the empty text; the
 * filter narrows the events to her unit's; the "+" menu's iCal puts her calendar's webcal link on the
 * clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class CalendarJobTest {

    @Before
    public void freshSite() {
        // openCalendar edits seeded users and events in place, so each test starts from a reset
        // store; otherwise the dates it sets would carry over into the next test.
        backend.Backend.reset();
    }

    @Test
    public void agendaAndMonthShowTheEventsTheNextMonthPagesInAndAnEmptyMonthSaysSo() {
        Device device = openCalendar();
        device.tap("List");
        device.waitIdle();
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Team breakfast", "Birthday", "Mikkel Larsen")));
        // The Christmas party and the Spring kick-off come later in the agenda, so they are
        // checked only after the scroll.
        device.scroll("listView", 8);
        texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Christmas party", "Spring kick-off")));
        assertFalse(texts.contains("Inventory count")); // Aarhus only

        device.tap("Spring kick-off");
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());
        assertTrue(device.texts().contains("Spring kick-off"));
        device.back();
        device.waitIdle();

        device.tap("Month");
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().contains("Mikkel Larsen"));
        // The month view opens on the current month, so the kick-off, moved to next month, must be
        // absent until the swipe.
        assertFalse(device.texts().contains("Spring kick-off"));
        Steps.swipeLeft(device, "calendarView");
        texts = device.texts();
        // The header is built from the clock with the same pattern ("MMMM yyyy", full month name
        // and four-digit year), so it moves with the seeding, which also uses now().
        assertTrue(texts.toString(), texts.contains(DateTime.now().plusMonths(1).toString("MMMM yyyy")));
        assertTrue(texts.toString(), texts.contains("Spring kick-off"));
        // The birthday is set to today's day of the month, so next month must not show it.
        assertFalse(texts.contains("Mikkel Larsen"));

        Steps.swipeLeft(device, "calendarView");
        texts = device.texts();
        // Two months ahead nothing may remain: the kick-off sits on next month's 10th, the other
        // birthdays are opted out, and no other seeded event may fall in that month.
        assertTrue(texts.toString(), texts.contains("No events this month"));
        assertFalse(texts.contains("Spring kick-off"));
    }

    @Test
    public void theFilterKeepsHerUnitsEvents() {
        Device device = openCalendar();
        device.tap("List");
        device.waitIdle();
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("Team breakfast", "Region North meeting")));

        device.tap("backButton"); // the filter icon
        device.waitIdle();
        assertEquals("CalendarFilterActivity", device.name());
        device.tap("My unit");
        device.tap("Done");
        device.waitIdle();
        assertEquals("TabBarActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.contains("Team breakfast"));
        assertFalse(texts.contains("Region North meeting"));
        device.scroll("listView", 8);
        assertFalse(device.texts().contains("Christmas party"));
        assertFalse(device.texts().contains("Spring kick-off"));
    }

    @Test
    public void theICalLinkGoesOnTheClipboard() {
        Device device = openCalendar();
        device.tap("action"); // the "+" menu
        device.waitIdle();
        device.tap("iCal");
        device.waitIdle();
        // The link is checked against the token stored for user 1. It must not be empty, or the
        // link would pass with no token in it.
        String token = backend.Backend.store().find("users", 1).path("ical_token").asText();
        assertFalse(token.isEmpty());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("webcal://localhost.site.example/calendar.ics?token=" + token,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    private static Device openCalendar() {
        Device device = Device.start();
        AppSettings.selectedCalendarFilter = ""; // the filter an earlier test chose is kept for the process
        // Mikkel's birthday is today; the others' are out of the way of the months the test pages to
        for (int user = 1; user <= 5; user++) {
            ObjectNode record = backend.Backend.store().find("users", user);
            if (user == 4) {
                // minusYears keeps the month and day, so the birthday recurs today. On 29 February
                // the result is 28 February, which is not today.
                record.put("birthday", LocalDate.now().minusYears(30).toString());
            } else {
                ((ObjectNode) record.path("settings")).put("birthdays_optout", true);
            }
        }
        // the events at 10:00 of their day (at night they would run past midnight, a row on each day), the
        // Spring kick-off on the 10th of next month
        for (int event : new int[] {3, 5, 30, 31, 32}) {
            // Only the first entry in "dates" is moved. The cast fails if an event has no dates.
            ObjectNode date = (ObjectNode) backend.Backend.store().find("content", event).path("event").path("dates").path(0);
            DateTime start = (event == 32 ? DateTime.now().plusMonths(1).withDayOfMonth(10)
                    : new DateTime(date.path("start").asLong() * 1000)).withTime(10, 0, 0, 0);
            // "end" must be written before "start" because it uses the old start to keep the
            // length. For example, 9:00 to 11:00 moved to start at 10:00 ends at 12:00.
            date.put("end", start.getMillis() / 1000 + date.path("end").asLong() - date.path("start").asLong());
            date.put("start", start.getMillis() / 1000);
        }
        Steps.logIn(device, "localhost", "emma.hansen@bradanix.example", "Emma-2024!");
        device.tap("newsTab"); // the app keeps the tab an earlier test left it on
        device.waitIdle();
        device.tap("eventsTab");
        device.waitIdle();
        return device;
    }
}
