/*
 * Feeds a list of Unit rows into an AdapterView, each row showing the unit's name, an arrow that
 * appears only when the unit has a non-empty child list, and a background that shows whether the
 * row's position is in a selection set. Taps on the arrow, on its surrounding layout or on the
 * name are passed by position to one listener, which the caller sets; taps do nothing while it is
 * null. The caller supplies the list with setUnits and toggles selection per position with
 * setSelected, which redraws the list, while clearSelected empties the set without redrawing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.user.Unit;

import java.util.ArrayList;
import java.util.List;

public class UnitsSelectorAdapter extends BaseAdapter {

    private Context context;

    private List<Unit> units;
    /**
     * Holds selected row positions, not Unit objects, so a selection stays on the same index if a
     * different list is later passed to setUnits.
     */
    private ArrayList<Integer> selected = new ArrayList<>();

    public UnitsSelectorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (units == null)
            return 0;
        else
            return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused as they are, so every property below is set again on each call;
        // inflating with a null parent means the root's layout params from the XML are not
        // applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_with_arrow_to_select, null, false);

        TextView textView = convertView.findViewById(R.id.name);
        textView.setText(units.get(position).getName());
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        textView.setLetterSpacing(0.002f);


        final ImageView imageView = convertView.findViewById(R.id.arrow);
        final LinearLayout layoutArrow = convertView.findViewById(R.id.layoutArrow);

        Unit unit = (Unit) getItem(position);

        // A null child list and an empty one both hide the arrow; only a unit with at least one
        // child shows it.
        if (unit.getChildren() != null) {
            if (unit.getChildren().size() == 0) {
                imageView.setVisibility(View.GONE);
            }
            else
                imageView.setVisibility(View.VISIBLE);
        }
        else
            imageView.setVisibility(View.GONE);

        // Listeners are attached on every bind so the captured position matches the item the
        // recycled view now shows.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onArrowClickListener(position);
            }
        });

        layoutArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onArrowClickListener(position);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onTextViewClickListener(position);
            }
        });

        LinearLayout linearLayout = convertView.findViewById(R.id.selectLayout);
        // Selected rows get the blue colour at alpha 51 of 255 (about 20% opacity); unselected
        // rows go back to opaque white so a recycled view does not keep an earlier tint.
        if (getSelectedBoolean(position)) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.ziik_blue));
            linearLayout.getBackground().setAlpha(51);
        } else {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            linearLayout.getBackground().setAlpha(255);
        }

        return convertView;
    }

    public void setUnits(List<Unit> units) {
        this.units = units;
    }

    /**
     * Optional receiver of tap events; a null value makes taps do nothing.
     */
    private customButtonListener customListner;

    public interface customButtonListener {
        void onArrowClickListener(int position);

        void onTextViewClickListener(int position);
    }

    public void setCustomButtonListener(customButtonListener listener) {
        this.customListner = listener;
    }

    public Boolean getSelectedBoolean(int position){
        if (selected.contains(position)) {
            return true;
        }
        else
            return false;
    }

    public void setSelected(int position){

        if (getSelectedBoolean(position)) {
            // Boxed so that List.remove(Object) removes the value; remove(int) would remove by
            // index. For example, with selected [3, 5], setSelected(3) removes the value 3,
            // whereas remove(3) would throw.
            selected.remove(new Integer(position));
            notifyDataSetChanged();
        } else {
            selected.add(position);
            notifyDataSetChanged();
        }
    }

    /**
     * No notifyDataSetChanged here, so visible rows keep their highlight until the list next
     * redraws.
     */
    public void clearSelected() {
        selected.clear();
    }
}
