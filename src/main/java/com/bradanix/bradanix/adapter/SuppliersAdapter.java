/*
 * Shows a flat list of suppliers. Each row has a round thumbnail loaded with Glide, the supplier's
 * name, and its category names joined with commas. The supplier list is handed in through
 * setSuppliers and read directly by getCount, getItem and getView. Rows are recycled through
 * convertView, and every view in a row is reset on each call.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.supplier.Supplier;

import java.util.List;

public class SuppliersAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be set through setSuppliers before the adapter is attached, since getCount and getItem
     * read it with no null check.
     */
    private List<Supplier> suppliers;

    public SuppliersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return suppliers.size();
    }

    @Override
    public Supplier getItem(int position) {
        return suppliers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0; items are reached by position through getItem.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. Every view below is rewritten, including
        // the description's visibility in both directions, so a reused row keeps nothing from its
        // previous supplier.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_user_two_labels, parent, false);
        }
        View separator = convertView.findViewById(R.id.separator);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView description = (TextView) convertView.findViewById(R.id.description);

        separator.setVisibility(View.GONE);
        Supplier supplier = getItem(position);
        // Any exception while building the thumbnail URL, such as a supplier with no image or no
        // versions, falls through to the catch. The catch loads the placeholder with a border of
        // width 1.
        try {
            Glide.with(context)
                    .load(ImageUtil.authUrl(supplier.getImage().getVersions().getThumbnail()))
                    .placeholder(Utils.setCircularImage(R.drawable.placeholder_unit, context))
                    .transform(new CropCircleWithBorderTransformation(context))
                    .into(image);
        } catch (Exception e) {
            Glide.with(context)
                    .load(R.drawable.placeholder_unit)
                    .transform(new CropCircleWithBorderTransformation(context, 1, Color.parseColor("#15000000")))
                    .into(image);
        }
        name.setText(supplier.getName());
        // Category names are joined with ", " in list order, so categories A and B give "A, B".
        // Without categories, the description is hidden.
        if (supplier.getCategories() != null && supplier.getCategories().size() > 0) {
            description.setVisibility(View.VISIBLE);
            String categories = "";
            for (int i = 0; i < supplier.getCategories().size(); i++) {
                if (i == 0) {
                    categories = supplier.getCategories().get(i).getName();

                } else if (i == supplier.getCategories().size() - 1) {
                    categories += ", " + supplier.getCategories().get(i).getName();
                } else {
                    categories += ", " + supplier.getCategories().get(i).getName();
                }
            }
            description.setText(categories);
        } else {
            description.setVisibility(View.GONE);
        }
        return convertView;
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Stores the list reference only. The caller must refresh the list view for new data to
     * appear.
     */
    public void setSuppliers(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }
}
