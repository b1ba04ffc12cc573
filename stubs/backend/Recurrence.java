/* Stand-in for the site's REST back end: the occurrences of a recurring event. An event the app sends with
 * a rule (event.rrule, as CreateNewContentActivity writes it from the recurrence screens: FREQ=DAILY|WEEKLY|
 * MONTHLY|YEARLY, INTERVAL, BYDAY (MO,WE or with a position, 2TU, -1FR), BYMONTHDAY, BYMONTH, BYSETPOS,
 * COUNT, UNTIL (yyyyMMdd'T'HHmmss in the site's time, yyyyMMdd, or UTC with a Z)) is kept with one
 * {start, end} in its "dates" per occurrence, as the site makes them, so that the calendar (CalendarApi
 * and the app's calendar days) and the event's details show each of them. The event's own first date is
 * the first occurrence; the following ones keep its time of day and length, in this machine's time zone
 * (the one the app's wall-clock times come from), until UNTIL, COUNT dates, or two years on for a rule
 * without an end. Weeks start on Monday (WKST=MO). A yearly rule without BYMONTH recurs in the first
 * date's month. */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.ApiError;

final class Recurrence {

    /** How far a rule without UNTIL or COUNT runs, and the most dates an event gets. */
    private static final int OPEN_YEARS = 2;
    private static final int MAX_DATES = 1000;

    private static final List<String> FREQUENCIES = Arrays.asList("DAILY", "WEEKLY", "MONTHLY", "YEARLY");
    private static final List<String> DAY_CODES = Arrays.asList("MO", "TU", "WE", "TH", "FR", "SA", "SU");
    private static final Pattern BY_DAY = Pattern.compile("([+-]?\\d{1,2})?([A-Z]{2})");

    private Recurrence() {
    }

    /**
     * The event as the site keeps it: with a rule, its "dates" hold every occurrence from its first date on;
     * without one (or without a first date) it stays as sent. 422 for a rule it can't read or an end before
     * the first date.
     */
    static JsonNode withOccurrences(JsonNode event) {
        String rrule = event.path("rrule").asText("").trim();
        JsonNode first = event.path("dates").path(0);
        if (!event.isObject() || rrule.isEmpty() || !first.path("start").canConvertToLong()) {
            return event;
        }
        Map<String, String> rule = parse(rrule);
        String frequency = rule.get("FREQ");
        if (frequency == null || !FREQUENCIES.contains(frequency)) {
            throw ApiError.invalid("event.rrule", "The recurrence frequency is invalid.");
        }
        ZoneId zone = ZoneId.systemDefault();
        long startSeconds = first.path("start").asLong();
        long length = first.path("end").asLong(startSeconds) - startSeconds;
        LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochSecond(startSeconds), zone);
        int interval = Math.max(1, number(rule.get("INTERVAL"), 1));
        int count = number(rule.get("COUNT"), 0);
        LocalDateTime until = until(rule.get("UNTIL"), zone);
        if (until != null && until.isBefore(start)) {
            throw ApiError.invalid("event.rrule", "The recurrence must end after the event starts.");
        }
        LocalDate last = until != null ? until.toLocalDate() : start.toLocalDate().plusYears(OPEN_YEARS);

        List<LocalDateTime> occurrences = new ArrayList<>();
        occurrences.add(start);
        periods:
        for (int period = 1; period < MAX_DATES * 12; period++) {
            LocalDate periodStart = periodStart(frequency, start.toLocalDate(), (long) (period - 1) * interval);
            if (periodStart.isAfter(last)) {
                break;
            }
            for (LocalDate day : days(frequency, rule, periodStart, start.toLocalDate())) {
                LocalDateTime at = day.atTime(start.toLocalTime());
                if (!at.isAfter(start)) {
                    continue;
                }
                if (day.isAfter(last) || (until != null && at.isAfter(until))
                        || (count > 0 && occurrences.size() >= count) || occurrences.size() >= MAX_DATES) {
                    break periods;
                }
                occurrences.add(at);
            }
        }

