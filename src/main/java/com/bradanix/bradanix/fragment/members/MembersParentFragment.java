/*
 * Shows a scrollable list of the people in either a group or a conversation and opens a user's
 * details on tap. Subclasses set status, group or conversation and the matching adapter, then call
 * onCreateView here. That attaches the adapter, starts the first load and registers a receiver for
 * delete, create and member-update broadcasts. Group members are fetched page by page through
 * GroupsService with status sent as a filter. Conversation participants come in one ChatService
 * call and are filtered locally by status. Results collect in members, which is handed to the
 * adapter, and onScroll asks for the next page as the end nears.
 */
package com.bradanix.bradanix.fragment.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.members.MembersActivity;
import com.bradanix.bradanix.adapter.ConversationMemberSwipeAdapter;
import com.bradanix.bradanix.adapter.GroupMemberSwipeAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ChatService;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MembersParentFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, INotificationReceiver
{
    ListView listView;
    GroupMemberSwipeAdapter adapter;
    ConversationMemberSwipeAdapter conversationAdapter;
    /**
     * Set to true only by the group branch while a request is pending; both branches clear it when
     * their callback completes.
     */
    boolean isLoading = false;
    View view;
    /**
     * The same list object is passed to the adapter through setMembers. A refresh clears it, and a
     * page load appends to it.
     */
    List<User> members = new ArrayList<>();
    Group group;
    Conversation conversation;
    String status;
    NotificationReceiver notificationReceiver;
    RelativeLayout shimmerView;
    /**
     * Turned on when the current user is found among the conversation participants with type 2.
     * Nothing in this class sets it back to false.
     */
    private boolean isConversationAdmin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_group_members, container, false);
        listView = view.findViewById(R.id.listView);

        // Attaches only one of the two adapters, picked the same way the subclass picked which one
        // to build.
        if (group != null)
            listView.setAdapter(adapter);
        else if (conversation != null)
            listView.setAdapter(conversationAdapter);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        shimmerView = view.findViewById(R.id.shimmerView);
        // The first load runs as a refresh, so no page parameter is sent for groups.
        loadData(true);

        // One receiver is registered for three filters, and the single unregisterReceiver call in
        // onDestroy removes all three registrations.
        notificationReceiver = new NotificationReceiver(this);
        getActivity().registerReceiver(notificationReceiver, NotificationReceiver.contentDeletedFilter);
        getActivity().registerReceiver(notificationReceiver, NotificationReceiver.contentCreatedFilter);
        getActivity().registerReceiver(notificationReceiver, NotificationReceiver.membersUpdatedFilter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(notificationReceiver);
    }

    @Override
    public void loadData(final boolean refresh)
    {
        // Drops the call while a group request is still pending.
        if (isLoading)
            return;

        if (group != null) {
            final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
            isLoading = true;
            Map<String, Object> map = new HashMap<>();

            // A non-refresh load asks the base class for the page number. If that returns 0, the
            // load is abandoned and the flag is cleared so that later scrolls can try again.
            if (!refresh) {
                if (getPageParameter() == 0) {
                    isLoading = false;
                    return;
                }
                map.put("page", getPageParameter());
            }

            // status comes from the subclass, "admin" or "member", and is sent with every group
            // request.
            map.put("status", status);

            GroupsService.instance.getGroupMembers(group.getId(), map, new ServiceConsumer<APIResult>(activity) {
                @Override
                public void onPostExecute(APIResult result) {
                    if (!active)
                        return;

                    // A refresh replaces the list, while a page load appends to it.
                    if (refresh)
                        members.clear();
                    if (result != null && result.getData() != null) {
                        CustomObjectMapper customMapper = new CustomObjectMapper();
                        // The TypeReference keeps the List<User> element type, so Jackson converts
                        // the untyped payload into User objects.
                        List<User> responses = customMapper.convertValue(result.getData(), new TypeReference<List<User>>() {});

                        members.addAll(responses);
                        // Each page is also appended to the static list on MembersActivity, so
                        // code outside this fragment can read the members loaded here.
                        MembersActivity.groupMembers.addAll(responses);
                        adapter.setMembers(members);
                    } else
                        members.clear();

                    adapter.notifyDataSetChanged();
                    meta = (result != null ? result.getMeta() : null);
                    isLoading = false;
                    shimmerView.setVisibility(View.GONE);
                }

                @Override
                public void onException (Exception e) {
                    if (!active)
                        return;

                    Utils.getAlertDialog(getActivity(), e.getLocalizedMessage());
                    isLoading = false;
                    shimmerView.setVisibility(View.GONE);
                }
            });
        } else if (conversation != null) {
            // The whole participant list arrives in one call with no page or status parameter, so
            // the role filtering happens on the client.
            ChatService.instance.getChatParticipants(conversation.getId(),  new ServiceConsumer<APIResult>(getContext()) {
                @Override
                public void onPostExecute(APIResult result) {
                    if (!active)
                        return;

                    if (refresh)
                        members.clear();
                    if (result != null && result.getData() != null) {
                        CustomObjectMapper customMapper = new CustomObjectMapper();
                        List<User> responses = customMapper.convertValue(result.getData(), new TypeReference<List<User>>() {});

                        // Removes inactive users and those of the other role before they are
                        // added, and may set isConversationAdmin.
                        sortUserTypesFromList(responses, status);

                        members.addAll(responses);
                        conversationAdapter.setMembers(members);

                        // This check must follow sortUserTypesFromList, because that call is what
                        // sets the flag.
                        if (isConversationAdmin)
                            conversationAdapter.setConversationAdmin(true);


                    } else
                        members.clear();

                    conversationAdapter.notifyDataSetChanged();
                    meta = (result != null ? result.getMeta() : null);
                    isLoading = false;
                    shimmerView.setVisibility(View.GONE);
                }

                @Override
                public void onException (Exception e) {
                    if (!active)
                        return;

                    hideProgressDialog();
                    Utils.getAlertDialog(getContext(), e.getLocalizedMessage());
                    isLoading = false;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once five or fewer rows remain below the visible ones. For example,
        // with 40 items, the first visible at 30 and 6 visible, 40 - 36 = 4, so loadData(false)
        // runs if hasMoreData allows it.
        if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 5 && hasMoreData() && !isLoading)
            loadData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads from whichever adapter is attached, chosen by group as in onCreateView.
        User user = group != null ? adapter.getItem(position) : conversationAdapter.getItem(position);
        Intent intent = new Intent(getContext(), UserDetailsActivity.class);
        intent.putExtra("userId", user.getId());
        startActivity(intent);
    }

    @Override
    public void reloadData(Object data) {
        // The Bundle carries a delete flag, a content id and a conversation id, and any missing
        // int reads as 0.
        Bundle bundle = (Bundle) data;
        boolean deleted = bundle.getBoolean("delete");
        int contentID = bundle.getInt("id");
        int conversationID = bundle.getInt("conversationId");

        // Any delete broadcast closes the whole activity, whatever content it names.
        if (deleted)
            getActivity().finish();
        else {
            // The null checks on getId come first because comparing it with an int unboxes it. A
            // group is matched on id and a conversation on conversationId, and only a match
            // triggers a full refresh.
            if (group != null && group.getId() != null) {
                if (group.getId() == contentID)
                    loadData(true);
            } else if (conversation != null && conversation.getId() != null){
                if (conversation.getId() == conversationID)
                    loadData(true);
            }
        }
    }

    @Override
    public void searchData(String query, boolean isClear) {

    }

    /**
     * Filters in place through the iterator, so removals don't break the loop. Inactive users are
     * always removed. For "member", type 2 is removed, and for "admin", type 1 is removed; any
     * other status removes only inactive users. For example, active types [1,2,1] with "admin"
     * leave [2].
     */
    private void sortUserTypesFromList (List<User> users, String status) {
        if (users == null)
            return;

        Iterator<User> userIterator = users.iterator();
        while (userIterator.hasNext()) {
            User user = userIterator.next();
            if (user.getActive()) {
                if (status.equals("member")) {
                    if (user.getParticipantType() != null && user.getParticipantType() == 2)
                        userIterator.remove();
                } else if (status.equals("admin")) {
                    if (user.getParticipantType() != null && user.getParticipantType() == 1)
                        userIterator.remove();
                }

                // The current user's own entry marks the viewer as conversation admin when its
                // type is 2, even if that entry was just removed from the list.
                if (user.getId().equals(UserSingleton.instance.getUserId())) {
                    if (user.getParticipantType() != null && user.getParticipantType() == 2)
                        isConversationAdmin = true;
                }
            } else {
                userIterator.remove();
            }
        }
    }
}
