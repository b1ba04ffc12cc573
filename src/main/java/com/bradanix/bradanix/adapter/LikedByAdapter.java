/*
 * Lists the users who acted on an item, one row each with a round avatar, name, title and a
 * formatted date taken from the action's timestamp. The host supplies the list through setLikers
 * and redraws the list itself.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.UserAction;

import java.util.List;

public class LikedByAdapter extends BaseAdapter {

    List<UserAction> likers;
    Context context;

    public LikedByAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {

        // A list that was never set counts as empty.
        if (likers != null)
            return likers.size();
        return 0;
    }

    public UserAction getItem(int position) {
        return likers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.user_two_labels_date, parent, false);
        }

        ImageView avatar = (ImageView) convertView.findViewById(R.id.image);
        TextView userName = (TextView) convertView.findViewById(R.id.name);
        TextView userTitle = (TextView) convertView.findViewById(R.id.description);
        TextView date = (TextView) convertView.findViewById(R.id.date);

        // Avatar, name and title are only set when the action carries a user; the date is always
        // set.
        if(getItem(position).getUser() != null) {
            Utils.getCircleBorderTransformation(Color.parseColor("#15000000"), 1);

            // A missing avatar or version chain throws here, and the catch loads the placeholder
            // with a one-pixel border instead.
            try {
                Glide.with(context).load(
                        ImageUtil.authUrl(getItem(position).getUser().getAvatar().getVersions().getThumbnail())
                )
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user).into(avatar);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.placeholder_user).transform(
                        new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000"))
                ).into(avatar);
            }
            userName.setText(getItem(position).getUser().getName());

            // Clears the title when absent so a reused row does not show the previous user's
            // title.
            if (getItem(position).getUser().getTitle() != null)
                userTitle.setText(getItem(position).getUser().getTitle());
            else
                userTitle.setText("");
        }

        date.setText(DateTimeProcess.toLikedByFormattedDate(getItem(position).getTimestamp(), context));
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setLikers(List<UserAction> likers) {
        this.likers = likers;
    }
}
