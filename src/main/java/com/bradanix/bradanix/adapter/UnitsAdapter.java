/*
 * Binds unit view models to two-label rows that show a round thumbnail and the unit name. The list
 * comes from setUnits and must be set before the adapter is asked for its count. Images are loaded
 * with Glide: an uploaded image's thumbnail is fetched from an authorised URL with a circular
 * placeholder, and any other case shows the placeholder drawable cropped into a bordered circle.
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
import com.bradanix.bradanix.model.unit.UnitVM;

import java.util.List;

public class UnitsAdapter extends BaseAdapter{
    private List<UnitVM> units;
    private Context context;

    public UnitsAdapter(Context context){
        this.context = context;

    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public UnitVM getItem(int i) {
        return units.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(
                    R.layout.item_user_two_labels, viewGroup, false);
        }
        View separator = convertView.findViewById(R.id.separator);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        separator.setVisibility(View.GONE);

        UnitVM unitVM = getItem(i);
        // The subtitle is hidden on every bind, though its text is still set further down.
        description.setVisibility(View.GONE);

        // If building the thumbnail request throws, for example because the versions are missing,
        // the row shows the same bordered placeholder used when no image is uploaded.
        if(unitVM.getImage() != null && unitVM.getImage().isUploaded()) {
            try{
                Glide.with(context)
                        .load(ImageUtil.authUrl(unitVM.getImage().getVersions().getThumbnail()))
                        .placeholder(Utils.setCircularImage(R.drawable.placeholder_unit, context))
                        .transform(new CropCircleWithBorderTransformation(context))
                        .into(image);
            }catch (Exception ex){
                Glide.with(context)
                        .load(R.drawable.placeholder_unit)
                        .transform(new CropCircleWithBorderTransformation(context,1, Color.parseColor("#15000000")))
                        .into(image);
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.placeholder_unit)
                    .transform(new CropCircleWithBorderTransformation(context,1, Color.parseColor("#15000000")))
                    .into(image);
        }

        name.setText(unitVM.getName());
        // Without a linked unit the subtitle text is cleared, so a recycled row does not keep the
        // previous row's value.
        if(unitVM.getUnit() != null)
            description.setText(unitVM.getUnit().getStreetAdditional());
        else description.setText("");

        return convertView;
    }

    public void setUnits(List<UnitVM> units) {
        this.units = units;
    }
}
