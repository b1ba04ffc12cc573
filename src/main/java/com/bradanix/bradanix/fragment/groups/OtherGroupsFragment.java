/*
 * Shows the groups the user can join, requesting them in "available" mode and reusing the list,
 * adapter, paging and refresh state inherited from MyGroupsFragment. loadData fetches pages from
 * GroupsService, saves them through GroupsDao under "otherGroups" and reads the saved data instead
 * when offline; searchData fetches pages for a query without saving them. Each request sets
 * isLoading, which both callbacks clear, and each result is appended to groups unless a refresh
 * clears them first, with meta kept for the next page.
 */
package com.bradanix.bradanix.fragment.groups;

import android.view.View;
import android.widget.AdapterView;

import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.GroupsDao;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.groups.GroupAPIResult;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherGroupsFragment extends MyGroupsFragment implements AdapterView.OnItemClickListener{

    /**
     * Numbers each search so a late reply can be dropped: if searches 3 and 4 overlap and reply 3
     * arrives after this reaches 4, it is ignored.
     */
    int numberOfSearchRequest=0;

    @Override
    public void searchData(String query, final boolean refresh) {
        searchMode=true;
        this.query=query;

        final ServiceConsumerActivity cActivity=(ServiceConsumerActivity)getActivity();
        // The progress dialog is shown only for a refresh, and only when the swipe layout is not
        // already showing its own spinner.
        if(refreshLayout!=null && !refreshLayout.isRefreshing()) {

            if (refresh) {
                showProgressDialog(view);
            }

        }
        isLoading=true;
        Map<String, Object> parameters=new HashMap<>();
        if(!refresh)
        {
            // Without a page value of non-zero there is nothing to request, so isLoading is reset
            // before returning to avoid blocking later loads.
            if(getPageParameter()==0)
            {
                isLoading=false;
                return;
            }
            parameters.put("page",getPageParameter());
        }

        parameters.put("mode","available");

        numberOfSearchRequest++;

        GroupsService.instance.searchGroup(numberOfSearchRequest, parameters, query, new ServiceConsumer<APIResult>(cActivity) {
            @Override
            public void onPostExecute(APIResult aResult) {
            }

            @Override
            public void onPostExecute(APIResult aResult, int requestNumber) {

                // Replies are dropped once the fragment is inactive or a newer search has been
                // sent, so old results never overwrite newer ones.
                if (!active || numberOfSearchRequest > requestNumber) {
                    return;
                }

                // On a refresh the old list is replaced; otherwise the page is appended.
                if (refresh) {
                    groups.clear();
                }

                hideProgressDialog();

                if (aResult != null && aResult.getData() != null) {

                    List<Group> groupsFetched = new CustomObjectMapper().convertValue(aResult.getData(), new TypeReference<List<Group>>() {
                    });

                    adapter.setMyGroups(false);
                    groups.addAll(groupsFetched);
                    adapter.setGroup(groups);



                } else {
                    // A missing result or missing data empties the list, even when a later page
                    // was requested.
                    groups.clear();
                }

                adapter.setMyGroups(false);
                adapter.notifyDataSetChanged();

                // Meta becomes null when there is no result, leaving no next-page data.
                meta = (aResult != null) ? aResult.getMeta() : null;


                // Clearing the flag lets the next load or search go ahead.
                isLoading = false;

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onException(Exception anE) {
                if (!active) {
                    return;
                }
                hideProgressDialog();

                Utils.getAlertDialog(getActivity(), anE.getLocalizedMessage());

                isLoading = false;

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void loadData(final boolean refresh) {

        searchMode=false;
        // Loads are skipped while any request is in flight; searchData has no such check.
        if(isLoading)
        {
            return;
        }
        final ServiceConsumerActivity cActivity=(ServiceConsumerActivity)getActivity();
        if(refreshLayout!=null && !refreshLayout.isRefreshing()) {

            // The offline check only runs when the swipe layout is not refreshing; offline, the
            // saved groups are shown instead.
            if(!Utils.hasNetworkConnection(getContext()))
            {
                loadDataFromRealm();
                return;
            }

            // A refresh triggered from onResume shows no dialog.
            if (refresh && !onResume){
            showProgressDialog(view);
            }

        }
        isLoading=true;
        Map<String, Object> params=new HashMap<>();
        if(!refresh)
        {
            if(getPageParameter()==0)
            {
                isLoading=false;
                return;
            }
            params.put("page",getPageParameter());
        }

        params.put("mode","available");

        // Copied now so the callback uses the value from when the request was made.
        final boolean isPullTorefresh = onResume;

        GroupsService.instance.getGroups(params, new ServiceConsumer<GroupAPIResult>(cActivity) {
            @Override
            public void onPostExecute(GroupAPIResult aResult) {
                if(!active)
                {
                    return;
                }
                hideProgressDialog();

                if(aResult!=null && aResult.getData()!=null) {

                    // Unlike search, the list is cleared for a refresh only once data has arrived.
                    if (refresh) {
                        groups.clear();
                    }

                    adapter.setMyGroups(false);

                    groups.addAll(aResult.getData());
                    adapter.setGroup(groups);
                    // The whole accumulated list is saved, not just the newest page.
                    GroupsDao.instance.saveGroups(groups,"otherGroups");
                }
                else
                {
                    groups.clear();
                }

                adapter.setMyGroups(false);

                adapter.notifyDataSetChanged();
                meta=(aResult!=null)?aResult.getMeta():null;


                isLoading=false;

                if(refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }

                //scroll top the list
                if(isPullTorefresh && adapter.getCount()>0){
                    listView.setSelection(0);
                }

               // The shimmer placeholder is hidden after success and after failure alike.
               shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception anE) {
                if(!active)
                {
                    return;
                }
                hideProgressDialog();

                Utils.getAlertDialog(getActivity(), anE.getLocalizedMessage());

                isLoading=false;

                if(refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }
                shimmerView.setVisibility(View.GONE);
            }


        });

    }

    @Override
    public void scrollToTop() {
        // The list view may be null, for example before the view is set up.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
