/*
 * Supplies user suggestions for an autocomplete field, drawing each as a name and an avatar. Rows
 * come from the users field set by setUsers, not from the ArrayAdapter's own item list, because
 * getCount and getItem are overridden.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.user.User;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class MentionsAdapter extends ArrayAdapter<User> {

    private List<User> users;
    private LayoutInflater inflater;
    private Context context;

    public MentionsAdapter(Context context) {
        super(context, R.layout.autocomplete_view);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws if setUsers has not been called yet, so a list must be set before the view asks
        // for its count.
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view = v;
        if (view == null) {
            view = inflater.inflate(R.layout.autocomplete_view,
                    parent, false);
        }

        User user = getItem(position);

        TextView textView = (TextView) view.findViewById(R.id.userName);
        ShapeableImageView avatar = view.findViewById(R.id.avatar);

        textView.setText(user.getName());

        // A missing avatar or versions object throws, and the catch shows the user placeholder
        // instead.
        try {
            Glide.with(context).load(user.getAvatar().getVersions().getThumbnail())
                    .placeholder(R.drawable.placeholder_user).into(avatar);
        } catch (Exception e) {
            Glide.with(context).load(R.drawable.placeholder_user).into(avatar);
        }

        return view;
    }

    /**
     * Replaces the list and refreshes the suggestion views straight away.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }
}
