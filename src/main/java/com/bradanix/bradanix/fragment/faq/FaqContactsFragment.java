/*
 * Shows a paged list of users, loaded either for the selected FAQ category through ContactsService
 * or for a text query through SearchService. Both paths share the people list, the isLoading
 * guard, the searchMode flag and the inherited meta, and both end by refreshing the adapter and
 * stopping the swipe spinner. Scrolling near the bottom asks for the next page through whichever
 * path ran last, and tapping a row opens UserDetailsActivity for that user. onCreateView must run
 * first, because both loaders use view and refreshLayout.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.adapter.PeopleAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqContactsFragment extends ServiceConsumerFragment
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    View view;
    ListView listView;

    /**
     * This is the same list instance the adapter shows. A refresh clears it and then refills it,
     * and a page request appends to it.
     */
    List<User> people = new ArrayList<>();
    PeopleAdapter adapter;
    /**
     * Blocks overlapping requests. It is set before each call and cleared in both callbacks, or
     * straight away when there is no further page.
     */
    boolean isLoading = false;

    SwipeRefreshLayout refreshLayout;

    /**
     * Picks which loader onScroll repeats. Each loader sets it on entry, even when it then returns
     * early because a request is still running.
     */
    boolean searchMode = false;
    String query;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_people, container, false);

        listView = view.findViewById(R.id.peopleListView);
        adapter = new PeopleAdapter(getContext());
        adapter.setPeople(people);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setPadding(0, 0, 0, 0);

        view.findViewById(R.id.line).setVisibility(View.GONE);

        refreshLayout = view.findViewById(R.id.refresher);
        refreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // The first load counts as a refresh, so the list is filled from scratch and the progress
        // dialog is shown.
        loadData(true);

        return view;
    }

    @Override
    public void searchData(String query, final boolean refresh) {
        // Search mode is set before the isLoading check, so a search dropped during a running load
        // still makes later scroll pages use search.
        searchMode = true;
        if (isLoading) {
            return;
        }

        this.query = query;

        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        // The dialog appears only for refreshes not started by the swipe gesture, because a swipe
        // already shows its own spinner.
        if (!refreshLayout.isRefreshing() && refresh) {
            showProgressDialog(view);
        }

        isLoading = true;

        Map<String, Object> args = new HashMap<>();
        if (!refresh) {
            // A next-page request stops here when the page parameter is 0. isLoading has to be
            // reset by hand, since no callback will run.
            if (getPageParameter().intValue() == 0) {
                isLoading = false;
                return;
            }
            args.put("page", getPageParameter());
        }
        // The search results are limited to the user type.
        args.put("type", Collections.singletonList("user"));

        SearchService.instance.search(
                query, args, new ServiceConsumer<APIResult>(activity) {

                    public void onPostExecute(APIResult apiResult) {
                        // When the fragment is no longer active, the callback returns before
                        // touching any views or the list.
                        if (!FaqContactsFragment.this.active) {
                            return;
                        }
                        FaqContactsFragment.this.hideProgressDialog();

                        // A refresh throws away the old rows so that the response replaces them. A
                        // page request keeps them and appends the new ones.
                        if (refresh) {
                            people.clear();
                        }

                        List<User> newsList;
                        if (apiResult != null && apiResult.getData() != null) {
                            newsList = new CustomObjectMapper()
                                    .convertValue(
                                            apiResult.getData(),
                                            new TypeReference<List<User>>() {
                                            });

                            people.addAll(newsList);
                            adapter.setPeople(people);

                        } else {
                            // A missing result or missing data empties the whole list, and this
                            // holds for page requests too.
                            people.clear();
                        }

                        adapter.notifyDataSetChanged();

                        // The response meta is stored on the base class, or null when no result
                        // arrived. It is what later page checks are read against.
                        FaqContactsFragment.this.meta = apiResult != null ? apiResult.getMeta() : null;
                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                    }

                    public void onException(Exception exception) {
                        if (!FaqContactsFragment.this.active) {
                            return;
                        }
                        FaqContactsFragment.this.hideProgressDialog();
                        // The failure is reported in an alert built from the exception's localized
                        // message. The list stays as it was.
                        Utils.getAlertDialog(FaqContactsFragment.this.getActivity(), exception.getLocalizedMessage());

                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void loadData(final boolean refresh) {
        // Loading by category leaves search mode, so later scroll pages come from ContactsService.
        searchMode = false;

        if (isLoading) {
            return;
        }
        ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        if (!refreshLayout.isRefreshing() && refresh) {
            showProgressDialog(view);
        }

        isLoading = true;

        Map<String, Object> args = new HashMap<>();
        if (!refresh) {
            if (getPageParameter().intValue() == 0) {
                isLoading = false;
                return;
            }
            args.put("page", getPageParameter());
        }

        // A null category or -1 sends "all". For example, a selected category of 7 sends faq=7,
        // while -1 sends faq="all".
        if (AppSettings.instance.getSelectedFaqCategory() != null && !AppSettings.instance.getSelectedFaqCategory().equals(-1)) {
            args.put("faq", AppSettings.instance.getSelectedFaqCategory());
        } else {
            args.put("faq", "all");
        }

        ContactsService.instance.loadPeople(
                false, false, args, new ServiceConsumer<APIResult>(activity) {

                    public void onPostExecute(APIResult apiResult) {
                        if (!FaqContactsFragment.this.active) {
                            return;
                        }

                        // Unlike the search callback, this one clears the list before hiding the
                        // dialog. Both steps run before the new rows are added.
                        if (refresh) {
                            people.clear();
                        }

                        FaqContactsFragment.this.hideProgressDialog();

                        List<User> peopleList;
                        if (apiResult != null && apiResult.getData() != null) {
                            peopleList =
                                    new CustomObjectMapper()
                                            .convertValue(
                                                    apiResult.getData(),
                                                    new TypeReference<List<User>>() {
                                                    });

                            people.addAll(peopleList);
                            adapter.setPeople(people);
                        } else {
                            people.clear();
                        }

                        adapter.notifyDataSetChanged();

                        // Same bookkeeping as the search path. The stored meta decides whether
                        // scrolling can fetch more.
                        FaqContactsFragment.this.meta = apiResult != null ? apiResult.getMeta() : null;
                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                    }

                    public void onException(Exception exception) {
                        if (!FaqContactsFragment.this.active) {
                            return;
                        }

                        FaqContactsFragment.this.hideProgressDialog();

                        Utils.getAlertDialog(FaqContactsFragment.this.getActivity(), exception.getLocalizedMessage());

                        isLoading = false;
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts the rows left below the visible area. With 30 items, a first visible row of 20
        // and 6 visible, diff is 4, which is 5 or less, so the next page loads.
        int diff = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (diff <= 5 && hasMoreData() && !isLoading) {
            // The page is fetched through the path that filled the list, so a search is continued
            // with the stored query.
            if (!searchMode) {
                loadData(false);
            } else {
                searchData(query, false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to an adapter item, and only the user's id goes to the
        // details screen, under the "userId" extra.
        User user = adapter.getItem(position);
        Intent intent = new Intent(getContext(), UserDetailsActivity.class);
        intent.putExtra("userId", user.getId());
        startActivity(intent);
    }
}
