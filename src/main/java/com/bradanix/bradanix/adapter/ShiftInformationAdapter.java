/*
 * Shows the details of one shift as an expandable list with up to two groups. Group 0 holds
 * general-info rows (date, time range, status, comment, an edit-only note, break), followed by an
 * owner row when the shift has an assigned user. Group 1 exists only when there are applicants and
 * lists them. The row counts in getChildrenCount, the row types from getChildType and the row
 * chosen in fillGeneralInfoView all depend on hasEditPermission, so the three must stay in step.
 * Until setShift supplies a shift, getGroupCount reports no groups.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.user.User;

public class ShiftInformationAdapter extends BaseExpandableListAdapter {

    /**
     * Null until setShift is called. Most methods below read it without a null check; the list
     * reaches them only after getGroupCount has reported at least one group.
     */
    Shift shift;
    Context context;
    LayoutInflater inflater;

    public ShiftInformationAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once from the context and reused for every child row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // With no shift there are no groups, so the list never calls the methods that dereference
        // shift.
        if (shift == null) {
            return 0;
        }
        // The applicants group is added only for a non-empty list; otherwise only the general
        // group is shown.
        if (shift.getApplicants() == null || shift.getApplicants().size() == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Worked example: with edit permission and an assigned user there are 6 info rows (date,
        // day, status, comment, note, break) plus the owner row, giving 7. Without edit permission
        // and with no assigned user there are 5 info rows and no owner row.
        if (groupPosition == 0) {
            if (shift.getAssigned() != null) {
                return hasEditPermission()? 7 : 6;
            } else {
                return hasEditPermission()? 6 : 5;
            }
        } else {
            // One row per applicant; this group exists only when that list is non-empty.
            return shift.getApplicants().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group or child objects are exposed; the row views read directly from shift.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot use ids to track rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh header is built on every call and convertView is not reused.
        View cv = new CustomHeaderView(context,null);
        TextView tvHeader = cv.findViewById(R.id.textView);

        if(groupPosition == 0) {
            // The group 0 header is shrunk to a 1 pixel height so the general info shows with no
            // visible title; only group 1 gets the interested label.
            tvHeader.getLayoutParams().height = 1;
            return cv;
        } else {
            tvHeader.setText(context.getString(R.string.label_interested));
        }
        return cv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A layout is inflated by child type only when there is no recycled view; reuse relies on
        // the list passing back a view of the same type, which the three types from
        // getChildTypeCount allow.
        if (convertView == null) {
            if (getChildType(groupPosition, childPosition) == 0) {
                convertView = inflater.inflate(R.layout.two_labels_90dp_margin_item, parent, false);
            } else if (getChildType(groupPosition, childPosition) == 1){
                convertView = inflater.inflate(R.layout.shift_owner_list_item, parent, false);
            } else if (getChildType(groupPosition, childPosition) == 2){
                convertView = inflater.inflate(R.layout.shift_interested_item, parent, false);
            }
        }

        // Filling runs for new and recycled views alike, so every field is rewritten each time.
        if (getChildType(groupPosition, childPosition) == 0) {
            fillGeneralInfoView(convertView, childPosition);
        } else if (getChildType(groupPosition, childPosition) == 1) {
            fillOwnerView(convertView);
        } else if (getChildType(groupPosition, childPosition) == 2) {
            fillInterestedView(convertView, childPosition);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The boundary is the number of info rows: 6 with edit permission, 5 without. Without
        // edit, positions 0 to 4 are info rows and position 5 is the owner row; every child of
        // group 1 is type 2. The owner position is only in range when a user is assigned, because
        // getChildrenCount adds that row only then.
        if (groupPosition == 0 && childPosition < (hasEditPermission()? 6 : 5)) {
            return 0;
        } else if (groupPosition == 0 && childPosition == (hasEditPermission()? 6 : 5)) {
            return 1;
        } else {
            return 2;
        }
    }

    private void fillGeneralInfoView(View containter, int position) {
        TextView label = containter.findViewById(R.id.label);
        TextView text = containter.findViewById(R.id.text);
        // Positions 0 to 3 are the same for everyone. Position 4 is the note with edit permission
        // and the break otherwise; with edit, position 5 falls through to the break, so the break
        // is always the last info row.
        if (position == 0) {
            label.setText(context.getString(R.string.label_date));
            text.setText(DateTimeProcess.toScheduleListHeaderFormat(shift.getDate() != null ? shift.getDate().getStart() : null));
        } else if (position == 1) {
            label.setText(context.getString(R.string.label_day));
            text.setText(generateDayString());
        } else if (position == 2) {
            label.setText(context.getString(R.string.label_status));
            // The status text is the label_shiftType format filled with the type's value, or with
            // an empty string when there is no type.
            text.setText(String.format(context.getString(R.string.label_shiftType), shift.getType() != null ? shift.getType().getValue() : ""));
        } else if (position == 3) {
            label.setText(context.getString(R.string.label_comment));
            text.setText(shift.getComment() != null ? shift.getComment() : "");
        } else if (hasEditPermission() && position == 4) {
            label.setText(context.getString(R.string.label_note));
            text.setText(shift.getNote() != null ? shift.getNote() : "");
        } else {
            label.setText(context.getString(R.string.label_break));
            // A null or empty break leaves the text blank rather than showing the unit alone; a
            // break of "30" shows "30 " followed by the minutes label.
            if (shift.getBreakk() == null || shift.getBreakk().equals("")) {
                text.setText("");
            } else {
                text.setText(shift.getBreakk() + " " + context.getString(R.string.label_minutes));
            }
        }
    }

    private void fillOwnerView(View containter) {
        ImageView imageView = containter.findViewById(R.id.avatar);
        TextView textView = containter.findViewById(R.id.name);
        textView.setText(shift.getAssigned().getName());

        // The avatar is loaded from the authorized thumbnail URL only when it is marked uploaded;
        // otherwise the bordered placeholder is shown.
        if (shift.getAssigned() != null && shift.getAssigned().getAvatar() != null && shift.getAssigned().getAvatar().isUploaded()) {

            // Any exception while building the URL or the load chain falls back to the bordered
            // placeholder.
            try {
                Glide.with(context).load(ImageUtil.authUrl(shift.getAssigned().getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context)).placeholder(R.drawable.placeholder_user).into(imageView);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(imageView);
            }
        } else {
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(imageView);
        }
    }

    private void fillInterestedView(View containter, int position) {
        ImageView imageView = containter.findViewById(R.id.avatar);
        TextView textView = containter.findViewById(R.id.name);

        // The child position in group 1 is used directly as the index into the applicants list.
        User user = shift.getApplicants().get(position);

        textView.setText(user.getName());
        // There is no uploaded check here, so any failure reading the avatar chain lands in the
        // catch and shows the placeholder.
        try {
            Glide.with(context).load(ImageUtil.authUrl(user.getAvatar().getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(context)).placeholder(R.drawable.placeholder_user).into(imageView);
        } catch (Exception e) {
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))).into(imageView);
        }
    }

    private String generateDayString() {
        String result = "";
        // Start, end and date must all be present, or the day row stays blank. The result is the
        // start time, " - ", the end time, a space, and the duration in parentheses.
        if (shift.getDate() != null && shift.getDate().getStart() != null && shift.getDate().getEnd() != null) {
            result += DateTimeProcess.toHoursAndMinutes(shift.getDate().getStart()) + " - ";
            result += DateTimeProcess.toHoursAndMinutes(shift.getDate().getEnd()) + " ";
            result += "(" + DateTimeProcess.getShiftTimeDuration(shift.getDate(), context) + ")";
        }

        return result;
    }

    /**
     * This only stores the shift and does not refresh the list by itself.
     */
    public void setShift(Shift shift) {
        this.shift = shift;
    }

    public boolean hasEditPermission() {
        // Null permissions or a null edit flag count as no permission; only an explicit true
        // grants it.
        if (shift == null || shift.getPermissions() == null || shift.getPermissions().getEdit() == null || !shift.getPermissions().getEdit()) {
            return false;
        }
        return true;
    }
}
