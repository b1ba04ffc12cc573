/*
 * Feeds UserType names into an AdapterView using the same item_with_arrow_to_select row layout as
 * UnitsSelectorAdapter, but hides the arrow on every row and keeps no selection state. Taps on a
 * name are passed by position to the listener set through setCustomButtonListener, and do nothing
 * while none is set. The caller supplies the list through setUserTypes, which does not trigger a
 * redraw by itself.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.user.UserType;

import java.util.List;

public class UserTypeSelectorAdapter extends BaseAdapter {

    private Context context;

    private List<UserType> userTypes;

    public UserTypeSelectorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setUserTypes is called the list is null and the adapter reports no rows.
        if (userTypes == null)
            return 0;
        else
            return userTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return userTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows keep their old text, style and listener, so each is set again below on
        // every bind.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_with_arrow_to_select, null, false);

        TextView textView = convertView.findViewById(R.id.name);
        textView.setText(userTypes.get(position).getName());
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        textView.setLetterSpacing(0.002f);


        ImageView imageView = convertView.findViewById(R.id.arrow);

        UserType userType = (UserType) getItem(position);

        // The arrow is hidden on every row, so in this adapter only the name responds to taps.
        imageView.setVisibility(View.GONE);

        // Attached on each bind so the captured position matches the item the recycled view now
        // shows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onTextViewClickListener(position);
            }
        });

        return convertView;
    }

    public void setUserTypes(List<UserType> userTypes) {
        this.userTypes = userTypes;
    }

    /**
     * Optional receiver of name taps; a null value makes taps do nothing.
     */
    private customButtonListener customListner;

    public interface customButtonListener {
        void onTextViewClickListener(int position);
    }

    public void setCustomButtonListener(customButtonListener listener) {
        this.customListner = listener;
    }
}
