/*
 * Lists handbook manuals with a title, a description and either a rounded thumbnail or a file
 * icon. The list starts empty, so the adapter works before any data arrives, and setManuals both
 * replaces the list and refreshes the view.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.handbooks.Manual;

import java.util.ArrayList;
import java.util.List;

public class HandbooksAdapter extends BaseAdapter {

    private List<Manual> manuals = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public HandbooksAdapter(Context context){
        this.context = context;
        // Fetches the inflater once here and reuses it for every new row.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return manuals.size();
    }

    @Override
    public Manual getItem(int i) {
        return manuals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.handbooks_item, viewGroup, false);
        }

        Manual manual = getItem(position);

        TextView name = view.findViewById(R.id.name);
        TextView description = view.findViewById(R.id.description);
        ImageView image = view.findViewById(R.id.image);

        name.setText(manual.getTitle());
        description.setText(manual.getDescription());




        if (manual.getImage() != null && manual.getImage().isUploaded()){
            // Crops to the view first and then rounds the corners with a radius of 15 pixels, so
            // the rounding follows the cropped edges. The error image shows the file icon if the
            // load fails.
            Glide.with(context).load(ImageUtil.authUrl(manual.getImage().getVersions().getThumbnail()))
                    .placeholder(R.drawable.icon_file)
                    .error(R.drawable.icon_file)
                    .transform(new CenterCrop(), new RoundedCorners(15))
                    .into(image);
        } else {
            // Setting the file icon directly also replaces any image a recycled row still shows
            // from a previous manual.
            image.setImageResource(R.drawable.icon_file);
        }

        return view;
    }

    public List<Manual> getManuals() {
        // Returns the adapter's own list object, so changes made through it show after
        // notifyDataSetChanged.
        return manuals;
    }

    public void setManuals(List<Manual> manuals) {
        // Expects a non-null list, since getCount calls size() on it without a check.
        this.manuals = manuals;
        notifyDataSetChanged();
    }
}
