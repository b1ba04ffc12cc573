/*
 * Lists suppliers in a paginated ListView the same way. The SuppliersDao cache is shown first,
 * then the network listing or a keyword search replaces it; both write into the suppliers list and
 * share isLoading, searchMode, query and a request counter. onScroll fetches the next page for the
 * mode that ran last, a newer request makes older search responses be ignored, and drags on the
 * list slide the ContactsActivity search panel. Tapping a row opens SupplierDetailsActivity with
 * the supplier parcelled into the intent. A ReloadData receiver, registered while the view exists,
 * triggers a refetch from the first page.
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

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.ContactsActivity;
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity;
import com.bradanix.bradanix.adapter.SuppliersAdapter;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.SuppliersDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class SupplierFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnTouchListener, IReloadData {

    SuppliersAdapter adapter;
    View view;
    ListView listView;
    List<Supplier>suppliers = new ArrayList<>();
    boolean isLoading = false;
    ContactsActivity activity;
    float previousScrollY = 0;
    RelativeLayout shimmerView;
    ReloadData broadcastReceiver;

    /**
     * searchMode and query live on the fragment instance, not the view, so they carry over when
     * the view is rebuilt for the same instance.
     */
    boolean searchMode = false;
    String query;
    /**
     * Raised by every loadData and searchData call; a search response carrying a lower number is
     * stale.
     */
    int numberOfSearchRequest = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_suppliers, container, false);
        listView = view.findViewById(R.id.supplierListView);
        activity = (ContactsActivity) getActivity();
        adapter = new SuppliersAdapter(getContext());
        adapter.setSuppliers(suppliers);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        shimmerView = view.findViewById(R.id.shimmerView);
        loadDataFromRealm();

        broadcastReceiver = new ReloadData(this);
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadContactsFilter);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The search panel's current top margin is added to the 105 dp padding; e.g. 210 px at
        // density 2 with the margin at -60 gives 150 px.
        int scrollSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics()) + activity.getSearchPanelLayoutParams().topMargin;
        listView.setPadding(0, scrollSize, 0, 0);
    }

    /**
     * Shows cached suppliers at once, hiding the shimmer if there are any. When online it then
     * reruns the last search for query if searchMode is set, otherwise it reloads the listing from
     * the first page; offline only the shimmer is hidden.
     */
    private void loadDataFromRealm() {
        suppliers.clear();
        suppliers = SuppliersDao.instance.getSuppliers();
        adapter.setSuppliers(suppliers);
        adapter.notifyDataSetChanged();
        if (suppliers.size() > 0)
            shimmerView.setVisibility(View.GONE);

        if(Utils.hasNetworkConnection(getContext())) {
            if(!searchMode)
                loadData(true);
            else
                searchData(query, true);
        } else
            shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // With 25 rows, first visible 15 and 6 visible, 4 rows are left below, so the next page is
        // fetched.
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

        Intent intent = new Intent(getContext(), SupplierDetailsActivity.class);
        // The row position indexes the suppliers list directly, so it relies on the adapter
        // showing that list in the same order.
        intent.putExtra("supplier", Parcels.wrap(suppliers.get(position)));
        // The extra is only added in search mode; otherwise the intent carries no searchMode key.
        if(searchMode) {
            intent.putExtra("searchMode", true);
        }
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float nowY = (int) event.getY();
                // The delta is measured against previousScrollY, which this method sets only on
                // ACTION_DOWN, so it is the distance from where the touch began.
                float currentY = nowY - previousScrollY;

                // Downward moves raise the top margin toward 0 and upward moves lower it toward
                // minus the panel height, clamping at each end; e.g. -100 plus 30 gives -70.
                if(currentY > 0) {
                    if(activity.getSearchPanelLayoutParams().topMargin == 0)
                        return false;

                    activity.getSearchPanelLayoutParams().topMargin += currentY;

                    if (activity.getSearchPanelLayoutParams().topMargin > 0)
                        activity.getSearchPanelLayoutParams().topMargin = 0;

                    activity.getSearchPanel().requestLayout();
                }
                else if(currentY < 0) {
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
                // The down event is consumed; moves fall through to false so the list keeps
                // handling them.
                return true;
        }

        return false;
    }

    @Override
    public void loadData(final boolean refresh) {
        // Only a pending listing blocks this call; a pending search is overridden, and raising the
        // counter makes its response stale.
        if (isLoading && !searchMode) return;
        numberOfSearchRequest++;
        searchMode = false;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        isLoading = true;
        // Only a page number is sent; unlike the people listing there is no limit parameter.
        Map<String, Integer> params = new HashMap<>();

        if (!refresh) {
            // A page parameter of 0 means there is no next page to request, so isLoading is reset
            // and nothing is sent.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }

        ContactsService.instance.loadSuppliers(params, new ServiceConsumer<APIResult>(activity) {

            @Override
            public void onPostExecute(APIResult result) {

                if(!active) return ;

                // Clearing on arrival keeps the old rows visible until the first page replaces
                // them; later pages append.
                if (refresh)
                    suppliers.clear();

                hideProgressDialog();

                if(result != null && result.getData() != null) {
                    CustomObjectMapper objectMapper = new CustomObjectMapper();
                    List<Supplier> data = objectMapper.convertValue(result.getData(), new TypeReference<List<Supplier>>() {
                    });
                    suppliers.addAll(data);
                    adapter.setSuppliers(suppliers);


                    // Only results without category or type filters are written to the cache.
                    if(!params.containsKey("category") && !params.containsKey("type")){
                        SuppliersDao.instance.saveSuppliers(suppliers);
                    }
                }else
                    suppliers.clear();
                adapter.notifyDataSetChanged();
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception exception) {

                hideProgressDialog();
                // A failed listing is reported in an alert with the exception message, and the
                // shimmer is hidden.
                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void searchData(String q, final boolean refresh) {

        // From here on, onScroll pages through search results for query instead of the listing.
        searchMode = true;
        query = q;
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
        // The search text is sent under "keyword", next to the optional page.
        params.put("keyword", query);
        // Raised after the page check, so an early return keeps pending responses valid; the value
        // is sent with the request and returned as number.
        numberOfSearchRequest++;
        SearchService.instance.searchSuppliers(numberOfSearchRequest, params, new ServiceConsumer<APIResult>(activity){

            @Override
            public void onPostExecute(APIResult result, int number) {
                // ignore responses of outdated search requests
                if(!active ||  numberOfSearchRequest > number) return ;

                hideProgressDialog();

                if (refresh)
                    suppliers.clear();
                hideProgressDialog();

                if(result != null && result.getData() != null) {
                    CustomObjectMapper objectMapper = new CustomObjectMapper();
                    List<Supplier> data = objectMapper.convertValue(result.getData(), new TypeReference<List<Supplier>>() {
                    });
                    suppliers.addAll(data);
                    adapter.setSuppliers(suppliers);

                } else
                    suppliers.clear();
                adapter.notifyDataSetChanged();
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
            }

            // Left empty; handling is in the variant above that carries the request number.
            @Override
            public void onPostExecute(APIResult result) {

            }

            @Override
            public void onException(Exception exception) {

                hideProgressDialog();
                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
                isLoading = false;
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void reloadData() {
        // Reload always returns to the first page of the listing and leaves search mode.
        loadData(true);
    }
}
