/*
 * Shows the signed-in user's conversations as a paged list loaded through ChatService, with
 * pull-to-refresh, load-more on scroll, text search, tap to open a conversation and long-press to
 * leave one. Normal loading and search share the chats list, the isLoading guard, the inherited
 * meta paging data and the searchMode flag. searchMode decides whether a reload, a return from a
 * conversation or a scroll-triggered page goes to loadData or searchData. onCreateView must run
 * first, because the loaders and scroll handlers use the views and adapter it creates.
 * checkWhichLoadShouldBeCalled is the entry point that works before that: without views it only
 * fetches and stores the first page.
 */
package com.bradanix.bradanix.fragment.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.chat.CreateChatActivity;
import com.bradanix.bradanix.adapter.ChatListAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.dao.ChatDao;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for list scrolling, taps and long-presses, the search panel, and the
 * reload and notification broadcasts registered in onCreateView.
 */
public class ChatFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, SearchPanel.SearchListener, AdapterView.OnItemLongClickListener, IReloadData, INotificationReceiver {

    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    ChatListAdapter adapter;
    /**
     * Set while a list or search request is in flight. loadData returns early while it is set, and
     * onScroll never asks for another page while it is set.
     */
    boolean isLoading = false;
    /**
     * True after searchData runs and false after loadData runs. It routes paging, reloads and
     * activity results to the matching loader, and on a tap it blocks the local unseen reset.
     */
    boolean searchMode = false;
    View view;
    View filler;
    /**
     * The list accumulated across pages and handed to the adapter. Refreshes clear it before
     * refilling it, and next pages are appended to it.
     */
    List<Conversation> chats = new ArrayList<>();
    /**
     * Increases by one for every search sent. The response callback compares it with its count
     * argument so that answers from superseded searches are dropped.
     */
    int numberOfSearchRequest = 0;
    /**
     * Holds the last search text, so that the next page and reloads repeat the same search.
     */
    String query;
    ReloadData broadcastReceiver;
    NotificationReceiver notificationReceiver;
    SearchPanel searchPanel;
    RelativeLayout shimmerView;
    /**
     * Set only in onCreateView. checkWhichLoadShouldBeCalled uses it to tell whether the views
     * exist yet.
     */
    private boolean fragmentLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        fragmentLoaded = true;

