/*
 * Provides calendar helpers through one static instance: grouping events into per-day buckets,
 * choosing how many colored dots to draw under a day cell, and trimming a day map to one month.
 * sortEventsByDate spreads each content over every day from its start to its end. Its result can
 * be cut down with leaveEntriesForMonth, and each day's list passed to setDotsBelowDate.
 * sortEventsByDateForNewTab instead files each event under a single day. No method keeps state
 * between calls, and day keys are the start of day in the default time zone.
 */
package com.bradanix.bradanix.business;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventDate;
import com.bradanix.bradanix.model.calendar.EventType;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.session.AppTheme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class CalendarBean {
    /**
     * Eager singleton; the private constructor keeps this the only instance.
     */
    public static CalendarBean instance = new CalendarBean();

    private CalendarBean() {
    }

    /**
     * A null list gives an empty map. The map keeps days in the order they are first met, not in
     * date order, so callers that need sorted days must sort the keys.
     */
    public Map<DateTime, List<Content>> sortEventsByDate(List<Content> list) {
        Map<DateTime, List<Content>> eventsByDay = new LinkedHashMap<>();
        if (list == null) {
            return eventsByDay;
        }
        for (Content content : list) {
            // Contents without an event or without dates are skipped.
            if (!(content.getEvent() == null || content.getEvent().getDates() == null)) {
                for (EventDate eventDate : content.getEvent().getDates()) {
                    if (eventDate.getStart() != null) {
                        // Keys are set to the start of the local day so that every date on the
                        // same day lands in the same bucket. Equal keys need equal millis and
                        // zone.
                        DateTime day = new DateTime(eventDate.getStart().getMillis()).withTimeAtStartOfDay();
                        if (eventsByDay.get(day) == null) {
                            eventsByDay.put(day, new ArrayList<>());
                        }
                        // A content is added once per date, so two of its dates on the same day
                        // put it twice in that day's list.
                        eventsByDay.get(day).add(content);
                        if (eventDate.getEnd() != null) {
                            DateTime lastDay = new DateTime(eventDate.getEnd().getMillis()).withTimeAtStartOfDay();
                            // A multi-day span is also added to every following day up to and
                            // including the end day. For example, a start on the 3rd at 22:00 and
                            // an end on the 5th at 01:00 give buckets 3, 4 and 5. An end on the
                            // same day or earlier adds nothing more.
                            if (day.isBefore(lastDay)) {
                                while (!day.isEqual(lastDay)) {
                                    // Calling withTimeAtStartOfDay after plusDays brings the value
                                    // back to the day's start if a zone shift moved it. This keeps
                                    // keys matching the other buckets and lets the loop reach
                                    // lastDay exactly.
                                    day = day.plusDays(1).withTimeAtStartOfDay();
                                    if (eventsByDay.get(day) == null) {
                                        eventsByDay.put(day, new ArrayList<>());
                                    }
                                    eventsByDay.get(day).add(content);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each day's list is reordered by Content.sortEvents only after all contents are placed.
        for (DateTime dateTime : eventsByDay.keySet()) {
            Content.sortEvents(eventsByDay.get(dateTime));
        }
        return eventsByDay;
    }

    /**
     * Unlike sortEventsByDate, each event goes into one bucket only, end dates are ignored, and
     * the lists are not sorted. A null list gives an empty map.
     */
    public Map<DateTime, List<Event>> sortEventsByDateForNewTab(List<Event> list) {
        Map<DateTime, List<Event>> eventsByDay = new LinkedHashMap<>();
        if (list == null) {
            return eventsByDay;
        }
        for (Event event : list) {
            if (!(event.getDates() == null || event.getDates().size() <= 0)) {
                Iterator<EventDate> dates = event.getDates().iterator();
                while (true) {
                    if (!dates.hasNext()) {
                        break;
                    }
                    EventDate eventDate = dates.next();
                    // A date qualifies when its start is set and falls today or later, or when it
                    // is the event's only date. Dates [yesterday, tomorrow] file the event under
                    // tomorrow, and a lone date last week files it under last week. Dates [last
                    // week, yesterday] leave the event out.
                    if (!(eventDate.getStart() == null || (!dateIsGreatherThanOrEqualToday(eventDate.getStart()) && event.getDates().size() != 1))) {
                        DateTime day = new DateTime(eventDate.getStart().getMillis()).withTimeAtStartOfDay();
                        if (eventsByDay.get(day) == null) {
                            eventsByDay.put(day, new ArrayList<>());
                        }
                        eventsByDay.get(day).add(event);
                        // only the first matching date of each event is used
                        break;
                    }
                }
            }
        }
        return eventsByDay;
    }

    /**
     * Compares whole days only, since both sides are cut to the start of day first, so any time
     * today counts.
     */
    private boolean dateIsGreatherThanOrEqualToday(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay()) || dateTime.withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay());
    }

    /**
     * A null or empty list leaves the view untouched, so a reused view keeps the dots from its
     * last binding. One item shows the centre dot and two show the left and right dots. Three or
     * more show all three dots, colored from the first three items only.
     */
    public void setDotsBelowDate(View view, List<Content> list, Context context) {
        if (list != null && list.size() != 0) {
            LinearLayout firstLayout = (LinearLayout) view.findViewById(R.id.firstLayout);
            LinearLayout secondLayout = (LinearLayout) view.findViewById(R.id.secondLayout);
            LinearLayout thirdLayout = (LinearLayout) view.findViewById(R.id.thirdLayout);
            LinearLayout dots = (LinearLayout) view.findViewById(R.id.dots);
            ImageView leftDot = (ImageView) view.findViewById(R.id.leftDot);
            ImageView centerDot = (ImageView) view.findViewById(R.id.centerDot);
            ImageView rightDot = (ImageView) view.findViewById(R.id.rightDot);
            // The base start margin is 56 dp in pixels. At density 2.0 that is 112 px, and the
            // one-item case adds 25 dp (50 px) for 162 px.
            int marginStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, context.getResources().getDisplayMetrics());
            if (list.size() == 1) {
                // falls back to -1 when the type has no color or lookup fails
                int centerColor = -1;
                // Birthday contents take the USER type color. Any exception, such as from a null
                // type, keeps the fallback.
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        centerColor = color;
                    }
                } catch (Exception e) {
                }
                // -1 is 0xFFFFFFFF, so when no color is found the dot is tinted opaque white.
                centerDot.setColorFilter(centerColor);
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) dots.getLayoutParams()).setMarginStart(marginStart + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, context.getResources().getDisplayMetrics())));
            } else if (list.size() == 2) {
                int leftColor = -1;
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        leftColor = color;
                    }
                } catch (Exception e) {
                }
                leftDot.setColorFilter(leftColor);
                int rightColor = -1;
                try {
                    Integer color;
                    if (list.get(1).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(1).getType().toString());
                    }
                    if (color != null) {
                        rightColor = color;
                    }
                } catch (Exception e) {
                }
                rightDot.setColorFilter(rightColor);
                // With two dots the extra offset is 12.5 dp, half the one-dot offset. The int cast
                // drops fractions, so 18.75 px at density 1.5 becomes 18.
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) dots.getLayoutParams()).setMarginStart(marginStart + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5f, context.getResources().getDisplayMetrics())));
            } else if (list.size() > 2) {
                int leftColor = -1;
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        leftColor = color;
                    }
                } catch (Exception e) {
                }
                leftDot.setColorFilter(leftColor);
                int centerColor = -1;
                try {
                    Integer color;
                    if (list.get(1).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(1).getType().toString());
                    }
                    if (color != null) {
                        centerColor = color;
                    }
                } catch (Exception e) {
                }
                centerDot.setColorFilter(centerColor);
                int rightColor = -1;
                try {
                    Integer color;
                    if (list.get(2).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(2).getType().toString());
                    }
                    if (color != null) {
                        rightColor = color;
                    }
                } catch (Exception e) {
                }
                rightDot.setColorFilter(rightColor);
                // With three or more dots only the base margin is used.
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) dots.getLayoutParams()).setMarginStart(marginStart);
            }
        }
    }

    /**
     * Removes, in place, every entry whose key's month of year differs from that of dateTime. The
     * year is not compared, so a key from the same month of another year stays. A null map is
     * ignored.
     */
    public void leaveEntriesForMonth(DateTime dateTime, Map<DateTime, List<Content>> map) {
        if (map != null) {
            Iterator<Map.Entry<DateTime, List<Content>>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                if (entries.next().getKey().getMonthOfYear() != dateTime.getMonthOfYear()) {
                    // Removing through the iterator keeps the iteration over the entry set valid
                    // while the set shrinks.
                    entries.remove();
                }
            }
        }
    }
}
