/*
 * Binds a list of unit memberships to two-label rows with the separator and image hidden. The
 * title joins the unit name and the department name with " - ", and the subtitle lists the
 * member's user type names separated by commas. The list comes from setMemberUnits, which must be
 * called before the list asks for the count, because getCount reads it directly.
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
import com.bradanix.bradanix.model.user.MemberUnit;

import java.util.List;

public class UnitMembershipAdapter extends BaseAdapter {
    private List<MemberUnit> memberUnits;
    private ServiceConsumerActivity context;

    public UnitMembershipAdapter(ServiceConsumerActivity context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(
                    R.layout.item_user_two_labels, parent, false);
        }
        View separator = convertView.findViewById(R.id.separator);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        separator.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        MemberUnit userUnit = getItem(position);

        String resultString = "";
        // Empty names are skipped; e.g. unit "North" and department "Sales" give "North - Sales",
        // while a department alone gives " - Sales". When both are missing, the title text is left
        // as it was.
        if (userUnit.getUnit() != null && userUnit.getUnit().getName() != null && !userUnit.getUnit().getName().equals("")) {
            resultString = userUnit.getUnit().getName();
        }
        if (userUnit.getDepartment() != null && userUnit.getDepartment().getName() != null && !userUnit.getDepartment().getName().equals("")) {
            resultString += " - " + userUnit.getDepartment().getName();
        }
        if (!resultString.equals(""))
            name.setText(resultString);

        // Type names are joined in list order, e.g. two types give "A, B". With no types the
        // subtitle is hidden.
        if (userUnit.getUserTypes() != null && userUnit.getUserTypes().size() > 0) {
            description.setVisibility(View.VISIBLE);
            resultString = "";
            for (int i = 0; i < userUnit.getUserTypes().size(); i++) {
                if (i == 0) {
                    resultString = userUnit.getUserTypes().get(i).getName();
                } else
                    resultString += ", " + userUnit.getUserTypes().get(i).getName();
            }
            if (!resultString.equals("")) {
                description.setText(resultString);
            }
        } else {
            description.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<MemberUnit> getMemberUnits() {
        return memberUnits;
    }

    public void setMemberUnits(List<MemberUnit> memberUnits) {
        this.memberUnits = memberUnits;
    }
}
