/*
 * Drives the event editor through its recurrence screens as Lars, creates the event, then reads
 * the stored event back from the test backend and checks its rule and dates. Each test starts from
 * a reset backend and a saved session, so Device.start opens the main screen directly. The weekly
 * case rebuilds the expected occurrence list by walking day by day and compares it with the stored
 * dates, then checks that the details screen and the calendar list show the event. The monthly
 * case checks that every date after the first is a last Friday.
 */
package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bradanix.bradanix.Device;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.MyApplication;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An event from the feed made to repeat weekly on Mondays and Thursdays until a date a year on, through
 * the recurrence screens; the site keeps it with one date per occurrence, and its details and the calendar show them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecurringEventJobTest {

    /**
     * Application context from Robolectric, which the session manager is initialised with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Seeds a saved login before any screen starts: a reset site, the domain, and a token valid
     * for thirty more days.
     */
    @Before
    public void loggedIn() {
        backend.Backend.reset();
        MyApplication.heyIAmStillInMemory = false; // a new process: the other case's main screen is gone
        UserSessionManager.initializeManager(context);
        UserSessionManager.getInstance().setSiteDomain("localhost");
        UserSessionManager.getInstance().createUserLoginSession("seed-lars-valid",
                DateTime.now().plusDays(30).getMillis(), "Lars-Admin-2024!");
    }

    @Test
    public void aWeeklyEventWithAnEndHasADatePerOccurrence() {
        // Device.start finds the saved session and lands on the tab bar, so the news tab can be
        // tapped straight away.
        Device device = Device.start();
        device.waitIdle();
        device.tap("newsTab");
        device.waitIdle();
        device.tap("eventLayout");
        assertEquals("CreateNewContentActivity", device.name());
        device.type("title", "Team stand-up");
        device.swipeTo("recurringStartLayout");
        // A new event starts with no recurrence, shown as "Never".
        assertTrue(device.texts().contains("Recurring: Never"));
        device.tap("recurringStartLayout");

        assertEquals("RecurringPreviewActivity", device.name());
        // Repeating then Frequency leads to the frequency list, and Weekly to the weekday chooser;
        // "action" confirms and returns to the preview.
        device.tap("Repeating");
        device.tap("Frequency");
        assertEquals("ReccuringActivity", device.name());
        device.tap("Weekly");
        assertEquals("SetRecurringActivity", device.name());
        device.tap("Monday");
        device.tap("Thursday");
        device.tap("action");
        assertEquals("RecurringPreviewActivity", device.name());
        assertTrue(device.texts().contains("Weekly: Monday, Thursday"));

        device.tap("End");
        assertEquals("SetRecurringEndActivity", device.name());
        // One step on the year picker moves the end date a year ahead of its default.
        device.tap("Date");
        device.turn("yearPicker", 1);
        device.tap("action");
        assertEquals("RecurringPreviewActivity", device.name());
        // The second "action" closes the preview and carries the rule back into the editor.
        device.tap("action");

        assertEquals("CreateNewContentActivity", device.name());
        // Falls back to an empty string when no "Recurring: " text is present, so the next
        // assertion fails with that text as its message instead of throwing.
        String shown = device.texts().stream().filter(text -> text.startsWith("Recurring: ")).findFirst().orElse("");
        assertTrue(shown, shown.startsWith("Recurring: Weekly: Monday, Thursday, "));
        // The content count before the create is the index at which the new event is read back
        // below.
        int stored = backend.Backend.store().list("content").size();
        device.tap("createButton");
        device.waitIdle();

        assertEquals("TabBarActivity", device.name());
        JsonNode event = backend.Backend.store().list("content").get(stored).path("event");
        String rrule = event.path("rrule").asText();
        // matches() needs the whole rule to have exactly this form; UNTIL has no zone suffix and
        // is always 23:59:59, the last second of the end day.
        Matcher until = Pattern.compile("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TH;UNTIL=(\\d{8}T235959)").matcher(rrule);
        assertTrue(rrule, until.matches());
        // the first date as the editor set it, then every Monday and Thursday at its time until the end's day
        ZoneId zone = ZoneId.systemDefault();
        // The first stored date is the start the editor set, and its time of day is the time every
        // later occurrence keeps.
        LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochSecond(event.path("dates").path(0).path("start").asLong()), zone);
        LocalDateTime end = LocalDateTime.parse(until.group(1), DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
        List<Long> expected = new ArrayList<>();
        expected.add(start.atZone(zone).toEpochSecond());
        // The first date is added whatever its weekday. After that, each later Monday or Thursday
        // at the same clock time counts, up to and including the end day, because at 23:59:59 it
        // is never before that day's occurrence.
        for (LocalDateTime at = start.plusDays(1); !at.isAfter(end); at = at.plusDays(1)) {
            if (at.getDayOfWeek() == DayOfWeek.MONDAY || at.getDayOfWeek() == DayOfWeek.THURSDAY) {
                expected.add(at.atZone(zone).toEpochSecond());
            }
        }
        List<Long> starts = new ArrayList<>();
        for (JsonNode date : event.path("dates")) {
            starts.add(date.path("start").asLong());
            // Every occurrence lasts exactly 3600 seconds, one hour.
            assertEquals(3600, date.path("end").asLong() - date.path("start").asLong());
        }
        // A year of two days a week is about 104 dates, so more than 100 shows the end date was
        // taken from the picker.
        assertTrue(starts.size() > 100);
        assertEquals(expected, starts);
        // its details show the rule, the calendar's list the event on each of its days
        device.tap("Team stand-up");
        device.waitIdle();
        assertEquals("ContentDetailsActivity", device.name());
        // The details text has to repeat the editor's end wording from "until" onward; if "until"
        // were missing, lastIndexOf would give -1 and substring would throw.
        assertTrue(device.texts().contains("Weekly: Monday, Thursday, " + shown.substring(shown.lastIndexOf("until"))));
        device.back();
        device.waitIdle();
        device.tap("eventsTab");
        device.waitIdle();
        // The calendar heading for the second occurrence, written as the day number, the full
        // English month name and the year in the system zone.
        String second = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH)
                .format(LocalDateTime.ofInstant(Instant.ofEpochSecond(starts.get(1)), zone));
        // Scrolls the list to positions 1 to 7 in turn and stops as soon as the event is found
        // under that heading.
        for (int position = 1; position < 8 && !shownUnder(device.texts(), second, "Team stand-up"); position++) {
            device.scroll("listView", position);
        }
        assertTrue(device.texts().toString(), shownUnder(device.texts(), second, "Team stand-up"));
    }

    @Test
    public void aMonthlyEventOnTheLastFridayFallsOnEachMonthsLastFriday() {
        Device device = Device.start();
        device.waitIdle();
        device.tap("newsTab");
        device.waitIdle();
        device.tap("eventLayout");
        device.type("title", "Monthly wrap-up");
        device.swipeTo("recurringStartLayout");
        device.tap("recurringStartLayout");
        device.tap("Repeating");
        device.tap("Frequency");
        device.tap("Monthly");
        assertEquals("SetRecurringActivity", device.name());
        // inputOnDay switches the monthly rule from a day number to an ordinal weekday.
        device.tap("inputOnDay");
        // Five steps from "first" reach "last", and four steps from Monday reach Friday.
        device.turn("number_picker", 5); // first ... fifth, last
        device.turn("dayPicker", 4); // Monday ... Friday
        device.tap("action");
        assertEquals("RecurringPreviewActivity", device.name());
        assertTrue(device.texts().contains("Monthly: last Friday of the month"));
        device.tap("action");
        int stored = backend.Backend.store().list("content").size();
        device.tap("createButton");
        device.waitIdle();

        JsonNode event = backend.Backend.store().list("content").get(stored).path("event");
        // BYSETPOS=-1 selects the last matching weekday of each month.
        assertTrue(event.path("rrule").asText(), event.path("rrule").asText().contains("BYSETPOS=-1"));
        ZoneId zone = ZoneId.systemDefault();
        List<LocalDateTime> days = new ArrayList<>();
        for (JsonNode date : event.path("dates")) {
            days.add(LocalDateTime.ofInstant(Instant.ofEpochSecond(date.path("start").asLong()), zone));
        }
        // No end date was set here, yet more than twelve dates must be stored.
        assertTrue(days.toString(), days.size() > 12);
        // The first date is skipped because it is the editor's own start, not a generated
        // occurrence. For the others, a Friday is its month's last when a week later falls in the
        // next month: the 26th of a 30-day month qualifies, but the 23rd does not.
        for (LocalDateTime day : days.subList(1, days.size())) {
            assertEquals(DayOfWeek.FRIDAY, day.getDayOfWeek());
            assertTrue(day.toString(), day.plusWeeks(1).getMonth() != day.getMonth());
        }
    }

    /** The calendar list shows the text under that day's heading. */
    private static boolean shownUnder(List<String> texts, String heading, String text) {
        // True when the heading appears and the text appears anywhere from the heading's first
        // occurrence to the end of the list.
        return texts.contains(heading) && texts.subList(texts.indexOf(heading), texts.size()).contains(text);
    }
}
