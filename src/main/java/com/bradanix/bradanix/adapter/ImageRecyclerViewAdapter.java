/*
 * Shows a list of attached files as a grid or strip of thumbnails, optionally led by an "add"
 * tile. When isEditable is true, adapter position 0 is the add tile and every later position maps
 * to data index position minus one; the same offset is applied in binding and in both click
 * handlers. Binding picks a thumbnail source by checking, in order, a local path, a remote image,
 * then the mime type for YouTube, Vimeo, common video formats or any other file. Clicks are
 * forwarded to a single listener set by the host, which receives data indices rather than adapter
 * positions.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.video.VideUrlProcessor;
import com.bradanix.bradanix.video.VideoImagesCache;
import com.bradanix.bradanix.video.YouTube;

import java.util.List;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ImageRecyclerViewHolder> {

    /**
     * Callbacks receive data indices, already shifted past the add tile when editing.
     */
    public interface ImageRecyclerViewAdapterListener {
        void clickItem(int position);

        void clickAdd();

        void clickImageDelete(int position);
    }

    public List<File> data;
    /**
     * Only compared for equality against each other in the view-type checks, so the two values
     * must stay distinct.
     */
    int TYPE_IMAGE = 131242;
    int TYPE_ADD = 513451;

    /**
     * Boxed, and unboxed in every offset calculation, so it must not be set to null.
     */
    Boolean isEditable = true;


    public ImageRecyclerViewAdapterListener onClickListener;

    public void setClickListener(ImageRecyclerViewAdapterListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Swaps the list reference and redraws every row; a null list still leaves the add tile when
     * editable.
     */
    public void setData(List<File> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Changing this shifts every data index by one and adds or removes the add tile, so the whole
     * list is redrawn.
     */
    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    @Override
    public ImageRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_ADD ? R.layout.image_recycler_item_add : R.layout.image_recycler_item, parent, false);
        return new ImageRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageRecyclerViewHolder holder, int position) {

        // The add tile's layout is static, so nothing is bound for it.
        if (position == 0 && isEditable)
            return;

        holder.button.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        Context context = holder.imageView.getContext();
        // Example: editable with three files gives four rows, and position 2 reads data.get(1).
        File file = data.get(position + (isEditable ? -1 : 0));

        // Files that have a local path and are an image or video are loaded straight from that
        // path.
        if (file.getLocationPath() != null && FilesBean.isVideoOrImageType(file)) {
            if(FilesBean.isImageTypeFile(file)) {
                Glide.with(context).load(file.getLocationPath()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).centerInside().into(holder.imageView);
                holder.imagePlay.setVisibility(View.GONE);
            }
            else
            {
                Glide.with(context).load(file.getLocationPath()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).centerInside().into(holder.imageView);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setImageResource(R.drawable.icon_play);
            }
            holder.txtFile.setVisibility(View.GONE);

        }
        else if (file.getSource() != null && file.getMime() != null && file.getMime().contains("image"))
        {
            Glide.with(context).load(ImageUtil.authUrl(file.getSource())).format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).centerInside().into(holder.imageView);
            holder.imagePlay.setVisibility(View.GONE);
            holder.txtFile.setVisibility(View.GONE);
        }
        else if (file.getMime() != null)
        {
            if(file.getMime().toLowerCase().contains("youtube"))
            {
                // Records the source against its thumbnail URL and against itself in the shared
                // static caches.
                String imageUrl = YouTube.instance.extractThumbnail(file.getSource());
                Glide.with(context).load(ImageUtil.authUrl(imageUrl)).placeholder(R.drawable.placeholder_video).error(R.drawable.placeholder_video).centerInside().into(holder.imageView);
                VideoImagesCache.images.put(file.getSource(), imageUrl);
                VideoImagesCache.videos.put(file.getSource(), file.getSource());
                holder.imagePlay.setImageResource(R.drawable.icon_play);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.txtFile.setVisibility(View.GONE);
            }
            else if(file.getMime().toLowerCase().contains("vimeo"))
            {
              // The thumbnail for Vimeo is loaded by the processor into the image view itself.
              VideUrlProcessor.instance.processVimeoUrl(file.getSource(), holder.imageView, context);

                holder.imagePlay.setImageResource(R.drawable.icon_play);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.txtFile.setVisibility(View.GONE);
            }
            else if(file.getMime().toLowerCase().contains("mp4") || file.getMime().toLowerCase().contains("3gp") || file.getMime().toLowerCase().contains("quicktime") || file.getMime().toLowerCase().contains("webm") || (file.getStreamParsed() != null && !file.getStreamParsed().isEmpty()))
            {

                // Any null in the screenshot chain throws, and the catch falls back to the video
                // placeholder.
                try {
                    Glide.with(context).load(ImageUtil.authUrl(file.getScreenshot().getVersions().getListing())).placeholder(R.drawable.placeholder_video).centerInside().into(holder.imageView);
                } catch (Exception e) {
                    Glide.with(context).load(R.drawable.placeholder_video).into(holder.imageView);
                }
                VideoImagesCache.videos.put(file.getStreamParsed(), file.getStreamParsed());
                holder.imagePlay.setImageResource(R.drawable.icon_play);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.txtFile.setVisibility(View.GONE);
            }
            else
            {
                // Other mime types get a file placeholder plus a type icon and a type label.
                Glide.with(context).load(R.drawable.placeholder_file).centerInside().into(holder.imageView);
                holder.imagePlay.setImageResource(FilesBean.instance.getFileIcon(file));
                holder.txtFile.setText(FilesBean.instance.getFileType(file));
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.txtFile.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // With no mime type at all, the label is shown but the play-style icon is hidden.
            Glide.with(context).load(R.drawable.placeholder_file).centerInside().into(holder.imageView);
            holder.imagePlay.setImageResource(FilesBean.instance.getFileIcon(file));
            holder.txtFile.setText(FilesBean.instance.getFileType(file));
            holder.imagePlay.setVisibility(View.GONE);
            holder.txtFile.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must agree with onBindViewHolder and the click handler on which row is the add tile.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0 && isEditable)
            return TYPE_ADD;

        return TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // Example: editable with five files gives six rows; null data gives one row when editable
        // and zero otherwise.
        if (data != null)
            return data.size() + (isEditable ? 1 : 0);
        return isEditable ? 1 : 0;
    }

    public class ImageRecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView imagePlay;
        public ImageView button;
        public TextView txtFile;

        public ImageRecyclerViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null when the inflated layout lacks that id, so some fields may
            // be null for the add tile's layout.
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imagePlay = (ImageView) itemView.findViewById(R.id.imagePlay);
            button = (ImageView) itemView.findViewById(R.id.deleteButton);
            txtFile = (TextView) itemView.findViewById(R.id.type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        // Position 0 while editing is the add tile; every other row reports its
                        // data index.
                        if (getAdapterPosition() == 0 && isEditable) {
                            onClickListener.clickAdd();
                        }
                        else {
                            onClickListener.clickItem(getAdapterPosition() + (isEditable ? -1 : 0));
                        }
                    }
                }
            });

            // Only layouts that contain a delete button get a delete listener.
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.clickImageDelete(getAdapterPosition() + (isEditable ? -1 : 0));
                        }
                    }
                });
            }
        }
    }
}
