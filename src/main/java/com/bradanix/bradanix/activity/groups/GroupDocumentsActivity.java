/*
 * Lists one group's files of a given type ("documents" or "videos", from the "type" extra) in a
 * paged ListView. loadGroupDocuments(true) fetches the first page on create and on matching
 * notifications. onScroll asks for the next page when the user nears the end, and the isLoading
 * flag keeps requests from overlapping. Tapping an item hands the file to FilesBean for playback.
 */
package com.bradanix.bradanix.activity.groups;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.GroupDocumentsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class GroupDocumentsActivity extends ServiceConsumerActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, INotificationReceiver {
    Group group;
    String type;
    /**
     * Set at the start of a load and cleared in the success callback; while it is true, both
     * loadGroupDocuments and onScroll skip new requests.
     */
    boolean isLoading = false;
    GroupDocumentsAdapter adapter;
    ListView listView;
    NotificationReceiver broadcastReceiver;

    RelativeLayout shimmerView;

    /**
     * Accumulates every page loaded so far; the adapter is given this same list after each page is
     * appended.
     */
    List<File> files = new ArrayList<>();

    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_group_documents);

        group = Parcels.unwrap(getIntent().getParcelableExtra("group"));
        type = getIntent().getStringExtra("type");
        getSupportActionBar().hide();

        setupRegularActionBar("", true);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        adapter = new GroupDocumentsAdapter(this);
        listView.setAdapter(adapter);

        shimmerView = (RelativeLayout) findViewById(R.id.shimmerView);

        loadGroupDocuments(true);

        broadcastReceiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradanix.DEBATES_NOTIFICATION");
        filter.addAction("com.bradanix.GROUPS_NOTIFICATION");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        File file = adapter.getItem(i);
        FilesBean.instance.playFile(file, this);
    }

    /**
     * clear=true restarts from the first page with no page parameter. clear=false sends
     * getPageParameter() as "page", and a value of 0 ends paging without a request.
     */
    private void loadGroupDocuments(boolean clear) {
        if (isLoading) return;
        isLoading = true;

        Map<String, Integer> params = new HashMap<>();

        if (!clear) {
            if (getPageParameter() == 0) {
                isLoading = false; //no more data to be loaded
                return;
            }
            params.put("page", getPageParameter());
        }

        GroupsService.instance.getGroupDocuments(group.getId(), type, params, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult result) {
                if (!active) return;
                // Clearing happens only when the response arrives, so the old rows stay visible
                // until the new first page replaces them.
                if (clear) files.clear();

                hideProgressDialog();

                if (result != null && result.getData() != null) {
                    CustomObjectMapper mapper = new CustomObjectMapper();
                    List<File> loadedFiles = mapper.convertValue(result.getData(), new TypeReference<List<File>>() {
                    });
                    files.addAll(loadedFiles);
                    adapter.setFiles(files);
                } else {
                    if (clear) files.clear();
                }

                // Paging metadata is replaced whenever a result arrives. A first-page load with no
                // result resets it to null, while a failed later page keeps the previous metadata.
                if (result != null || clear) meta = result != null ? result.getMeta() : null;

                isLoading = false;

                // The no-items alert fires on any completed load that leaves the list empty,
                // including a reload after every file is gone.
                if (files.size() == 0) {
                    Utils.getAlertDialog(getContext(), getString(R.string.label_noItems));
                }

                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Prefetches when five or fewer rows remain below the visible window. For example, with 20
        // items, first visible 12 and 4 visible: 20 - (12 + 4) = 4, which is at most 5, so the
        // next page loads.
        if (((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5)) {
            if (hasMoreData() && !isLoading) {
                loadGroupDocuments(false);
            }
        }
    }

    @Override
    public void reloadData(Object object) {
        Bundle bundle = (Bundle) object;
        // Only notifications whose bundle carries this group's id trigger a reload; a missing
        // "groupId" defaults to 0 and matches only a group whose id is 0.
        int id = bundle.getInt("groupId", 0);
        if (id == group.getId()) {
            loadGroupDocuments(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
