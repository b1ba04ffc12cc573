/*
 * Lets the user pick people and then adds them to a group or to a chat, depending on which id
 * arrived in the intent. The list is paged from ContactsService, or from ChatService search once a
 * query is entered. Each page drops people who are already in the group (the shared
 * MembersActivity.groupMembers list) or already in the chat (fetched from ChatService). onScroll
 * requests the next page in whichever mode searchMode records. isLoading stops overlapping page
 * loads, and selected users are put back at the top of the list on every refresh.
 */
package com.bradanix.bradanix.activity.members;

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
import android.widget.ListView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.ContactsFilterActivity;
import com.bradanix.bradanix.adapter.CreateChatAdapter;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.ContactsService;
import com.bradanix.bradanix.service.GroupsService;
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

public class AddMemberActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
  CreateChatAdapter adapter;
  ListView listView;
  List<User> people = new ArrayList<>();
  List<User> selectedPeople = new ArrayList<>();
  private BroadcastReceiver receiver;
  /**
   * groupId and chatId are 0 when their intent extra is absent. The mode is picked by whichever
   * one is non-zero.
   */
  private int groupId;
  private int chatId;
  /**
   * Last search text, reused when onScroll asks for further search pages.
   */
  String query;
  /**
   * True while a page request is in flight. loadPeople returns at once while it is set, and
   * onScroll will not start another load.
   */
  boolean isLoading = false;

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_member);
    groupId = getIntent().getIntExtra("groupId", 0);
    chatId = getIntent().getIntExtra("conversationId", 0);
    // Must run after setContentView because it looks up the filter button. It also registers the
    // receiver that onDestroy unregisters.
    setupUnitFilter();
    getSupportActionBar().hide();
    setupRegularActionBar(groupId != 0 ? getString(R.string.label_addMember) : getString(R.string.label_addParticipants), false);

    ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
    backButton.setImageResource(R.drawable.icon_close);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    Button doneButton = (Button) findViewById(R.id.action);
    doneButton.setText(getString(R.string.label_done));
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Group mode wins if both ids are set. If neither is set, the button does nothing.
        if (groupId != 0) {
          addMembersToGroup();
        } else if (chatId != 0) {
          addParticipantsToChat();
        }
      }
    });

    SearchPanel searchPanel = (SearchPanel) findViewById(R.id.search_panel);
    searchPanel.setSearchListener(this);
    adjustSearchView(searchPanel);
    searchPanel.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
    listView = (ListView) findViewById(R.id.peopleListView);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);
    adapter = new CreateChatAdapter(this);
    listView.setAdapter(adapter);
    loadMembers(true);
  }

  /**
   * Sends one request per selected user and works on a copy, so each reply can remove its own
   * user. The activity finishes once every request has answered, whether it succeeded or failed.
   * For example, with 3 users where 1 fails, an alert is shown and finish still runs after the
   * third reply. With nothing selected, no request is sent and the screen stays open.
   */
  private void addMembersToGroup() {
    final List<User> selected = new ArrayList<>(selectedPeople);
    for (final User user : selectedPeople) {
      GroupsService.instance.addMemberToGroup(groupId, user.getId(), new ServiceConsumer<Void>(this) {
        @Override
        public void onPostExecute(Void result) {
          if (!active) return;

          selected.remove(user);
          if (selected.size() == 0) finish();
        }

        @Override
        public void onException(Exception e) {
          if (!active) return;

          Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
          selected.remove(user);
          if (selected.size() == 0) finish();
        }
      });
    }
  }

  /**
   * True while search results are on screen. onScroll reads it to choose between paging members
   * and paging search results.
   */
  private boolean searchMode = false;
  /**
   * In group mode, existing members come from the static groupMembers list. In chat mode, the
   * current participants are fetched first and then passed to loadPeople. If both ids or neither
   * id is set, nothing loads.
   */
  private void loadMembers(final boolean refresh) {
    if (groupId != 0 && chatId == 0) {
      loadPeople(refresh, false, MembersActivity.groupMembers);
    } else if (groupId == 0 && chatId != 0) {
      ChatService.instance.getChatParticipants(chatId, new ServiceConsumer<APIResult>(this) {
        @Override
        public void onPostExecute(APIResult results) {
          searchMode = false;
          if (!active) return;

          hideProgressDialog();
          // When the participant fetch returns no data, loadPeople is not called and the list
          // stays unchanged.
          if (results != null && results.getData() != null) {
            List<User> usersAlreadyInParticipants = new CustomObjectMapper().convertValue(results.getData(), new TypeReference<List<User>>(){});
            loadPeople(refresh, true, usersAlreadyInParticipants);
          }
        }

        @Override
        public void onException(Exception e) {
          if (!active) return;

          hideProgressDialog();
          Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
          isLoading = false;
        }
      });
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Loads more when five or fewer rows remain below the visible ones. For example, with total
    // 40, first 30 and 6 visible, 40 - 36 = 4, so the next page is requested.
    if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 5 && hasMoreData() && !isLoading) {
      if (!searchMode) {
        loadMembers(false);
      } else {
        if (groupId != 0) {
          // Group search reuses the static member list. Chat search re-fetches the participants
          // for every page.
          searchParticipants(false, query, MembersActivity.groupMembers);
        } else {
          searchChatParticipants(false, query);
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
    User user = adapter.getItem(position);
    // Toggles the tapped user in or out of the selection. contains and remove rely on User
    // equality.
    if (selectedPeople.contains(user)) {
      selectedPeople.remove(user);
    } else {
      selectedPeople.add(user);
    }
    adapter.setSelectedUsers(selectedPeople);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onAutoSuggestion(String query) {
    // An empty query restores the full list. One or two characters do nothing, and three or more
    // start a fresh search.
    if (query.equals("")) {
      loadMembers(true);
    }
    if (query.length() >= 3) {
      this.query = query;
      if (groupId != 0) {
        searchParticipants(true, query, MembersActivity.groupMembers);
      } else if (chatId != 0) {
        searchChatParticipants(true, query);
      }
    }
  }

  @Override
  public void onClickSearchResult(String query) {
    // Unlike auto-suggestion, a submitted search runs whatever the query length.
    this.query = query;
    if (groupId != 0) {
      searchParticipants(true, query, MembersActivity.groupMembers);
    } else if (chatId != 0) {
      searchChatParticipants(true, query);
    }
  }

  @Override
  public void onClear() {
    loadMembers(true);
  }

  /**
   * With refresh, the list is rebuilt as the selected users followed by the first page. Without
   * refresh, the next page from getPageParameter is appended, and a page value of 0 ends paging
   * without a request.
   */
  private void loadPeople(final boolean refresh, final boolean subtract, final List<User> usersAlreadyInParticipants) {

    if (isLoading) {
      return;
    }

    searchMode = false;
    isLoading = true;
    Map<String, Object> params = new HashMap<>();

    if (!refresh) {
      if (getPageParameter() == 0) {
        isLoading = false;
        return;
      }
      params.put("page", getPageParameter());
    }

    ContactsService.instance.loadPeople(true, subtract, params, new ServiceConsumer<APIResult>(this) {
      @Override
      public void onPostExecute(APIResult results) {
        if (!active) return;

        if (refresh) {
          // Putting the selected users back first keeps the user's picks visible after the list is
          // reloaded.
          people.clear();
          if (selectedPeople != null) {
            people.addAll(selectedPeople);
          }
        }

        hideProgressDialog();
        if (results != null && results.getData() != null) {
          List<User> peopleChunk = new CustomObjectMapper().convertValue(results.getData(), new TypeReference<List<User>>() {
          });
          removeExistingPeopleFromList(usersAlreadyInParticipants, peopleChunk);
          people.addAll(peopleChunk);
          adapter.setPeople(people);
          adapter.setSelectedUsers(selectedPeople);
        } else {
          // A reply without data empties the list, even when appending a page.
          people.clear();
        }
        adapter.notifyDataSetChanged();
        // Keeps the response meta so the next page check can tell whether more data exists.
        meta = results != null ? results.getMeta() : null;
        isLoading = false;
      }

      @Override
      public void onException(Exception e) {
        if (!active) return;

        hideProgressDialog();
        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
        isLoading = false;
      }
    });

  }

  /**
   * Removes in place through the iterator, which avoids a ConcurrentModificationException while
   * looping. Matching uses User equality. A null exclusion list leaves the chunk untouched.
   */
  private void removeExistingPeopleFromList(List<User> usersAlreadyInParticipants, List<User> peopleChunk) {
    if (usersAlreadyInParticipants == null) {
      return;
    }
    Iterator<User> it = peopleChunk.iterator();
    while(it.hasNext()){
      User user = it.next();
      if(usersAlreadyInParticipants.contains(user)){
        it.remove();
      }
    }
  }

  /**
   * Sends all selected ids in one request under "participants". With no selection the map stays
   * empty, but the request is still sent. The activity finishes only on success.
   */
  private void addParticipantsToChat() {
    Map<String, Object> map = new HashMap<>();
    ArrayList<Integer> userIds = new ArrayList<>();
    for (User user : selectedPeople) {
      userIds.add(user.getId());
    }
    if (userIds.size() > 0) {
      map.put("participants", userIds);
    }
    ChatService.instance.addParticipantsToChat(chatId, map, new ServiceConsumer<Void>(this) {
      @Override
      public void onPostExecute(Void aVoid) {
        if (!active) return;

        finish();
      }

      @Override
      public void onException(Exception e) {
        if (!active) return;

        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
      }
    });
  }

  /**
   * Fetches the chat's current participants on every call, then searches with them as the
   * exclusion list. searchParticipants sets searchMode back to true.
   */
  public void searchChatParticipants(final boolean refresh, final String query) {
    ChatService.instance.getChatParticipants(chatId, new ServiceConsumer<APIResult>(this) {
      @Override
      public void onPostExecute(APIResult results) {
        searchMode = false;
        if (!active) return;

        hideProgressDialog();
        if (results != null && results.getData() != null) {
          List<User> usersAlreadyParticipants = new CustomObjectMapper().convertValue(results.getData(), new TypeReference<List<User>>(){});
          searchParticipants(refresh, query, usersAlreadyParticipants);
        }
      }

      @Override
      public void onException(Exception e) {
        if (!active) return;

        hideProgressDialog();
        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
        isLoading = false;
      }
    });
  }

  /**
   * Shows the progress dialog only for a fresh search. Unlike loadPeople it does not check
   * isLoading before starting. It pages the same way: page 0 means stop.
   */
  public void searchParticipants(final boolean refresh, String query, final List<User> usersAlreadyInParticipants) {
    searchMode = true;
    this.query = query;

    if (refresh) {
      showProgressDialog();
    }

    isLoading = true;
    Map<String, Object> params = new HashMap<>();

    if (!refresh) {
      if (getPageParameter() == 0) {
        isLoading = false;
        return;
      }
      params.put("page", getPageParameter());
    }

    // The result arrives through the overload that also takes a response code.
    ChatService.instance.searchChatUsers(false, true, query, params, new ServiceConsumer<APIResult>(this) {
      @Override
      public void onPostExecute(APIResult results, int responseCode) {
        if (!active) return;

        hideProgressDialog();
        // The list is cleared only after the reply arrives, so the old rows stay visible while the
        // search runs.
        if (refresh) {
          people.clear();
          people.addAll(selectedPeople);
        }

        // A reply without data leaves the current list as it is.
        if (results != null && results.getData() != null) {
          List<User> peopleChunk = new CustomObjectMapper().convertValue(results.getData(), new TypeReference<List<User>>(){});
          removeExistingPeopleFromList(usersAlreadyInParticipants, peopleChunk);
          people.addAll(peopleChunk);
          adapter.setPeople(people);
          adapter.setSelectedUsers(selectedPeople);
          adapter.notifyDataSetChanged();
        }
        meta = results != null ? results.getMeta() : null;
        isLoading = false;
      }

      @Override
      public void onException(Exception e) {
        if (!active) return;

        hideProgressDialog();
        Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
        isLoading = false;
      }

      // Search results are handled by the overload above
      @Override
      public void onPostExecute(APIResult results) {
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with registerReceiver in setupUnitFilter.
    unregisterReceiver(receiver);
  }

  /**
   * Resets the search unit filter to the user's own unit every time the screen opens. The filter
   * button is hidden in group mode. The filter screen is opened with currentIndex 3, and a
   * "refresh" broadcast reloads the list from page one.
   */
  private void setupUnitFilter(){
    AppSettings.instance.searchUserUnitFilter = UserSingleton.instance.getUnitId();
    ImageButton filterbtn = (ImageButton) findViewById(R.id.btnFilter);
    if (groupId != 0) {
      filterbtn.setVisibility(View.GONE);
    } else {
      filterbtn.setVisibility(View.VISIBLE);
    }
    IntentFilter intentFilter = new IntentFilter("refresh");
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        loadMembers(true);
      }
    };
    registerReceiver(receiver, intentFilter);

    filterbtn.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
    filterbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(AddMemberActivity.this, ContactsFilterActivity.class);
        intent.putExtra("currentIndex", 3);
        startActivity(intent);
      }
    });
  }
}
