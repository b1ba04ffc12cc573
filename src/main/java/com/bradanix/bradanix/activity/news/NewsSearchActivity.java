/*
 * Hosts the NewsFragment declared in its layout and hides both the action bar and the fragment's
 * filler view. On destroy it clears the shared AppSettings selected feed filter, so the filter
 * chosen here does not carry over.
 */
package com.bradanix.bradanix.activity.news;

import android.os.Bundle;
import android.view.View;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.fragment.news.NewsFragment;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.singletons.AppSettings;

public class NewsSearchActivity extends ServiceConsumerActivity {
    Folder parentFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        getSupportActionBar().hide();
        // The fragment can only be looked up after setContentView, because that call creates the
        // layout's fragment.
        NewsFragment fragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentNews);

        fragment.setFillerVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSettings.selectedFeedFilter.clear();
    }
}
