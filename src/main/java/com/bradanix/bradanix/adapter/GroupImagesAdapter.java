/*
 * Feeds a grid of group image thumbnails, one cell per file. Each thumbnail loads through Glide
 * from an authenticated URL built by ImageUtil.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.news.File;

import java.util.List;

public class GroupImagesAdapter extends BaseAdapter {

    List<File> files;
    Context context;

    public GroupImagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (files == null) return 0;
        return files.size();
    }

    @Override
    public File getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A cell is inflated only when the grid has none to recycle; otherwise the old cell's
            // image is simply replaced by the new load.
            view = inflater.inflate(R.layout.grid_view_image, viewGroup, false);
        }

        ImageView image = view.findViewById(R.id.image);
        // Any exception while building the request, such as a file without versions, falls back to
        // the placeholder, so one bad entry does not stop the rest of the grid from drawing.
        try {
            Glide.with(context).load(ImageUtil.authUrl(getItem(position).getVersions().getThumbnail()))
                    .placeholder(R.drawable.placeholder_image)
                    .into(image);
        } catch (Exception e) {
            Glide.with(context).load(R.drawable.placeholder_image)
                    .into(image);
        }

        return view;
    }

    public void setFiles(List<File> files) {
        // Does not notify observers, so the grid shows the new files only after
        // notifyDataSetChanged.
        this.files = files;
    }
}
