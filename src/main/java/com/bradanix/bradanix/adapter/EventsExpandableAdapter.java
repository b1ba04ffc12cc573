/*
 * Feeds an expandable list of days, each holding events, birthdays, or a placeholder item that
 * marks a month with no activities. setEventsMap stores the day-to-items map and sorts its keys,
 * and positions index that key list first and then the day's item list. getGroupType looks at a
 * day's first item to choose between a date header and an empty-month header. getChildType sorts
 * each item into an event, birthday or empty row, which getChildView inflates and fills. Event
 * rows pick the date entry that falls on the group's day for their times, render the HTML body and
 * tint unseen items; empty rows show a message naming the month.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.UlTagHandler;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.calendar.Event;
import com.bradanix.bradanix.model.calendar.EventType;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.session.AppTheme;
import com.bradanix.bradanix.session.UserSessionManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Expandable adapter listing events, birthdays and empty-month placeholders grouped by day
 */
public class EventsExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    /**
     * Maps each day to its items and is replaced wholesale by setEventsMap. Every key in
     * eventsKeys must map to a non-null list, because the getters call size and get on it
     * directly.
     */
    Map<DateTime, List<Content>> eventsMap = new LinkedHashMap<>();
    /**
     * Holds the map's keys sorted by DateTime. Group positions index this list, not the map's
     * insertion order.
     */
    List<DateTime> eventsKeys = new ArrayList<>();

    //region getters
    public int getGroupCount() {
        if (eventsKeys == null) return 0;
        else return eventsKeys.size();
    }

    public int getChildrenCount(int groupPosition) {
        if (eventsKeys == null)
            return 0;
        else return eventsMap.get(eventsKeys.get(groupPosition)).size();
    }

    public DateTime getGroup(int groupPosition) {
        return eventsKeys.get(groupPosition);
    }

    public Content getChild(int groupPosition, int childPosition) {
        return eventsMap.get(eventsKeys.get(groupPosition)).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, which is accepted because hasStableIds returns false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }
    //endregion

    /**
     * 0 - group with events; 1 - group with no events
     */
    @Override
    public int getGroupType(int groupPosition) {
        // Type 1 is returned only when the day's first item is an event flagged empty. An
        // out-of-range position, an empty map or an empty day gives type 0. Only the first item is
        // checked, so a day counts as empty only when its placeholder sits first.
        if (groupPosition < eventsKeys.size() && eventsMap.size() > 0 && eventsKeys.size() > 0 && eventsMap.get(eventsKeys.get(groupPosition)).size() > 0){
            Content content = eventsMap.get(eventsKeys.get(groupPosition)).get(0);
            if (content != null && content.getEvent() != null && content.getEvent().getIsEmptyEvent())
                return 1;
            else return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Adapter for the calendar events list view
     */
    public EventsExpandableAdapter(Context context) {
        this.context = context;
    }


    public int getChildType(int groupPosition, int childPosition) {
        Content c = getChild(groupPosition, childPosition);
        // Type 0 needs an event that is not flagged empty and no birthday. Any item with a
        // birthday is type 2, even if it also carries an event. Everything else is type 1, the
        // empty-month row. getChildTypeCount must stay above the largest returned value.
        if (c.getEvent() != null && !c.getEvent().getIsEmptyEvent() && c.getBirthday() == null)
            return 0;
        else if (c.getBirthday() != null){
            return 2;
        } else { //empty event type
            return 1;
        }
    }

    public int getChildTypeCount() {
        return 3;
    }

    // Return a group view.
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Headers are built in code, and the view must contain a TextView with id textView for
            // the lookup below.
            convertView = new CustomHeaderView(context, null);
        }
        TextView textView = convertView.findViewById(R.id.textView);

        // Populate the group here
        if (getGroupType(groupPosition) == 0) {
            textView.setText(DateTimeProcess.toEventListHeaderFormat(eventsKeys.get(groupPosition)));
        } else {
            textView.setText(DateTimeProcess.toEmptyEventListHeaderFormat(eventsKeys.get(groupPosition)));
        }
        return convertView;
    }

    //Return a child view. You can load your custom layout here.
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The item is fetched once here and passed to the fill methods, which take the item rather
        // than the child position.
        Content childContent = getChild(groupPosition, childPosition);

        // A recycled view only comes back for the same child type, so only new views need the type
        // check for inflation.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (getChildType(groupPosition, childPosition) == 0) {
                convertView = inflater.inflate(R.layout.event_list_item, parent, false);
            } else if (getChildType(groupPosition, childPosition) == 2){ //birthday type
                convertView = inflater.inflate(R.layout.birthday_list_item, parent, false);
            } else { //empty event type
                convertView = inflater.inflate(R.layout.empty_event_list_item, parent, false);
            }
        }

        if (getChildType(groupPosition, childPosition) == 0) {
            createEventView(convertView, groupPosition, childContent);
        } else if (getChildType(groupPosition, childPosition) == 2){
            createBirthdayView(convertView, groupPosition, childContent);
        } else { //empty event type
            createEmptyEventView(convertView, groupPosition, isLastChild, childContent);
        }
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private void createEventView(View cell, int groupPosition, Content content) {
        TextView startLabel = cell.findViewById(R.id.start);
        TextView endLabel = cell.findViewById(R.id.end);
        TextView label_allDay = cell.findViewById(R.id.allDay);
        View typeLabel = cell.findViewById(R.id.typeIndicator);
        TextView titleLabel = cell.findViewById(R.id.title);
        TextView descriptionLabel = cell.findViewById(R.id.description);

        // sometimes the cells are reused and we must do this lines to avoid that the description is collapsed.
        descriptionLabel.setEllipsize(null);

        DateTime dateTime = getGroup(groupPosition);
        // The event is used without a null check. Only type 0 items reach this method, and
        // getChildType gives type 0 only to items that have an event.
        Event event = content.getEvent();
        // This is the index of the date entry whose start falls on the group's day; it stays 0 if
        // none does. For example, starts on the 3rd and 4th under the 4th's group give index 1.
        int dateIndex = 0;
        if (event.getDates() != null) {
            for (int i = 0; i < event.getDates().size(); i++) {
                if (event.getDates().get(i).getStart() != null) {
                    if (event.getDates().get(i).getStart().withTimeAtStartOfDay().isEqual(dateTime.withTimeAtStartOfDay())) {
                        dateIndex = i;
                        break;
                    }
                }
            }
        }

        // A null interaction or a null seen counts as seen. Unseen rows get the theme colour at
        // alpha 51 of 255, about a fifth of full opacity. Both branches reset colour and alpha for
        // reused rows.
        if (content.getInteraction() != null && content.getInteraction().getSeen() != null && !content.getInteraction().getSeen()) {
            cell.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
            cell.getBackground().setAlpha(51);
        } else {
            cell.setBackgroundColor(Color.WHITE);
            cell.getBackground().setAlpha(255);
        }

        if (event != null && event.getAllDay() != null && event.getAllDay()) {
            label_allDay.setVisibility(View.VISIBLE);
            startLabel.setVisibility(View.GONE);
            endLabel.setVisibility(View.GONE);
        } else {
            label_allDay.setVisibility(View.GONE);
            startLabel.setVisibility(View.VISIBLE);
            endLabel.setVisibility(View.VISIBLE);
        }

        // An empty or missing dates list clears both times, so a reused row shows no stale values.
        if (event.getDates() != null
                && event.getDates().size() > 0
                && dateIndex < event.getDates().size()) {
            startLabel.setText(DateTimeProcess.toHoursAndMinutes(event.getDates().get(dateIndex).getStart()));
            endLabel.setText(DateTimeProcess.toHoursAndMinutes(event.getDates().get(dateIndex).getEnd()));
            label_allDay.setText(context.getString(R.string.label_allDay));
        } else {
            startLabel.setText("");
            endLabel.setText("");
        }
        titleLabel.setText(content.getTitle());
        Spanned html = null;
        // A null body is treated as empty text.
        String description = (content.getBody() != null) ? content.getBody() : "";

        // API 24 and later need the overload with the legacy-mode flag. Both paths share the same
        // preparation and tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(UlTagHandler.prepareStringForTaging(description), Html.FROM_HTML_MODE_LEGACY, null, new UlTagHandler());
        } else {
            html = Html.fromHtml(UlTagHandler.prepareStringForTaging(description), null, new UlTagHandler());
        }
        // strip leading and trailing line breaks
        try {
            // Removes trailing newlines, then leading ones. For example, "\nText\n\n" becomes
            // "Text".
            while (html.length() > 0 && html.charAt(html.length() - 1) == '\n') {
                html = (Spanned) html.subSequence(0, html.length() - 1);
            }
            while (html.length() > 0 && html.charAt(0) == '\n') {
                html = (Spanned) html.subSequence(1, html.length());
            }
        } catch (Exception e) {

        }

        descriptionLabel.setText(html);
        // Uses the theme's colour for the type's string form. A null type, or one missing from the
        // map, gives white.
        if (content.getType() != null && AppTheme.instance.getTypeColor().get(content.getType().toString()) != null) {
            typeLabel.setBackgroundColor(AppTheme.instance.getTypeColor().get(content.getType().toString()));
        } else {
            typeLabel.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Birthday rows have no unseen state and are always drawn on opaque white.
     */
    private void createBirthdayView(View cell, int groupPosition, Content content) {
        ShapeableImageView userImage = cell.findViewById(R.id.avatar);
        TextView nameLabel = cell.findViewById(R.id.title);
        TextView birthdayLabel = cell.findViewById(R.id.birthday);
        View typeLabel = cell.findViewById(R.id.typeIndicator);

        cell.setBackgroundColor(Color.WHITE);
        cell.getBackground().setAlpha(255);

        // When an avatar is present, its versions are read directly, so they must be non-null.
        if (content.getAvatar() != null)
            loadImageToAvatar(content.getAvatar().getVersions().getThumbnail(), userImage);
        else {
            loadImageToAvatar(null, userImage);
        }

        // The name fills the birthday field, and the fixed birthday label fills the title.
        birthdayLabel.setText(content.getName());
        nameLabel.setText(context.getString(R.string.label_birthday));

        // Birthday rows share the colour set for the USER event type.
        typeLabel.setBackgroundColor(AppTheme.instance.getTypeColor().get(EventType.USER.toString()));
    }

    /**
     * Names the month of the placeholder's first date, so the event must have a non-null dates
     * list. If there is no usable first date, the title is empty text.
     */
    private void createEmptyEventView(View cell, int groupPosition, boolean isLastChild, Content content) {
        TextView nameLabel = cell.findViewById(R.id.title);
        String emptyEventTitle = "";
        if (content.getEvent().getDates().size() > 0 &&
                content.getEvent().getDates().get(0) != null &&
                content.getEvent().getDates().get(0).getStart() != null &&
                content.getEvent().getDates().get(0).getStart().getMonthOfYear() != 0) {
            // Joda months run from 1 to 12, while DateFormatSymbols' array starts at 0, so 1 is
            // subtracted. For example, month 3 reads index 2, the third month's name in the
            // default locale.
            int monthNumber = content.getEvent().getDates().get(0).getStart().getMonthOfYear();
            DateFormatSymbols symbols = new DateFormatSymbols();
            String monthName = symbols.getMonths()[monthNumber - 1];
            emptyEventTitle = String.format(context.getString(R.string.label_emptyActivities), monthName);
            nameLabel.setText(emptyEventTitle);
        }
        nameLabel.setText(emptyEventTitle);
    }

    /**
     * Keeps the given map itself and rebuilds the sorted key list. Call this again after changing
     * the map, then notify the list so it redraws.
     */
    public void setEventsMap(Map<DateTime, List<Content>> eventsMap) {
        this.eventsMap = eventsMap;
        this.eventsKeys.clear();
        for (DateTime key : eventsMap.keySet())
            this.eventsKeys.add(key);
        Collections.sort(this.eventsKeys);
    }

    /**
     * Render image using Glide
     */
    private void loadImageToAvatar(Object imgUrl, ImageView imgView) {
        // A null URL shows the bundled placeholder with a bordered circular crop. Otherwise the
        // URL is loaded at original size with the placeholder shown meanwhile. If building that
        // request throws, the placeholder is loaded instead.
        if (imgUrl == null) {
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(imgView);
        } else {
            try {
                Glide.with(context).load(imgUrl).transform(new CropCircleWithBorderTransformation(context)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .placeholder(R.drawable.placeholder_user).into(imgView);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imgView);
            }
        }
    }
}
