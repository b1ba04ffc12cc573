/*
 * Shows who has and has not read one content item, as two groups in an ExpandableListView.
 * onCreate reads contentId from the intent, wires the list's listeners, registers for news
 * notifications and starts loadReadBy. Each result is split by whether an entry has a timestamp,
 * and every load builds a fresh ReadByAdapter from the two lists. Socket news notifications for
 * the same content id trigger a reload, and tapping a person opens their details.
 */
package com.bradanix.bradanix.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.adapter.ReadByAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.news.UserAction;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.ServiceConsumer;

import java.util.ArrayList;
import java.util.List;

public class ReadByActivity extends ServiceConsumerActivity
        implements ExpandableListView.OnChildClickListener,
        INotificationReceiver {
    Integer contentId;
    ExpandableListView list;
    ReadByAdapter adapter;
    NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_by);

        contentId = getIntent().getIntExtra("contentId", 0);

        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_readBy), true);

        list = (ExpandableListView) findViewById(R.id.readByList);
        list.setOnChildClickListener(this);
        // groups stay expanded; clicking a header never collapses it
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                list.expandGroup(groupPosition);
                return true;
            }
        });

        notificationReceiver = new NotificationReceiver(this);

        registerReceiver(notificationReceiver, NotificationReceiver.newsNotificationFilter);

        loadReadBy();
    }

    private void loadReadBy() {
        // Each successful load replaces the adapter. Until the first result arrives the list has
        // no adapter, so it has no children for onChildClick to read.
        ContentService.instance.getContentReadBy(contentId, new ServiceConsumer<List<UserAction>>(this) {
            @Override
            public void onPostExecute(List<UserAction> results) {
                if (!ReadByActivity.this.active) return;

                List<UserAction> readers = getReaders(results);
                List<UserAction> notReaders = getNotReaders(results);

                adapter = new ReadByAdapter(readers, notReaders, getContext());

                list.setAdapter(adapter);

                // Both groups are expanded again after every reload, because setAdapter installs a
                // new adapter.
                list.expandGroup(0);
                list.expandGroup(1);
            }

            @Override
            public void onException(Exception ex) {
                if (!ReadByActivity.this.active) return;
                Utils.getAlertDialog(getContext(), ex.getLocalizedMessage());
            }
        });
    }

    /**
     * An entry counts as read when its timestamp is set, and a null input gives an empty list.
     * Example: entries with timestamps set, null and set give two readers here and one entry from
     * getNotReaders.
     */
    private List<UserAction> getReaders(List<UserAction> list) {
        List<UserAction> res = new ArrayList<UserAction>();

        if (list == null) {
            return res;
        }

        for (UserAction tracker : list) {
            if (tracker.getTimestamp() != null) {
                res.add(tracker);
            }
        }

        return res;
    }

    /**
     * The complement of getReaders, keeping entries without a timestamp; together the two place
     * every entry in exactly one group.
     */
    private List<UserAction> getNotReaders(List<UserAction> list) {
        List<UserAction> res = new ArrayList<UserAction>();

        if (list == null) {
            return res;
        }

        for (UserAction tracker : list) {
            if (tracker.getTimestamp() == null) {
                res.add(tracker);
            }
        }

        return res;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        UserAction tracker = adapter.getChild(groupPosition, childPosition);

        // Entries without a user open nothing.
        if (tracker == null || tracker.getUser() == null) {
            return false;
        }

        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("userId", tracker.getUser().getId());
        startActivity(intent);
        // Returns false on both paths, so the click is reported as not consumed even after
        // starting the details screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void reloadData(Object data) {
        Bundle bundle = (Bundle) data;

        int newsId = bundle.getInt("newsId", 0);
        boolean is_socket = bundle.getBoolean("socketEvent", false);

        // Only socket events whose newsId equals this screen's contentId reload the list; a
        // missing newsId reads as 0.
        if (is_socket && newsId == contentId) {
            loadReadBy();
        }
    }
}
