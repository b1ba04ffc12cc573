/*
 * RecyclerView adapter that lists the applicants of one shift, showing each applicant's name and
 * avatar. `setData` must be called before the list counts items, since `getItemCount` reads the
 * shift's applicants. Tapping a row asks `ScheduleBean` whether the user may approve the trade. If
 * so, a dialog offers to assign the shift to that applicant; confirming approves it, broadcasts a
 * reload of shifts and closes the activity. The confirm path casts the context to
 * `ServiceConsumerActivity`.
 */
package com.bradanix.bradanix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.ScheduleBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.schedule.Shift;
import com.bradanix.bradanix.model.user.User;

public class ShiftApplicantsAdapter extends RecyclerView.Adapter<ShiftApplicantsAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by `setData`; every binding and count reads the applicant list through it.
     */
    private Shift shift;

    public ShiftApplicantsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.shift_interested_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The display name is first name, a space, then last name.
        holder.name.setText(shift.getApplicants().get(position).getFirstName() + " " + shift.getApplicants().get(position).getLastName());

        // A null avatar or versions object throws into the catch block, which shows the
        // placeholder with a thin border.
        try {
            Glide.with(context)
                    .load(ImageUtil.authUrl(shift.getApplicants().get(position).getAvatar().getVersions().getThumbnail()))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .placeholder(R.drawable.placeholder_user)
                    .into(holder.avatar);
        } catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(holder.avatar);
        }
        holder.separator.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind and captures the position passed to that bind.
        holder.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When approval is not allowed, the tap does nothing.
                if (ScheduleBean.instance.userCanApproveShiftTrade(shift)) {
                    final User user = shift.getApplicants().get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // A null applicant name is formatted as an empty string rather than "null".
                    builder.setMessage(String.format(context.getString(R.string.label_assignTo), user.getName() != null ? user.getName() : ""));
                    builder.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The steps run in order: approve the applicant, broadcast the shift
                            // reload, then finish the activity.
                            ScheduleBean.instance.approveShift(shift.getId(), user.getId(), (ServiceConsumerActivity) context);
                            context.sendBroadcast(ReloadData.reloadShiftsIntent);
                            ((ServiceConsumerActivity) context).finish();
                        }
                    });
                    // Choosing no just closes the dialog.
                    builder.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }

            }
        });

    }

    public void setData(Shift shift) {
        this.shift = shift;
        // The whole list is rebound, since the adapter tracks no per-item changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shift.getApplicants().size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout backView;
        private ImageView avatar;
        private TextView name;
        private View separator;

        public ViewHolder(View itemView) {
            super(itemView);

            backView = (LinearLayout) itemView.findViewById(R.id.backView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            separator = itemView.findViewById(R.id.separator);
        }
    }

}
