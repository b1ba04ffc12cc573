/*
 * Lists people in a paginated ListView, filling it first from the UsersDao cache and then from the
 * network, either as a plain listing or as a keyword search. Both modes write into the same people
 * list and share isLoading, searchMode and a request counter. onScroll therefore fetches the next
 * page of whichever mode ran last, and a newer request makes older search responses be ignored.
 * Vertical drags on the list slide the ContactsActivity search panel, and a tap opens that user's
 * details. A ReloadData receiver, registered while the view exists, leads to reloadData.
 */
package com.bradanix.bradanix.fragment.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.ContactsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.adapter.PeopleAdapter;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UsersDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnTouchListener, IReloadData {
    PeopleAdapter adapter;
    View view;
    ListView listView;
    RelativeLayout shimmerView;
    SwipeRefreshLayout refreshLayout;
    ContactsActivity activity;
    List<User>people = new ArrayList<>();
    /**
     * isLoading stops a second page being requested while one is pending; searchMode decides
     * whether paging continues the listing or the search for query.
     */
    boolean isLoading = false, searchMode = false;
    String query;
    float previousScrollY = 0;
    /**
     * Raised by every loadData and searchData call; a search response whose number is lower than
     * the current value belongs to an older request.
     */
    int numberOfSearchRequest = 0;
    ReloadData broadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_people, container, false);

        listView = view.findViewById(R.id.peopleListView);
        activity = (ContactsActivity) getActivity();
        adapter = new PeopleAdapter(getContext());
        adapter.setPeople(people);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setClickable(true);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setEnabled(false);
        shimmerView = view.findViewById(R.id.shimmerView);
        loadDataFromRealm();

        broadcastReceiver = new ReloadData(this);
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadContactsFilter);
        return view;
    }

    /**
     * Shows the cached users at once and hides the shimmer placeholder if there are any, then
     * refreshes from the first page when the device is online; offline the shimmer is hidden so an
     * empty cache shows an empty list.
     */
    private void loadDataFromRealm() {
        people.clear();
        // The field now refers to the list from UsersDao, and the response callbacks read the
        // field, so fetched users are added to this list.
        people = UsersDao.instance.getUsers();
        adapter.setPeople(people);
        adapter.notifyDataSetChanged();
        if (people.size() > 0)
            shimmerView.setVisibility(View.GONE);

        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
        } else {
            shimmerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Converts 105 dp to pixels for the current density, e.g. 315 px at density 3, and uses it
        // as the list's top padding.
        int scrollSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics());
        listView.setPadding(0, scrollSize, 0, 0);
    }

    @Override
    public void loadData(final boolean refresh) {
        // A listing already in flight blocks another, but a pending search does not, so switching
        // back from search starts a listing straight away.
        if (isLoading && !searchMode) return;
        // Raising the counter here makes any pending search response stale, so it cannot overwrite
        // the listing.
        numberOfSearchRequest++;
        searchMode = false;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        isLoading = true;
        Map<String, Object> params = new HashMap<>();

        if (!refresh) {
            // With a page parameter of 0 no further page is requested, and isLoading is reset so
            // later scrolls can try again.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }
        params.put("limit", 10);
        ContactsService.instance.loadPeople(true, false, params, new ServiceConsumer<APIResult>(activity) {

            @Override
            public void onPostExecute(APIResult result) {

                if(!active) return ;

                // A refresh clears the list only when the response arrives, so the old rows stay
                // visible while waiting; later pages append.
                if (refresh)
                    people.clear();
                hideProgressDialog();

                if(result != null && result.getData() != null) {

                    CustomObjectMapper objectMapper = new CustomObjectMapper();
                    List<User> data = objectMapper.convertValue(result.getData(), new TypeReference<List<User>>() {
                    });
                    people.addAll(data);
                    adapter.setPeople(people);


                    // Only a listing without these filter keys is written to the cache.
                    if(!params.containsKey("specialties") && !params.containsKey("userTypes") && !params.containsKey("unit")){
                        UsersDao.instance.saveUsers(people);
                    }
                }else
                    people.clear();
                adapter.notifyDataSetChanged();
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
                shimmerView.setVisibility(View.GONE);

            }

            @Override
            public void onException(Exception exception) {

                if(!active) return ;

                hideProgressDialog();
                isLoading = false;
                shimmerView.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void searchData(String data, final boolean refresh) {

        // Setting searchMode before the request makes onScroll page through search results for
        // query from now on.
        searchMode = true;
        this.query = data;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        isLoading = true;
        Map<String, Object> params = new HashMap<>();

        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }
        // Raised after the page check, so an early return leaves pending responses valid; the new
        // value is sent with the request and comes back as number.
        numberOfSearchRequest++;
        // With requests 4 and 5 sent for "a" then "ab", a response for 4 arriving after 5 was sent
        // meets 5 > 4 and is ignored.
        ChatService.instance.searchChatUsers(false, false, numberOfSearchRequest, data, params, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(final APIResult result, int number) {
                // ignore responses of outdated search requests
                if(!active || numberOfSearchRequest > number) return ;

                if (refresh)
                    people.clear();
                hideProgressDialog();


                if(result != null && result.getData() != null) {
                    CustomObjectMapper objectMapper = new CustomObjectMapper();
                    List<User> data = objectMapper.convertValue(result.getData(), new TypeReference<List<User>>() {
                    });
                    people.addAll(data);

                    if(adapter != null)
                        adapter.setPeople(people);
                } else
                    people.clear();

                if(adapter != null)
                    adapter.notifyDataSetChanged();
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
            }

            // Left empty; handling is in the variant above that carries the request number.
            @Override
            public void onPostExecute(final APIResult result) {

            }

            @Override
            public void onException(Exception exception) {

                if(!active) return ;

                hideProgressDialog();
                // Unlike loadData failures, a search failure is shown in an alert with the
                // exception message.
                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
                isLoading = false;
            }

        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Counts rows below the visible window; with 30 rows, first visible 18 and 8 visible, 4
        // remain, which is within 5 and triggers the next page.
        int total = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (total <= 5 && hasMoreData() && !isLoading) {
            if(!searchMode)
                loadData(false);
            else
                searchData(query, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked user's id is passed to UserDetailsActivity under the key "userId".
        User user = adapter.getItem(position);
        Intent intent = new Intent(getContext(), UserDetailsActivity.class);
        intent.putExtra("userId", user.getId());
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float nowY = event.getY();
                float currentY = nowY - previousScrollY;
                previousScrollY = nowY;

                // A downward move reveals the panel by raising its top margin toward 0, e.g. from
                // -40 with a delta of 60 to 20, then clamped back to 0.
                if(currentY > 0) {
                    if(activity.getSearchPanelLayoutParams().topMargin == 0)
                        return false;

                    activity.getSearchPanelLayoutParams().topMargin += currentY;

                    if (activity.getSearchPanelLayoutParams().topMargin > 0)
                        activity.getSearchPanelLayoutParams().topMargin = 0;

                    activity.getSearchPanel().requestLayout();
                }
                else if(currentY < 0) {
                    // An upward move hides the panel by lowering the margin, clamped at minus the
                    // panel height so it stops fully hidden.
                    if(activity.getSearchPanelLayoutParams().topMargin == -activity.getSearchPanelHeight())
                        return false;

                    activity.getSearchPanelLayoutParams().topMargin += currentY;

                    if (activity.getSearchPanelLayoutParams().topMargin < -activity.getSearchPanelHeight())
                        activity.getSearchPanelLayoutParams().topMargin = -activity.getSearchPanelHeight();

                    activity.getSearchPanel().requestLayout();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                previousScrollY = event.getY();
                // Returning true consumes the down event; move events return false so the list
                // still handles them.
                return  true;
        }

        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void reloadData() {
        // Refetches the listing from the first page, which also leaves search mode.
        loadData(true);
    }
}
