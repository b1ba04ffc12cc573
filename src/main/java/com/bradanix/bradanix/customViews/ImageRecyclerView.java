/*
 * Shows a list of File items as a horizontal strip backed by its own ImageRecyclerViewAdapter. The
 * adapter's delete, item and add clicks become calls on whichever ImageRecyclerViewListener is
 * set. setAutomaticClickListener installs a ready-made listener that removes items, opens files
 * through the hosting ServiceConsumerActivity or an image preview screen, and passes add clicks to
 * the separately set ImageRecyclerViewListenerUpdated.
 */
package com.bradanix.bradanix.customViews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.video.ImagePreviewActivity;
import com.bradanix.bradanix.adapter.ImageRecyclerViewAdapter;
import com.bradanix.bradanix.model.news.File;

import java.util.List;

public class ImageRecyclerView extends RecyclerView {
    /**
     * Kept from construction and cast to ServiceConsumerActivity for opening files. With any other
     * context, clicks on path-backed or source-backed items do nothing, and only bitmap previews
     * open.
     */
    Context context;
    ImageRecyclerViewAdapter imagesAdapter;
    ImageRecyclerViewListener listener;
    ImageRecyclerViewListenerUpdated listenerUpdated;
    Boolean isEditable = true;

    public ImageRecyclerView(Context context) {
        super(context);
        setup(context);
    }

    public ImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ImageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * The listener captures this view so it can hide it once the last item is removed. It reads
     * imagesAdapter.data directly, so positions refer to the adapter's current list.
     */
    public void setAutomaticClickListener() {
        ImageRecyclerView imagesRecyclerView = this;
        setClickListener(new ImageRecyclerViewListener() {
            @Override
            public void clickImageDelete(int position) {
                // Removes the item from the adapter's own list and refreshes everything. When one
                // item was left, the size becomes 0 and the strip is set to GONE.
                imagesAdapter.data.remove(position);
                imagesAdapter.notifyDataSetChanged();
                recalculateImagesHeight(imagesAdapter.data);
                if (imagesAdapter.data.size() == 0) {
                    imagesRecyclerView.setVisibility(GONE);
                }
            }

            @Override
            public void clickItem(int position) {
                File file = imagesAdapter.data.get(position);
                // A local path wins over a bitmap, and a bitmap wins over the remote source.
                if (file.getLocationPath() != null) {
                    if (context instanceof ServiceConsumerActivity) {
                        ServiceConsumerActivity activity = (ServiceConsumerActivity) context;
                        activity.openFile(file.getLocationPath(), file.getName(), file.getMime(), true);
                    }
                } else if (file.getBitmap() != null) {
                    // The bitmap travels as an Intent extra under "bitmap", with the name under
                    // "fileName".
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra("bitmap", file.getBitmap());
                    intent.putExtra("fileName", file.getName());
                    context.startActivity(intent);
                } else {
                    if (context instanceof ServiceConsumerActivity) {
                        ServiceConsumerActivity activity = (ServiceConsumerActivity) context;
                        activity.openFile(file.getSource(), file.getName(), file.getMime(), true);
                    }
                }
            }

            @Override
            public void clickAdd(){
                // In this mode, listenerUpdated has to be set through setClickListenerUpdated
                // before an add click arrives.
                listenerUpdated.clickAddForFirstElement();
            }
        });
    }

    private void setup(Context context) {
        this.context = context;

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        imagesAdapter = new ImageRecyclerViewAdapter();
        setAdapter(imagesAdapter);

        // Wired once here, so adapter clicks reach whatever listener is set later through
        // setClickListener.
        onDeleteClick();
    }

    private void onDeleteClick() {
        imagesAdapter.setClickListener(new ImageRecyclerViewAdapter.ImageRecyclerViewAdapterListener() {
            @Override
            public void clickImageDelete(int position) {
                if (listener != null) {
                    listener.clickImageDelete(position);
                }
            }
            @Override
            public void clickItem(int position) {
                if (listener != null) {
                    listener.clickItem(position);
                }
            }
            @Override
            public void clickAdd() {
                // Unlike the other two callbacks, this one is forwarded without a null check. A
                // listener has to be set before the adapter reports an add click.
                listener.clickAdd();
            }

        });
    }

    public void setData(List<File> list) {
        this.imagesAdapter.setData(list);
        recalculateImagesHeight(list);
    }

    private void recalculateImagesHeight(List<File> files) {
    }

    public void setIsEditable(Boolean _isEditable){
        this.isEditable = _isEditable;
        imagesAdapter.setIsEditable(_isEditable);
    }

    public void setClickListenerUpdated(ImageRecyclerViewListenerUpdated listener){
        this.listenerUpdated = listener;
    }
    public void setClickListener(ImageRecyclerViewListener listener) {
        this.listener = listener;
    }

    public interface ImageRecyclerViewListener {
        void clickImageDelete(int position);

        void clickItem(int position);

        void clickAdd();
    }

    public interface ImageRecyclerViewListenerUpdated {
        void clickAddForFirstElement();
    }
}
