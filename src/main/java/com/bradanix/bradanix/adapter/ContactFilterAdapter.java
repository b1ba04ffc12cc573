/*
 * Builds an expandable list of filter choices whose groups and rows depend on an integer mode
 * given to the constructor. Each mode picks one to three groups. Each group's rows are read live
 * from a list on the AppSettings singleton. A row shows a check icon when its item id equals the
 * matching filter field, copied from AppSettings at construction. After construction the adapter
 * only reads these fields and never writes them back. The header order, getGroupCount and
 * getChildrenCount must agree group by group for every mode.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.customViews.tableViewViews.CustomHeaderView;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class ContactFilterAdapter extends BaseExpandableListAdapter {
    /**
     * Mode values accepted by the constructor. Any other value adds no headers and makes
     * getGroupCount return 0, so the list is empty.
     */
    private static final int TYPE_UNIT_FRAGMENT = 0;
    private static final int TYPE_PEOPLE_FRAGMENT = 1;
    private static final int TYPE_SUPPLIER_FRAGMENT = 2;
    private static final int TYPE_USER_FILTER = 3;
    private static final int TYPE_USER_FILTER_ACTIVE = 4;

    /**
     * Set once in the constructor; every switch below branches on it to pick groups, row counts
     * and row content.
     */
    private int type = TYPE_UNIT_FRAGMENT;
    Context context;
    /**
     * Indexed by groupPosition in getGroupView, so the order added in the constructor defines
     * which group is which.
     */
    private List<String> headers;

    /**
     * Each field holds the selected item id for one category, starting at 0 until the constructor
     * copies the stored value. A row is checked only when its item id equals the field for its
     * group.
     */
    public int contactUserTypeFilter = 0;
    public int contactUnitFeatureFilter = 0;
    public int contactUSerSpecialtyFilter = 0;
    public int contactUnitsFilter = 0;
    public int contactSupplierCategoryFilter = 0;
    public int contactSupplierTypeFilter = 0;
    public int searchUserUnitFilter = 0;
    public int searchUserUnitActiveFilter = 0;

    public ContactFilterAdapter(Context ctx, int type) {
        context = ctx;
        this.type = type;
        headers = new ArrayList<>();
        // Header order here must match the group branches in getChildrenCount and getChildView.
        // For example, people mode is 0 specialties, 1 user types, 2 units.
        switch (type) {
            case TYPE_UNIT_FRAGMENT:
                headers.add(ctx.getString(R.string.label_unitFeatures));
                break;
            case TYPE_PEOPLE_FRAGMENT:
                headers.add(ctx.getString(R.string.label_specialties));
                headers.add(ctx.getString(R.string.label_userTypes));
                headers.add(ctx.getString(R.string.label_units));
                break;
            case TYPE_SUPPLIER_FRAGMENT:
                headers.add(ctx.getString(R.string.label_category));
                headers.add(ctx.getString(R.string.label_supplierType));
                break;
            case TYPE_USER_FILTER:
                headers.add(ctx.getString(R.string.label_units));
                break;
            case TYPE_USER_FILTER_ACTIVE:
                headers.add(ctx.getString(R.string.label_units));
                break;
        }
        // All eight values are copied whatever the mode, so unused ones are simply ignored. Later
        // changes to AppSettings are not seen by an existing adapter.
        contactUserTypeFilter = AppSettings.instance.contactUserTypeFilter;
        contactUnitFeatureFilter = AppSettings.instance.contactUnitFeatureFilter;
        contactUSerSpecialtyFilter = AppSettings.instance.contactUSerSpecialtyFilter;
        contactUnitsFilter = AppSettings.instance.contactUnitsFilter;
        contactSupplierCategoryFilter = AppSettings.instance.contactSupplierCategoryFilter;
        contactSupplierTypeFilter = AppSettings.instance.contactSupplierTypeFilter;
        searchUserUnitFilter = AppSettings.instance.searchUserUnitFilter;
        searchUserUnitActiveFilter = AppSettings.instance.searchUserUnitActiveFilter;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Multiplies the child index by the one-based group index. Group 1 child 3 gives 6, and
        // group 2 child 2 also gives 6; child 0 gives 0 in every group. These ids can repeat, and
        // hasStableIds reports false.
        return childPosition * (groupPosition + 1);
    }

    @Override
    public int getGroupCount() {
        // Each count equals the number of headers added for that mode in the constructor.
        switch (type) {
            case TYPE_UNIT_FRAGMENT:
                return 1;
            case TYPE_PEOPLE_FRAGMENT:
                return 3;
            case TYPE_SUPPLIER_FRAGMENT:
                return 2;
            case TYPE_USER_FILTER:
                return 1;
            case TYPE_USER_FILTER_ACTIVE:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Sizes are read from AppSettings on every call, so the counts follow the current contents
        // of those lists. Any group outside a mode's range returns 0.
        switch (type) {
            case TYPE_UNIT_FRAGMENT:
                if (groupPosition == 0) {
                    return AppSettings.instance.unitFeatures.size();
                } else
                    return 0;
            case TYPE_PEOPLE_FRAGMENT:
                if (groupPosition == 0) {
                    return AppSettings.instance.userSpecialties.size();
                } else if (groupPosition == 1) {
                    return AppSettings.instance.usertypes.size();
                } else if (groupPosition == 2) {
                    return AppSettings.instance.units.size();
                } else
                    return 0;
            case TYPE_SUPPLIER_FRAGMENT:
                if (groupPosition == 0) {
                    return AppSettings.instance.supplierCategories.size();
                } else if (groupPosition == 1) {
                    return AppSettings.instance.supplierTypes.size();
                } else
                    return 0;
            case TYPE_USER_FILTER:
                if (groupPosition == 0) {
                    return AppSettings.instance.units.size();
                } else
                    return 0;
            case TYPE_USER_FILTER_ACTIVE:
                if (groupPosition == 0) {
                    return AppSettings.instance.units.size();
                } else
                    return 0;
            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Like getChild, this returns null. Views take their data straight from headers and
        // AppSettings, not from these getters.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position, which stays unique because there are at most three groups.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh CustomHeaderView is created on every call rather than reusing convertView. It
        // must contain a TextView with id textView for the next line to work.
        view = new CustomHeaderView(context, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(headers.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row keeps the text, icon and separator state it last showed. That is why
        // every branch below sets all three again.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.selection_item, parent, false);
        }

        TextView tvName = (TextView)v.findViewById(R.id.name);
        ImageView ivCheck = (ImageView)v.findViewById(R.id.checkIcon);
        View separator = v.findViewById(R.id.separator);
        // The separator is hidden on the last row of a group and shown again otherwise, undoing
        // any hiding left on a recycled row. The null checks let rows without a separator still
        // bind.
        if (isLastChild && separator != null) {
            separator.setVisibility(View.GONE);
        } else if (separator != null){
            separator.setVisibility(View.VISIBLE);
        }
        // The mode and group choose both the source list and the filter field. For example, people
        // mode, group 1, child 2 shows usertypes.get(2) and checks it only if that id equals
        // contactUserTypeFilter.
        switch (type) {
            case TYPE_UNIT_FRAGMENT:
                if (groupPosition == 0) {
                    tvName.setText(AppSettings.instance.unitFeatures.get(childPosition).getName());
                    if (AppSettings.instance.unitFeatures.get(childPosition).getId() == contactUnitFeatureFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                }
                break;
            case TYPE_PEOPLE_FRAGMENT:
                if (groupPosition == 0) {
                    tvName.setText(AppSettings.instance.userSpecialties.get(childPosition).getName());
                    if (AppSettings.instance.userSpecialties.get(childPosition).getId() == contactUSerSpecialtyFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                } else if (groupPosition == 1) {
                    tvName.setText(AppSettings.instance.usertypes.get(childPosition).getName());
                    if (AppSettings.instance.usertypes.get(childPosition).getId() == contactUserTypeFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                } else {
                    tvName.setText(AppSettings.instance.units.get(childPosition).getName());
                    if (AppSettings.instance.units.get(childPosition).getId() == contactUnitsFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                }
                break;
            case TYPE_SUPPLIER_FRAGMENT:
                if (groupPosition == 0) {
                    tvName.setText(AppSettings.instance.supplierCategories.get(childPosition).getName());
                    if (AppSettings.instance.supplierCategories.get(childPosition).getId() == contactSupplierCategoryFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                } else {
                    tvName.setText(AppSettings.instance.supplierTypes.get(childPosition).getName());
                    if (AppSettings.instance.supplierTypes.get(childPosition).getId() == contactSupplierTypeFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                }
                break;
            // Both user-filter modes list the same units. They differ only in which field the ids
            // are compared to: searchUserUnitFilter here, searchUserUnitActiveFilter below.
            case TYPE_USER_FILTER:
                if (groupPosition == 0) {
                    tvName.setText(AppSettings.instance.units.get(childPosition).getName());
                    if (AppSettings.instance.units.get(childPosition).getId() == searchUserUnitFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                }
                break;
            case TYPE_USER_FILTER_ACTIVE:
                if (groupPosition == 0) {
                    tvName.setText(AppSettings.instance.units.get(childPosition).getName());
                    if (AppSettings.instance.units.get(childPosition).getId() == searchUserUnitActiveFilter) {
                        ivCheck.setImageResource(R.drawable.icon_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.icon_x);
                    }
                }
                break;
        }

        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false means the ids from getGroupId and getChildId are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row can be selected, and the method ignores both positions.
        return true;
    }
}
