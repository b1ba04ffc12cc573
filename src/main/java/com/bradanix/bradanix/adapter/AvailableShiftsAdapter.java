/*
 * Feeds an expandable, swipeable list of shifts grouped by ShiftsKey. Each group header shows a
 * date and a unit name, and each child row shows one shift. setShiftsMap installs the grouping and
 * builds a sorted key list that gives groups their positions, and all group and child lookups go
 * through that list into the map. A child row shows who holds the shift or an empty-shift
 * placeholder, its times, a comment marker and a type colour. Apply and take actions appear behind
 * a swipe only when ScheduleBean allows them; tapping one calls ScheduleBean with the shift id and
 * the fragment, then closes every open swipe item.
 */
package com.bradanix.bradanix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.bradanix.bradanix.session.AppTheme;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AvailableShiftsAdapter extends BaseExpandableSwipeListAdapter {

    /**
     * Owning fragment: source of the Context for inflation and Glide, used for string lookups, and
     * passed to the ScheduleBean actions.
     */
    private ServiceConsumerFragment context;
    private Map<ShiftsKey, List<Shift>> shiftsMap = new LinkedHashMap<>();
    /**
     * Sorted copy of the map's keys. Index i here is group position i, whatever order the map
     * itself keeps.
     */
    private List<ShiftsKey> shiftsKeys = new ArrayList<>();

    public AvailableShiftsAdapter(ServiceConsumerFragment context) {
        this.context = context;
    }

    @Override
    public View generateChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {
        // Inflates a new row without reusing convertView; fillValues then fills it.
        return LayoutInflater.from(this.context.getContext()).inflate(R.layout.shifts_swipe_item, parent, false);
    }

    @Override
    public void fillValues(final int childPosition, final int groupPosition, View convertView) {
        final Shift shift = (Shift) getChild(groupPosition, childPosition);

        ImageView avatar = convertView.findViewById(R.id.avatar);
        TextView title = convertView.findViewById(R.id.title);
        TextView description = convertView.findViewById(R.id.description);
        TextView start = convertView.findViewById(R.id.start);
        TextView end = convertView.findViewById(R.id.end);
        View typeIndicator = convertView.findViewById(R.id.typeIndicator);
        ImageView iconComment = convertView.findViewById(R.id.iconComment);

        // An assigned shift clears the grey oval that the unassigned branch sets as the avatar
        // background.
        if (shift.getAssigned() != null) {
            avatar.setBackgroundColor(0);
            if (shift.getAssigned().getAvatar() != null && shift.getAssigned().getAvatar() != null && shift.getAssigned().getAvatar().isUploaded()) {
                try {
                    // The thumbnail address passes through ImageUtil.authUrl before loading. If
                    // building or loading it throws, a placeholder with a thin translucent border
                    // is shown instead.
                    Glide.with(context.getContext()).load(ImageUtil.authUrl(shift.getAssigned().getAvatar().getVersions().getThumbnail()))
                            .transform(new CropCircleWithBorderTransformation(context.getContext()))
                            .placeholder(R.drawable.placeholder_user)
                            .into(avatar);
                } catch (Exception ignored) {
                    Glide.with(context.getContext()).load(R.drawable.placeholder_user)
                            .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000")))
                            .into(avatar);
                }
            } else {
                Glide.with(context.getContext()).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }

            if (shift.getAssigned().getName() != null) {
                title.setText(shift.getAssigned().getName());
            } else {
                title.setText(context.getString(R.string.label_unknown));
            }

        } else {
            // Unassigned shifts show a question icon on a grey circle and the empty-shift label
            // instead of a person.
            ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            shape.getPaint().setColor(Color.parseColor("#A2A7B0"));
            avatar.setBackground(shape);

            Glide.with(context.getContext()).load(R.drawable.icon_question)
                    .centerInside()
                    .into(avatar);

            title.setText(context.getString(R.string.label_emptyShift));
        }

        // Start and end are set only when the shift has a date; otherwise these fields keep
        // whatever text they already held.
        if (shift.getDate() != null) {
            start.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getStart()));
            end.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getEnd()));
        }

        if (shift.getComment() != null && shift.getComment().length() > 0) {
            // findViewById returns null when the row lacks this view, so the icon is toggled only
            // if it is present.
            if (iconComment != null) {
                iconComment.setVisibility(View.VISIBLE);
            }
        } else {
            if (iconComment != null) {
                iconComment.setVisibility(View.GONE);
            }
        }

        description.setText(DateTimeProcess.getShiftTimeDuration(shift.getDate(), context.getContext()));

        // getSwipeLayoutResourceId returns the same id for every position, so the argument 0 makes
        // no difference.
        SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(0));
        swipeLayout.setSwipeEnabled(true);

        final TextView action1 = swipeLayout.findViewById(R.id.action1);
        final TextView action2 = swipeLayout.findViewById(R.id.action2);

        // Swiping stays off unless an action below is offered, so a shift the user can neither
        // apply for nor take cannot be swiped open.
        swipeLayout.setSwipeEnabled(false);

        if (ScheduleBean.instance.userCanApplyForShift(shift)) {
            action1.setVisibility(View.VISIBLE);
            action1.setText(context.getString(R.string.label_apply));
            swipeLayout.setSwipeEnabled(true);
            // The id is captured when the row is filled, so the click acts on the shift shown at
            // that time.
            final int id = shift.getId();
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleBean.instance.applyForShift(id, context);
                    // Folds every open swipe row once ScheduleBean has been called.
                    closeAllItems();
                }
            });
        } else {
            action1.setVisibility(View.GONE);
        }
        if (ScheduleBean.instance.userCanTakeShift(shift)) {
            action2.setVisibility(View.VISIBLE);
            action2.setText(context.getString(R.string.label_take));
            final int id = shift.getId();
            action2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleBean.instance.takeShift(id, context);
                    closeAllItems();
                }
            });
            swipeLayout.setSwipeEnabled(true);
        } else {
            action2.setVisibility(View.GONE);
        }

        try {
            // If the theme has no colour for this type, get returns null and unboxing it throws,
            // as a null type also does; in either case the catch paints the indicator white.
            typeIndicator.setBackgroundColor(AppTheme.instance.getShiftColor().get(shift.getType().toString()));
        } catch (Exception ignored) {
            typeIndicator.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every child row uses the same swipe layout id.
        return R.id.swipe;
    }

    @Override
    public int getGroupCount() {
        return shiftsKeys == null ? 0 : shiftsKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every key in shiftsKeys came from the map, so the lookup finds a list; groupPosition
        // must be below getGroupCount.
        return shiftsKeys == null ? 0 : shiftsMap.get(shiftsKeys.get(groupPosition)).size();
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
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever setShiftsMap replaces or reorders the
        // data.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shifts_header_view, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        TextView endTextView = convertView.findViewById(R.id.endTextView);

        endTextView.setVisibility(View.VISIBLE);

        // The header's main text is the key's date in schedule-header format, and its end text is
        // the key's unit name.
        textView.setText(DateTimeProcess.toScheduleListHeaderFormat(shiftsKeys.get(groupPosition).getDateTime()));
        endTextView.setText(shiftsKeys.get(groupPosition).getUnit().getName());

        return convertView;
    }

    public void setShiftsMap(Map<ShiftsKey, List<Shift>> shiftsMap) {
        // Open swipe rows are closed before the data under them changes.
        closeAllItems();
        // The map is kept by reference. Only the key list is rebuilt and sorted by ShiftsKey's
        // natural order, so group order never depends on the map's own order.
        this.shiftsMap = shiftsMap;
        shiftsKeys.clear();
        shiftsKeys.addAll(shiftsMap.keySet());
        Collections.sort(shiftsKeys);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