        setupSearchActionBar(view);
        // The filter button is hidden here, so the shared search bar layout shows only the plus
        // button for starting a new chat.
        view.findViewById(R.id.layout).findViewById(R.id.filterButton).setVisibility(View.GONE);
        ImageButton plus = view.findViewById(R.id.layout).findViewById(R.id.plus);
        filler = view.findViewById(R.id.filler);
        filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CreateChatActivity.class);
                // When CreateChatActivity returns REFRESH_DATA under this request code,
                // onActivityResult reloads the list.
                startActivityForResult(intent, CONVERSATION_CODE);
            }
        });

        searchPanel = view.findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        searchPanel.setPadding(8, 0, 0, 0);
        adjustSearchView(searchPanel);

        listView = view.findViewById(R.id.chatList);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);

        adapter = new ChatListAdapter(getContext(), this);
        listView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.chatFeedRefresh);
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads the full list from the first page, leaving search mode
                // even if a search was showing.
                loadData(true);
            }
        });

        broadcastReceiver = new ReloadData(this);

        // The receivers registered here are unregistered in onDestroyView, so each view lifecycle
        // registers one pair and removes that same pair.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadChatFilter);

        notificationReceiver = new NotificationReceiver(this);
        // A single NotificationReceiver listens for new-message, conversation-deleted and
        // message-deleted actions by copying the first action of each predefined filter into one
        // IntentFilter.
        IntentFilter intentFilter = new IntentFilter(NotificationReceiver.messageNotificationFilter);
        intentFilter.addAction(NotificationReceiver.conversationDeletedFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.messageDeletedFilter.getAction(0));
        getActivity().registerReceiver(notificationReceiver, intentFilter);

        shimmerView = view.findViewById(R.id.shimmerView);

        // Starts the first load right away, so the shimmer placeholder stays visible until a
        // response or an error hides it.
        loadDataFromRealm();

        return view;
    }

    /**
     * Leaves search mode and clears paging meta. With a network connection it does a full refresh;
     * without one it only hides the shimmer placeholder.
     */
    private void loadDataFromRealm() {
        searchMode = false;
        meta = null;
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs a search for query and shows the matches through the same adapter in search mode. With
     * refresh true the results replace the list; otherwise the next page is appended. The progress
     * dialog appears only when the swipe spinner is not already showing.
     */
    @Override
    public void searchData(final String query, final boolean refresh) {
        // Set the search mode flag to true
        this.searchMode = true;

        // If the fragment is currently loading data, stop the loading animation
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Store the search query
        this.query = query;
        final ServiceConsumerActivity myActivity = (ServiceConsumerActivity) getActivity();

        // If a refresh is not already in progress, show a progress dialog indicating
        // that data is being loaded
        if (!swipeRefreshLayout.isRefreshing()) {
            showProgressDialog(view);
        }

        // Set the loading flag to true
        isLoading = true;

        // Create a map of query parameters
        Map<String, Object> data = new HashMap<>();

        // If not refreshing data, add the current page parameter to the query parameters
        if (!refresh) {
            // A page parameter of 0 is treated as no further page, so paging stops here and the
            // loading flag is cleared again.
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            data.put("page", getPageParameter());
        }

        // On a refresh no "page" entry is put, so the page handed to searchChat below is null.
        data.put("type", Collections.singletonList("message"));
        // Increment the number of search requests
        numberOfSearchRequest++;

        // Call the ChatService to search for chats, passing in the request number, the query and the page
        ChatService.instance.searchChat(numberOfSearchRequest, query, (Integer) data.get("page"), new ServiceConsumer<APIResult>(myActivity) {
            @Override
            public void onPostExecute(APIResult result, int count) {
                // Check if the fragment is still active and that the current search
                // request matches
                // the most recent one
                if (!active || numberOfSearchRequest > count) {
                    return;
                }

                // If refreshing data, clear the existing list of chats
                if (refresh) {
                    // The clear happens only when the answer arrives, so the old list stays
                    // visible until then.
                    chats.clear();
                }

                // If data was returned, convert it to a list of Conversation objects and
                // add it to the chats list
                if (result != null && result.getData() != null) {
                    List<Conversation> chatModels = new CustomObjectMapper()
                            .convertValue(result.getData(), new TypeReference<List<Conversation>>() {
                            });
                    chats.addAll(chatModels);
                    adapter.setChats(chats);
                    adapter.setSearchMode(true);
                }

                // Notify the adapter that the data has changed and stop the loading animation
                adapter.notifyDataSetChanged();
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);

                // Set the meta data for pagination, if available
                meta = result != null ? result.getMeta() : null;

                // Hide the progress dialog
                hideProgressDialog();
            }

            @Override
            public void onPostExecute(APIResult result) {

            }

            @Override
            public void onException(Exception e) {
                // If the fragment is not active, do nothing
                if (!active) {
                    return;
                }

                // Hide the progress dialog, stop the loading animation, and show an error dialog
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                Utils.getAlertDialog(ChatFragment.this.getActivity(), e.getLocalizedMessage());
                isLoading = false;
            }
        });
    }

    /**
     * Loads the conversation list in pages of 10 (limit 10). refresh true requests the first page
     * and replaces the list, and false appends the next page. Without a network, and when no swipe
     * is in progress, it hands over to loadDataFromRealm.
     */
    @Override
    public void loadData(final boolean refresh) {
        setupSearchActionBar(view);
        searchMode = false;
        // A second call while a request is pending is dropped instead of queued. The spinner is
        // stopped so that a swipe during loading does not keep spinning.
        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        final ServiceConsumerActivity myActivity = (ServiceConsumerActivity) getActivity();

        if (!swipeRefreshLayout.isRefreshing()) {
            // This branch is reached only when the swipe spinner is off. For a swipe-started
            // refresh without a network, the request is still sent and onException handles the
            // failure.
            if (!Utils.hasNetworkConnection(getContext())) {
                loadDataFromRealm();
                return;
            }

            if (refresh && onResume) {
            }
        }

        // The page check below runs only after the flag is set, so it has to clear the flag again
        // before returning.
        isLoading = true;
        Map<String, Integer> data = new HashMap<>();

        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            data.put("page", getPageParameter());
        }
        data.put("limit", 10);

        ChatService.instance.getChatList(data, new ServiceConsumer<APIResult>(myActivity) {
            @Override
            public void onPostExecute(APIResult result) {
                if (!active) {
                    return;
                }

                // On a refresh the first two server items are compared with the current list to
                // avoid rebuilding it when little has changed.
                if (refresh) {
                    if (result != null && result.getData() != null) {
                        // Convert result data to a list of Conversation objects
                        List<Conversation> chatModels = new CustomObjectMapper()
                                .convertValue(result.getData(), new TypeReference<List<Conversation>>() {
                                });

                        // Check if the first conversation in the adapter is identical to the first new one
                        if (adapter != null && adapter.getChats() != null && adapter.getChats().size() > 0 && chatModels != null && chatModels.size() > 0 &&
                                isMessageIdentical(adapter.getChats().get(0), chatModels.get(0))) {
                            // If the top conversation still has the same id, update time and
                            // new-message state, the list is kept as it is. The shimmer is not
                            // hidden on this path.
                            stopLoading();
                            return;
                        }

                        // Check if the second conversation in the adapter is identical to the second new one
                        if (adapter != null && adapter.getChats() != null && adapter.getChats().size() > 1 && chatModels != null && chatModels.size() > 1 &&
                                isMessageIdentical(adapter.getChats().get(1), chatModels.get(1))) {
                            // Replace the first item in the adapter with the new conversation
                            adapter.replaceFirstItemInChat(chatModels.get(0));
                            // Covers a change only in the top conversation. For a list [A,B,C] and
                            // a response [A',B,...], where B matches, only A is swapped for A'.
                            // For a response [D,A,B], A is compared with B, they differ, and the
                            // code falls through to a full rebuild.
                            adapter.notifyDataSetChanged();
                            stopLoading();
                            return;
                        }
                    }

                    // Clear all conversations before refilling them from the server response
                    chats.clear();
                }

                // Clear the chat list if the result has no data
                if (result != null && result.getData() != null) {
                    List<Conversation> chatModels = new CustomObjectMapper()
                            .convertValue(result.getData(), new TypeReference<List<Conversation>>() {
                            });
                    chats.addAll(chatModels);
                    adapter.setChats(chats);
                    // Stores the whole accumulated list, not just this page, through ChatDao.
                    ChatDao.instance.saveConversations(chats);
                } else {
                    // A response without data empties the list, whether this was a refresh or a
                    // next-page request.
                    chats.clear();
                }

                // Set search mode and update the meta data
                adapter.setSearchMode(false);
                adapter.notifyDataSetChanged();
                meta = result != null ? result.getMeta() : null;

                // Stop the loading spinner and hide the progress dialog
                isLoading = false;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);

                // Scroll to the first item if there is data to display
                if (adapter.getCount() > 0 && refresh) {
                    listView.setSelection(0);
                }
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception e) {
                // Check if the fragment is inactive
                if (!active) {
                    return;
                }

                // Hide the progress dialog and the loading spinner
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Show an error message to the user
                Utils.getAlertDialog(myActivity, e.getLocalizedMessage());
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    // Checks if two conversations have the same id, update time and latest message "new" state
    private boolean isMessageIdentical(Conversation conversation1, Conversation conversation2) {
        // Every null check comes first, so a missing latest message or new-message state gives
        // false and loadData then falls back to a full rebuild.
        return conversation1 != null && conversation2 != null
                && conversation1.getLatestMessage() != null && conversation2.getLatestMessage() != null
                && conversation1.getLatestMessage().getIsNew() != null && conversation2.getLatestMessage().getIsNew() != null
                && conversation1.getId().equals(conversation2.getId())
                && conversation1.getUpdatedMillis().equals(conversation2.getUpdatedMillis())
                && conversation1.getLatestMessage().getIsNew().equals(conversation2.getLatestMessage().getIsNew());
    }

    // Method to hide the progress dialog, stop the spinner and set a flag to show that loading has stopped
    private void stopLoading() {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * Requests the next page in the current mode once the user is within five rows of the end.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 items, the first visible at 12 and 4 visible, 20 − 16 = 4 ≤ 5, so a
        // page loads if the meta says more exist and nothing is loading.
        if (!(totalItemCount - (firstVisibleItem + visibleItemCount) <= 5 && hasMoreData() && !isLoading)) {
            return;
        }

        if (!searchMode) {
            loadData(false);
        } else {
            searchData(query, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Conversation chatItem = adapter.getItem(i);
        Intent intent = new Intent(getContext(), ConversationActivity.class);

        // A non-null conversationId marks a search hit on a message, so the conversation opens at
        // that message. Otherwise the item is a conversation itself, and the name shown in the row
        // is passed as the title.
        if (chatItem.getConversationId() != null) {

            intent.putExtra("conversationId", chatItem.getConversationId());
            intent.putExtra("messageId", chatItem.getId());
        } else {

            intent.putExtra("conversationId", chatItem.getId());
            intent.putExtra("title", ((TextView)view.findViewById(R.id.name)).getText());
        }

        // The unseen flag is cleared only locally, and only outside search mode.
        // notifyDataSetChanged then redraws the row right away.
        if (chatItem.getUserStats() != null && !searchMode) {
            chatItem.getUserStats().setUnseen(false);
        }

        adapter.notifyDataSetChanged();

        startActivityForResult(intent, CONVERSATION_CODE);
    }

    /**
     * Runs the same rules as onClickSearchResult, plus a reload of the full list when the text
     * becomes empty while the view exists.
     */
    @Override
    public void onAutoSuggestion(String query) {
        if (query.equals("") && getView() != null) {
            loadData(true);
        }
        // Searches start at three characters. One or two characters trigger nothing, and the
        // current list stays on screen.
        if (query.length() >= 3) {
            searchData(query, true);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        if(query.length() >= 3) {
            searchData(query, true);
        }
    }

    @Override
    public void onClear() {
        if (getView() != null) {
            loadData(true);
        }
    }

    /**
     * Refreshes in the current mode only when a conversation or create-chat screen reports
     * REFRESH_DATA. Every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONVERSATION_CODE && resultCode == REFRESH_DATA) {
            if (!searchMode) {
                loadData(true);
            } else {
                searchData(query, true);
            }
        }

    }

    /**
     * Returning true consumes the long-press for every row, including rows for which no dialog is
     * shown.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        Conversation chatItem = adapter.getItem(i);

        // Only conversations of type 2 offer the leave dialog. For a message search hit the parent
        // conversationId is used, and otherwise the row's own id.
        if (chatItem.getType() != null && chatItem.getType() == 2) {
            final Integer conversationId = chatItem.getConversationId() != null ?
                    chatItem.getConversationId() : chatItem.getId();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_deleteConversation));
            builder.setMessage(getString(R.string.label_areYouSure));
            builder.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    leaveConversation(conversationId);
                }
            });

            builder.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
        }

        return true;
    }

    /**
     * Called through the reload broadcast and after leaving a conversation. It repeats the current
     * search, or refreshes the full list.
     */
    @Override
    public void reloadData() {
        if (!searchMode) {
            loadData(true);
        } else {
            searchData(query, true);
        }
    }

    /**
     * Unregisters the two receivers registered in onCreateView, so broadcasts no longer reach a
     * fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(notificationReceiver);
    }

    /**
     * Reacts to the notification broadcasts only outside search mode, so an open search result
     * list is not replaced by incoming messages.
     */
    @Override
    public void reloadData(Object parameter) {
        if (!searchMode) {
            loadData(true);
        }
    }

    /**
     * Both list bounds are inclusive, so the first and last visible positions count as visible.
     */
    public boolean isItemVisible(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        return position >= firstVisiblePosition && position <= lastVisiblePosition;
    }

    /**
     * Once the server confirms the read, it broadcasts the badge reset action. The context check
     * skips the broadcast if the fragment has been detached in the meantime.
     */
    public void markConversationRead(int conversationId) {
        ChatService.instance.markConversationRead(conversationId, new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void result) {
                Intent intent = new Intent();
                intent.setAction("com.bradanix.RESET_BADGES");
                if (getContext() != null) {
                    getContext().sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Removes the current user, identified through UserSingleton, from the conversation on the
     * server, then reloads in the current mode on success.
     */
    private void leaveConversation(int conversationId) {
        showProgressDialog(getView());
        ChatService.instance.deleteChatParticipant(conversationId, UserSingleton.instance.getUserId(), new ServiceConsumer<Void>(getContext()) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) {
                    return;
                }

                // The dialog is hidden only while the fragment is active, because an inactive
                // fragment returns above.
                hideProgressDialog();
                if (!searchMode) {
                    loadData(true);
                } else {
                    searchData(query, true);
                }
                reloadData();
            }

            @Override
            public void onException(Exception e) {
                hideProgressDialog();
                Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the first page of 10 conversations and saves them through ChatDao without touching
     * the adapter, list view or spinner, which exist only after onCreateView.
     */
    private void loadDataWhenFragmentNotLoaded() {
        final ServiceConsumerActivity myActivity = (ServiceConsumerActivity) getActivity();
        // the tab bar calls this before the Chat tab was ever shown: no context yet, and the answer is dropped (!active) anyway
        if (getContext() != null && Utils.hasNetworkConnection(getContext())) {
            // isLoading is set here, but neither callback of this request resets it.
            isLoading = true;
            Map<String, Integer> data = new HashMap<>();

            data.put("limit", 10);

            ChatService.instance.getChatList(data, new ServiceConsumer<APIResult>(myActivity) {
                @Override
                public void onPostExecute(APIResult result) {
                    if (!active) {
                        return;
                    }

                    // Clears any existing chat data
                    chats.clear();

                    if (result != null && result.getData() != null) {
                        // Converts the API result data into a list of Conversation objects and adds them to the chats variable
                        List<Conversation> chatModels = new CustomObjectMapper()
                                .convertValue(result.getData(), new TypeReference<List<Conversation>>() {
                                });
                        chats.addAll(chatModels);
                        // Stored so that the list already has data when the view is later created.
                        ChatDao.instance.saveConversations(chats);
                    } else {
                        // Clears the chat list if the API result data is empty
                        chats.clear();
                    }
                }

                @Override
                public void onException(Exception e) {

                }
            });
        }
    }

    /**
     * Chooses the full load with views once onCreateView has run. Before that it uses the request
     * that only fetches and stores data.
     */
    public void checkWhichLoadShouldBeCalled() {
        if (fragmentLoaded) {
            loadData(true);
        } else {
            loadDataWhenFragmentNotLoaded();
        }
    }

}
