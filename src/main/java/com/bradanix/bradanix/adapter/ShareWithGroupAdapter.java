/*
 * Lists groups that content can be shared with, each row holding a radio button. The current
 * choice is kept in a map from group id to group name. Checking a button, directly or by tapping
 * its row, clears the map, stores that one group and refreshes the list, so every row re-reads its
 * checked state from the map. Rows also show a member count and the group image. Callers can seed
 * or read the choice through `setSelectedGroup` and `getSelectedGroup`.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.Stats;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;
import java.util.List;

public class ShareWithGroupAdapter extends BaseAdapter {

    private List<Group> group;
    private Context context;
    /**
     * After any check event this holds at most one entry. `setSelectedGroup` can replace it with
     * any map the caller passes.
     */
    private HashMap<Integer, String> selectedGroup = new HashMap<>();

    /**
     * One listener instance serves all rows; it finds its row through the position stored in the
     * button's tag.
     */
    private final RadioButtonChangeListener radioButtonChangeListener;

    public ShareWithGroupAdapter(Context context) {
        this.context = context;
        radioButtonChangeListener = new RadioButtonChangeListener();
    }

    @Override
    public int getCount() {
        if (group == null) {
            return 0;
        }
        return group.size();
    }

    @Override
    public Group getItem(int position) {
        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_list_search_item, parent, false);
        }
        Group group = getItem(position);

        TextView groupTitle = (TextView) convertView.findViewById(R.id.name);
        TextView groupDetails = (TextView) convertView.findViewById(R.id.description);
        ShapeableImageView iconImg = (ShapeableImageView) convertView.findViewById(R.id.avatar);

        final RadioButton button = (RadioButton) convertView.findViewById(R.id.groupRadioButton);
        // The tag is set before the listener and `setChecked`, because a state change made while
        // binding fires the listener, which reads the tag. Restoring a checked row this way
        // re-puts the same group.
        button.setTag(position);
        button.setOnCheckedChangeListener(radioButtonChangeListener);
        // The checked state comes from the map, keyed by group id, rather than from the recycled
        // view.
        button.setChecked(selectedGroup.containsKey(group.getId()));

        //Tapping the row selects its radio button
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button.setChecked(true);
            }
        });

        groupTitle.setText(group.getName());
        Stats stats = group.getStats();
        // Member label trace: 1 active gives "1 " followed by the singular label, and 5 active
        // goes through the formatted plural string. Zero or a missing count leaves the text
        // unchanged.
        if (stats != null && stats.getActive() != null) {
            if (stats.getActive() == 1)
                groupDetails.setText(stats.getActive().toString() + " " + context.getString(R.string.label_member));
            else if (stats.getActive() > 1)
                groupDetails.setText(String.format(context.getString(R.string.label_numberOfMembers), stats.getActive()));
        }
        //load the group image
        if (group.getImage() != null && group.getImage().isUploaded()) {
            // If the image URL cannot be built, for example because a versions object is null, the
            // camera placeholder is shown instead.
            try {
                Glide.with(context).load(ImageUtil.authUrl(group.getImage().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .placeholder(R.drawable.icon_camera_bg)
                        .into(iconImg);
            } catch (Exception e) {
                Glide.with(context).load(R.drawable.icon_camera_bg)
                        .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                        .into(iconImg);
            }
        } else {
            // Groups without an uploaded image get the same bordered placeholder.
            Glide.with(context).load(R.drawable.icon_camera_bg)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(iconImg);
        }

        return convertView;
    }

    public void setGroup(List<Group> group) {
        this.group = group;
    }

    public void setSelectedGroup(HashMap<Integer, String> selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    public HashMap<Integer, String> getSelectedGroup() {
        return selectedGroup;
    }

    private class RadioButtonChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag was stored as an Integer in `getView` and is unboxed here.
            int position = (int) buttonView.getTag();
            Group group = getItem(position);
            // Unchecking changes nothing in the map; only a newly checked button replaces the
            // selection.
            if (isChecked) {
                selectedGroup.clear();
                // A group missing its id or name leaves the map empty after the clear.
                if (group.getId() != null && group.getName() != null)
                    selectedGroup.put(group.getId(), group.getName());
            }
            // The refresh rebinds every row, so the previously checked button turns off.
            notifyDataSetChanged();
        }
    }
}
