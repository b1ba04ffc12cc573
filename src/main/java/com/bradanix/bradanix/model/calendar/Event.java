/*
 * Models a calendar event mapped from JSON by Jackson, stored by Realm and parceled by Parceler
 * through its getters and setters. It holds a Realm list of EventDate, an all-day flag, location,
 * link, participation, start and end strings, a millisecond date and an isEmptyEvent flag.
 * getRepeatMap parses the repeat rule string into a map of lowercase keys and uses isValidFormat
 * to pick a date pattern for the until value. compareTo orders events by the start of their first
 * EventDate. JSON keys with no matching property are collected in a map that Realm ignores and the
 * parcel does not carry.
 */
package com.bradanix.bradanix.model.calendar;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.feed.Feed;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_bradanix_bradanix_model_calendar_EventRealmProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * NON_NULL makes Jackson leave null properties out when it writes JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "dates",
        "all_day",
        "location",
        "link",
        "rsvp",
        "participation",
        "visibility",
        "sharing"
})
@Parcel(value = Parcel.Serialization.BEAN, implementations = {com_bradanix_bradanix_model_calendar_EventRealmProxy.class}, analyze = {Event.class})
public class Event extends RealmObject implements Comparable<Event>, Feed {

    // Parceler cannot parcel a RealmList directly, so this converter handles it; the setter
    // carries the same annotation.
    @JsonProperty("dates")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    private RealmList<EventDate> dates;
    @JsonProperty("all_day")
    private Boolean allDay;
    @JsonProperty("location")
    private String location;
    @JsonProperty("link")
    private String link;
    @JsonProperty("participation")
    private Participation participation;
    @JsonProperty("rrule")
    private String repeatRules;

    // Has no JSON mapping annotation here; it is kept in Realm and carried in the parcel with a
    // presence flag.
    private Long dateMillis;

    // Realm's @Ignore keeps this map out of storage and @JsonIgnore keeps it from being mapped as
    // a normal property; the any-getter and any-setter fill and expose it instead.
    @Ignore
    @JsonIgnore
    private Map<String, Object> additionalProperties;

    @JsonProperty("date_start")
    private String dateStart;

    @JsonProperty("date_end")
    private String dateEnd;

    // Starts as false in the constructor and is never filled from annotated JSON.
    private Boolean isEmptyEvent;

    // dates starts as null, not as an empty list, so callers such as compareTo check for null
    // before reading it.
    public Event() {

        this.dates = null;
        this.additionalProperties = new HashMap<String, Object>();
        this.isEmptyEvent = false;
    }


    @JsonProperty("participation")
    public Participation getParticipation() {
        return participation;
    }

    @JsonProperty("participation")
    public void setParticipation(Participation participation) {
        this.participation = participation;
    }

    public Long getDateMillis() {
        return dateMillis;
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    @JsonProperty("dates")
    public RealmList<EventDate> getDates() {
        return dates;
    }

    @JsonProperty("dates")
    @ParcelPropertyConverter(RealmListParcelConverter.class)
    public void setDates(RealmList<EventDate> dates) {
        this.dates = dates;
    }

    @JsonProperty("all_day")
    public Boolean getAllDay() {
        return allDay;
    }

    @JsonProperty("all_day")
    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    @JsonProperty("location")
    public String getLocation() {
        return location;
    }

    @JsonProperty("location")
    public void setLocation(String location) {
        this.location = location;
    }

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
    }


    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that has no mapped property, and a repeated key
    // replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


    @JsonProperty("rrule")
    public String getRepeatRules() {
        return repeatRules;
    }

    @JsonProperty("rrule")
    public void setRepeatRules(String repeatRules) {
        this.repeatRules = repeatRules;
    }

