/*
 * Shows the groups the user belongs to and lets them pick one or more groups. The result goes back
 * to the caller under the extra "selectedGroup". loadData fetches the member list a page at a
 * time, sorted by activity. searchData runs a text search in the same member mode. Both fill the
 * shared groups list and adapter, guarded by isLoading, and searchMode decides which of the two
 * paging, reloads and scrolling repeat. Broadcast receivers are registered in onCreate and must be
 * unregistered in onDestroy.
 */
package com.bradanix.bradanix.activity.content;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.ShareWithGroupAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.dao.GroupsDao;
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

public class ShareWithGroupActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener, IReloadData, INotificationReceiver {

    /**
     * The last search text, reused by reloadData and by scroll paging while searchMode is true.
     */
    private String query;
    private boolean searchMode = false;
    /**
     * Counts search calls. Each request carries its number, and the callback compares it so that
     * only the newest search may change the list.
     */
    private int numberOfSearchRequest = 0;
    /**
     * Set before a request and cleared in its callbacks, so scrolling and reloads cannot start a
     * second page load while one is running.
     */
    private boolean isLoading = false;
    /**
     * Holds the rows from every page loaded so far; it is cleared only when a refresh response
     * arrives.
     */
    private List<Group> groups = new ArrayList<>();
    private ShareWithGroupAdapter adapter;
    private ListView listView;
    /**
     * A one-shot flag from loadDataWithNoProgressDialog that skips the spinner; a completed
     * member-list response resets it to false.
     */
    private boolean hideProgressDialog = false;
    /**
     * The caller's preselection, reapplied to the adapter after each member-list response so that
     * earlier choices stay checked.
     */
    private HashMap<Integer, String> selectedGroup = new HashMap<>();

