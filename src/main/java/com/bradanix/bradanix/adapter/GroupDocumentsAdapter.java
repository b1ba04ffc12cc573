/*
 * Shows all of a group's files inside a single list row. The count is one whenever the file list
 * is non-empty, and FilesBean fills that row's container with every file, rather than one file per
 * row.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.model.news.File;

import java.util.List;

public class GroupDocumentsAdapter extends BaseAdapter {

    List<File> files;
    Context context;

    public GroupDocumentsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (files == null  || files.size() == 0) return 0;
        return 1;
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
            view = inflater.inflate(R.layout.item_files, viewGroup, false);
        }

        LinearLayout filesView = view.findViewById(R.id.files);
        // Clears the views left from an earlier bind; otherwise a reused row would show the files
        // twice.
        filesView.removeAllViews();
        // The context must be a ServiceConsumerActivity, or this cast throws ClassCastException.
        FilesBean.instance.fillFilesViewWithData(filesView, files, null, null, (ServiceConsumerActivity) context, null);

        return view;
    }

    public void setFiles(List<File> files) {
        this.files = files;
        // Refreshes the list right away, which the setters of the other list adapters here do not
        // do.
        notifyDataSetChanged();
    }

}
