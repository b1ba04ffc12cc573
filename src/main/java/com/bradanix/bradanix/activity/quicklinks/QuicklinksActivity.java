/*
 * Lists quicklinks in a pull-to-refresh list and opens the link of a tapped row. loadData asks
 * QuicklinksService for the list; on success it replaces the adapter's content. Success and error
 * both stop the refresh spinner and hide the shimmer loading view. loadData runs at creation, on
 * swipe, and whenever the quicklink notification receiver calls reloadData. onCreate registers two
 * receivers and onDestroy unregisters both: one reloads the list, the other finishes the activity.
 */
package com.bradanix.bradanix.activity.quicklinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.QuicklinksAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.quicklinks.Quicklink;
import com.bradanix.bradanix.service.QuicklinksService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;

import java.util.List;

public class QuicklinksActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener, INotificationReceiver {
    ListView            listView;
    QuicklinksAdapter adapter;
    SwipeRefreshLayout  refreshLayout;
    KillActivityReceiver kaReceiver;
    NotificationReceiver notificationReceiver;

    RelativeLayout shimmerView;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quicklinks);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_quicklinks), true);

        // Any com.bradanix.SELECT_PAGE broadcast closes this screen through KillActivityReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradanix.SELECT_PAGE");
        kaReceiver = new KillActivityReceiver();
        registerReceiver(kaReceiver, filter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresher);
        // The spinner uses the session's theme color.
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        listView = (ListView)findViewById(R.id.listView);
        adapter = new QuicklinksAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        shimmerView = (RelativeLayout) findViewById(R.id.shimmerView);

        loadData();

        notificationReceiver = new NotificationReceiver(this);
        registerReceiver(notificationReceiver, NotificationReceiver.quicklinkFilter);
    }

    private void loadData () {

        QuicklinksService.instance.getQuicklinks(new ServiceConsumer<List<Quicklink>>(this) {

            @Override
            public void onPostExecute(List<Quicklink> result) {

                // Results that arrive after the activity stops being active are dropped, so its
                // views are not touched.
                if ( !active )
                    return;

                adapter.setQuicklinks(result);
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception e) {
                if ( !active )
                    return;
                // Errors appear as an alert with the exception's localized message, and the
                // previous list stays on screen.
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                refreshLayout.setRefreshing(false);
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the adapter directly, and Utils.handleUrlClick decides how the
        // link is opened.
        Utils.handleUrlClick(QuicklinksActivity.this, adapter.getItem(i).getLink());
    }

    public class KillActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            killActivity();
        }
    }

    private void killActivity() {
        finish();
    }

    /**
     * Called through INotificationReceiver when a quicklink broadcast arrives, and fetches the
     * whole list again.
     */
    @Override
    public void reloadData(Object event) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(kaReceiver);
        unregisterReceiver(notificationReceiver);
    }
}
