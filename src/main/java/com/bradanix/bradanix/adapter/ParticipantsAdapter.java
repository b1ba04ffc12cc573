/*
 * RecyclerView adapter showing users as rows of the member swipe layout with swiping turned off,
 * each row with a circular avatar and a name. setParticipants replaces the list and triggers a
 * full redraw. Until it is called the list is null and the adapter reports zero items. Tapping a
 * row opens UserDetailsActivity with the user's id under the "userId" extra.
 */
package com.bradanix.bradanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.user.User;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder>{

    Context context;
    LayoutInflater inflater;
    List<User> participants;

    public ParticipantsAdapter(Context context) {
        this.context = context;
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ParticipantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        View view = inflater.inflate(R.layout.group_members_swipe_item, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ParticipantsAdapter.ViewHolder holder, final int position) {
        final User p = participants.get(position);

        // The arrow and description are hidden and the separator shown on every bind, so recycled
        // holders look the same.
        holder.arrow.setVisibility(View.GONE);
        // An uploaded avatar loads its thumbnail through ImageUtil.authUrl with the default
        // bordered circular crop. With no uploaded avatar, or if building that request throws, the
        // placeholder image is loaded with an explicit border in a mostly transparent black.
        if (p.getAvatar() != null && p.getAvatar().isUploaded())
            try {
                Glide.with(context)
                        .load(ImageUtil.authUrl(p.getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(holder.avatar);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(holder.avatar);
            }
        else
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(holder.avatar);
        holder.name.setText(p.getName());

        holder.description.setVisibility(View.GONE);
        holder.separator.setVisibility(View.VISIBLE);

        // Reads participants.get(position) when tapped, so the list held at click time is used.
        holder.swipe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                User member = participants.get(position);
                Intent intent = new Intent(context, UserDetailsActivity.class);
                intent.putExtra("userId", member.getId());
                context.startActivity(intent);

            }
        });


        // With swiping turned off, the swipe layout acts only as a clickable row.
        holder.swipe.setSwipeEnabled(false);
    }

    @Override
    public int getItemCount() {
        return participants==null ? 0 :participants.size();
    }

    public void setParticipants(List<User> participants) {
        this.participants = participants;
        // Redraws every row, with no item-level change notifications.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder, so binds skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipe;
        ImageView avatar;
        TextView name;
        TextView description;
        ImageView arrow;
        View separator;

        public ViewHolder(View view) {
            super(view);
            swipe = view.findViewById(R.id.swipe);
            avatar = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            arrow = view.findViewById(R.id.arrow);
            separator = view.findViewById(R.id.separator);
        }
    }
}
