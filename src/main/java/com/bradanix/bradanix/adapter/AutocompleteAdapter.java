/*
 * Supplies user suggestions for a text field, offering the whole current user list only when the
 * last "@" in the typed text starts a word. setUsers stores the list and runs the filter on the
 * query. performFiltering records the query and decides whether any users are offered.
 * publishResults replaces the adapter's items, and getView draws each one with name and avatar.
 * Choosing a suggestion puts the user's name into the field through convertResultToString.
 */
package com.bradanix.bradanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.user.User;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteAdapter extends ArrayAdapter<User> {

    private LayoutInflater inflater;
    private final Context context;
    private List<User> users;

    /**
     * Last constraint the filter saw, or an empty string for a null one, readable through
     * getStringBeforeSelection.
     */
    private String stringBeforeSelection = "";

    public AutocompleteAdapter(@NonNull Context context) {
        super(context, R.layout.autocomplete_view);
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.autocomplete_view, parent, false);
        }

        User user = getItem(position);
        TextView userName = convertView.findViewById(R.id.userName);
        ShapeableImageView avatar = convertView.findViewById(R.id.avatar);
        userName.setText(user.getName());

        // If any step of this chain throws, for example when the user's avatar is null, the
        // placeholder drawable is loaded instead.
        try {
            Glide.with(context).load(user.getAvatar().getVersions().getThumbnail()).placeholder(R.drawable.placeholder_user).into(avatar);
        } catch (Exception ignored) {
            Glide.with(context).load(R.drawable.placeholder_user).into(avatar);
        }

        return convertView;
    }

    private Filter mFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            return ((User) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            stringBeforeSelection = constraint != null ? constraint.toString() : "";

            // at is the index just before the last "@". Users are offered when that "@" is first
            // in the text or follows a space or newline, and no narrowing by name happens here.
            // Example: "hi @jo" gives at 2, a space, so all users are offered. "a@b" gives at 0,
            // the letter a, so none are. "@x" gives at -1, which takes the else branch, so all
            // are.
            int at;
            if (constraint != null && constraint.toString().contains("@")) {
                if ((at = constraint.toString().lastIndexOf("@", constraint.length()) - 1) >= 0) {
                    if ((" ".equals(constraint.toString().substring(at, at + 1))) || ("\n".equals(constraint.toString().substring(at, at + 1)))) {
                        results.values = users;
                        results.count = users.size();
                    }
                } else {
                    results.values = users;
                    results.count = users.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();

            if (results != null && results.count > 0) {
                // The cast needs the list passed to setUsers to be an ArrayList whenever results
                // are non-empty.
                addAll((ArrayList<User>) results.values);
            } else {
                // A missing or empty result leaves the adapter with no items.
                addAll(new ArrayList<>());
            }
            notifyDataSetChanged();
        }
    };

    public String getStringBeforeSelection() {
        return stringBeforeSelection;
    }

    public void setUsers(List<User> usersList, String query) {
        this.users = usersList;
        // Filter runs performFiltering off the calling thread, so the items change later in
        // publishResults, not by the time this returns.
        getFilter().filter(query);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