    // Splits the rule string on ";" and each part on "=", matching keys without regard to case.
    // For example "FREQ=WEEKLY;INTERVAL=2" gives {freq=weekly, interval=2}. Keys that are not
    // recognised are dropped, and a null rule string returns null rather than an empty map.
    public HashMap<String, Object> getRepeatMap() {

        if (repeatRules == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();

        for (String repeatRule : repeatRules.split(";")) {

            try {
                // freq, count and interval values are lowercased; byday, bymonthday, bymonth and
                // bysetpos keep their original case.
                if (repeatRule.split("=")[0].toLowerCase().equals("freq")) {
                    map.put("freq", repeatRule.split("=")[1].toLowerCase());
                } else if (repeatRule.split("=")[0].toLowerCase().equals("until")) {
                    // If no pattern below matches the value, this current time stays in place, so
                    // until becomes the current date.
                    DateTime dateTime = DateTime.now();
                    String dateTimeString = repeatRule.split("=")[1];
                    // The patterns are tried in order: local date-time with a T, UTC date-time
                    // with a trailing Z, then a plain year-month-day date.
                    if (isValidFormat("YYYYMMdd't'HHmmss", dateTimeString.toLowerCase())) {

                        dateTime = DateTime.parse(repeatRule.split("=")[1].toLowerCase(),
                                DateTimeFormat.forPattern("YYYYMMdd'T'HHmmss").withLocale(Locale.getDefault()));

                    } else if (isValidFormat("YYYYMMdd't'HHmmss'z'", dateTimeString.toLowerCase())) {
                        // A value ending in Z is parsed as UTC, and its millisecond instant is
                        // wrapped in a DateTime in the default zone before formatting.
                        dateTime = new DateTime(DateTime.parse(dateTimeString,
                                DateTimeFormat.forPattern("YYYYMMdd'T'HHmmss'Z'").withZoneUTC()).getMillis());
                    } else if (isValidFormat("YYYY-MM-dd", repeatRule.split("=")[1].toLowerCase()))
                        dateTime = DateTime.parse(repeatRule.split("=")[1].toLowerCase(), DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()));

                    // Whichever branch matched, until is always stored as year-month-day text in
                    // the default locale.
                    map.put("until", DateTimeFormat.forPattern("YYYY-MM-dd").withLocale(Locale.getDefault()).print(dateTime));
                } else if (repeatRule.split("=")[0].toLowerCase().equals("count")) {
                    map.put("count", repeatRule.split("=")[1].toLowerCase());
                } else if (repeatRule.split("=")[0].toLowerCase().equals("interval")) {
                    map.put("interval", repeatRule.split("=")[1].toLowerCase());
                } else if (repeatRule.split("=")[0].toLowerCase().equals("byday")) {
                    // The square brackets are removed, so a value like "[MO,WE]" becomes "MO,WE".
                    map.put("byday", repeatRule.split("=")[1].replace("[", "").replace("]", ""));
                } else if (repeatRule.split("=")[0].toLowerCase().equals("bymonthday")) {
                    map.put("bymonthday", repeatRule.split("=")[1]);
                } else if (repeatRule.split("=")[0].toLowerCase().equals("bymonth")) {
                    map.put("bymonth", repeatRule.split("=")[1]);
                } else if (repeatRule.split("=")[0].toLowerCase().equals("bysetpos")) {
                    map.put("bysetpos", repeatRule.split("=")[1]);
                }
            } catch (Exception e) {
                // malformed rule parts are skipped
            }

        }
        return map;
    }

    // Returns true only if the value parses with the given pattern and printing the result gives
    // back exactly the same string. A parse failure prints its stack trace and returns false.
    private boolean isValidFormat(String format, String value) {
        DateTime dateTime = null;

        try {

            DateTimeFormatter formatter = DateTimeFormat.forPattern(format).withLocale(Locale.getDefault());
            dateTime = formatter.parseDateTime(value);
            // The round-trip check rejects values the parser would accept but that differ from the
            // pattern's exact printed form, such as a value with missing leading zeros.
            if (!value.equals(formatter.print(dateTime))) {
                dateTime = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dateTime != null ? true : false;
    }

    // Compares the start of the first EventDate in each event. If the argument is null, or either
    // side has no dates, a null first entry or a null start, the result is 0, so such events rank
    // as equal to any other.
    @Override
    public int compareTo(Event eventVM) {
        int returnValue = 0;

        if (eventVM != null) {

            if (this.getDates() != null && this.getDates().size() > 0) {

                if (this.getDates().get(0) != null && this.getDates().get(0).getStart() != null) {

                    if (eventVM.getDates() != null && eventVM.getDates().size() > 0) {

                        if (eventVM.getDates().get(0) != null && eventVM.getDates().get(0).getStart() != null) {

                            if (this.getDates().get(0).getStart().isBefore(eventVM.getDates().get(0).getStart())) {
                                returnValue = -1;
                            } else if (this.getDates().get(0).getStart().isEqual(eventVM.getDates().get(0).getStart())) {
                                returnValue = 0;
                            } else {
                                returnValue = 1;
                            }

                        }
                    }

                }
            }
        }

        return returnValue;
    }

    @JsonProperty("date_start")
    public String getDateStart() {
        return dateStart;
    }

    @JsonProperty("date_start")
    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    @JsonProperty("date_end")
    public String getDateEnd() {
        return dateEnd;
    }

    @JsonProperty("date_end")
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    // Returns the Boolean as stored; the constructor sets it to false, but a setter or the parcel
    // can make it null.
    public Boolean getIsEmptyEvent() {
        return isEmptyEvent;
    }

    public void setIsEmptyEvent(Boolean isEmptyEvent) {
        this.isEmptyEvent = isEmptyEvent;
    }
}
