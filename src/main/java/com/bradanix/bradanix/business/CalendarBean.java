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
    public static CalendarBean instance = new CalendarBean();

    private CalendarBean() {
    }

    public Map<DateTime, List<Content>> sortEventsByDate(List<Content> list) {
        Map<DateTime, List<Content>> hashMap = new LinkedHashMap<>();
        if (list == null) {
            return hashMap;
        }
        for (Content content : list) {
            if (!(content.getEvent() == null || content.getEvent().getDates() == null)) {
                for (EventDate eventDate : content.getEvent().getDates()) {
                    if (eventDate.getStart() != null) {
                        DateTime withTimeAtStartOfDay = new DateTime(eventDate.getStart().getMillis()).withTimeAtStartOfDay();
                        if (hashMap.get(withTimeAtStartOfDay) == null) {
                            hashMap.put(withTimeAtStartOfDay, new ArrayList<>());
                        }
                        hashMap.get(withTimeAtStartOfDay).add(content);
                        if (eventDate.getEnd() != null) {
                            DateTime withTimeAtStartOfDay2 = new DateTime(eventDate.getEnd().getMillis()).withTimeAtStartOfDay();
                            if (withTimeAtStartOfDay.isBefore(withTimeAtStartOfDay2)) {
                                while (!withTimeAtStartOfDay.isEqual(withTimeAtStartOfDay2)) {
                                    withTimeAtStartOfDay = withTimeAtStartOfDay.plusDays(1).withTimeAtStartOfDay();
                                    if (hashMap.get(withTimeAtStartOfDay) == null) {
                                        hashMap.put(withTimeAtStartOfDay, new ArrayList<>());
                                    }
                                    hashMap.get(withTimeAtStartOfDay).add(content);
                                }
                            }
                        }
                    }
                }
            }
        }
        for (DateTime dateTime : hashMap.keySet()) {
            Content.sortEvents(hashMap.get(dateTime));
        }
        return hashMap;
    }

    public Map<DateTime, List<Event>> sortEventsByDateForNewTab(List<Event> list) {
        Map<DateTime, List<Event>> hashMap = new LinkedHashMap<>();
        if (list == null) {
            return hashMap;
        }
        for (Event event : list) {
            if (!(event.getDates() == null || event.getDates().size() <= 0)) {
                Iterator<EventDate> it2 = event.getDates().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    EventDate next = it2.next();
                    if (!(next.getStart() == null || (!dateIsGreatherThanOrEqualToday(next.getStart()) && event.getDates().size() != 1))) {
                        DateTime withTimeAtStartOfDay = new DateTime(next.getStart().getMillis()).withTimeAtStartOfDay();
                        if (hashMap.get(withTimeAtStartOfDay) == null) {
                            hashMap.put(withTimeAtStartOfDay, new ArrayList<>());
                        }
                        hashMap.get(withTimeAtStartOfDay).add(event);
                        // only the first matching date of each event is used
                        break;
                    }
                }
            }
        }
        return hashMap;
    }

    private boolean dateIsGreatherThanOrEqualToday(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay()) || dateTime.withTimeAtStartOfDay().isAfter(DateTime.now().withTimeAtStartOfDay());
    }

    public void setDotsBelowDate(View view, List<Content> list, Context context) {
        if (list != null && list.size() != 0) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.firstLayout);
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.secondLayout);
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.thirdLayout);
            LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.dots);
            ImageView imageView = (ImageView) view.findViewById(R.id.leftDot);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.centerDot);
            ImageView imageView3 = (ImageView) view.findViewById(R.id.rightDot);
            int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, context.getResources().getDisplayMetrics());
            if (list.size() == 1) {
                // falls back to -1 when the type has no color or lookup fails
                int i = -1;
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        i = color;
                    }
                } catch (Exception e) {
                }
                imageView2.setColorFilter(i);
                linearLayout.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) linearLayout4.getLayoutParams()).setMarginStart(applyDimension + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, context.getResources().getDisplayMetrics())));
            } else if (list.size() == 2) {
                int i2 = -1;
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        i2 = color;
                    }
                } catch (Exception e2) {
                }
                imageView.setColorFilter(i2);
                int i3 = -1;
                try {
                    Integer color;
                    if (list.get(1).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(1).getType().toString());
                    }
                    if (color != null) {
                        i3 = color;
                    }
                } catch (Exception e3) {
                }
                imageView3.setColorFilter(i3);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) linearLayout4.getLayoutParams()).setMarginStart(applyDimension + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.5f, context.getResources().getDisplayMetrics())));
            } else if (list.size() > 2) {
                int i4 = -1;
                try {
                    Integer color;
                    if (list.get(0).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(0).getType().toString());
                    }
                    if (color != null) {
                        i4 = color;
                    }
                } catch (Exception e4) {
                }
                imageView.setColorFilter(i4);
                int i5 = -1;
                try {
                    Integer color;
                    if (list.get(1).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(1).getType().toString());
                    }
                    if (color != null) {
                        i5 = color;
                    }
                } catch (Exception e5) {
                }
                imageView2.setColorFilter(i5);
                int i6 = -1;
                try {
                    Integer color;
                    if (list.get(2).getBirthday() != null) {
                        color = AppTheme.instance.getTypeColor().get(EventType.USER.toString());
                    } else {
                        color = AppTheme.instance.getTypeColor().get(list.get(2).getType().toString());
                    }
                    if (color != null) {
                        i6 = color;
                    }
                } catch (Exception e6) {
                }
                imageView3.setColorFilter(i6);
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) linearLayout4.getLayoutParams()).setMarginStart(applyDimension);
            }
        }
    }

    public void leaveEntriesForMonth(DateTime dateTime, Map<DateTime, List<Content>> map) {
        if (map != null) {
            Iterator<Map.Entry<DateTime, List<Content>>> it2 = map.entrySet().iterator();
            while (it2.hasNext()) {
                if (it2.next().getKey().getMonthOfYear() != dateTime.getMonthOfYear()) {
                    it2.remove();
                }
            }
        }
    }
}
