/*
 * Hosts the NewsFeedFragment from its layout. It titles the action bar with the name of a parent
 * Folder, unwrapped with Parceler from the intent's "parent" extra. When there is no parent, it
 * falls back to the news feed label.
 */
package com.bradanix.bradanix.activity.news;

import android.os.Bundle;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.fragment.news.NewsFeedFragment;
import com.bradanix.bradanix.model.documents.Folder;

import org.parceler.Parcels;

public class TasksActivity extends ServiceConsumerActivity {
    Folder parentFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        getSupportActionBar().hide();
        NewsFeedFragment fragment = (NewsFeedFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentTasks);
        Folder parent = Parcels.unwrap(getIntent().getParcelableExtra("parent"));
        // parentFolder keeps the unwrapped folder, and stays null when the extra gives no folder.
        parentFolder = parent;
        setupRegularActionBar(parent != null ? parent.getName() : getString(R.string.label_newsFeed), true);
    }
}
