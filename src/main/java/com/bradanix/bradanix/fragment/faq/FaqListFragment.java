/*
 * Shows the FAQ list. Stored FAQs from FaqDao appear first, then data is fetched from FaqService,
 * or from SearchService while a keyword search is active. Pull-to-refresh reloads the list from
 * the start, and scrolling near the end fetches the next page. Both request paths share faqs,
 * isLoading, searchMode and meta, and search replies are tagged with numberOfSearchRequest so that
 * an outdated one is dropped. Two broadcast receivers are registered with the view and
 * unregistered when the view is destroyed. reloadData(Object) removes one FAQ by id, and
 * reloadData() runs a full reload.
 */
package com.bradanix.bradanix.fragment.faq;

import android.content.Intent;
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
import com.bradanix.bradanix.activity.faq.FaqDetailsActivity;
import com.bradanix.bradanix.adapter.FaqListAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.FaqDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.service.FaqService;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class FaqListFragment extends ServiceConsumerFragment
        implements
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        INotificationReceiver, IReloadData {

    //UI references.
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    RelativeLayout shimmerView;
    View view;

    //Data
    String query;
    /**
     * Once setFaqs has been called, the adapter is bound to this same list object, which is only
     * cleared, refilled or trimmed and never reassigned.
     */
    List<Faq> faqs = new ArrayList<>();
    FaqListAdapter adapter;
    NotificationReceiver notificationReceiver;
    ReloadData reloadReceiver;

    /**
     * Blocks overlapping loads and scroll paging. It is released by the callbacks and early
     * returns, except for a stale search reply.
     */
    boolean isLoading = false;
    boolean searchMode = false;

    /**
     * Only searchData increments this, so list loads never make a search reply stale.
     */
    int numberOfSearchRequest = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_faq_list, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
        // Colors the pull-to-refresh spinner with the user's theme color.
        int[] colors = {UserSessionManager.getInstance().getThemeColor()};
        refreshLayout.setColorSchemeColors(colors);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling always reloads the plain list, leaving search mode even when search
                // results were shown.
                loadData(true);
            }
        });

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new FaqListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        notificationReceiver = new NotificationReceiver(this);
        getActivity().registerReceiver(notificationReceiver, NotificationReceiver.faqDeletedFilter);

        reloadReceiver = new ReloadData(this);
        getActivity().registerReceiver(reloadReceiver, ReloadData.faqFilter);

        shimmerView = (RelativeLayout) view.findViewById(R.id.shimmerView);

        loadDataFromRealm();

        return view;
    }

    /**
     * Shows stored FAQs first, and an empty store leaves the current list untouched. Paging state
     * and search mode are reset, then a fresh load runs when online. When offline, the shimmer
     * placeholder is hidden even if nothing is shown.
     */
    private void loadDataFromRealm() {

        List<Faq> faqs = FaqDao.instance.getFaqs();
        if(faqs.size() > 0) {
            this.faqs.clear();
            this.faqs.addAll(faqs);

            adapter.setFaqs(this.faqs);
            adapter.notifyDataSetChanged();
        }

        meta = null;
        searchMode = false;

        if(this.faqs.size() > 0)
            shimmerView.setVisibility(View.GONE);

        if(Utils.hasNetworkConnection(getContext())) {
            loadData(true);

            // With cached items already visible, any progress dialog that loadData just opened is
            // closed, so the list stays usable while it refreshes.
            if(this.faqs.size() > 0)
                hideProgressDialog();
        } else
            shimmerView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void searchData(String query, boolean refresh) {
        searchMode = true;
        this.query = query;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        // A dialog appears only for a fresh search that the pull-to-refresh spinner is not already
        // showing. Page requests load without one.
        if(!refreshLayout.isRefreshing() && refresh)
            showProgressDialog(view);

        isLoading = true;

        Map<String, Object> data = new HashMap<>();

        // Page requests need a page number. A value of 0 means no more pages, so loading is
        // released and nothing is sent.
        if(! refresh) {
            if (this.getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            data.put("page", getPageParameter());
        }
        data.put("keyword", query);
        // Incremented after the early return, so a skipped page request leaves in-flight searches
        // valid.
        numberOfSearchRequest++;

        SearchService.instance.searchFaq(numberOfSearchRequest, data , new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult result, int requestNumber) {
                if(!active) return;

                // Ignores replies older than the latest search. With searches 5 and 6 sent, a late
                // reply numbered 5 fails 6 <= 5.
                if(numberOfSearchRequest <= requestNumber) {
                    // A fresh search replaces the list, while a page request appends to it.
                    if(refresh) faqs.clear();

                    final CustomObjectMapper objectMapper = new CustomObjectMapper();
                    if(result != null && result.getData() != null) {
                        final List<Faq> list = objectMapper.convertValue(result.getData(), new TypeReference<List<Faq>>(){});
                        faqs.addAll(list);

                        adapter.setFaqs(FaqListFragment.this.faqs);
                    } else
                        faqs.clear();

                    adapter.notifyDataSetChanged();

                    meta = result != null ? result.getMeta() : null;
                    isLoading = false;

                    hideProgressDialog();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onException(Exception ex) {
                if(!active) return;

                FaqListFragment.this.hideProgressDialog();
                refreshLayout.setRefreshing(false);
                Utils.getAlertDialog(FaqListFragment.this.getActivity(), ex.getLocalizedMessage());
                isLoading = false;
            }

            @Override
            public void onPostExecute(APIResult data) {

            }
        });
    }

    @Override
    public void loadData(boolean refresh) {
        // Search mode is cleared even when the call then returns because a request is running. In
        // that case the running request's callback is what stops the refresh spinner.
        searchMode = false;

        if(isLoading) return;

        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

        if(!refreshLayout.isRefreshing() && refresh)
            showProgressDialog(view);

        isLoading = true;

        Map<String, Object> data = new HashMap<>();
        if(! refresh) {
            if (this.getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            data.put("page", getPageParameter());
        }

        // List loads carry no request number, so every reply that arrives while active is applied.
        FaqService.instance.getFaqs(data, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult result) {
                if(!active) return;

                if(refresh) faqs.clear();

                final CustomObjectMapper objectMapper = new CustomObjectMapper();
                if(result != null && result.getData() != null) {
                    final List<Faq> list = objectMapper.convertValue(result.getData(), new TypeReference<List<Faq>>(){});
                    faqs.addAll(list);

                    adapter.setFaqs(FaqListFragment.this.faqs);

                    // do not store filtered data in Realm
                    if(AppSettings.instance.getSelectedFaqCategory() == null || AppSettings.instance.getSelectedFaqCategory().equals(-1))
                        FaqDao.instance.saveFaqs(faqs);
                } else
                    faqs.clear();

                adapter.notifyDataSetChanged();

                meta = result != null ? result.getMeta() : null;
                isLoading = false;

                hideProgressDialog();
                refreshLayout.setRefreshing(false);

                // The shimmer placeholder goes away after the first reply or error.
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception ex) {
                if(!active) return;

                FaqListFragment.this.hideProgressDialog();
                refreshLayout.setRefreshing(false);
                Utils.getAlertDialog(FaqListFragment.this.getActivity(), ex.getLocalizedMessage());
                isLoading = false;

                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fetches more when five or fewer rows remain below the visible ones, provided more data
        // exists and nothing is loading. For example, 30 rows with rows 20 to 25 visible leaves 30
        // - 26 = 4.
        if((totalItemCount - (firstVisibleItem + visibleItemCount) <= 5) && hasMoreData() && !isLoading) {
            if(! searchMode)
                loadData(false);
            else
                searchData(query, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the details screen with the tapped FAQ wrapped by Parceler under the key faq.
        Faq faq = this.adapter.getItem(position);

        Intent intent = new Intent(this.getContext(), FaqDetailsActivity.class);
        intent.putExtra("faq", Parcels.wrap(faq));

        startActivity(intent);
    }

    @Override
    public void reloadData(Object object) {

        // Expects a Bundle holding faqId, and a missing key gives 0. The removal matches by Faq
        // equality against a probe that holds only that id, and the list is redrawn only when
        // something was removed.
        Bundle bundle = (Bundle)object;
        int faqId = bundle.getInt("faqId", 0);

        Faq faq = new Faq();
        faq.setId(faqId);

        if(faqs.remove(faq))
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registrations in onCreateView, so each created view registers and
        // releases its own receivers.
        getActivity().unregisterReceiver(notificationReceiver);
        getActivity().unregisterReceiver(reloadReceiver);
    }

    @Override
    public void reloadData() {
        // Runs a full list reload, leaving search mode.
        loadData(true);
    }
}
