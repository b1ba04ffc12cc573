/*
 * Shows a user's unit memberships as rows, each with a unit-and-department title and the joined
 * names of the user types. The list must be supplied through `setMemberUnits` before the list view
 * asks for a count, because `getCount` reads its size directly. The separator, image and arrow in
 * the shared row layout are hidden on every row.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.customViews.ArrowImageView;
import com.bradanix.bradanix.model.user.MemberUnit;

import java.util.List;

public class SelectUnitMembershipAdapter extends BaseAdapter {

    /**
     * Set only through `setMemberUnits`, which stores the caller's list reference without copying
     * it.
     */
    private List<MemberUnit> memberUnits;
    private ServiceConsumerActivity context;

    /**
     * @param context Context
     */
    public SelectUnitMembershipAdapter(ServiceConsumerActivity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return memberUnits.size();
    }

    @Override
    public MemberUnit getItem(int position) {
        return memberUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the membership
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_user_two_labels, parent, false);
        }

        ArrowImageView arrow = (ArrowImageView) convertView.findViewById(R.id.arrow);
        View separator = convertView.findViewById(R.id.separator);
        ImageView userImage = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView description = (TextView) convertView.findViewById(R.id.description);

        // These are hidden again on each bind, so a recycled row never shows them.
        separator.setVisibility(View.GONE);
        userImage.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);

        MemberUnit memberUnit = getItem(position);
        // Title trace: unit "Sales" with department "North" gives "Sales - North". A unit alone
        // gives "Sales". A department alone gives " - North", because the separator is added
        // whenever the department name is non-empty.
        String nameString = "";
        if (memberUnit.getUnit() != null && memberUnit.getUnit().getName() != null && !memberUnit.getUnit().getName().equals(""))
            nameString = memberUnit.getUnit().getName();

        if (memberUnit.getDepartment() != null && memberUnit.getDepartment().getName() != null && !memberUnit.getDepartment().getName().equals(""))
            nameString += " - " + memberUnit.getDepartment().getName();

        // The name view is written only when some title text was built.
        if (!nameString.equals(""))
            name.setText(nameString);

        // The description is hidden when there are no user types. Otherwise it is made visible
        // again, because a recycled row may have been hidden earlier.
        if (memberUnit.getUserTypes() == null || memberUnit.getUserTypes().size() <= 0) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            String userTypes = "";
            // The names are joined with ", ". For example, types A, B and C give "A, B, C"; a
            // single type gives just its name.
            for (int i = 0; i < memberUnit.getUserTypes().size(); i++) {
                if (i == 0)
                    userTypes = memberUnit.getUserTypes().get(i).getName();
                else
                    userTypes += ", " + memberUnit.getUserTypes().get(i).getName();
            }
            if (!userTypes.equals(""))
                description.setText(userTypes);
        }

        return convertView;
    }

    /**
     * @return the memberUnits
     */
    public List<MemberUnit> getMemberUnits() {
        return memberUnits;
    }

    /**
     * @param memberUnits the memberUnits to set
     */
    public void setMemberUnits(List<MemberUnit> memberUnits) {
        this.memberUnits = memberUnits;
    }
}
