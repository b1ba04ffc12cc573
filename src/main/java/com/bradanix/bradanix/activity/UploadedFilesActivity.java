/*
 * Lists the upload records stored in Realm, newest first by creation date, and opens a finished
 * upload's destination when it is tapped. The Realm instance opened in onCreate backs the
 * adapter's results and is closed in onDestroy, where the adapter's receiver is also unregistered.
 */
package com.bradanix.bradanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.adapter.UploadedFilesAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.model.UploadFileModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class UploadedFilesActivity extends ServiceConsumerActivity {

    private UploadedFilesAdapter adapter;
    private Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded_files);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_fileUploadsTitle), true);

        ListView listView = findViewById(R.id.listView);
        realm = Realm.getDefaultInstance();
        // These are live Realm results tied to this instance, usable only until realm.close() in
        // onDestroy.
        RealmResults<UploadFileModel> model = realm.where(UploadFileModel.class).sort("createdDate", Sort.DESCENDING).findAll();
        adapter = new UploadedFilesAdapter(model, UploadedFilesActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UploadFileModel selectedModel = adapter.getItem(position);
                // Only rows with status DONE and both a content id and a destination type open
                // anything; taps on other rows do nothing.
                if (selectedModel != null && selectedModel.getContentId() != null && selectedModel.getDestinationType() != null && selectedModel.getFileStatus().equals(UploadStatus.DONE)) {
                    Utils.handleFileUploadUrl(selectedModel.getDestinationType(), selectedModel.getContentId(), UploadedFilesActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // The adapter is checked for null before its receiver is unregistered.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }
}
