/*
 * Shows shifts in an expandable, swipeable list, grouped under a header for each ShiftsKey showing
 * its date and unit name. setShiftsMap is the only entry for data: it closes open rows, copies the
 * map's keys into shiftsKeys, sorts them and notifies the list. Group positions index into the
 * sorted keys, and child positions index into the map's list for that key. Each child row shows
 * the assignee or an empty-shift marker, the times, duration, comment icon and type colour. The
 * swipe action is the first of apply, open for trade or take that ScheduleBean allows for the
 * shift.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.expandableSwipeList.BaseExpandableSwipeListAdapter;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.ShiftsKey;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.schedule.ShiftType;
import com.bradanix.bradanix.session.AppTheme;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DayShiftsAdapter extends BaseExpandableSwipeListAdapter {

    /**
     * Replaced whole by setShiftsMap. Display order comes from the sorted shiftsKeys, not from
     * this map's own order.
     */
    private Map<ShiftsKey, List<Shift>> shiftsMap = new LinkedHashMap<>();
    /**
     * Holds the same keys as shiftsMap, sorted; each group position is an index into this list.
     */
    private List<ShiftsKey> shiftsKeys = new ArrayList<>();

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    /**
     * Supplies the Context and strings, and is passed to the ScheduleBean actions.
     */
    ServiceConsumerFragment context;

    public DayShiftsAdapter(ServiceConsumerFragment context) {
        this.context = context;
    }

    @Override
    public View generateChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {
        // A new row is always inflated; the passed convertView is not reused.
        convertView = LayoutInflater.from(context.getContext()).inflate(R.layout.shifts_swipe_item, parent, false);
        return convertView;
    }

    @Override
    public void fillValues(final int childPosition, final int groupPosition, View convertView) {

        final Shift item = getChild(groupPosition, childPosition);
        final ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        final TextView title = (TextView) convertView.findViewById(R.id.title);
        final TextView description = (TextView) convertView.findViewById(R.id.description);
        final TextView start = (TextView) convertView.findViewById(R.id.start);
        final TextView end = (TextView) convertView.findViewById(R.id.end);
        final TextView allDay = (TextView) convertView.findViewById(R.id.allDay);
        final View typeIndicator = convertView.findViewById(R.id.typeIndicator);
        final ImageView iconComment = ((ImageView) convertView.findViewById(R.id.iconComment));

        if (item.getAssigned() != null) {

            // Clears the oval background that the unassigned branch sets, so an assigned avatar
            // has none.
            avatar.setBackgroundColor(Color.TRANSPARENT);

            if (item.getAssigned().getAvatar() != null && item.getAssigned().getAvatar().isUploaded()) {
                try {
                    Glide
                            .with(context.getContext())
                            .load(ImageUtil.authUrl(item.getAssigned().getAvatar().getVersions().getThumbnail()))
                            .transform(new CropCircleWithBorderTransformation(context.getContext()))
                            .placeholder(R.drawable.placeholder_user)
                            .into(avatar);
                } catch (Exception e) {
                    Glide
                            .with(context.getContext())
                            .load(R.drawable.placeholder_user)
                            .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000")))
                            .into(avatar);
                }
            } else {
                Glide
                        .with(context.getContext())
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }

            // An assignee with no name shows the "unknown" label.
            if (item.getAssigned().getName() != null) {
                title.setText(item.getAssigned().getName());
            } else {
                title.setText(context.getString(R.string.label_unknown));
            }
        }
        else {
            // Unassigned shift: a filled oval background with a question icon centred inside it.
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(Color.parseColor("#A2A7B0"));

            avatar.setBackground(oval);

            Glide
                    .with(context.getContext())
                    .load(R.drawable.icon_question)
                    .centerInside()
                    .into(avatar);

            title.setText(context.getString(R.string.label_emptyShift));
        }

        // Without a date the start and end texts keep their layout values.
        if (item.getDate() != null) {
            start.setText(DateTimeProcess.toHoursAndMinutes(item.getDate().getStart()));
            end.setText(DateTimeProcess.toHoursAndMinutes(item.getDate().getEnd()));
        }

        // The icon shows only for a non-empty comment. The null checks allow for a layout without
        // that view, since findViewById then returns null.
        if (item.getComment() != null && item.getComment().length() > 0){
            if ( iconComment != null)
                iconComment.setVisibility(View.VISIBLE);
        }
        else {
            if ( iconComment != null)
                iconComment.setVisibility(View.GONE);
        }
        description.setText(DateTimeProcess.getShiftTimeDuration(item.getDate(),context.getContext()));

        // Stays false unless one of the checks below offers an action.
        boolean swipeEnabled = false;

        final SwipeLayout layout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(childPosition));
        TextView actionText = (TextView) layout.findViewById(R.id.action1);


        // The checks run in order apply, open for trade, take, and only the first that passes is
        // offered. For example, a shift that allows both applying and taking shows only "apply".
        if (ScheduleBean.instance.userCanApplyForShift(item)) {
            swipeEnabled = true;
            actionText.setText(context.getString(R.string.label_apply));

            // The id is captured at bind time, so the click acts on the shift this row was bound
            // to.
            final int shiftId = item.getId();
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.applyForShift(shiftId, context);
                    // Folds every open row back after the request is started.
                    closeAllItems();
                }
            });
        } else if (ScheduleBean.instance.userCanOpenShiftForTrade(item)) {
            swipeEnabled = true;
            actionText.setText(context.getString(R.string.label_open));

            final int shiftId = item.getId();
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.openShiftForTrade(shiftId, context);
                    closeAllItems();
                }
            });
        } else if (ScheduleBean.instance.userCanTakeShift(item)) {
            swipeEnabled = true;
            actionText.setText(context.getString(R.string.label_take));

            final int shiftId = item.getId();
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.takeShift(shiftId, context);
                    closeAllItems();
                }
            });
        }

        layout.setSwipeEnabled(swipeEnabled);

        // Looks up the theme colour by the type's name. A null type throws, and a missing colour
        // unboxes null and throws; both fall back to white.
        try {
            Integer color = AppTheme.instance.getShiftColor().get(item.getType().toString());
            typeIndicator.setBackgroundColor(color);
        } catch (Exception e) {
            typeIndicator.setBackgroundColor(Color.WHITE);
        }

        // Vacation overrides the colour and description and shows "all day" in place of times. The
        // else branch restores time visibility for non-vacation rows.
        if (item.getType() == ShiftType.VACATION) {
            int vacationColor = ContextCompat.getColor(context.getContext(), R.color.vacation_blue);
            typeIndicator.setBackgroundColor(vacationColor);
            description.setText(context.getResources().getString(R.string.label_vacation));
            allDay.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
            end.setVisibility(View.GONE);
        } else {
            allDay.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
            end.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        if (shiftsKeys == null)
            return 0;
        return shiftsKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (shiftsKeys == null)
            return 0;
        // The number of children is the size of the map's list for the key at this position.
        return shiftsMap.get(shiftsKeys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shiftsKeys.get(groupPosition);
    }

    @Override
    public Shift getChild(int groupPosition, int childPosition) {
        return shiftsMap.get(shiftsKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group; the same child position in two groups gives the same id.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Headers reuse the recycled view when one is given.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.shifts_header_view, viewGroup, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.textView);
        TextView endTextView = (TextView) view.findViewById(R.id.endTextView);
        endTextView.setVisibility(View.VISIBLE);

        // The bounds check guards against a position past the key list; in that case the header
        // keeps its old text.
        if (shiftsKeys.size() > groupPosition) {
            textView.setText(DateTimeProcess.toScheduleListHeaderFormat(shiftsKeys.get(groupPosition).getDateTime()));
            endTextView.setText(shiftsKeys.get(groupPosition).getUnit().getName());
        }

        return view;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    /**
     * Closes any open rows before swapping data, so no open swipe refers to old positions. The
     * keys are rebuilt from the new map and sorted by ShiftsKey's own ordering; for example, keys
     * inserted as B then A appear as groups A then B. Finally the list is told to redraw.
     */
    public void setShiftsMap(Map<ShiftsKey, List<Shift>> shiftsMap) {
        closeAllItems();
        this.shiftsMap = shiftsMap;

        shiftsKeys.clear();
        shiftsKeys.addAll(shiftsMap.keySet());

        Collections.sort(shiftsKeys);

        notifyDataSetChanged();
    }
}