    private ReloadData broadcastReceiver;
    private NotificationReceiver notificationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_with_group);
        getSupportActionBar().hide();
        setupRegularActionBar(getResources().getString(R.string.label_shareWithGroup), false);

        Intent intent = getIntent();
        // Replaces the empty default with the caller's map; the load callback checks for null
        // before using it.
        selectedGroup = (HashMap<Integer, String>) intent.getSerializableExtra("selectedGroup");

        Button save = findViewById(R.id.action);
        save.setText(getString(R.string.label_save));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the adapter's current selection under the same key it was received with,
                // so the caller can pass it back on the next launch.
                intent.putExtra("selectedGroup", adapter.getSelectedGroup());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        ImageButton filterButton =  findViewById(R.id.filterButton);
        filterButton.setVisibility(View.GONE);

        SearchPanel searchPanel = findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        adjustSearchView(searchPanel);

        LinearLayout groupsSearchLayout =  findViewById(R.id.groupsSearchLayout);
        groupsSearchLayout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        listView =  findViewById(R.id.listView);
        adapter = new ShareWithGroupAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        broadcastReceiver = new ReloadData(this);
        this.registerReceiver(broadcastReceiver, ReloadData.reloadGroupsFilter);

        notificationReceiver = new NotificationReceiver(this);
        // One receiver covers five actions: the groups filter, plus the first action of each of
        // four other filters.
        IntentFilter intentFilter = new IntentFilter(NotificationReceiver.groupsNotificationFilter);
        intentFilter.addAction(NotificationReceiver.debatesNotificationFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.contentCreatedFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.contentDeletedFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.contentUpdatedFilter.getAction(0));
        this.registerReceiver(notificationReceiver, intentFilter);


        // First page, with the spinner shown.
        loadData(true);
    }

    @Override
    public void onAutoSuggestion(String query) {
        // Empty text returns to the member list, and three or more characters start a search; "ab"
        // sends nothing, while "abc" searches.
        if (query.equals("")) {
            loadData(true);
        }
        if (query.length()>=3) {
            searchData(query, true);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        searchData(query, true);

    }

    @Override
    public void onClear() {
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        RadioButton radioButton = view.findViewById(R.id.groupRadioButton);

        // Only the row's radio button is checked here; the saved selection is read later from
        // adapter.getSelectedGroup().
        radioButton.setChecked(true);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(broadcastReceiver);
        this.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void reloadData() {
        // Reloads from page one in whichever mode is active, keeping the current search results if
        // one is shown.
        if (searchMode) {
            searchData(query, true);
        } else {
            loadData(true);
        }
    }

    @Override
    public void reloadData(Object notification) {
        // Notifications are ignored during a search so that pushed updates do not replace the
        // search results.
        if (searchMode) {
            return;
        }

        loadDataWithNoProgressDialog();
    }

    public void loadDataWithNoProgressDialog() {
        // Checked before the flag is set, so no load is pending when the flag is raised.
        if (isLoading) {
            return;
        }

        hideProgressDialog = true;
        loadData(true);
    }

    public void loadData(final boolean refresh) {
        // Cleared before the early returns, so even a skipped load leaves the screen in
        // member-list mode for later paging.
        searchMode = false;

        if (isLoading) {
            return;
        }

        // With no network, nothing happens: there is no dialog and isLoading stays false.
        if (!Utils.hasNetworkConnection(this)) {
            return;
        }

        if (refresh && !hideProgressDialog) {
            showProgressDialog();
        }

        isLoading = true;
        Map<String, Object> options = new HashMap<>();
        if (!refresh) {
            // A page parameter of 0 means no next page; isLoading is released so later scrolls are
            // not blocked.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            options.put("page", getPageParameter());
        }
        options.put("mode", "member");
        options.put("sort", "activity");
        GroupsService.instance.getGroups(options, new ServiceConsumer<GroupAPIResult>(ShareWithGroupActivity.this) {
            @Override
            public void onPostExecute(GroupAPIResult data) {

                // The consumer's active flag drops responses that arrive after the screen is no
                // longer active.
                if (!active) {
                    return;
                }
                hideProgressDialog();
                if (data != null && data.getData() != null) {
                    if (refresh) {
                        groups.clear();
                    }
                    groups.addAll(data.getData());
                    adapter.setGroup(groups);
                    // The whole accumulated list is saved under "myGroups", so after page 2 the
                    // cache holds pages 1 and 2.
                    GroupsDao.instance.saveGroups(groups, "myGroups");
                    if (selectedGroup!=null && selectedGroup.size()>0)
                        adapter.setSelectedGroup(selectedGroup);
                } else {
                    // A response with no data empties the list, even when it was a next-page
                    // request.
                    groups.clear();
                }
                adapter.notifyDataSetChanged();
                // The paging metadata is stored for getPageParameter and hasMoreData on the next
                // scroll.
                meta = data != null ? data.getMeta() : null;
                isLoading = false;
                hideProgressDialog = false;
            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(ShareWithGroupActivity.this, e.getLocalizedMessage());
                isLoading = false;
            }
        });
    }

    public void searchData(final String query, final boolean refresh) {
        searchMode = true;
        this.query = query;
        // Unlike loadData, there is no isLoading check here, so a new query can start while
        // another is in flight; the request number decides which response wins.
        isLoading = true;
        Map<String, Object> options = new HashMap<>();
        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            options.put("page", getPageParameter());
        }
        options.put("mode", "member");
        numberOfSearchRequest++;
        GroupsService.instance.searchGroup(numberOfSearchRequest, options, query, new ServiceConsumer<APIResult>(ShareWithGroupActivity.this) {
            @Override
            public void onPostExecute(APIResult data,int requestNumber) {
                if (!active) {
                    return;
                }
                // only the latest search request updates the list
                if (numberOfSearchRequest <= requestNumber) {
                    if (refresh) {
                        groups.clear();
                    }

                    hideProgressDialog();
                    if (data != null && data.getData() != null) {
                        // The search result data is untyped, so Jackson converts it to List<Group>
                        // through a TypeReference.
                        CustomObjectMapper mapper = new CustomObjectMapper();
                        TypeReference<List<Group>> typeRef = new TypeReference<List<Group>>() {
                        };
                        List<Group> groupsObj = mapper.convertValue(data.getData(), typeRef);
                        groups.addAll(groupsObj);
                        adapter.setGroup(groups);
                    } else {
                        groups.clear();
                    }
                    adapter.notifyDataSetChanged();

                    meta = data != null ? data.getMeta() : null;
                    isLoading = false;
                }
            }

            @Override
            public void onPostExecute(APIResult data) {

            }

            @Override
            public void onException(Exception e) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(ShareWithGroupActivity.this, e.getLocalizedMessage());
                isLoading = false;
            }
        });
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // Prefetches when five or fewer rows remain below the visible window; for example, 40 rows
        // with the first visible at 30 and 6 visible gives 4, which triggers the next page.
        if (totalItemCount-(firstVisibleItem+visibleItemCount)<=5 && hasMoreData() && !isLoading) {
            if (searchMode)
                searchData(query, false);
            else
                loadData(false);
        }
    }
}
