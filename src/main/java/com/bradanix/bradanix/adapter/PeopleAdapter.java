/*
 * ListView adapter rendering users as contact rows with a circular avatar, a name, and a subtitle
 * built from the job title and the unit name. The subtitle shows title and unit with a separator
 * only when both are non-empty, otherwise whichever one is present, or nothing. setPeople stores
 * the list without notifying, so callers refresh the view themselves. A null list shows no rows.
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
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.user.User;

import java.util.List;

public class PeopleAdapter extends BaseAdapter {

    private Context context;
    private List<User> people;

    public PeopleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return people == null ? 0 : people.size();
    }

    @Override
    public User getItem(int index) {
        return people.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View listView = convertView;
        if (listView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listView = inflater.inflate(R.layout.item_user_contacts, parent, false);
        }

        View separator = listView.findViewById(R.id.separator);
        ImageView image = listView.findViewById(R.id.image);
        TextView name = listView.findViewById(R.id.name);
        TextView unitTitle = listView.findViewById(R.id.unitTitle);
        TextView jobTitle = listView.findViewById(R.id.jobTitle);
        TextView unitSeparator = listView.findViewById(R.id.unitSeparator);

        // The list separator is hidden on every row.
        separator.setVisibility(View.GONE);

        User u = getItem(index);

        // Any non-null avatar is loaded, without the isUploaded check used by the member adapters.
        // The image from Utils.setCircularImage shows while it loads.
        if (u.getAvatar() != null) {

            Glide.with(context).load(ImageUtil.authUrl(u.getAvatar().getVersions().getThumbnail()))
                    .placeholder(Utils.setCircularImage(R.drawable.placeholder_user, context))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .into(image);
        } else
            Glide.with(context).load(R.drawable.placeholder_user)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);

        name.setText(u.getName());
        // There are four cases in order: both title and unit, title only, unit only, neither. For
        // example, title "Engineer" with unit name "" takes the second branch, hiding the unit and
        // separator. Every branch sets all three visibilities, so a recycled row is fully reset.
        if (u.getUnit() != null && u.getUnit().getName() != null && !u.getUnit().getName().equals("") && u.getTitle() != null && !u.getTitle().equals("")) {
            jobTitle.setText(u.getTitle());
            unitTitle.setText(u.getUnit().getName());
            unitTitle.setVisibility(View.VISIBLE);
            unitSeparator.setVisibility(View.VISIBLE);
            jobTitle.setVisibility(View.VISIBLE);
        } else if (u.getTitle() != null && !u.getTitle().equals("")) {
            jobTitle.setText(u.getTitle());
            unitTitle.setVisibility(View.GONE);
            unitSeparator.setVisibility(View.GONE);
            jobTitle.setVisibility(View.VISIBLE);
        } else if (u.getUnit() != null && u.getUnit().getName() != null && !u.getUnit().getName().equals("")) {

            unitTitle.setText(u.getUnit().getName());
            unitTitle.setVisibility(View.VISIBLE);
            unitSeparator.setVisibility(View.GONE);
            jobTitle.setVisibility(View.GONE);
        } else {
            unitTitle.setVisibility(View.GONE);
            unitSeparator.setVisibility(View.GONE);
            jobTitle.setVisibility(View.GONE);
        }

        return listView;
    }

    public void setPeople(List<User> people) {
        this.people = people;
    }
}
