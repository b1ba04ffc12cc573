/*
 * Lets the user pick chat participants from a paged, searchable people list, then opens
 * ConversationActivity. Two loaders fill the shared people list: loadOwnUnitUsers when there is no
 * query and searchData when there is one. onScroll asks for the next page through whichever loader
 * ran last, using paging state inherited from ServiceConsumerActivity. Selected users are placed
 * first on every refresh and stripped from incoming pages so they appear once. A "refresh"
 * broadcast reloads the current mode, and one selected user triggers a lookup for an existing
 * conversation before a new one is opened.
 */
package com.bradanix.bradanix.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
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

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.ContactsFilterActivity;
import com.bradanix.bradanix.adapter.CreateChatAdapter;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateChatActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    CreateChatAdapter adapter;
    /**
     * Registered in setupUnitFilter and unregistered in onDestroy, so it lives as long as the
     * activity.
     */
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    ListView listView;
    /**
     * Blocks overlapping page requests from onScroll; each loader clears it when its response or
     * error arrives.
     */
    boolean isLoading = false;
    /**
     * Set by whichever loader ran last; onScroll uses it to decide which loader fetches the next
     * page.
     */
    boolean searchMode = false;
    /**
     * When true, the current user is stripped from every loaded page; read when each response is
     * handled.
     */
    boolean removeSelf = true;
    String query;

    List<User> people = new ArrayList<>();
    /**
     * Toggled by row taps, kept at the top of the list on refresh, and used by createChat.
     */
    List<User> selectedPeople = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat);
        // Must follow setContentView because it looks up the filter button in the layout.
        setupUnitFilter();
        getSupportActionBar().hide();

        setupRegularActionBar(getString(R.string.label_createChat), false);
        ((ImageButton)findViewById(R.id.backButton)).setImageResource(R.drawable.icon_close);
        Button actionButton = (Button)findViewById(R.id.action);

        actionButton.setText(getString(R.string.label_done));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //lets confirm the users here selected
                createChat();
            }
        });

        // Set style for searchContactsView
        SearchPanel searchContactsView = (SearchPanel) findViewById(R.id.search_panel);

        searchContactsView.setSearchListener(this);
        adjustSearchView(searchContactsView);

        LinearLayout chatSearchLayout = findViewById(R.id.chatSearchLayout);
        chatSearchLayout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        listView = (ListView)findViewById(R.id.peopleListView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        adapter = new CreateChatAdapter(this);
        listView.setAdapter(adapter);
        // First load is a refresh: it shows a progress dialog and starts the list from the
        // selected users.
        loadOwnUnitUsers(true);
    }

    private void loadOwnUnitUsers(final boolean refresh){
        searchMode = false;
        // A paging request is dropped while another is loading; a refresh always goes ahead.
        if (isLoading && !refresh) return;
        // Bumping the shared counter makes any search response still in flight look stale, so it
        // is ignored when it arrives.
        numberOfSearchRequest++;

        if(refresh) showProgressDialog();
        isLoading = true;

        Map<String, Object> params = new HashMap<>();
        if (!refresh){
            // A page parameter of 0 ends paging without sending a request.
            if (getPageParameter() == 0){
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }

        ContactsService.instance.loadPeopleForSearch(true, params, new ServiceConsumer<APIResult>(this) {
            @Override
            public void onPostExecute(APIResult result) {
                if (!active) return;

                // On refresh the list restarts from the selected users so they stay at the top.
                if (refresh) {
                    people.clear();
                    if (selectedPeople != null) people.addAll(selectedPeople);
                }

                hideProgressDialog();
                if (result != null && result.getData() != null){
                    List<User> list = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<User>>() {});

                    if (removeSelf){
                        list = Utils.removeSelfFromListOfUsers(list);
                    }
                    // Removes users already in selectedPeople so they are not listed twice.
                    removeSelectedPeopleFromList(list);
                    people.addAll(list);
                    adapter.setPeople(people);
                    adapter.setSelectedUsers(selectedPeople);
                } else {
                    // When no data comes back the list is emptied, selected users included.
                    people.clear();
                }
                adapter.notifyDataSetChanged();

                // Saves the response meta, which drives the next page parameter and hasMoreData.
                meta = result != null ? result.getMeta() : null;
                isLoading = false;
            }

            @Override
            public void onException(Exception error) {
                if (!active) return;

                hideProgressDialog();
                Utils.getAlertDialog(getContext(), error.getLocalizedMessage());
                isLoading = false;
            }
        });
    }

    /**
     * Loads one page of users matching the query. With refresh true it restarts the list;
     * otherwise it appends the next page. Unlike loadOwnUnitUsers it has no isLoading guard of its
     * own, so onScroll's check is what stops overlapping pages.
     */
    public void searchData(String searchQuery, final boolean refresh) {
        searchMode = true;
        this.query = searchQuery;

        if(refresh) showProgressDialog();
        isLoading = true;

        Map<String, Object> params = new HashMap<>();
        if (!refresh){
            if (getPageParameter() == 0){
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }

        // Numbered after the early return, so only requests actually sent take a number.
        numberOfSearchRequest++;
        ChatService.instance.searchChatUsers(isSearchMode(), true, numberOfSearchRequest, query, params, new ServiceConsumer<APIResult>(this) {

            @Override
            public void onPostExecute(APIResult result, int numberOfRequest) {
                // Drops stale responses: if searches 4 and 5 are sent and 4 answers last, 5 > 4
                // and it is ignored. A unit-list load started later also makes every earlier
                // search stale.
                if (!active || numberOfSearchRequest > numberOfRequest) return;

                hideProgressDialog();
                if (refresh) {
                    people.clear();
                    people.addAll(selectedPeople);
                }
                if (result != null && result.getData() != null){
                    List<User> list = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<List<User>>() {});

                    if (removeSelf){
                        list = Utils.removeSelfFromListOfUsers(list);
                    }
                    removeSelectedPeopleFromList(list);
                    people.addAll(list);
                    adapter.setPeople(people);
                    adapter.setSelectedUsers(selectedPeople);
                    adapter.notifyDataSetChanged();
                }

                meta = result != null ? result.getMeta() : null;
                isLoading = false;
            }

            @Override
            public void onException(Exception error) {
                if (!active) return;

                hideProgressDialog();
                Utils.getAlertDialog(getContext(), error.getLocalizedMessage());
                isLoading = false;
            }

            // Left empty; results for this request are handled by the numbered variant above.
            @Override
            public void onPostExecute(APIResult result) {
            }
        });
    }

    /**
     * Matching uses List.contains, so it depends on User equality; a null list is ignored.
     */
    private void removeSelectedPeopleFromList(List<User> peopleList){
        if (peopleList == null) return;
        for (Iterator<User> iter = peopleList.iterator(); iter.hasNext(); ){
            User user = iter.next();
            if (selectedPeople.contains(user)){
                iter.remove();
            }
        }
    }

    /**
     * No selection shows an alert, one participant first looks for an existing conversation, and
     * two or more go straight to a new conversation screen.
     */
    private void createChat(){
        if (selectedPeople.size() == 0){
            Utils.getAlertDialog(this, getString(R.string.label_participantRequired));
        } else {
            //check if user chatted before or group exist
            if (selectedPeople.size() == 1){
                checkIfConversationExists();
            } else {
                callCreateChatAPI();
            }
        }
    }

    /**
     * Opens ConversationActivity with a title and the selected ids but no "conversationId", then
     * closes this screen.
     */
    private void callCreateChatAPI(){
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("title", ChatBean.instance.createChatTitle(selectedPeople));

        ArrayList<Integer> ids = new ArrayList<>();
        for (User user : selectedPeople){
            ids.add(user.getId());
        }
        intent.putIntegerArrayListExtra("ids", ids);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the single selected user's id as "user". A returned conversation is opened by id; a
     * null result falls back to a new conversation, and an error leaves the user on this screen.
     */
    private void checkIfConversationExists() {
        showProgressDialog();
        Map<String, Integer> params = new HashMap<>();
        params.put("user", selectedPeople.get(0).getId());
        ChatService.instance.getChatWithParticipant(params, new ServiceConsumer<Conversation>(this) {
            @Override
            public void onPostExecute(Conversation conversation) {
                if (!active) return;

                hideProgressDialog();
                if (conversation != null){
                    Intent intent = new Intent(getContext(), ConversationActivity.class);
                    intent.putExtra("conversationId", conversation.getId());
                    intent.putExtra("title", ChatBean.instance.createChatTitle(conversation.getParticipants()));
                    startActivity(intent);
                    finish();
                } else {
                    callCreateChatAPI();
                }
            }

            @Override
            public void onException(Exception error) {
                if (!active) return;

                hideProgressDialog();
                Utils.getAlertDialog(getContext(), error.getLocalizedMessage());

            }
        });
    }

    /**
     * Shared by both loaders; responses carrying a lower number than this are discarded.
     */
    int numberOfSearchRequest = 0;

    @Override
    public void onAutoSuggestion(String query) {
        // An empty query reloads the unit list; execution continues, but the length check below
        // then sends no search.
        if (query.equals("")){
            //cleaning list
            loadOwnUnitUsers(true);
        }

        this.query = query;
        // Queries of one or two characters only update the query; "abc" triggers a fresh search.
        if (query.length() >= 3){
            searchData(query, true);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        // An explicit submit searches at any query length.
        this.query = query;
        searchData(query, true);
    }

    @Override
    public void onClear() {
        query = "";
        loadOwnUnitUsers(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //lets check if we need to call API for more
        int threshold = 5;
        // Fetches more when five or fewer rows remain below the visible ones: with 40 rows, the
        // first visible at 28 and 8 visible, 40 - 36 = 4, so a page is requested.
        if (totalItemCount - (firstVisibleItem + visibleItemCount) <= threshold){
            if (hasMoreData() && !isLoading){
                //lets call API
                if (!searchMode){
                    loadOwnUnitUsers(false);
                } else {
                    searchData(query, false);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = adapter.getItem(position);

        // Tapping toggles membership; the adapter is handed the updated selection so it can mark
        // rows.
        if (selectedPeople.contains(user)){
            selectedPeople.remove(user);
        } else {
            selectedPeople.add(user);
        }
        adapter.setSelectedUsers(selectedPeople);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void setupUnitFilter(){
        // Writes to the shared AppSettings singleton: the unit filter is set to the current user's
        // unit and the active filter is reset to 0 each time this screen opens.
        AppSettings.instance.searchUserUnitFilter = UserSingleton.instance.getUnitId();
        AppSettings.instance.searchUserUnitActiveFilter = 0;

        filter = new IntentFilter("refresh");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Chooses the loader from the current query rather than searchMode, so it reloads
                // whatever the search box currently holds.
                if (isSearchMode()){
                    searchData(query, true);
                } else {
                    loadOwnUnitUsers(true);
                }
            }
        };

        registerReceiver(receiver, filter);

        ImageButton filterButton = ((ImageButton)findViewById(R.id.filterButton));
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateChatActivity.this, ContactsFilterActivity.class);
                // The filter screen receives 4 while a query is active and 3 otherwise.
                intent.putExtra("currentIndex", isSearchMode() ? 4 : 3);
                startActivity(intent);
            }
        });
    }

    /**
     * True for any non-empty query, including one or two characters that have not triggered a
     * search.
     */
    private boolean isSearchMode(){
        return (query != null && query.length() > 0);
    }
}
