/*
 * Shows the user's groups in a list. Groups cached in GroupsDao appear first, then the list is
 * refreshed from GroupsService and paged further as the user nears the end. `groups` is shared
 * with the list adapter; each response clears it on refresh or appends to it when paging, then
 * notifies the adapter. `isLoading` keeps one load or search in flight at a time, and `searchMode`
 * decides whether paging and broadcast reloads go through searchData or loadData. Running as an
 * OtherGroupsFragment, it reads the "otherGroups" cache instead.
 */
package com.bradanix.bradanix.fragment.groups;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity;
import com.bradanix.bradanix.adapter.GroupsListAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.GroupsDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.GroupAPIResult;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.parceler.Parcels;

public class MyGroupsFragment extends ServiceConsumerFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, IReloadData, INotificationReceiver {
    View view;

    ListView listView;
    GroupsListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set when a request is sent and cleared in its callbacks; while true, loadData and scroll
     * paging do nothing.
     */
    boolean isLoading = false;
    ReloadData broadcastReceiver;
    String query;
    /**
     * True after searchData and false after loadData; it chooses the path for paging and
     * reloadData.
     */
    boolean searchMode = false;
    List<Group> groups = new ArrayList<>();
    /**
     * When true, the next successful loadData opens the details screen of the group whose id
     * equals `groupId`, then resets.
     */
    boolean fromNotification = false;
    int groupId;
    NotificationReceiver notificationReceiver;
    RelativeLayout shimmerView;

    ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    ObjectMapper mapper = new CustomObjectMapper();
    /**
     * One-shot flag set by loadDataWithNoProgressDialog; a successful load clears it.
     */
    boolean hideProgressDialog = false;
    /**
     * Incremented for each search and passed to the service, which hands it back so stale
     * responses can be spotted.
     */
    int numberOfSearchRequest = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_groups_list, container, false);

        listView = view.findViewById(R.id.listView);
        adapter = new GroupsListAdapter(getContext(), true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // The spacer takes list position 0, which is why onItemClick subtracts one.
        addHeaderToListView();

        broadcastReceiver = new ReloadData(this);
        // Registered here and unregistered in onDestroyView, so the pair follows the view's
        // lifetime.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadGroupsFilter);

        notificationReceiver = new NotificationReceiver(this);
        IntentFilter filter = new IntentFilter(NotificationReceiver.groupsNotificationFilter);
        // The filter gets the first action of each notification filter, so one receiver handles
        // group, debate and content events.
        filter.addAction(NotificationReceiver.debatesNotificationFilter.getAction(0));
        filter.addAction(NotificationReceiver.contentCreatedFilter.getAction(0));
        filter.addAction(NotificationReceiver.contentDeletedFilter.getAction(0));
        filter.addAction(NotificationReceiver.contentUpdatedFilter.getAction(0));
        getActivity().registerReceiver(notificationReceiver, filter);

        shimmerView = view.findViewById(R.id.shimmerView);

        // Each view creation shows the cache first, then refreshes from the server when online.
        loadDataFromRealm();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void loadDataFromRealm() {
        groups.clear();

        String groupType = "myGroups";

        // The subclass reads its own cache key.
        if (this instanceof OtherGroupsFragment) {
            groupType = "otherGroups";
        }

        List<Group> groupList = GroupsDao.instance.getGroups(groupType);
        groups.addAll(groupList);
        adapter.setGroup(groups);
        adapter.notifyDataSetChanged();
        // Drops paging data left from an earlier response; the next server result sets it again.
        meta = null;

        // Cached rows replace the shimmer placeholder at once. When offline, it is hidden even
        // with no rows.
        if (groups.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }

        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchData(String query, boolean refresh) {
        searchMode = true;
        this.query = query;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        // During a swipe refresh the swipe spinner already shows progress, so no dialog is added.
        if (!refreshLayout.isRefreshing() && refresh) {
            showProgressDialog(view);
        }
        isLoading = true;
        Map<String, Object> searchQuery = new HashMap<>();
        // Paging: a page parameter of 0 means there is no next page, so the flag is cleared and no
        // request is sent.
        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            searchQuery.put("page", getPageParameter());
        }

        searchQuery.put("mode", "member");

        // Example: typing "abc" sends request 1 and "abcd" sends request 2. If the reply to 1
        // arrives later, 2 > 1, so it is dropped.
        numberOfSearchRequest++;
        GroupsService.instance.searchGroup(numberOfSearchRequest, searchQuery, query, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult apiResult, int requestNumber) {
                // responses to outdated search requests are ignored
                if (!active || numberOfSearchRequest > requestNumber) return;

                // A fresh search replaces the list; a page reply is appended.
                if (refresh) groups.clear();
                hideProgressDialog();

                if (apiResult != null && apiResult.getData() != null) {
                    CustomObjectMapper mapper = new CustomObjectMapper();
                    List<Group> resultGroups = mapper.convertValue(apiResult.getData(), new TypeReference<List<Group>>() {
                    });
                    groups.addAll(resultGroups);
                    adapter.setGroup(groups);
                } else {
                    // A null result or null data empties the list.
                    groups.clear();
                }
                adapter.notifyDataSetChanged();
                meta = apiResult != null ? apiResult.getMeta() : null;
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            // Searches use the overload that carries the request number; this one has nothing to
            // do.
            @Override
            public void onPostExecute(APIResult data) {
            }

            @Override
            public void onException(Exception e) {
                // Nothing is touched once the consumer's active flag is false.
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(MyGroupsFragment.this.getActivity(), e.getLocalizedMessage());
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void loadData(boolean refresh) {
        // Cleared before the guards, so even a skipped call leaves search mode.
        searchMode = false;
        if (isLoading) return;
        // Null until onCreateView has run.
        if (refreshLayout == null) return;

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        if (!refreshLayout.isRefreshing()) {
            // Offline, the cached list is shown instead. loadDataFromRealm does not call back here
            // when offline, so the two cannot loop.
            if(!Utils.hasNetworkConnection(getContext())) {
                loadDataFromRealm();
                return;
            }
            // No dialog when the load comes from a tab switch or parent reload (onResume) or from
            // loadDataWithNoProgressDialog.
            if (refresh && !onResume && !hideProgressDialog) {
                showProgressDialog(view);
            }
        }

        isLoading = true;
        Map<String, Object> searchQuery = new HashMap<>();
        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            searchQuery.put("page", getPageParameter());
        }

        searchQuery.put("mode", "member");
        // Without a page key the server returns the first page sorted by activity.
        searchQuery.put("sort", "activity");

        // Captured now because the parent resets onResume as soon as this method returns, before
        // the response arrives.
        final boolean scrollToTop = onResume;

        GroupsService.instance.getGroups(searchQuery, new ServiceConsumer<GroupAPIResult>(activity) {
            @Override
            public void onPostExecute(GroupAPIResult apiResult) {
                if (!active) return;
                hideProgressDialog();
                if (apiResult != null && apiResult.getData() != null) {
                    if (refresh) groups.clear();
                    groups.addAll(apiResult.getData());
                    adapter.setGroup(groups);
                    // The whole list built so far, earlier pages included, replaces the "myGroups"
                    // cache.
                    GroupsDao.instance.saveGroups(groups, "myGroups");
                } else {
                    groups.clear();
                }

                if (fromNotification) {
                    for (Group item : groups) {
                        if (groupId == item.getId()) {
                            Intent intent = new Intent(getContext(), GroupDetailsActivity.class);
                            intent.putExtra("group", Parcels.wrap(item));
                            // Opens at most one match; the flag is cleared whether or not a group
                            // matched.
                            getParentFragment().startActivityForResult(intent, GROUP_DETAILS_CODE);
                            break;
                        }
                    }
                    fromNotification = false;
                }

                adapter.notifyDataSetChanged();
                meta = apiResult != null ? apiResult.getMeta() : null;
                isLoading = false;
                refreshLayout.setRefreshing(false);

                // Only loads started by a tab switch or parent reload return the list to the first
                // row.
                if (scrollToTop) {
                    if (adapter.getCount() > 0) {
                        listView.setSelection(0);
                    }
                }

                shimmerView.setVisibility(View.GONE);
                // Clearing the flag after success means later loads show the dialog again.
                hideProgressDialog = false;
            }

            @Override
            public void onException(Exception e) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(MyGroupsFragment.this.getActivity(), e.getLocalizedMessage());
                isLoading = false;
                // A failed load also drops the pending notification target.
                fromNotification = false;
                refreshLayout.setRefreshing(false);
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header spacer and has no group.
        if (position == 0) return;

        Group item = adapter.getItem(position - 1);

        Intent intent = new Intent(getContext(), GroupDetailsActivity.class);
        intent.putExtra("group", Parcels.wrap(item));
        getParentFragment().startActivityForResult(intent, GROUP_DETAILS_CODE);
    }

    private void addHeaderToListView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.spacer, null);
        listView.addHeaderView(header, null, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when five or fewer rows lie below the visible ones. Example: 30
        // rows, first visible 20, 6 visible gives 30 - 26 = 4, so a page is requested.
        if ((totalItemCount - (firstVisibleItem + visibleItemCount) <= 5) && hasMoreData() && !isLoading) {
            if (searchMode) {
                searchData(query, false);
            } else {
                loadData(false);
            }
        }
    }

    @Override
    public void reloadData() {
        // Reloads with the same path the list currently uses, keeping an active search.
        if (searchMode) {
            searchData(query, true);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(notificationReceiver);
    }

    @Override
    public void reloadData(Object data) {
        // Notification broadcasts are ignored while search results are shown, so they do not
        // replace them.
        if (searchMode) return;

        loadDataWithNoProgressDialog();
    }

    public void loadDataWithNoProgressDialog() {
        // Checked before the flag is set, so a call during a load does not leave the flag set.
        if (isLoading) return;
        hideProgressDialog = true;
        loadData(true);
    }

    public void scrollToTop() {
        // Does nothing before the view exists.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
