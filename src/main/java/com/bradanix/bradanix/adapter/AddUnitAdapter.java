/*
 * Binds a list of units to rows that each show the unit's name, a remove button and a checkbox,
 * and forwards taps to a listener set through setCustomButtonListener. The list decides which rows
 * exist. selectedFalldown, a map keyed by unit id, decides which checkboxes are ticked. Both
 * collections are held by reference, so removeUnit changes the caller's list. Neither removal nor
 * the setters refresh the view on their own.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.model.user.Unit;

import java.util.ArrayList;
import java.util.HashMap;

public class AddUnitAdapter extends BaseAdapter {

    private ServiceConsumerActivity context;
    private ArrayList<Unit> selectedUnits;
    private HashMap<Integer, String> selectedFalldown;
    /**
     * Stays null until setCustomButtonListener is called; every handler checks for null, so taps
     * before then are dropped.
     */
    private customButtonListener customListner;

    public interface customButtonListener {
        void onButtonXClickListener(int position);
        void onCheckboxChecked(int position, boolean isChecked);
    }

    public AddUnitAdapter(ServiceConsumerActivity context, ArrayList<Unit> selectedUnits, HashMap<Integer, String> selectedFalldown) {
        this.context = context;
        this.selectedFalldown = selectedFalldown;
        this.selectedUnits = selectedUnits;
    }

    @Override
    public int getCount() {
        return selectedUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View selectedLayout = convertView;

        if (selectedLayout == null) {
            // With a null parent the inflated root's own layout parameters are not applied, so the
            // row takes the list's defaults.
            selectedLayout = inflater.inflate(R.layout.item_selected_with_units, null, false);
        }

        Unit unit = selectedUnits.get(position);

        TextView unit_name_txt = (TextView) selectedLayout.findViewById(R.id.name);
        unit_name_txt.setText(unit.getName());

        unit_name_txt.setTextColor(Color.parseColor("#222222"));
        unit_name_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        unit_name_txt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        unit_name_txt.setLetterSpacing(0.002f);

        ImageButton buttonX = (ImageButton) selectedLayout.findViewById(R.id.buttonX);
        RelativeLayout linearLayout = (RelativeLayout) selectedLayout.findViewById(R.id.buttonXLayout);

        buttonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    customListner.onButtonXClickListener(position);
                }
            }
        });

        // The container around the X button reports the same position as the button, so a tap on
        // the surrounding area has the same effect.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    customListner.onButtonXClickListener(position);
                }
            }
        });

        CheckBox checkboxSubunits = (CheckBox) selectedLayout.findViewById(R.id.checkboxSubunits);
        TextView checkboxTitle = (TextView) selectedLayout.findViewById(R.id.checkboxTitle);

        checkboxSubunits.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (customListner != null) {
                    customListner.onCheckboxChecked(position, isChecked);
                }
            }
        });

        // performClick toggles the checkbox, so tapping the title runs the same change listener as
        // tapping the box.
        checkboxTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxSubunits.performClick();
            }
        });

        // The change listener is already attached here, so setChecked reports onCheckboxChecked
        // for this position whenever a reused checkbox's state differs. For example, a row reused
        // from a ticked unit for a unit absent from the map fires (position, false).
        if (selectedFalldown.get(unit.getId()) != null) {
            checkboxSubunits.setChecked(true);
        } else {
            checkboxSubunits.setChecked(false);
        }

        return selectedLayout;
    }

    /**
     * Removes by index from the shared list; rows bound earlier keep their old positions until
     * getView binds them again.
     */
    public void removeUnit(int position) {
        selectedUnits.remove(position);
    }

    public void setSelectedUnits(ArrayList<Unit> selectedUnits) {
        this.selectedUnits = selectedUnits;
    }

    public void setSelectedFalldown(HashMap<Integer, String> selectedFalldown) {
        this.selectedFalldown = selectedFalldown;
    }

    public void setCustomButtonListener(customButtonListener customListner) {
        this.customListner = customListner;
    }
}
