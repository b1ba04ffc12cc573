/*
 * Renders one event row per Content item in the backing list. For each row, getView picks one
 * occurrence from the event's dates and shows its date and times. It tints the row by the item's
 * seen state, renders the HTML body through UlTagHandler, and colours a type indicator from the
 * theme's type colour map. setEvents swaps the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package com.bradanix.bradanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.session.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class NewEventsAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, but setEvents may replace it with null, which getCount reports as
     * zero rows.
     */
    private List<Content> events = new ArrayList<Content>();
    Context context;

    public NewEventsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public Content getItem(int index) {
        // No bounds check; the index must be below getCount.
        return events.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids do not follow an item when setEvents replaces the
        // list.
        return index;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, so the visibility and colour checks below set a
        // value in every branch to overwrite the previous item's state.
        View listView = convertView;
        if (listView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listView = inflater.inflate(R.layout.event_list_item, parent, false);
        }

        TextView allday = listView.findViewById(R.id.allDay);
        TextView start = listView.findViewById(R.id.start);
        TextView end = listView.findViewById(R.id.end);
        View typeIndicator = listView.findViewById(R.id.typeIndicator);
        TextView title = listView.findViewById(R.id.title);
        TextView date = listView.findViewById(R.id.date);
        TextView body = listView.findViewById(R.id.description);
        // Removes any ellipsis truncation so the description is not cut off with an ellipsis.
        body.setEllipsize(null);

        // Prefer the occurrence that falls on today, otherwise the first one
        int dateIndex = 0;
        // Compares at day granularity: both sides are moved to the start of the day, so an
        // occurrence at 09:00 today matches a current time of 17:30. Occurrences with a null start
        // are skipped, and if none matches, dateIndex stays 0.
        if (getItem(index).getEvent().getDates() != null)
            for (int i = 0; i < getItem(index).getEvent().getDates().size(); i++) {
                if (getItem(index).getEvent().getDates().get(i).getStart() != null)
                    if (getItem(index).getEvent().getDates().get(i).getStart().withTimeAtStartOfDay().isEqual(DateTime.now().withTimeAtStartOfDay())) {
                        dateIndex = i;
                        break;
                    }
            }
        if (getItem(index).getEvent().getDates() != null) {

            // With an empty dates list, index 0 would be out of range, so the date line is hidden
            // instead of calling get.
            if (getItem(index).getEvent().getDates().size() > 0 && dateIndex < getItem(index).getEvent().getDates().size()) {
                date.setText(DateTimeProcess.toAllDayFormat(getItem(index).getEvent().getDates().get(dateIndex).getStart()));
                date.setVisibility(View.VISIBLE);
            } else {

                date.setVisibility(View.GONE);
            }
        } else {
            date.setVisibility(View.GONE);
        }

        // Only an explicit seen == false tints the row with the theme colour at alpha 51 of 255
        // (about 20% opacity). A null interaction, a null seen flag, or true all give opaque
        // white. Each branch sets both colour and alpha, so a recycled row that was tinted does
        // not keep its translucency.
        if (getItem(index).getInteraction() != null) {
            if (getItem(index).getInteraction().getSeen() != null) {
                if (getItem(index).getInteraction().getSeen() == false) {
                    listView.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
                    listView.getBackground().setAlpha(51);
                } else {
                    listView.setBackgroundColor(Color.WHITE);
                    listView.getBackground().setAlpha(255);
                }
            } else {
                listView.setBackgroundColor(Color.WHITE);
                listView.getBackground().setAlpha(255);
            }
        } else {
            listView.setBackgroundColor(Color.WHITE);
            listView.getBackground().setAlpha(255);

        }

        // All-day events show the single all-day label in place of the start and end times.
        if (getItem(index).getEvent().getAllDay()) {
            allday.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
            end.setVisibility(View.GONE);

        } else {
            allday.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            end.setVisibility(View.VISIBLE);

        }

        // Uses the same bounds as the date line: with no usable occurrence both times are blanked.
        // Otherwise the chosen occurrence fills the start, end and all-day label texts.
        if ((getItem(index).getEvent().getDates() == null) || getItem(index).getEvent().getDates().size() <= 0 || dateIndex >= getItem(index).getEvent().getDates().size()) {
            start.setText("");
            end.setText("");
        } else {
            start.setText(DateTimeProcess.toHoursAndMinutes(getItem(index).getEvent().getDates().get(dateIndex).getStart()));
            end.setText(DateTimeProcess.toHoursAndMinutes(getItem(index).getEvent().getDates().get(dateIndex).getEnd()));
            allday.setText(DateTimeProcess.toAllDayFormat(getItem(index).getEvent().getDates().get(dateIndex).getStart()));

        }
        title.setText(getItem(index).getTitle());
        // A null body becomes an empty string before the HTML parse.
        String s = (getItem(index).getBody() != null) ? getItem(index).getBody() : "";
        Spanned content = null;
        // API 24 and later use the overload with flags (0, the legacy mode), and older releases
        // use the three-argument form. Both send tags that Html does not recognise to
        // UlTagHandler, after prepareStringForTaging has rewritten the source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = Html.fromHtml(UlTagHandler.prepareStringForTaging(s), 0, null, new UlTagHandler());
        } else {
            content = Html.fromHtml(UlTagHandler.prepareStringForTaging(s), null, new UlTagHandler());
        }
        // Trims trailing and then leading newlines that the parse leaves around block content, so
        // the row has no blank lines above or below the text; for example "\n\nHi\n" becomes "Hi".
        // If trimming throws, the text trimmed so far is kept.
        try {
            while (content.length() > 0 && content.charAt(content.length() - 1) == '\n') {
                content = (Spanned) content.subSequence(0, content.length() - 1);
            }
            while (content.length() > 0 && content.charAt(0) == '\n') {
                content = (Spanned) content.subSequence(1, content.length());
            }
        } catch (Exception e) {
        }
        body.setText(content);
        // The colour map is keyed by the type's toString value; a null type or a type missing from
        // the map gives a white indicator.
        if ((getItem(index).getType() == null) || AppTheme.instance.getTypeColor().get(getItem(index).getType().toString()) == null)
            typeIndicator.setBackgroundColor(Color.WHITE);
        else {
            typeIndicator.setBackgroundColor(AppTheme.instance.getTypeColor().get(getItem(index).getType().toString()));
        }

        return listView;
    }

    /**
     * @param events the events to set
     */
    public void setEvents(List<Content> events) {
        // Keeps the given list by reference; null is accepted and shows as an empty list.
        this.events = events;
    }

}
