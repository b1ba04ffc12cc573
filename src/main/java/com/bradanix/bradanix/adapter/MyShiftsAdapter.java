/*
 * Binds one row of the current user's shifts in a swipeable list, using ShiftsAdapter for item
 * access, context and swipe handling. Each row hides the avatar and shows start and end times, a
 * date title, a duration, a comment icon and a color strip for the shift type. The swipe action is
 * enabled only when ScheduleBean reports that the shift can be opened for trade. Tapping that
 * action sends the request and closes all open swipe rows.
 */
package com.bradanix.bradanix.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.session.AppTheme;
import com.daimajia.swipe.SwipeLayout;

public class MyShiftsAdapter extends ShiftsAdapter {

    public MyShiftsAdapter(ServiceConsumerFragment serviceConsumerFragment) {
        super(serviceConsumerFragment);
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Setting values
        final Shift shift = this.getItem(position);

        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView subTitle = (TextView) convertView.findViewById(R.id.description);
        TextView start = (TextView) convertView.findViewById(R.id.start);
        TextView finish = (TextView) convertView.findViewById(R.id.end);
        View typeIndicator = (View) convertView.findViewById(R.id.typeIndicator);
        ImageView notesIcon = convertView.findViewById(R.id.iconComment);

        // The avatar is hidden on every row of this list.
        avatar.setVisibility(View.GONE);
        // When the date is null, start, end and title are left untouched, so a recycled view keeps
        // its earlier text.
        if (shift.getDate() != null) {
            start.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getStart()));
            finish.setText(DateTimeProcess.toHoursAndMinutes(shift.getDate().getEnd()));
            title.setText(DateTimeProcess.toMyShiftsTitleFormat(shift.getDate().getStart()));
        }

        if(shift.getComment() != null && shift.getComment().length() > 0 ){
            // The null checks let layouts without a comment icon bind without error.
            if (notesIcon != null) {
                notesIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (notesIcon != null) {
                notesIcon.setVisibility(View.GONE);
            }
        }

        subTitle.setText(DateTimeProcess.getShiftTimeDuration(shift.getDate(), this.context.getContext()));

        SwipeLayout swipeLayout =  (SwipeLayout)convertView.findViewById(this.getSwipeLayoutResourceId(position));
        TextView action = (TextView)swipeLayout.findViewById(R.id.action1);
        // Swipe starts disabled and is turned on only for a tradeable shift. The action listener
        // is also attached only in that case.
        boolean swipeLayoutEnabling = false;
        if (ScheduleBean.instance.userCanOpenShiftForTrade(shift)){
            action.setText(this.context.getString(R.string.label_open));
            swipeLayoutEnabling = true; //enable swipe if user can open shift
            // The id is copied into a final local so the click listener captures the value, not
            // the shift object.
            final int shiftId = shift.getId();
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleBean.instance.openShiftForTrade(shiftId, MyShiftsAdapter.this.context);
                    // Closes every open swipe row once the trade request is sent.
                    MyShiftsAdapter.this.closeAllItems();
                }
            });
        }
        swipeLayout.setSwipeEnabled(swipeLayoutEnabling);
        try {
            // The color is looked up by the type's string form. A null type or any other failure
            // in the lookup falls back to a white strip.
            typeIndicator.setBackgroundColor(AppTheme.instance.getShiftColor().get(shift.getType().toString()));
        } catch (Exception e) {
            typeIndicator.setBackgroundColor(Color.WHITE);
        }
    }

}
