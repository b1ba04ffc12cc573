/*
 * Drives an ExpandableListView that lets the user pick units from one level of a unit tree, and
 * writes the choices straight into the id-to-name maps handed in by the calling activity. With a
 * root unit, group 0 shows the root's own row plus an optional "units below" checkbox, and group 1
 * shows a "direct units" checkbox followed by the subunits. Without a root, a single group lists
 * the subunits. Switch rows report to SwitchChangeListener and checkbox rows to
 * CheckBoxChangeListener; both update the maps and areasChildCounter, and tapping a unit with
 * children opens UnitsActivity one level deeper for a result. getChildrenCount, getChild and
 * getChildType must agree on this row layout.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.general.UnitsActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.CustomSwitchButton;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.model.user.Unit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class UnitExpandableAdapter extends BaseExpandableListAdapter {
    private Unit rootUnit;
    private List<Unit> subunits;
    private ServiceConsumerActivity context;
    /**
     * One listener instance of each kind serves every row, and the rows are told apart by the view
     * tag set in getChildView.
     */
    private CheckBoxChangeListener checkBoxChangeListener;
    private SwitchChangeListener switchChangeListener;
    private boolean singleChoice, unitMembership, allBelow;
    /**
     * Maps ids, as strings, to the names of units picked one by one. The constructors replace this
     * default with the caller's map, so every put and remove here is visible to the caller.
     */
    private HashMap<String, String> selectedUnits = new HashMap<>();
    /**
     * Mirrors selectedUnits, but only while scheduleFilter is true. The second and third
     * constructors leave it as this empty map.
     */
    private HashMap<String, String> temporarySelectedUnits = new HashMap<>();
    /**
     * Holds units picked together with everything beneath them, keyed by id; the root's entry gets
     * its name plus "+" as its value. A root in this map empties its subunit group.
     */
    private HashMap<String, String> selectedFalldown = new HashMap<>();
    /**
     * Units whose switch is shown checked, dimmed and locked. Only the third constructor fills it,
     * and it is passed on to deeper UnitsActivity screens.
     */
    private HashMap<String, String> disabledAreas = new HashMap<>();
    /**
     * Running count of selected areas, raised and lowered by the listeners and read back through
     * getAreasChildCounter.
     */
    private int areasChildCounter = 0;
    private boolean scheduleFilter = false;
    private ExpandableListView listView;

    /**
     * Full variant for schedule filtering: it also takes the temporary selection map and the flag
     * that makes the switch listener keep that map in step. disabledAreas stays empty.
     */
    public UnitExpandableAdapter(ServiceConsumerActivity context, Unit rootUnit,
                                 HashMap<String, String> selectedUnits, HashMap<String, String> temporarySelectedUnits, boolean scheduleFilter, HashMap<String, String> alarmAreas,
                                 int areasChildCounter, List<Unit> subunits, boolean singleChoice, boolean unitMembership, boolean allBelow) {
        this.context = context;
        this.subunits = subunits;
        this.rootUnit = rootUnit;
        this.selectedUnits = selectedUnits;
        this.checkBoxChangeListener = new CheckBoxChangeListener();
        this.selectedFalldown = alarmAreas;
        this.switchChangeListener = new SwitchChangeListener();
        this.singleChoice = singleChoice;
        this.unitMembership = unitMembership;
        this.allBelow = allBelow;
        this.areasChildCounter = areasChildCounter;
        this.temporarySelectedUnits = temporarySelectedUnits;
        this.scheduleFilter = scheduleFilter;
    }

    /**
     * Same as the first constructor but without schedule filtering, so temporarySelectedUnits
     * stays an empty map and scheduleFilter stays false.
     */
    public UnitExpandableAdapter(ServiceConsumerActivity context, Unit rootUnit,
                                 HashMap<String, String> selectedUnits, HashMap<String, String> alarmAreas,
                                 int areasChildCounter, List<Unit> subunits, boolean singleChoice, boolean unitMembership, boolean allBelow) {
        this.context = context;
        this.subunits = subunits;
        this.rootUnit = rootUnit;
        this.selectedUnits = selectedUnits;
        this.checkBoxChangeListener = new CheckBoxChangeListener();
        this.selectedFalldown = alarmAreas;
        this.switchChangeListener = new SwitchChangeListener();
        this.singleChoice = singleChoice;
        this.unitMembership = unitMembership;
        this.allBelow = allBelow;
        this.areasChildCounter = areasChildCounter;
    }

    /**
     * Takes units to lock as disabled but no counter, so areasChildCounter starts at 0.
     */
    public UnitExpandableAdapter(ServiceConsumerActivity context, Unit rootUnit,
                                 HashMap<String, String> selectedUnits, HashMap<String, String> alarmAreas, List<Unit> subunits, HashMap<String, String> disableAreas, boolean singleChoice, boolean unitMembership, boolean allBelow) {
        this.context = context;
        this.subunits = subunits;
        this.rootUnit = rootUnit;
        this.selectedUnits = selectedUnits;
        this.checkBoxChangeListener = new CheckBoxChangeListener();
        this.selectedFalldown = alarmAreas;
        this.switchChangeListener = new SwitchChangeListener();
        this.singleChoice = singleChoice;
        this.unitMembership = unitMembership;
        this.allBelow = allBelow;
        this.disabledAreas = disableAreas;
    }

    @Override
    public int getGroupCount() {
        // There are two groups only when there is both a root and at least one subunit to list
        // under it; otherwise a single group holds everything.
        if (subunits != null && subunits.size() != 0 && rootUnit != null) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // In flat mode the one group's children are exactly the subunits.
        if (rootUnit == null) {
            return subunits.size();
        }
        if (groupPosition == 0) {
            // Group 0 always holds the root's own row, and the "units below" row is added only
            // when unitHasFallDown allows it.
            int size = 1;
            if (unitHasFallDown(rootUnit)) {
                size += 1;
            }
            return size;
        }
        // Group 1 lists the subunits, plus a leading "direct units" row when the root has a child
        // not of type "1"; e.g. 4 subunits and such a child give 5 rows. Once the root is in
        // selectedFalldown the group has no rows, because everything below is already chosen.
        if (!selectedFalldown.containsKey(rootUnit.getId().toString())) {
            int size = subunits.size();
            if (unitHasNonGroupingSubunits(rootUnit)) {
                size += 1;
            }
            return size;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) return rootUnit;
        return rootUnit.getChildren().get(0);
    }

    @Override
    public Unit getChild(int groupPosition, int childPosition) {
        if (rootUnit == null) {
            return subunits.get(childPosition);
        }
        // Both rows of group 0 map to the root, including the checkbox row.
        if (groupPosition == 0) return rootUnit;
        // an extra "direct units" row at position 0 shifts the subunits by one
        if (getChildrenCount(groupPosition) > subunits.size()) {
            if (childPosition > 0) {
                return subunits.get(childPosition - 1);
            }
        }
        // Row 0 of a group that has the extra row also lands here and returns the first subunit,
        // but getChildType marks that row as type 1, and a type 1 view never reads the unit.
        return subunits.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh header is built on every call and convertView is ignored, so the per-group
        // height set below never carries over to another group.
        CustomHeaderView customHeaderView = new CustomHeaderView(context, null);
        TextView textView = customHeaderView.findViewById(R.id.textView);
        textView.setText(context.getString(R.string.label_subunits).toUpperCase());

        if (rootUnit == null) {
            // A height of 1 pixel effectively hides the header in flat mode.
            textView.getLayoutParams().height = 1;
            return customHeaderView;
        }
        // Group 0 gets a blank 20dp spacer above the root row. Group 1 shrinks to 1 pixel once the
        // root is selected with everything below, and otherwise shows the subunits caption at
        // 45dp.
        if (groupPosition == 0) {
            if (textView.getLayoutParams() != null) {
                textView.getLayoutParams().height = Utils.convertDpToPixel(20F, context);

            }
            textView.setText("");
        } else if (selectedFalldown.containsKey(rootUnit.getId().toString())) {
            if (textView.getLayoutParams() != null) {
                textView.getLayoutParams().height = 1;
            }
        } else {
            if (textView.getLayoutParams() != null) {
                textView.getLayoutParams().height = Utils.convertDpToPixel(45F, context);
            }
        }
        return customHeaderView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (rootUnit == null) {
            return 0;
        }
        if (groupPosition == 0) {
            if (childPosition == 0) return 0;
            else return 1;
        } else {
            if (childPosition == 0 && unitHasNonGroupingSubunits(rootUnit)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Group types equal the positions 0 and 1, which matches the two types declared by
        // getGroupTypeCount.
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Unit unit = getChild(groupPosition, childPosition);
        int type = getChildType(groupPosition, childPosition);
        if (type == 0) {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(
                        R.layout.item_expandable_checkbox_view_with_arrow, parent, false);
            }

            TextView unitName = convertView.findViewById(R.id.unitName);
            CustomSwitchButton checkBox = convertView.findViewById(R.id.switchButton);
            ImageView arrow = convertView.findViewById(R.id.arrow);
            unitName.setText(unit.getName());

            // Disabled units are shown checked but locked and faded, and the listener is cleared
            // first so setChecked cannot fire it.
            if (disabledAreas.containsKey(Integer.toString(unit.getId()))) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setClickable(false);
                checkBox.setAlpha((float) 0.2);
                checkBox.setChecked(true);
            } else {
                // The unit id in the tag is how SwitchChangeListener finds the unit again. The
                // listener is detached while the recycled switch is set to the stored state and
                // reattached afterwards; otherwise binding would count as a user toggle and change
                // the maps.
                checkBox.setTag(unit.getId());
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setClickable(true);
                checkBox.setAlpha(1f);
                // A unit shows as on when it was chosen either by itself or together with
                // everything below it.
                if (selectedFalldown.containsKey(unit.getId().toString()) || selectedUnits.containsKey(unit.getId().toString()))
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener(switchChangeListener);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only units that have children and are not the current root drill down.
                    // UnitsActivity is started for a result with the unit as its new root, along
                    // with the current selection flags, the counter and the disabled set.
                    if (unit.getChildren() != null && unit.getChildren().size() > 0 && !unit.equals(rootUnit)) {
                        Intent intent = new Intent(context, UnitsActivity.class);
                        intent.putExtra("rootUnit", Parcels.wrap(unit));
                        intent.putExtra("firstLevel", false);
                        intent.putExtra("singleChoice", singleChoice);
                        intent.putExtra("allBelow", allBelow);
                        intent.putExtra("disabledAreas", disabledAreas);
                        intent.putExtra("areasChildCounter", areasChildCounter);
                        if (rootUnit != null) {
                            intent.putExtra("parent", Parcels.wrap(rootUnit));
                        }
                        context.startActivityForResult(intent, 0);
                    }
                }
            });

            // The arrow is gone for the root row and in flat mode. It is invisible, but still
            // takes space, for childless subunits, and visible for subunits that can be opened.
            if (!unit.equals(rootUnit) && rootUnit != null) {
                if (unit.getChildren() == null || unit.getChildren().size() == 0) {
                    arrow.setVisibility(View.INVISIBLE);
                } else arrow.setVisibility(View.VISIBLE);
            } else arrow.setVisibility(View.GONE);

            Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
            Typeface boldTypeface = Typeface.create(regularTypeface, 0);
            checkBox.setVisibility(View.VISIBLE);
            // Units of type "1" are drawn bold with no switch, so they cannot be selected here.
            // Type "2" is italic, and every other type is regular.
            if (unit.getUnitType().equals("1")) {
                boldTypeface = Typeface.create(regularTypeface, Typeface.BOLD);
                checkBox.setVisibility(View.GONE);
            } else if (unit.getUnitType().equals("2")) {
                boldTypeface = Typeface.create(regularTypeface, Typeface.ITALIC);
            }
            unitName.setTypeface(boldTypeface);

        } else {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(
                        R.layout.label_with_checkbox, parent, false);
            }
            // Group 0's checkbox row is the "units below" toggle, checked while the root is in
            // selectedFalldown. Its tag 0 tells CheckBoxChangeListener which action to take.
            if (groupPosition == 0) {
                TextView label = convertView.findViewById(R.id.label);
                label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                label.setText(context.getString(R.string.label_unitsBelow));

                CheckBox checkbox = convertView.findViewById(R.id.checkbox);
                checkbox.setOnCheckedChangeListener(null);

                checkbox.setTag(groupPosition);
                if (selectedFalldown.containsKey(rootUnit.getId().toString())) {
                    checkbox.setChecked(true);
                } else checkbox.setChecked(false);

                checkbox.setOnCheckedChangeListener(checkBoxChangeListener);
            } else {
                TextView label = convertView.findViewById(R.id.label);
                label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                label.setText(context.getString(R.string.label_unitsDirect));

                CheckBox checkbox = convertView.findViewById(R.id.checkbox);
                // Tag 1 sends this box to the direct-children branch of CheckBoxChangeListener.
                checkbox.setTag(groupPosition);
                checkbox.setOnCheckedChangeListener(null);

                // The "direct units" box is checked only when every child of the root not of type
                // "1" is in selectedUnits; e.g. 3 such children with 2 selected leave it
                // unchecked. Type "1" children are skipped because their rows have no switch.
                int counter = 0;
                int total = 0;
                for (Unit child : rootUnit.getChildren()) {
                    if ("1".equals(child.getUnitType())) {
                        continue;
                    }
                    total++;
                    String u_id = String.valueOf(child.getId());
                    if (selectedUnits.containsKey(u_id)) {
                        counter++;
                    }
                }
                if (counter == total) {
                    checkbox.setChecked(true);
                } else checkbox.setChecked(false);
                checkbox.setOnCheckedChangeListener(checkBoxChangeListener);
            }
        }

        return convertView;

    }

    /**
     * Handles both checkbox rows and tells them apart by the group position stored in the tag.
     */
    private class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int tag = (int) compoundButton.getTag();
            if (tag == 0) {
                if (checked) {
                    // Choosing everything below replaces any finer selection: all descendants are
                    // cleared from both maps and the root's own single entry is dropped. The
                    // counter becomes the root's child total plus one for the root itself, e.g. 7
                    // children give 8, and it is left as it was when the stats are missing.
                    selectedFalldown.put(rootUnit.getId().toString(), rootUnit.getName() + "+");
                    removeAllSubunitsFromMaps(rootUnit.getChildren());
                    selectedUnits.remove(rootUnit.getId().toString());
                    if (rootUnit.getStats() != null && rootUnit.getStats().getChildrenTotal() != null) {
                        areasChildCounter = rootUnit.getStats().getChildrenTotal() + 1;
                    }
                } else {
                    selectedFalldown.remove(rootUnit.getId().toString());
                    // Unchecking sets the counter to 0 outright instead of subtracting.
                    areasChildCounter = 0;
                }
            } else {
                if (checked) {
                    markAllDirectChildren();
                } else {
                    removeAllDirectChildren();
                }
            }
            // A full refresh is needed because the falldown state changes group 1's row count and
            // header, and the direct toggle changes many switches at once.
            notifyDataSetChanged();
        }
    }

    public boolean isChildSelectable(int groupPostion, int childPosition) {
        return true;
    }

    /**
     * Depth-first search of newUnits and their descendants for the id. It returns the first match,
     * or a new Unit with a null id when nothing matches. A null id after a recursive call marks a
     * miss in that subtree, so the loop moves on to the next sibling.
     */
    private Unit getUnit(int unitId, List<Unit> newUnits) {
        Unit tempUnit = new Unit();
        for (Unit oldUnit : newUnits) {
            if (oldUnit.getId().intValue() == unitId) {
                tempUnit = oldUnit;
            } else if (oldUnit.getChildren() != null && oldUnit.getChildren().size() > 0) {
                tempUnit = getUnit(unitId, oldUnit.getChildren());
            }
            if (tempUnit.getId() != null) {
                return tempUnit;
            }
        }
        return tempUnit;
    }

    /**
     * Recursively clears every descendant, at any depth, from both selection maps, and stops at a
     * null child list.
     */
    private void removeAllSubunitsFromMaps(List<Unit> children) {
        if (children == null) {
            return;
        }
        for (Unit child : children) {
            selectedFalldown.remove(child.getId().toString());
            selectedUnits.remove(child.getId().toString());
            removeAllSubunitsFromMaps(child.getChildren());
        }
    }

    /**
     * Selects every direct child not of type "1" and raises the counter once per newly added unit,
     * so units already selected are not counted twice; e.g. 3 children, one of type "1" and one
     * already selected, raise it by 1. Each child also leaves selectedFalldown, so it is held only
     * as a single selection.
     */
    private void markAllDirectChildren() {
        if (rootUnit.getChildren() != null) {
            for (Unit child : rootUnit.getChildren()) {
                if (!"1".equals(child.getUnitType()) && !selectedUnits.containsKey(child.getId().toString())) {
                    selectedUnits.put(child.getId().toString(), child.getName());
                    areasChildCounter = areasChildCounter + 1;
                }
                selectedFalldown.remove(child.getId().toString());
            }

        }
    }

    /**
     * Deselects every direct child and lowers the counter only for those that were actually
     * selected. Any falldown entries the children had are dropped as well.
     */
    private void removeAllDirectChildren() {
        if (rootUnit.getChildren() != null) {
            for (Unit child : rootUnit.getChildren()) {
                if (selectedUnits.containsKey(child.getId().toString())) {
                    areasChildCounter = areasChildCounter - 1;
                }
                selectedUnits.remove(child.getId().toString());
                selectedFalldown.remove(child.getId().toString());
            }
        }
    }

    /**
     * Handles unit switches. The tag holds the unit id, and the unit is looked up in the tree
     * under the root or, in flat mode, in the subunit list.
     */
    private class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int id = (int) compoundButton.getTag();
            Unit unit = getUnit(id, rootUnit != null ? Arrays.asList(rootUnit) : subunits);
            if (checked) {
                // In single choice mode with a selection already made, membership screens swap the
                // old selection for this unit and leave the counter alone. Other screens only show
                // a warning and change no map.
                if (selectedUnits.size() > 0 && singleChoice) {
                    if (unitMembership) {
                        selectedUnits.clear();
                        selectedUnits.put(unit.getId().toString(), unit.getName());
                    } else {
                        Utils.getAlertDialog(context, context.getString(R.string.label_singleUnitWarning));
                    }
                } else {
                    // Schedule filtering keeps temporarySelectedUnits in step with selectedUnits.
                    if (scheduleFilter) {
                        temporarySelectedUnits.put(unit.getId().toString(), unit.getName());
                    }
                    selectedUnits.put(unit.getId().toString(), unit.getName());
                    areasChildCounter = areasChildCounter + 1;
                }
            } else {
                if (scheduleFilter) {
                    temporarySelectedUnits.remove(unit.getId().toString());
                }
                selectedUnits.remove(unit.getId().toString());
                // Deselecting lowers the counter, but never below 0.
                if (areasChildCounter > 0)
                    areasChildCounter = areasChildCounter - 1;
            }
            // If the unit was chosen together with everything below it, its children were counted
            // in, and they are taken off again when the counter is large enough. E.g. with
            // childrenTotal 5 and a counter of 6 after the falldown, unchecking drops it to 5,
            // then 5 minus 5 gives 0.
            if (unit.getStats() != null) {
                if (unit.getStats().getChildren() != null && unit.getStats().getChildrenTotal() != null)
                    if (areasChildCounter >= unit.getStats().getChildrenTotal())
                        if (selectedFalldown.containsKey(String.valueOf(unit.getId())))
                            areasChildCounter = areasChildCounter - unit.getStats().getChildrenTotal();
            }

            // Any toggle ends a falldown selection of this unit, leaving at most a single
            // selection.
            selectedFalldown.remove(unit.getId().toString());

            // Other rows are refreshed only when the root changed, or in single choice mode, where
            // selecting may have cleared another unit. Otherwise the switch already shows the new
            // state.
            if (unit.equals(rootUnit) || singleChoice) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true when the unit has at least one child not of type "1", which decides whether
     * group 1 gets its "direct units" row. Always false in single choice mode.
     */
    private boolean unitHasNonGroupingSubunits(Unit unit) {
        if (unit.getChildren() != null && unit.getChildren().size() > 0 && !singleChoice) {
            for (Unit child : unit.getChildren()) {
                if (!"1".equals(child.getUnitType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The "units below" row needs children, multiple selection and the allBelow option.
     */
    public boolean unitHasFallDown(Unit unit) {
        if (unit.getChildren() == null || unit.getChildren().size() <= 0 || singleChoice || !allBelow) {
            return false;
        }
        return true;
    }

    public int getAreasChildCounter() {
        return areasChildCounter;
    }
}
