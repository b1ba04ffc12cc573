/*
 * Feeds a swipeable list with one row per Shift in the list passed to setShifts. For each row,
 * fillValues shows either the assigned user's avatar and name or an empty-shift marker, plus start
 * and end times, a comment icon, the duration and a colour strip for the shift type. It then asks
 * ScheduleBean which single swipe action applies, checking apply, open for trade and take in that
 * order. It wires the button to the matching ScheduleBean call and disables swiping when no action
 * applies. Contexts, strings and the ScheduleBean calls all go through the hosting
 * ServiceConsumerFragment.
 */
package com.bradanix.bradanix.adapter;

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
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.session.AppTheme;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class ShiftsAdapter extends BaseSwipeAdapter {

    /**
     * The host fragment supplies the Context for inflating and Glide and the string resources, and
     * it is passed to every ScheduleBean action.
     */
    ServiceConsumerFragment context;
    private List<Shift> shifts;

    public ShiftsAdapter(ServiceConsumerFragment context) {
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same id; fillValues uses it to find the row's SwipeLayout.
        return R.id.swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // This only inflates the row; fillValues binds the data, including when a row view is
        // reused.
        return LayoutInflater.from(context.getContext()).inflate(R.layout.shifts_swipe_item, viewGroup, false);
    }

    @Override
    public void fillValues(final int i, View view) {

        Shift shift = getItem(i);

        ImageView avatar = view.findViewById(R.id.avatar);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        TextView start = view.findViewById(R.id.start);
        TextView end = view.findViewById(R.id.end);
        View typeIndicator = view.findViewById(R.id.typeIndicator);
        ImageView iconComment = view.findViewById(R.id.iconComment);

        // Rows are reused, so the assigned branch clears the oval background that an empty-shift
        // row sets below.
        if (shift.getAssigned() != null) {	// Assigned shift
            // Set avatar
            avatar.setBackgroundColor(Color.TRANSPARENT);

            if (shift.getAssigned() != null && shift.getAssigned().getAvatar() != null && shift.getAssigned().getAvatar().isUploaded()) {
                // Any exception while building the thumbnail URL or the load chain falls back to
                // the bordered placeholder.
                try {
                    Glide.with(context.getContext()).load(ImageUtil.authUrl(shift.getAssigned().getAvatar().getVersions().getThumbnail()))
                            .transform(new CropCircleWithBorderTransformation(context.getContext())).placeholder(R.drawable.placeholder_user).into(avatar);
                } catch (Exception e) {
                    Glide.with(context.getContext()).load(R.drawable.placeholder_user)
                            .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000"))).into(avatar);
                }
            } else {
                Glide.with(context.getContext()).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context.getContext(), 1, Color.parseColor("#15000000"))).into(avatar);
            }

            // Set title
            if (shift.getAssigned().getName() != null) {
                title.setText(shift.getAssigned().getName());
            } else {
                title.setText(context.getString(R.string.label_unknown));
            }
        } else {	// Empty shift
            // A grey oval sits behind the question icon, and centerInside keeps the icon within
            // the oval.
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(Color.parseColor("#A2A7B0"));

            avatar.setBackground(oval);
            Glide.with(context.getContext()).load(R.drawable.icon_question).centerInside().into(avatar);
            title.setText(context.getString(R.string.label_emptyShift));
        }

        // Set start and end time
        if (shift.getDate() != null) {
            start.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getStart()));
            end.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getEnd()));
        }

        // Show comment
        if (shift.getComment() != null && shift.getComment().length() > 0) {
            // The icon may be absent from the layout, hence the null checks. Both branches set the
            // visibility so a reused row does not keep the previous state.
            if (iconComment != null) {
                iconComment.setVisibility(View.VISIBLE);
            }
        } else {
            if (iconComment != null) {
                iconComment.setVisibility(View.GONE);
            }
        }

        // Set shift duration
        description.setText(DateTimeProcess.getShiftTimeDuration(shift.getDate(), context.getContext()));

        SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(getSwipeLayoutResourceId(i));

        TextView swipeActionView = swipeLayout.findViewById(R.id.action1);

        // NOTE: Can the user swipe or not
        boolean showSwipe = false;

        // The first matching check wins, so a shift that qualifies for more than one action gets
        // apply. When none match, showSwipe stays false and swiping is disabled, so the previous
        // row's button cannot be reached.
        if (ScheduleBean.instance.userCanApplyForShift(shift)) {
            swipeActionView.setText(context.getString(R.string.label_apply));
            // The id is copied into a final local so the listener acts on this row's shift;
            // rebinding a reused row installs a new listener.
            final int shiftId = shift.getId();
            swipeActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.applyForShift(shiftId, context);
                    // Any open rows are closed once the action has been started.
                    closeAllItems();
                }
            });
            showSwipe = true;
        } else if (ScheduleBean.instance.userCanOpenShiftForTrade(shift)) {
            swipeActionView.setText(context.getString(R.string.label_open));
            final int shiftId = shift.getId();
            swipeActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.openShiftForTrade(shiftId, context);
                    closeAllItems();
                }
            });
            showSwipe = true;
        } else if	(ScheduleBean.instance.userCanTakeShift(shift)) {
            swipeActionView.setText(context.getString(R.string.label_take));
            final int shiftId = shift.getId();
            swipeActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleBean.instance.takeShift(shiftId, context);
                    closeAllItems();
                }
            });
            showSwipe = true;
        }

        swipeLayout.setSwipeEnabled(showSwipe);

        // NOTE: Get color indicator of shift type
        try {
            // The colour is looked up in the theme's map by the type's string form; any exception,
            // such as a null type, falls back to white.
            typeIndicator.setBackgroundColor(AppTheme.instance.getShiftColor().get(shift.getType().toString()));
        } catch (Exception e) {
            typeIndicator.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (shifts == null)
            return 0;
        else
            return shifts.size();
    }

    @Override
    public Shift getItem(int i) {
        // Expects i to be between 0 and getCount() - 1.
        return shifts.get(i);
    }

    public void setShifts(List<Shift> shifts) {
        // Open rows are closed before the data is swapped, so none stays open over a different
        // shift; the list is not refreshed here.
        closeAllItems();
        this.shifts = shifts;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever the list changes.
        return i;
    }
}
