package com.bradanix.bradanix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradanix.bradanix.Device;
import com.fasterxml.jackson.databind.JsonNode;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

/**
 * The Schedule page of the Calendar tab (my shifts of the week, the day plan with vacations, the
 * available shifts); a shift, and the trade: offer one's own, take an open one, apply for one
 * offered, the owner approving an applicant. Today Emma (Copenhagen Store) works 08:00-14:00 and
 * 17:00-21:00 (offered, Lars applied), 14:00-20:00 is open there; Sofie offers her Aarhus shift; Lars
 * (Head Office, Region North above both stores) works 09:00-17:00 while Mikkel is on vacation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class ShiftsJobTest {

    /**
     * The zone in place before the test, set back after it, since freshSite changes the
     * process-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * The phone (and the site) in a time zone where it is now six in the morning, so that today's seeded
     * shifts are all still ahead (one that has ended may not be traded or taken) whenever the test runs.
     */
    @Before
    public void freshSite() {
        // Offset in seconds that makes the local time 06:00, kept in -12:00..+11:59. Adding 86400
        // keeps the dividend positive, because Java's % keeps the sign. Example: at 10:00 UTC,
        // 21600 - 36000 + 43200 + 86400 = 115200, % 86400 = 28800, minus 43200 = -14400, so UTC-4
        // and 06:00 local.
        int seconds = (6 * 3600 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 12 * 3600 + 86400) % 86400 - 12 * 3600;
        // Cut to whole minutes, toward zero, so the phone's clock is 06:00 to within a minute.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(seconds / 60 * 60)));
        // Joda keeps its own default zone, so it is set as well; otherwise Joda code would still
        // see the old zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // Every test starts from the seeded site, so earlier trades and applications do not carry
        // over.
        backend.Backend.reset();
    }

    @After
    public void zoneBack() {
        // Both defaults go back, so later tests in the process see the original zone.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    private Device schedule(String email, String password) {
        Device device = Device.start();
        Steps.logIn(device, "localhost", email, password);
        // Another tab is tapped first because the tab bar keeps its chosen tab for the process.
        device.tap("newsTab");
        device.waitIdle();
        device.tap("eventsTab");
        device.waitIdle();
        device.tap("Schedule");
        device.waitIdle();
        return device;
    }

    /** Taps and lets the app finish what the tap sent to the site. */
    private static void tap(Device device, String idOrText) {
        device.tap(idOrText);
        device.waitIdle();
    }

    private static JsonNode shift(int id) {
        return backend.Backend.store().find("shifts", id);
    }

    @Test
    public void myShiftsOfTheWeekOfferOneForTradeAndGiveTheOfferedOneToItsApplicant() {
        Device device = schedule("emma.hansen@bradanix.example", "Emma-2024!");
        assertTrue(device.texts().containsAll(List.of("08:00", "14:00", "17:00", "21:00")));

        // The end of the morning shift, 08:00-14:00, opens shift 1.
        tap(device, "14:00");
        assertEquals("ScheduleInformationActivity", device.name());
        assertTrue(device.texts().containsAll(List.of("Copenhagen Store", "Opening and the morning deliveries")));
        tap(device, "Trade this shift");
        assertTrue(device.texts().contains("The shift is offered for trade"));
        // The store must mark the shift as offered, not only the screen.
        assertTrue(shift(1).path("trade").asBoolean());
        // The message is dismissed and the Schedule page shown again before the next shift is
        // opened.
        tap(device, "Ok");
        device.back();
        device.waitIdle();

        // 17:00 opens shift 2, which is already offered and has Lars among its applicants.
        tap(device, "17:00");
        tap(device, "inputApplicants");
        assertEquals("ShiftApplicantsActivity", device.name());
        tap(device, "Lars Nielsen");
        assertTrue(device.texts().contains("Assign to Lars Nielsen?"));
        tap(device, "Yes");
        // Approving gives the shift to the applicant (user 2) and empties the applicants.
        assertEquals(2, shift(2).path("user").asInt());
        assertEquals(0, shift(2).path("applicants").size());
        assertEquals("ScheduleInformationActivity", device.name());
        assertTrue(device.texts().contains("Lars Nielsen"));
    }

    @Test
    public void anOpenShiftAmongTheAvailableOnesIsTaken() {
        Device device = schedule("emma.hansen@bradanix.example", "Emma-2024!");
        tap(device, "available");
        assertTrue(device.texts().containsAll(List.of("Copenhagen Store", "Empty shift", "14:00", "20:00")));

        tap(device, "Empty shift");
        tap(device, "Take this shift");
        assertTrue(device.texts().contains("The shift is yours"));
        // The open shift now belongs to the taking user, Emma, user 1.
        assertEquals(1, shift(3).path("user").asInt());
    }

    @Test
    public void theDayPlanShowsShiftsAndVacationsAndAShiftOfferedElsewhereIsAppliedFor() {
        Device device = schedule("lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        tap(device, "day");
        assertTrue(device.texts().containsAll(List.of("Head Office", "Lars Nielsen", "Mikkel Larsen", "Vacation")));

        tap(device, "available");
        tap(device, "Sofie Madsen");
        assertTrue(device.texts().contains("Stocktaking in the warehouse"));
        tap(device, "Apply for this shift");
        assertTrue(device.texts().contains("You have applied for the shift"));
        JsonNode applicants = shift(6).path("applicants");
        // Lars joins the applicant already there, so he is the second entry.
        assertEquals(2, applicants.size());
        assertEquals(2, applicants.get(1).asInt());
    }

    @Test
    public void theDayPlanNarrowsToTheUnitsPickedInTheFilter() {
        Device device = schedule("lars.nielsen@bradanix.example", "Lars-Admin-2024!");
        tap(device, "day");
        tap(device, "action");
        tap(device, "Select units");
        tap(device, "Region North");
        tap(device, "switchButton"); // Copenhagen Store
        tap(device, "action");
        assertEquals("TabBarActivity", device.name());
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(List.of("Copenhagen Store", "Emma Hansen", "08:00")));
        // After the filter, only the picked unit's shifts remain, so Head Office is gone.
        assertTrue(!texts.contains("Head Office"));
    }
}
