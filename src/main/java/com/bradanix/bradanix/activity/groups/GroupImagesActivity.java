/*
 * Shows a group's files in a grid, fetched page by page from GroupsService for the group and type
 * passed in the intent. onCreate wires up the grid, starts a refreshing load and registers a
 * receiver for debate and group notifications. Scrolling near the end asks for the next page, and
 * a notification for the same group reloads from the first page. The isLoading flag and the shared
 * files list tie these loads together: one request runs at a time, refresh results replace the
 * list, and page results are appended to it. Tapping a cell hands the file to FilesBean to play.
 */
package com.bradanix.bradanix.activity.groups;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.GroupImagesAdapter;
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

public class GroupImagesActivity extends ServiceConsumerActivity implements GridView.OnItemClickListener, AbsListView.OnScrollListener, INotificationReceiver {
    GridView gridView;
    GroupImagesAdapter adapter;
    Group group;
    String type;
    NotificationReceiver broadcastReceiver;
    /**
     * Set before a request starts and cleared in its callback or on an early return, so scroll
     * events and notifications cannot start overlapping loads.
     */
    boolean isLoading=false;


    /**
     * Collects results across pages and is handed to the adapter; only refreshing loads clear it.
     */
    List<File> files= new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_images);

        // The unwrapped group must be present, because every load reads its id.
        group= Parcels.unwrap(getIntent().getParcelableExtra("group"));
        type = getIntent().getStringExtra("type");
        getSupportActionBar().hide();

        setupRegularActionBar("",true);

        gridView=(GridView)findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        adapter=new GroupImagesAdapter(this);
        gridView.setAdapter(adapter);
        loadGroupDocuments(true);
        broadcastReceiver=new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradanix.DEBATES_NOTIFICATION");
        filter.addAction("com.bradanix.GROUPS_NOTIFICATION");
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        registerReceiver(broadcastReceiver, filter);


    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        File selected=adapter.getItem(position);
        FilesBean.instance.playFile(selected,this);

    }

    /**
     * With refresh true the request has no page parameter. With false it asks for
     * getPageParameter(), and a value of 0 ends the call early, resetting isLoading so later calls
     * are not blocked.
     */
    private void loadGroupDocuments(final boolean refresh) {
        if (isLoading) return;
        isLoading = true;

        Map<String, Integer> parameters = new HashMap<>();
        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            parameters.put("page", getPageParameter());
        }
        GroupsService.instance.getGroupDocuments(group.getId(), type,parameters, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult apiResult) {
                // Results that arrive after the consumer stops being active are dropped.
                if (!active) return;
                if (refresh) {
                    files.clear();
                }

                hideProgressDialog();
                if (apiResult != null && apiResult.getData() != null) {
                    List<File> newFiles =new CustomObjectMapper().convertValue(apiResult.getData(), new TypeReference<List<File>>() { });
                    files.addAll(newFiles);
                    adapter.setFiles(files);

                }
                else{
                    if (refresh) files.clear();
                }
                adapter.notifyDataSetChanged();
                // The meta from this response replaces the previous one, and it is null when no
                // result came back.
                meta = apiResult != null ? apiResult.getMeta() : null;
                isLoading = false;
                // A dialog is shown whenever the list is still empty after a load, whether or not
                // it was a refresh.
                if (files.size()==0) Utils.getAlertDialog(getContext(), getString(R.string.label_noItems));


            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page loads when five or fewer items remain below the visible ones. For example,
        // with 40 items, the first visible at 30 and 6 visible, 40 - 36 = 4 ≤ 5, so a page is
        // requested if there is more data and no load is running.
        if (((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5) && hasMoreData() && !isLoading) {
            loadGroupDocuments(false);
        }

    }

    @Override
    public void reloadData(Object object) {
        Bundle bundle = (Bundle) object;
        int groupId=bundle.getInt("groupId", 0);
        // A reload happens only when the notification's groupId matches this group; a missing
        // groupId reads as 0.
        if (group!=null && groupId==group.getId()) loadGroupDocuments(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
