/*
 * Fills a list of users to choose from, with a check or cross on each row depending on whether the
 * user is in the selected list. The caller passes both lists through setPeople and
 * setSelectedUsers, which only swap references and do not notify the list, so the caller must
 * trigger a redraw. Each row shows the user's name, unit name and circular avatar at a fixed
 * height.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.user.User;

import java.util.ArrayList;
import java.util.List;

public class CreateChatAdapter extends BaseAdapter{

    /**
     * Both lists start empty and are replaced by the setters. The adapter keeps the caller's list
     * objects, so changes the caller makes to them show up at the next redraw.
     */
    private List<User> people = new ArrayList<>();
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * Row height in pixels, converted once from 60dp; on a screen with density 2.0 this is 120.
     */
    float height;

    private Context context;

    public CreateChatAdapter(Context context) {
        this.context = context;
        height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public int getCount() {
        if (people == null)
            return 0;

        return people.size();
    }

    @Override
    public User getItem(int i) {
        return people.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        // Reuses the recycled row when there is one and inflates only when there is none.
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.user_selection_item, viewGroup, false);
        }

        // Forces every row to the computed height, whatever height the layout file sets.
        view.getLayoutParams().height = (int)height;

        final User item = getItem(index);

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView description = ((TextView) view.findViewById(R.id.description));
        ImageView image = ((ImageView) view.findViewById(R.id.image));
        ImageView checkBox = ((ImageView) view.findViewById(R.id.checkIcon));

        name.setText(item.getName());

        // A user without a unit gets cleared text, so a recycled row does not keep the previous
        // user's unit.
        if (item.getUnit() != null)
            description.setText(item.getUnit().getName());
        else
            description.setText(null);

        // Loads the authenticated thumbnail; if building the request throws, or there is no
        // uploaded avatar, the bordered placeholder is shown.
        if (item.getAvatar() != null && item.getAvatar().isUploaded()) {
            try {
                Glide
                        .with(context)
                        .load(ImageUtil.authUrl(item.getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.placeholder_user)
                        .into(image);
            } catch (Exception e) {
                Glide
                        .with(context)
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(image);
            }
        } else {
            Glide
                    .with(context)
                    .load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);
        }

        //Check or not the icon
        if(selectedUsers.contains(item)) {
            // contains compares with User.equals, so selection depends on how users compare, not
            // only on being the same object.
            checkBox.setImageResource(R.drawable.icon_check);
        }
        else
            checkBox.setImageResource(R.drawable.icon_x);

        return view;
    }

    /**
     * Replaces the displayed users; call notifyDataSetChanged afterwards to redraw.
     */
    public void setPeople(List<User> people) {
        this.people = people;
    }

    /**
     * Replaces the list that the check icons are tested against.
     */
    public void setSelectedUsers (List<User> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

}
