/*
 * Shows the unit list. Cached units from UnitsDao appear first, and then the list is refreshed
 * from ContactsService or, while a keyword search is active, from SearchService, which fetches
 * further search pages as the user scrolls near the end. The load path, the search path and their
 * asynchronous callbacks all share units, isLoading, searchMode and query. numberOfSearchRequest
 * tags each search so that a reply older than the latest request is ignored. Drag gestures on the
 * list also slide the host activity's search panel in and out by changing its top margin.
 */
package com.bradanix.bradanix.fragment.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.ContactsActivity;
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity;
import com.bradanix.bradanix.adapter.UnitsAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.UnitsDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class UnitsFragment extends ServiceConsumerFragment
        implements
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        View.OnTouchListener,
        INotificationReceiver {

    //UI references.
    ListView listView;
    RelativeLayout shimmerView;
    View view;

    //Data
    List<UnitVM> units = new ArrayList<>();
    /**
     * Last keyword searched. It is reused when scrolling fetches the next search page and when the
     * cached list is reloaded in search mode.
     */
    String query;
    UnitsAdapter adapter;
    NotificationReceiver receiver;
    /**
     * Set while a request is running so that onScroll does not start another. The callbacks reset
     * it, and so does the early return taken when no page remains.
     */
    boolean isLoading = false;
    /**
     * Chooses whether paging and reloads go through searchData or loadData.
     */
    boolean searchMode = false;

    ContactsActivity activity;
    /**
     * Y of the previous touch event, so each move yields the distance travelled since the last
     * one.
     */
    float previousScrollY = 0;

    /**
     * Counts requests, and a search reply is applied only when its requestNumber is at least this
     * value. loadData also increments it, so a list load makes any pending search reply stale.
     */
    int numberOfSearchRequest = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_units, container, false);

        listView = (ListView) this.view.findViewById(R.id.unitsListView);

        activity = (ContactsActivity) getActivity();

        // The adapter gets the same list object the field holds, so in-place changes to units show
        // after notifyDataSetChanged. Whenever units is reassigned, setUnits must be called again.
        adapter = new UnitsAdapter(getContext());
        adapter.setUnits(units);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);

        shimmerView = (RelativeLayout) view.findViewById(R.id.shimmerView);

        // If the view is created again, the earlier receiver is unregistered first, so only one
        // stays registered for this fragment. onDestroy removes the last one.
        if(this.receiver != null)
            getActivity().unregisterReceiver(this.receiver);
        this.receiver = new NotificationReceiver(this);
        getActivity().registerReceiver(receiver, NotificationReceiver.unitFilter);

        loadDataFromRealm();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Nothing happens on state changes, because paging is driven from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Shows stored units at once, then refreshes from the network when connected. The shimmer
     * placeholder hides once any cached unit exists, after a network reply, or immediately when
     * offline, even if the list is empty.
     */
    private void loadDataFromRealm() {

        // Empties the list the adapter was showing before the field is pointed at the list read
        // from the DAO. setUnits then binds the adapter to the new list.
        units.clear();
        units = UnitsDao.instance.getUnits();
        adapter.setUnits(units);
        adapter.notifyDataSetChanged();

        if(units.size() > 0)
            shimmerView.setVisibility(View.GONE);

        if(Utils.hasNetworkConnection(getContext())) {
            if(! searchMode)
                loadData(true);
            else
                searchData(query , true);
        } else
            shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void loadData(boolean refresh) {

        // A running list load blocks another one. In search mode, however, the call goes through
        // even while a search is running, so leaving search always starts a list load.
        if(isLoading && !searchMode) return;
        // Makes any search still in flight stale, so its reply cannot overwrite the list loaded
        // here.
        numberOfSearchRequest++;
        searchMode = false;

        isLoading = true;

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        // The whole list is requested each time, and refresh is not passed on, so a
        // scroll-triggered call reloads the list rather than appending to it.
        ContactsService.instance.loadUnits(true, new ServiceConsumer<List<UnitVM>>(activity) {
            @Override
            public void onPostExecute(List<UnitVM> data) {
                if(!active) return;

                hideProgressDialog();
                // The reply replaces the units reference, so the adapter is pointed at the new
                // list before being notified.
                units = data;

                adapter.setUnits(units);
                adapter.notifyDataSetChanged();

                isLoading = false;

                // Do not store filtered data in Realm
                if(AppSettings.instance == null || AppSettings.instance.contactUnitFeatureFilter == 0)
                    UnitsDao.instance.saveUnits(data);

                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception ex) {
                if(!active) return;

                hideProgressDialog();
                Utils.getAlertDialog(UnitsFragment.this.getActivity(), ex.getLocalizedMessage());
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void searchData(String query, boolean refresh) {

        searchMode = true;
        this.query = query;

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        isLoading = true;

        Map<String, Object> data = new HashMap<>();

        // Page requests carry a page number. A page parameter of 0 means there is nothing more to
        // fetch, so loading is released and no request is sent.
        if(! refresh) {
            if(this.getPageParameter() == 0)
            {
                isLoading = false;
                return;
            }
            data.put("page", getPageParameter());
        }

        data.put("keyword", query);
        data.put("type", "unit");
        // Incremented only once a request will really be sent, so a skipped page request does not
        // make an in-flight search stale.
        numberOfSearchRequest++;

        SearchService.instance.searchUnits(numberOfSearchRequest, data, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult result, int requestNumber) {
                if (!active) return;
                // Drops stale replies. After searches 3 and 4 are sent, a late reply numbered 3
                // fails 4 <= 3 and is ignored, while reply 4 passes.
                if (numberOfSearchRequest<=requestNumber) {
                    hideProgressDialog();

                    // A fresh search replaces the list, while a page request appends to it.
                    if(refresh) units.clear();

                    UnitsFragment.this.hideProgressDialog();

                    final CustomObjectMapper objectMapper = new CustomObjectMapper();
                    if(result != null && result.getData() != null) {
                        final List<UnitVM> list = objectMapper.convertValue(result.getData(), new TypeReference<List<UnitVM>>(){});
                        units.addAll(list);

                        adapter.setUnits(UnitsFragment.this.units);
                    } else
                        units.clear();

                    adapter.notifyDataSetChanged();

                    // Kept for later page requests. A null result leaves no meta.
                    meta = result != null ? result.getMeta() : null;
                    isLoading = false;
                }
            }

            @Override
            public void onException(Exception ex) {
                if(!active) return;
                hideProgressDialog();

                Utils.getAlertDialog(UnitsFragment.this.getActivity(), ex.getLocalizedMessage());
                isLoading = false;
            }

            // Search results arrive through the overload that carries the request number, so this
            // one does nothing.
            @Override
            public void onPostExecute(APIResult data) {

            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads more once five or fewer rows remain below the visible ones. With 40 rows, the
        // first visible at 30 and 6 visible, 40 - 36 = 4 triggers a request, provided more data
        // exists and nothing is loading.
        if((totalItemCount - (firstVisibleItem + visibleItemCount) <= 5) && hasMoreData() && !isLoading) {

            if(! searchMode)
                loadData(false);
            else
                searchData(query, false);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the details screen with the tapped unit wrapped by Parceler under the key unit.
        UnitVM unit = this.adapter.getItem(position);

        Intent intent = new Intent(getContext(), UnitDetailsActivity.class);
        intent.putExtra("unit", Parcels.wrap(unit));
        startActivity(intent);
    }

    /**
     * Finger moves slide the activity's search panel, whose top margin stays between minus the
     * panel height (hidden) and 0 (fully shown). With a height of 100 and a margin of -80,
     * dragging down 30 gives -50, and a further 60 would give 10, which is clamped to 0. Dragging
     * up clamps the same way at -100.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_MOVE:

                float currentY = motionEvent.getY();
                float dy = currentY - previousScrollY;
                previousScrollY = currentY;

                if (dy > 0) { //up to down

                    // The panel is adjusted only when it is not already at the limit in the drag's
                    // direction, and requestLayout applies the changed margin.
                    if(activity.getSearchPanelLayoutParams().topMargin != 0) {
                        LinearLayout.LayoutParams params = activity.getSearchPanelLayoutParams();
                        params.topMargin = (int) (params.topMargin + dy);

                        if(activity.getSearchPanelLayoutParams().topMargin > 0)
                            activity.getSearchPanelLayoutParams().topMargin = 0;

                        activity.getSearchPanel().requestLayout();
                    }

                } else if (dy < 0) { //down to up

                    if(activity.getSearchPanelLayoutParams().topMargin != -activity.getSearchPanelHeight()) {
                        LinearLayout.LayoutParams params = activity.getSearchPanelLayoutParams();
                        params.topMargin = (int) (params.topMargin + dy);

                        if(activity.getSearchPanelLayoutParams().topMargin < -activity.getSearchPanelHeight())
                            activity.getSearchPanelLayoutParams().topMargin = -activity.getSearchPanelHeight();

                        activity.getSearchPanel().requestLayout();
                    }

                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Records the start point so that the first move measures from where the finger
                // touched down.
                previousScrollY = motionEvent.getY();
                return true;
        }

        // Move events are not consumed, so the list still scrolls with the drag.
        return false;
    }

    /**
     * Ignores its argument and runs a full list load, which also leaves search mode.
     */
    @Override
    public void reloadData(Object object) {
        loadData(true);
    }
}
