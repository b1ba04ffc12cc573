/*
 * Lets the user pick people for a chat share, listing either the unit's contacts or user search
 * results and fetching further pages as the list nears its end. Loads and searches share one
 * callback from showPeople, which rebuilds or extends the list, keeps chosen people at the top and
 * drops any reply overtaken by a newer reload through a generation counter. The isLoading and
 * searchMode flags and the stored query decide what the scroll handler fetches next. done returns
 * the choice to the calling activity: for one person it first looks for an existing conversation
 * and returns its id, otherwise a title and the user ids.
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

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.share.ShareActivity;
import com.bradanix.bradanix.adapter.CreateChatAdapter;
import com.bradanix.bradanix.business.ChatBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareChatFragment extends ServiceConsumerFragment implements  AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SearchPanel.SearchListener {

    View view;
    ListView listView;
    CreateChatAdapter adapter;
    /**
     * True while a request is in flight; page requests are skipped while it is set, reloads are
     * not.
     */
    boolean isLoading = false;
    boolean searchMode = false;
    List<User> people = new ArrayList<>();
    String query;
    /**
     * Bumped by every reload; each callback keeps the value it was created with and ignores its
     * answer once the two differ.
     */
    int generation = 0;
    /**
     * Chosen users in the order picked; membership is tested with contains, so matching relies on
     * User equality.
     */
    List<User> selectedPeople = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_chat, container, false);

        SearchPanel searchPanel = view.findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        adjustSearchView(searchPanel);

        listView = view.findViewById(R.id.peopleListView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        adapter = new CreateChatAdapter(getContext());
        listView.setAdapter(adapter);

        loadData(true);
        return  view;
    }

    @Override
    public void searchData(String search, final boolean reload) {
        // A page request is dropped while another request runs, but a reload always goes ahead and
        // supersedes the earlier one through the generation counter.
        if (isLoading && !reload){
            return;
        }
        searchMode = true;
        query = search;
        // Only a reload shows the progress dialog; further pages load without it.
        if (reload){
            showProgressDialog(view);
        }
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        if (!reload){
            // A page value of 0 ends paging: no request is sent and isLoading is cleared again so
            // later requests are not held back.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }

        // The search is limited to users by passing the type as a one-element list.
        List<String> messageType = new ArrayList<>();
        messageType.add("user");
        params.put("type", messageType);
        SearchService.instance.search(query, params, showPeople(reload));
    }

    private void removeSelectedPeopleFromList(List<User> peopleList) {
        if (peopleList == null) {
            return;
        }

        // Removes through the iterator so the list can shrink while it is being walked.
        for (Iterator<User> iter = peopleList.listIterator(); iter.hasNext(); ) {
            User user = iter.next();
            if (selectedPeople.contains(user)) iter.remove();
        }
    }


    @Override
    public void loadData(final boolean reload) {
        if (isLoading && !reload){
            return;
        }
        searchMode = false;
        if (reload){
            showProgressDialog(view);
        }
        isLoading = true;

        Map<String, Object> params = new HashMap<>();
        if (!reload){
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            params.put("page", getPageParameter());
        }
        // Contacts are restricted to the current user's unit, taken from UserSingleton.
        params.put("unit", UserSingleton.instance.getUnitData().getId());

        ContactsService.instance.loadPeople(false, false, params, showPeople(reload));
    }

    /** Lists the people of an answer (the unit's, or those a search found), after the chosen ones. */
    private ServiceConsumer<APIResult> showPeople(final boolean reload) {
        // A reload takes a new generation, a page request keeps the current one. Example:
        // generation is 3 and a page request holding 3 is in flight; the user types a query,
        // searchData reloads and generation becomes 4, so when the old page arrives 3 != 4 and it
        // is discarded instead of being appended to the new results.
        final int gen = reload ? ++generation : generation;
        return new ServiceConsumer<APIResult>(getActivity()) {
            @Override
            public void onPostExecute(APIResult apiResult) {
                if (!active || gen != generation) {
                    return;
                }
                if (reload) {
                    // A reload restarts the list from the chosen people, so they stay at the top
                    // across loads and searches.
                    people.clear();
                    people.addAll(selectedPeople);
                }
                hideProgressDialog();
                if (apiResult != null && apiResult.getData() != null){
                    CustomObjectMapper mapper = new CustomObjectMapper();
                    // The reply is converted to users, the current user is removed by the Utils
                    // helper, and anyone already chosen is removed so no one appears twice.
                    List<User> temp = Utils.removeSelfFromListOfUsers(mapper.convertValue(apiResult.getData(), new TypeReference<List<User>>() {}));
                    removeSelectedPeopleFromList(temp);
                    people.addAll(temp);
                    adapter.setPeople(people);
                    adapter.setSelectedUsers(selectedPeople);
                } else {
                    // A reply without data empties the whole list, chosen people at the top
                    // included.
                    people.clear();
                }
                adapter.notifyDataSetChanged();
                // Kept in the inherited meta field, and set to null when there is no reply.
                meta = apiResult != null ? apiResult.getMeta() : null;
                isLoading = false;
            }
            @Override
            public void onException(Exception exception) {
                if (!active || gen != generation) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
                isLoading = false;
            }
        };
    }

    @Override
    public void onAutoSuggestion(String text) {
        // Empty text restores the unit list and three or more characters start a search; one or
        // two characters send no request.
        if (text.equals("")) {
            loadData(true);
        }
        if (text.length() >= 3) {
            searchData(text, true);
        }
    }

    @Override
    public void onClickSearchResult(String text) {
        searchData(text, true);
    }

    @Override
    public void onClear() {
        loadData(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fetches the next page when five or fewer rows remain below the visible ones: with 40
        // rows and rows 30 to 35 shown, 40 - (30 + 6) = 4. The page continues whichever mode ran
        // last, reusing the stored query in search mode.
        if ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 5 && hasMoreData()){
            if (!isLoading){
                if (!searchMode) {
                    loadData(false);
                }
                else {
                    searchData(query, false);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping toggles a person in or out of the selection; the list order only changes on the
        // next reload.
        User clicked = adapter.getItem(position);

        if (selectedPeople.contains(clicked)) {
            selectedPeople.remove(clicked);
        }
        else {
            selectedPeople.add(clicked);
        }

        adapter.setSelectedUsers(selectedPeople);
        adapter.notifyDataSetChanged();
    }

    public void done() {

        // No one chosen shows an alert, one person first checks for an existing conversation, and
        // two or more go straight to returning the new chat's details.
        if (selectedPeople.size() == 0) { //alert please select user
            Utils.getAlertDialog(getContext(), getString(R.string.label_participantRequired));
        }

        //selected 1 user, check first if single convo already exists, otherwise create
        else if (selectedPeople.size() == 1) {
            checkIfConversationExists();
        }

        else {
            callCreateChatAPI();
        }
    }

    private void callCreateChatAPI(){
        // The result carries a title built from the chosen users, their ids in selection order and
        // the chat category, after which the activity finishes.
        Intent response = new Intent();
        response.putExtra("title", ChatBean.instance.createChatTitle(selectedPeople));

        ArrayList<Integer> userIDs = new ArrayList<>();
        for (User user : selectedPeople) {
            userIDs.add(user.getId());
        }
        response.putIntegerArrayListExtra("ids", userIDs);
        response.putExtra("category", ShareActivity.CHAT);

        getActivity().setResult(Activity.RESULT_OK, response);
        getActivity().finish();

    }


    private void checkIfConversationExists() {
        showProgressDialog(view);
        Map params = new HashMap();
        // The id of the only chosen person is sent as the user parameter.
        params.put("user", selectedPeople.get(0).getId());
        ChatService.instance.getChatWithParticipant(params, new ServiceConsumer<Conversation>(getActivity()) {
            @Override
            public void onPostExecute(Conversation conversation) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                // An existing conversation is returned by id with a title built from its
                // participants; when none is found the result falls back to callCreateChatAPI.
                if (conversation != null) {

                    Intent response = new Intent();
                    response.putExtra("conversationId", conversation.getId());
                    response.putExtra("category", ShareActivity.CHAT);
                    response.putExtra("title", ChatBean.instance.createChatTitle(conversation.getParticipants()));
                    getActivity().setResult(Activity.RESULT_OK, response);
                    getActivity().finish();
                }
                else {
                    callCreateChatAPI();
                }
            }
            @Override
            public void onException(Exception exception) {
                if (!active) {
                    return;
                }
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), exception.getLocalizedMessage());
            }
        });
    }
}
