/*
 * Lists the groups the user is a member of, with paging, pull-to-refresh and a search panel, so
 * that one group can be picked for sharing. loadData asks for member groups sorted by activity,
 * while searchData runs the typed query; both share one isLoading guard, one groups list and the
 * paging metadata. searchMode records which of the two ran last, so scrolling near the end fetches
 * the next page of the same listing. Clearing the search returns to the plain listing. Picking a
 * group returns it to the calling activity as the result and closes that activity.
 */
package com.bradanix.bradanix.fragment.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.share.ShareActivity;
import com.bradanix.bradanix.adapter.GroupsListAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.GroupAPIResult;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class ShareGroupListFragment extends ServiceConsumerFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SearchPanel.SearchListener {
    ListView listView;
    View view;
    GroupsListAdapter adapter;
    boolean isLoading = false;
    /**
     * Set by searchData and cleared by loadData, even when the call then returns early, so
     * onScroll continues whichever listing was asked for last.
     */
    boolean searchMode = false;
    SwipeRefreshLayout refreshLayout;
    List<Group> groups = new ArrayList<>();
    SearchPanel searchPanel;
    /**
     * The last query that reached a request, reused by onScroll to fetch further search pages.
     */
    String query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_group_list, container, false);
        listView = view.findViewById(R.id.listView);
        adapter = new GroupsListAdapter(getContext(), true);
        adapter.setMyGroups(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        searchPanel = view.findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        adjustSearchView(searchPanel);

        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        loadData(true);
        return view;
    }

    @Override
    public void searchData(final String query, final boolean refresh) {
        // searchMode switches before the isLoading check, so a search typed during a load still
        // sets the mode.
        searchMode = true;
        if (isLoading)
            return;

        this.query = query;
        final ServiceConsumerActivity context = (ServiceConsumerActivity) getActivity();

        // The progress dialog appears only for a fresh load that was not started by
        // pull-to-refresh, which already shows its own spinner.
        if (!refreshLayout.isRefreshing() && refresh)
            showProgressDialog(view);

        isLoading = true;

        Map<String, Object> queryParams = new HashMap<String, Object>();

        // A refresh always starts at the first page with no page parameter. For a next page,
        // getPageParameter returning 0 ends paging without a request, and isLoading is reset so
        // later loads still run.
        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            queryParams.put("page", getPageParameter());
        }

        queryParams.put("mode", "member");

        GroupsService.instance.searchGroup(queryParams, query, new ServiceConsumer<APIResult>(context) {
            @Override
            public void onPostExecute(APIResult result) {
                if (!active)
                    return;

                // A refresh replaces the list, while a further page is appended to it; on an empty
                // result all groups are cleared either way.
                if (refresh)
                    groups.clear();
                hideProgressDialog();
                if (result != null && result.getData() != null) {
                    List<Group> _groups = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<Group>>() {
                    });
                    groups.addAll(_groups);
                    adapter.setGroup(groups);
                } else
                    groups.clear();
                adapter.notifyDataSetChanged();

                // Stores the paging metadata from this response for the next page request; it is
                // null when there was no result.
                meta = (result != null) ? result.getMeta() : null;
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;
                hideProgressDialog();
                Utils.getAlertDialog(getActivity(), ex.getLocalizedMessage());
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void loadData(boolean refresh) {
        searchMode = false;
        if (isLoading)
            return;

        final ServiceConsumerActivity context = (ServiceConsumerActivity) getActivity();

        if (!refreshLayout.isRefreshing() && refresh)
            showProgressDialog(view);

        isLoading = true;

        Map<String, Object> queryParams = new HashMap<String, Object>();

        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            queryParams.put("page", getPageParameter());
        }

        queryParams.put("mode", "member");
        // Unlike search, the plain listing asks for the groups sorted by activity.
        queryParams.put("sort", "activity");

        GroupsService.instance.getGroups(queryParams, new ServiceConsumer<GroupAPIResult>(context) {
            @Override
            public void onPostExecute(GroupAPIResult result) {
                if (!active)
                    return;

                if (refresh)
                    groups.clear();
                hideProgressDialog();
                if (result != null && result.getData() != null) {
                    groups.addAll(result.getData());
                    adapter.setGroup(groups);
                } else
                    groups.clear();
                adapter.notifyDataSetChanged();

                meta = (result != null) ? result.getMeta() : null;
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;

                hideProgressDialog();
                Utils.getAlertDialog(getActivity(), ex.getLocalizedMessage());
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result carries the category and the chosen group wrapped with Parcels; the activity
        // then finishes and returns RESULT_OK to its caller.
        Intent intent = new Intent();
        intent.putExtra("category", ShareActivity.GROUPS);
        intent.putExtra("group", Parcels.wrap(adapter.getItem(position)));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same five-row threshold as a plain list, but it continues the search when searchMode is
        // set, with the stored query.
        if (((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5)
                && hasMoreData()
                && !isLoading) {
            if (searchMode )
                searchData(query, false);
            else
                loadData(false);
        }
    }

    @Override
    public void onAutoSuggestion(String query) {
        // Suggestions trigger a search only from three characters on: "ab" is ignored, "abc"
        // starts a fresh search.
        if (query.length() >= 3)
            searchData(query, true);
    }

    @Override
    public void onClickSearchResult(String query) {
        searchData(query, true);
    }

    @Override
    public void onClear() {
        // Reloads the full listing only while the fragment still has a view, since loadData uses
        // the views.
        if (getView() != null)
            loadData(true);
    }
}