        ObjectNode expanded = event.deepCopy();
        ArrayNode dates = expanded.putArray("dates");
        for (LocalDateTime at : occurrences) {
            long seconds = at.atZone(zone).toEpochSecond();
            ObjectNode date = dates.addObject();
            date.put("start", seconds);
            date.put("end", seconds + length);
        }
        return expanded;
    }

    /** "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE" as upper-case names and values. */
    private static Map<String, String> parse(String rrule) {
        Map<String, String> rule = new HashMap<>();
        for (String part : rrule.replaceFirst("(?i)^RRULE:", "").split(";")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                rule.put(part.substring(0, equals).trim().toUpperCase(), part.substring(equals + 1).trim().toUpperCase());
            }
        }
        return rule;
    }

    private static int number(String value, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.replace("+", ""));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("event.rrule", "The recurrence rule is invalid.");
        }
    }

    /** UNTIL in the site's local time: yyyyMMdd'T'HHmmss, yyyyMMdd (the whole day) or UTC with a Z. */
    private static LocalDateTime until(String value, ZoneId zone) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            if (value.endsWith("Z")) {
                LocalDateTime utc = LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'"));
                return LocalDateTime.ofInstant(utc.toInstant(ZoneOffset.UTC), zone);
            }
            if (value.contains("T")) {
                return LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
            }
            return LocalDate.parse(value, DateTimeFormatter.BASIC_ISO_DATE).atTime(LocalTime.MAX);
        } catch (RuntimeException e) {
            throw ApiError.invalid("event.rrule", "The recurrence end is invalid.");
        }
    }

    /** The first day of the period (day, week from Monday, month, year) that many periods after the first's. */
    private static LocalDate periodStart(String frequency, LocalDate first, long periods) {
        switch (frequency) {
            case "DAILY":
                return first.plusDays(periods);
            case "WEEKLY":
                return first.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(periods);
            case "MONTHLY":
                return first.withDayOfMonth(1).plusMonths(periods);
            default:
                return first.withDayOfYear(1).plusYears(periods);
        }
    }

    /** The days of that period the rule picks, in their order. */
    private static TreeSet<LocalDate> days(String frequency, Map<String, String> rule, LocalDate periodStart, LocalDate first) {
        TreeSet<LocalDate> days = new TreeSet<>();
        List<String> byDay = list(rule.get("BYDAY"));
        switch (frequency) {
            case "DAILY":
                if (byDay.isEmpty() || weekdays(byDay).contains(periodStart.getDayOfWeek())) {
                    days.add(periodStart);
                }
                return days;
            case "WEEKLY":
                if (byDay.isEmpty()) {
                    days.add(periodStart.with(TemporalAdjusters.nextOrSame(first.getDayOfWeek())));
                }
                for (DayOfWeek weekday : weekdays(byDay)) {
                    days.add(periodStart.with(TemporalAdjusters.nextOrSame(weekday)));
                }
                return days;
            case "MONTHLY":
                days.addAll(monthDays(YearMonth.from(periodStart), rule, byDay, first));
                return days;
            default:
                List<String> months = list(rule.get("BYMONTH"));
                if (months.isEmpty()) {
                    months = Arrays.asList(String.valueOf(first.getMonthValue()));
                }
                for (String month : months) {
                    days.addAll(monthDays(YearMonth.of(periodStart.getYear(), number(month, 1)), rule, byDay, first));
                }
                return days;
        }
    }

    /** A month's days by BYMONTHDAY, else by BYDAY (with positions and BYSETPOS), else the first's day. */
    private static List<LocalDate> monthDays(YearMonth month, Map<String, String> rule, List<String> byDay, LocalDate first) {
        List<LocalDate> days = new ArrayList<>();
        List<String> monthDays = list(rule.get("BYMONTHDAY"));
        if (!monthDays.isEmpty()) {
            for (String value : monthDays) {
                int day = number(value, 0);
                int dayOfMonth = day < 0 ? month.lengthOfMonth() + day + 1 : day;
                if (dayOfMonth >= 1 && dayOfMonth <= month.lengthOfMonth()) {
                    days.add(month.atDay(dayOfMonth));
                }
            }
        } else if (!byDay.isEmpty()) {
            for (String code : byDay) {
                Matcher matcher = BY_DAY.matcher(code);
                if (!matcher.matches() || !DAY_CODES.contains(matcher.group(2))) {
                    continue;
                }
                List<LocalDate> ofWeekday = new ArrayList<>();
                for (int day = 1; day <= month.lengthOfMonth(); day++) {
                    if (month.atDay(day).getDayOfWeek() == DayOfWeek.of(DAY_CODES.indexOf(matcher.group(2)) + 1)) {
                        ofWeekday.add(month.atDay(day));
                    }
                }
                if (matcher.group(1) == null) {
                    days.addAll(ofWeekday);
                } else {
                    LocalDate picked = position(ofWeekday, number(matcher.group(1), 0));
                    if (picked != null) {
                        days.add(picked);
                    }
                }
            }
            days.sort(null);
            if (rule.containsKey("BYSETPOS")) {
                LocalDate picked = position(days, number(rule.get("BYSETPOS"), 0));
                days = new ArrayList<>();
                if (picked != null) {
                    days.add(picked);
                }
            }
        } else if (first.getDayOfMonth() <= month.lengthOfMonth()) {
            days.add(month.atDay(first.getDayOfMonth()));
        }
        return days;
    }

    /** The n-th of the days (1 the first, -1 the last), or null when there is none. */
    private static LocalDate position(List<LocalDate> days, int position) {
        int index = position < 0 ? days.size() + position : position - 1;
        return index >= 0 && index < days.size() ? days.get(index) : null;
    }

    private static List<DayOfWeek> weekdays(List<String> byDay) {
        List<DayOfWeek> weekdays = new ArrayList<>();
        for (String code : byDay) {
            Matcher matcher = BY_DAY.matcher(code);
            if (matcher.matches() && DAY_CODES.contains(matcher.group(2))) {
                weekdays.add(DayOfWeek.of(DAY_CODES.indexOf(matcher.group(2)) + 1));
            }
        }
        return weekdays;
    }

    private static List<String> list(String value) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            for (String part : value.replace("[", "").replace("]", "").replace(" ", "").split(",")) {
                if (!part.isEmpty()) {
                    values.add(part);
                }
            }
        }
        return values;
    }
}
