/*
 * Lists the handbooks (manuals) page by page and opens the tapped one in
 * ExpendableChaptersActivity. The list first shows the manuals saved by ManualsDao; when online it
 * asks for the first page and replaces the list. Scrolling near the end appends further pages.
 * Every successful response saves the whole accumulated list again. A category filter screen and
 * handbook broadcasts both trigger a fresh first-page load.
 */
package com.bradanix.bradanix.activity.handbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.faq.FaqFilterActivity;
import com.bradanix.bradanix.adapter.HandbooksAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ManualsDao;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.handbooks.ManualAPIResult;
import com.bradanix.bradanix.service.HandbookService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class HandbooksActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, INotificationReceiver {
    ListView listView;
    HandbooksAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    NotificationReceiver notificationReceiver;
    /**
     * Lets only one request run at a time, both for scroll-triggered pages and for refreshes.
     */
    boolean isLoading = false;
    /**
     * The same list is handed to the adapter after every change.
     */
    List<Manual> manuals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handbooks);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_handbooks), false);

        // the action button filters the manuals by category
        ImageButton filter = (ImageButton) findViewById(R.id.action);
        filter.setImageResource(R.drawable.icon_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HandbooksActivity.this, FaqFilterActivity.class);
                intent.putExtra("requestCode", MANUAL_FILTER_CODE);
                startActivityForResult(intent, MANUAL_FILTER_CODE);
            }
        });
        // With one category or none there is nothing to filter, so the button is hidden.
        if (AppSettings.instance.getManualCategories() == null || AppSettings.instance.getManualCategories().size() <= 1) {
            filter.setVisibility(View.GONE);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new HandbooksAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // show the saved manuals until the fresh list arrives (or for good, offline)
        manuals.addAll(ManualsDao.instance.getManuals());
        adapter.setManuals(manuals);

        if (Utils.hasNetworkConnection(this)) {
            loadData(true);
        }

        notificationReceiver = new NotificationReceiver(this);
        registerReceiver(notificationReceiver, NotificationReceiver.handbooksFilter);
    }

    /**
     * A refresh sends no page parameter and replaces the list. Otherwise it asks for
     * getPageParameter's page and appends it, or stops at once when that is 0.
     */
    private void loadData(final boolean refresh) {
        if (isLoading) return;
        isLoading = true;

        Map<String, Object> query = new HashMap<>();

        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false; // no more data to be loaded
                return;
            }
            query.put("page", getPageParameter());
        }

        HandbookService.instance.getManuals(query, new ServiceConsumer<ManualAPIResult>(this) {
            @Override
            public void onPostExecute(ManualAPIResult result) {
                if (!active) return;
                // The list is cleared only once the new data has arrived, so a failed refresh
                // keeps the old entries.
                if (refresh) manuals.clear();

                if (result != null && result.getData() != null) {
                    manuals.addAll(result.getData());
                }
                adapter.setManuals(manuals);
                // A copy of the full list, including appended pages, is saved.
                ManualsDao.instance.saveManuals(new ArrayList<>(manuals));

                // With no result, meta becomes null.
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                isLoading = false;
                refreshLayout.setRefreshing(false);
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Manual manual = adapter.getItem(position);
        Intent intent = new Intent(this, ExpendableChaptersActivity.class);
        // Passes both the id and the manual, which ExpendableChaptersActivity uses for its title
        // and as the id of what it loads.
        intent.putExtra("manualId", manual.getId());
        intent.putExtra("manual", Parcels.wrap(manual));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when at most 5 rows remain below the visible ones. For example, with
        // 40 rows, the first visible at 30 and 6 visible, 4 remain.
        if (((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5) && hasMoreData() && !isLoading) {
            loadData(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a filter result of REFRESH_DATA reloads, and it starts again from the first page.
        if (requestCode == MANUAL_FILTER_CODE && resultCode == REFRESH_DATA) {
            loadData(true);
        }
    }

    @Override
    public void reloadData(Object object) {
        // Any handbook broadcast reloads the whole list from the first page.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
    }
}
