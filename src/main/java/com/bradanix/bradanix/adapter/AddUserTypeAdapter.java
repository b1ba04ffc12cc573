/*
 * Shows the entries of an id-to-name map as removable rows, one per key. A HashMap has no
 * positions, so mkeys snapshots its keys and row positions index into that list. getCount reads
 * the map size, so count and mkeys agree only while the map changes through removeUserType or
 * setSelectedAUserTypes. A tap on a row's X button reaches the listener with the row position.
 */
package com.bradanix.bradanix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AddUserTypeAdapter extends BaseAdapter {

    private ServiceConsumerActivity context;
    private HashMap<Integer, String> selectedUserTypes;

    private customButtonListener customListner;

    /**
     * Key order is whatever the HashMap's key set yields, not sorted by id or name.
     */
    private List<Integer> mkeys;

    public interface customButtonListener {
        /**
         * Called with the row position from getView, the same value removeUserType expects.
         */
        void onButtonXClickListener(int id);
    }

    public AddUserTypeAdapter(ServiceConsumerActivity context, HashMap<Integer, String> selectedUserTypes) {
        this.context = context;
        this.selectedUserTypes = selectedUserTypes;
        mkeys = new LinkedList<>(Arrays.asList(selectedUserTypes
                .keySet().toArray(new Integer[selectedUserTypes.size()])));
    }

    @Override
    public int getCount() {
        return selectedUserTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedUserTypes.get(mkeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View selectedLayout = convertView;

        if (selectedLayout == null)
            selectedLayout = inflater.inflate(R.layout.item_selected_with_user_types, null, false);

        TextView user_type_name_txt = (TextView) selectedLayout.findViewById(R.id.name);
        user_type_name_txt.setText(selectedUserTypes.get(mkeys.get(position)));

        user_type_name_txt.setTextColor(Color.parseColor("#222222"));
        user_type_name_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        user_type_name_txt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        user_type_name_txt.setLetterSpacing(0.002f);

        ImageButton buttonX = (ImageButton) selectedLayout.findViewById(R.id.buttonX);
        buttonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onButtonXClickListener(position);
            }
        });

        return selectedLayout;
    }

    public void removeUserType(int position) {
        // The key is read before mkeys shrinks. mkeys.remove receives an int, so it removes by
        // index rather than by Integer value, which keeps the list aligned with the map. Example:
        // with keys [4, 9], position 1 removes key 9 from both.
        selectedUserTypes.remove(mkeys.get(position));
        mkeys.remove(position);
    }

    /**
     * Rebuilds mkeys from the new map so positions match it again.
     */
    public void setSelectedAUserTypes(HashMap<Integer, String> selectedUserTypes) {
        this.selectedUserTypes = selectedUserTypes;
        mkeys = new LinkedList<>(Arrays.asList(selectedUserTypes
                .keySet().toArray(new Integer[selectedUserTypes.size()])));
    }

    public void setCustomButtonListener(customButtonListener customListner) {
        this.customListner = customListner;
    }

}
