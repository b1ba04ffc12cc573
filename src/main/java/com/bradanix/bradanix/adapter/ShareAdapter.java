/*
 * Shows a preview list of URIs about to be shared, picking each row's content from the MIME type
 * reported by `FileService`. Images load through Glide. Videos get a thumbnail from `FilesBean`,
 * cached per URI in an in-memory map, plus a button that asks the hosting activity to open the
 * file. Every other or unknown type gets a generic placeholder. Each row's image area is sized to
 * a 16:9 box spanning the screen width.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.service.FileService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAdapter extends BaseAdapter {


    private List<Uri> uris;
    /**
     * Video thumbnail cache keyed by URI. A null thumbnail is stored as null, so the `get` check
     * treats it as missing and extraction runs again on the next bind.
     */
    private Map<Uri, Bitmap> bitmaps = new HashMap<>();
    private LayoutInflater inflater;
    private ServiceConsumerActivity context;

    public ShareAdapter(List<Uri> uris, ServiceConsumerActivity context) {
        this.uris = uris;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null URI list is shown as an empty list.
        if (uris == null)
            return 0;

        return uris.size();
    }

    @Override
    public Uri getItem(int i) {
        return uris.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.share_list_item, parent, false);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.imageLayout);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The height is derived from the screen width. For example, 1080 px wide gives 1080 * 9 /
        // 16 = 607 after integer division. `requestLayout` makes the changed params take effect.
        relativeLayout.getLayoutParams().height = displayMetrics.widthPixels * 9 / 16;
        relativeLayout.requestLayout();

        final ImageView image = (ImageView) convertView.findViewById(R.id.image);
        ImageButton button = (ImageButton) convertView.findViewById(R.id.button);
        TextView name = (TextView) convertView.findViewById(R.id.name);

        // The MIME type may be null; null and non-image, non-video types fall to the final branch.
        final String mime = FileService.instance.getMimeType(getItem(position), context);

        // Image rows need no open button, so it is hidden.
        if (mime != null && mime.startsWith("image/")) {

            Glide.with(context).load(getItem(position))
                    .placeholder(R.drawable.placeholder_image)
                    .centerCrop()
                    .into(image);

            name.setText(getItem(position).getLastPathSegment());
            button.setVisibility(View.GONE);
        } else if (mime != null && mime.startsWith("video/")) {
            // The thumbnail is extracted from the URI path only on the first bind of that URI;
            // later binds reuse the cached bitmap.
            if (bitmaps.get(getItem(position)) == null) {
                Bitmap bitmap = FilesBean.instance.getThumbnailFromVideoUri(getItem(position).getPath());
                bitmaps.put(getItem(position), bitmap);
            }

            if (bitmaps.get(getItem(position)) != null)
                image.setImageBitmap(bitmaps.get(getItem(position)));
            else
                image.setImageResource(R.drawable.placeholder_video);

            button.setVisibility(View.VISIBLE);
            // The listener captures this row's position and MIME type. A tap opens the file by its
            // path and last path segment through the activity.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.openFile(getItem(position).getPath(), getItem(position).getLastPathSegment(), mime, false);
                }
            });

            name.setText(getItem(position).getLastPathSegment());
        } else {
            Glide.with(context).load(R.drawable.placeholder_image)
                    .centerCrop()
                    .into(image);

            name.setText(getItem(position).getLastPathSegment());
            // The listener is cleared and the button hidden, so a recycled video row does not
            // leave a working button on this row.
            button.setOnClickListener(null);
            button.setVisibility(View.GONE);
        }
        return convertView;
    }

}
