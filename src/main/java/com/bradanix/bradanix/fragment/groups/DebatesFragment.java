/*
 * Shows one group's debates inside GroupDetailsActivity as a paged ListView, first from the
 * ContentDao cache and then in pages of five from GroupsService, with a search mode that removes
 * the list headers and pages through search results instead. Three receivers keep the list
 * current: a reload receiver, a notification receiver that patches or removes single items on a
 * one-thread executor, and a local file-upload receiver. Files picked through the host activity
 * arrive in onGetData and collect in selectedFiles for the adapter. A debate returned from
 * CreateNewContentActivity is put at the top of the list and its files are uploaded one after
 * another. The fields isLoading, lastDebate, keyboardShown and shouldReloadData decide whether a
 * reload starts now, waits, or is skipped.
 */
package com.bradanix.bradanix.fragment.groups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.content.CreateNewContentActivity;
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity;
import com.bradanix.bradanix.adapter.DebatesListAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.dao.ContentDao;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadFileTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.feed.MyFeedFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.content.ContentAPIResult;
import com.bradanix.bradanix.model.groups.Comment;
import com.bradanix.bradanix.model.groups.Debate;
import com.bradanix.bradanix.model.groups.Group;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.GroupsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.imageview.ShapeableImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.parceler.Parcels;

/**
 * Serves as the ListView's scroll, item-click and touch listener, as the target of its reload and
 * notification receivers, as the adapter's permission-check callback, and as the host activity's
 * GetData listener, so results of pickers started elsewhere come back through onGetData.
 */
public class DebatesFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IReloadData, DebatesListAdapter.DebatesListAdapterPermissonCheck, GroupDetailsActivity.GetData, INotificationReceiver, View.OnTouchListener {

    ListView listView;
    View view;
    private View headerView;
    SwipeRefreshLayout refresher;
    DebatesListAdapter adapter;
    /**
     * Registered on the activity with ReloadData.reloadDebatesFilter in onCreateView and
     * unregistered in onDestroyView.
     */
    ReloadData broadcastReceiver;
    RelativeLayout shimmerView;

    /**
     * Row with the group's name, description and avatar; setListHeader adds it as the first
     * header, above the create-debate row in headerView.
     */
    private View groupDetailsHeader;
    private TextView groupName;
    private TextView groupDescription;
    private ShapeableImageView groupAvatar;

    NotificationReceiver notificationReceiver;
    /**
     * Backing list handed to the adapter through setDebates, so it is changed in place rather than
     * replaced. reloadData(Object) reads it from the executor thread while loads, search and
     * createContent change it.
     */
    List<Content> debates = new ArrayList<>();
    /**
     * Holds a newly created debate while its files are uploading. While it is non-null, loadData
     * fetches nothing and only stops the refresh spinner. It is cleared by the upload receiver, by
     * createContent when there are no files, and by a single-content refresh in
     * reloadData(Object).
     */
    Content lastDebate;
    Group group;

    /**
     * Blocks overlapping list or search requests. It is set just before a request and cleared in
     * both callbacks, and also cleared on the early return when there is no next page.
     */
    boolean isLoading = false;
    /**
     * Limits the membership check in onResume to the first resume of this fragment instance.
     */
    boolean membershipMessageShown = false;
    /**
     * Newest first: every pick is inserted at index 0, both here and in refreshFilesOnScreen.
     */
    List<File> selectedFiles = new ArrayList<File>();

    /**
     * Request codes that onGetData compares against the low 16 bits of the code it receives.
     */
    int VIDEO_PICKER_CODE = 1001;
    int READ_EXTERNAL_STORAGE = 8000;
    int VIDEO_CODE = 2001;
    int NEW_DEBATE_CODE = 100;
    /**
     * One worker thread, so reloadData(Object) handles notification bundles one at a time, in the
     * order they arrive.
     */
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();

    /**
     * Last finger Y seen by onTouch; the gap to the next move event shifts the search panel.
     */
    private float previousScrollY = 0;
    private String query;
    private boolean searchMode = false;
    /**
     * Set on finger lift so the next move starts a new baseline instead of jumping from the
     * previous gesture's last Y.
     */
    private boolean isTouchUp = false;
    private boolean keyboardShown = false;
    /**
     * Set when a reload is requested while the keyboard is open; the layout listener runs the
     * reload once the keyboard closes.
     */
    private boolean shouldReloadData = false;
    // reloads the list, or marks it for a reload when the keyboard is up; runs on the main thread
    private final Runnable reloadUnlessTyping = new Runnable() {
        // Setting the inherited onResume flag around loadData makes the request capture it as
        // makeScrollOnTop, so the list jumps back to its first item after this reload.
        @Override
        public void run() {
            if (keyboardShown) {
                shouldReloadData = true;
            } else {
                shouldReloadData = false;
                onResume = true;
                loadData(true);
                onResume = false;
            }
        }
    };
    /**
     * First visible position from the previous onScroll call, used to clear adapter focus when the
     * top item changes; -1 until the list first scrolls past position 0.
     */
    private int lastPosition = -1;
    /**
     * Host activity cast once; onTouch uses it to move the search panel.
     */
    private GroupDetailsActivity activity;

    // Reloads the list when an upload belonging to this group or one of its debates finishes
    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "success" extra counts as a success, because the default is
            // true.
            boolean success = intent.getBooleanExtra("success", true);
            if (success) {
                String guid = intent.getStringExtra("guid");
                String type = intent.getStringExtra("type");
                int typeId = intent.getIntExtra("typeId", 0);
                // The guid matches the "content_" + group id tag that callFileUploadAPI puts on
                // every upload it starts here. For a group with id 12 the tag is "content_12", and
                // the list reloads 4 seconds later with lastDebate cleared so loadData is not
                // blocked.
                if (guid != null && guid.equals("content_" + group.getId())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastDebate = null;
                            reloadData();
                        }
                    }, 4000);
                }
                if (type != null) {
                    if (type.equals(UploadFileTypes.content.toString())) {
                        // An upload for a content item is matched against debate ids. An upload
                        // for a comment is matched against each debate's latest comment id in the
                        // branch below.
                        for (Content content : debates) {
                            if (content.getId() == typeId) {
                                lastDebate = null;
                                reloadData();
                            }
                        }
                    } else if (type.equals(UploadFileTypes.comment.toString())) {
                        for (Content content : debates) {
                            if (content.getLatestComment() != null && content.getLatestComment().getId() == typeId) {
                                lastDebate = null;
                                reloadData();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_debates, container, false);

        // Keyboard visibility event listener
        // Set up the layout listener
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                // Check if the keypad height is more than a certain threshold (indicating the keypad is shown)
                if (keypadHeight > screenHeight * 0.15) {
                    keyboardShown = true;
                } else {
                    keyboardShown = false;
                    // Runs the reload that reloadUnlessTyping postponed. Layout passes during the
                    // request reach loadData while isLoading is set and return at once; the
                    // success callback then clears shouldReloadData.
                    if(shouldReloadData) {
                        onResume = true;
                        loadData(true);
                        onResume = false;
                    }
                }
            }
        });

        // Both header views are inflated again by setListHeader at the end of this method, because
        // the list has no headers yet at that point.
        headerView = inflater.inflate(R.layout.make_debate_item, null, false);
        groupDetailsHeader = inflater.inflate(R.layout.group_list_item, null, false);
        // The fragment assumes its host is a GroupDetailsActivity; onTouch and loadData depend on
        // that cast.
        activity = ((GroupDetailsActivity) getActivity());

        // The "group" argument must be present; almost every method reads group.
        group = Parcels.unwrap(getArguments().getParcelable("group"));
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(this);

        refresher = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
        // Moves the end of the refresh spinner to twice the search panel height from the top.
        refresher.setProgressViewOffset(false, 0, Math.round(getResources().getDimension(R.dimen.search_panel_height)) * 2);
        refresher.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When lastDebate is set, this refresh only stops the spinner, because loadData
                // skips the request.
                loadData(true);
            }
        });

        adapter = new DebatesListAdapter(this);

        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);

        broadcastReceiver = new ReloadData(this);
        // Matches the unregisterReceiver call in onDestroyView; registering again without
        // unregistering would add a second receiver.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadDebatesFilter);

        notificationReceiver = new NotificationReceiver(this);
        // Listens for the first action of debatesNotificationFilter plus the debate-deleted
        // action; both are passed on to reloadData(Object).
        IntentFilter notificationFilterDebates = new IntentFilter(NotificationReceiver.debatesNotificationFilter.getAction(0));
        notificationFilterDebates.addAction(NotificationReceiver.debateDeletedIntent.getAction());
        getActivity().registerReceiver(notificationReceiver, notificationFilterDebates);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filesUploadReceiver, new IntentFilter(NotificationReceiver.fileUploaded));
        // Headers must exist before setGroup or setGroupDetailsData run, because both write into
        // the header's views.
        setListHeader();
        ((GroupDetailsActivity) getActivity()).listener = this;

        // Loading placeholder; it is hidden once cached data, a response or an error arrives.
        shimmerView = view.findViewById(R.id.shimmerView);

        return view;
    }

    /**
     * Runs its check only once. Any member value other than "false" loads data; "pending" also
     * gets through here and is stopped by loadData, which shows the pending alert. A missing or
     * "false" value asks the user to join, and answering no finishes the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(membershipMessageShown == false) {
            if(group.getPermissions()!= null && group.getPermissions().getMember() != null && !group.getPermissions().getMember().equals("false")) {
                loadDataFromRealm();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(getString(R.string.label_joinToGroup));
                alertDialog.setMessage(getString(R.string.label_notMemberInfo));
                alertDialog.setPositiveButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        joinToGroup();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

                AlertDialog alert = alertDialog.show();
                // Keeps a tap outside the dialog from dismissing it, so the user has to answer
                // with a button.
                alert.setCanceledOnTouchOutside(false);

            }

            // Set after the dialog is shown, so resuming after the dialog closes does not show it
            // again.
            this.membershipMessageShown = true;
        }
    }

    /**
     * Shows the cached debates stored under "list" and the group id, then refreshes from the
     * network when connected. This method calls loadData only when connected, and loadData calls
     * back here only when offline, so the two do not loop while the connection state stays the
     * same.
     */
    private void loadDataFromRealm() {
        debates.clear();
        debates.addAll(ContentDao.instance.getDebates("list", group.getId()));
        adapter.setDebates(debates);
        adapter.notifyDataSetChanged();
        // Keeps the placeholder when the cache is empty and a network load is about to start.
        if(debates.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
            // Runs right after the request starts, not after it finishes.
            hideProgressDialog();
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }

    /**
     * Enters search mode before the isLoading check, so pull-to-refresh is turned off and the
     * headers are removed even when the request is skipped. With refresh false it asks for the
     * next page; a page value of 0 means there is nothing more to fetch.
     */
    @Override
    public void searchData(String query, boolean refresh) {
        searchMode = true;
        refresher.setEnabled(false);
        removeListHeader();
        if (this.isLoading) return;
        this.query = query;
        final ServiceConsumerActivity serviceConsumerActivity = ((ServiceConsumerActivity) getActivity());
        this.isLoading = true;
        Map<String, Object> parameters = new HashMap<>();
        if (!refresh) {
            if (this.getPageParameter() == 0) {
                this.isLoading = false;
                return;
            }
            parameters.put("page", this.getPageParameter());
        }
        final boolean finalRefresh = refresh;
        parameters.put("limit", 5);
        GroupsService.instance.searchGroupDebates(parameters, query, group.getId(), new ServiceConsumer<ContentAPIResult>(serviceConsumerActivity) {
            @Override
            public void onPostExecute(ContentAPIResult result) {
                // active is the ServiceConsumer's flag; when it is false the callback changes
                // nothing in the list.
                if (!active) return;
                hideProgressDialog();
                if (finalRefresh) {
                    debates.clear();
                }
                hideProgressDialog();
                // A missing result or missing data empties the list, even for a next-page request.
                if (result != null && result.getData() != null) {
                    debates.addAll(result.getData());
                    if(adapter != null)
                        adapter.setDebates(debates);
                }else {
                    debates.clear();
                }
                if(adapter != null)
                    adapter.notifyDataSetChanged();
                // Keeps the response's paging metadata in the inherited meta field; a failed parse
                // leaves it null.
                meta = (result != null ? result.getMeta() : null);
                isLoading = false;
            }

            @Override
            public void onException(Exception exception) {
                if (!active) return;
                hideProgressDialog();
                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
                DebatesFragment.this.isLoading = false;
            }
        });
    }

    /**
     * Returns early once the fragment has no context. Otherwise it leaves search mode and puts the
     * headers back. A refresh fetches the first page without a page parameter and clears the
     * adapter's comment data and the selected files; a non-refresh fetches the next page and does
     * nothing when there is none. Each page asks for five items.
     */
    @Override
    public void loadData(boolean refresh) {

        if (this.getContext() == null) {
            return;
        }
        searchMode = false;
        refresher.setEnabled(true);

        setListHeader();
        // While a freshly created debate is uploading its files, the list is not fetched, so the
        // server copy cannot replace the local one at the top.
        if(lastDebate == null) {
            // A pending membership ends here: the alert closes the activity and no request is
            // sent.
            if (this.group.getPermissions() != null && this.group.getPermissions().getMember() != null && this.group.getPermissions().getMember().equals("pending")) {
                showPendingAlert();
                return;
            }

            // Stops the spinner of a pull-to-refresh that arrives while another request is still
            // running.
            if (this.isLoading) {
                refresher.setRefreshing(false);
                return;
            };
            final ServiceConsumerActivity serviceConsumerActivity = ((ServiceConsumerActivity) getActivity());
            // Offline, cached items are shown first when no pull-to-refresh is running; the
            // request below is still sent.
            if (!refresher.isRefreshing()) {
                if (!Utils.hasNetworkConnection(getContext())) {
                    loadDataFromRealm();
                }
            }
            this.isLoading = true;
            Map<String, Object> parameters = new HashMap<>();
            if (!refresh) {
                if (this.getPageParameter() == 0) {
                    this.isLoading = false;
                    return;
                }
                parameters.put("page", this.getPageParameter());
            }
            else {
                adapter.removeCommentData();
                selectedFiles.clear();
            }
            final boolean finalRefresh = refresh;
            // Captured now because the inherited onResume flag is reset as soon as loadData
            // returns, before the response arrives.
            final boolean makeScrollOnTop = onResume;
            parameters.put("limit", 5);
            // Asks the server to sort by publish time when the host activity's toggle is on.
            boolean publishTime = this.getActivity() != null && ((GroupDetailsActivity) this.getActivity()).getIsSortByPublishTime();
            if(publishTime)
                parameters.put("sortBy", "publish");

            GroupsService.instance.getDebatesList(group.getId(), parameters, new ServiceConsumer<ContentAPIResult>(serviceConsumerActivity) {
                @Override
                public void onPostExecute(ContentAPIResult result) {
                    if (!active) return;
                    // A refresh replaces the list; a next-page load appends to it.
                    if (finalRefresh) {
                        debates.clear();
                    }
                    hideProgressDialog();
                    if (result != null && result.getData() != null) {
                        debates.addAll(result.getData());
                        adapter.setDebates(debates);
                        // Saves every page loaded so far to the cache, not only the newest one.
                        ContentDao.instance.saveDebates(debates, "list", group.getId());

                    } else {
                        debates.clear();
                    }
                    if (result != null && result.getData() != null) {
                        // Events with participation enabled that have no entry in the static
                        // MyFeedFragment.eventParticipants map are fetched one at a time to fill
                        // it; the feed fragment reads the same map.
                        for (Content content : result.getData()) {
                            if(content.isEventType() && content.getEvent() != null && content.getEvent().getParticipation() != null && content.getEvent().getParticipation().isEnabled() && !MyFeedFragment.eventParticipants.containsKey(content.getId())) {
                                ContentService.instance.getSingleContent(content.getId(), new ServiceConsumer<Content>(getContext()) {
                                    @Override
                                    public void onPostExecute(Content result) {
                                        if(result.getEvent() != null && result.getEvent().getParticipation() != null) {
                                            MyFeedFragment.eventParticipants.put(result.getId(), result.getEvent().getParticipation());
                                            // Walks the visible ListView positions and rebinds the
                                            // list when any of them has a cached participation
                                            // entry; several matches cause several rebinds.
                                            int firstVisibleItem = listView.getFirstVisiblePosition();
                                            int lastVisibleItem = listView.getLastVisiblePosition();
                                            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                                Content itemAtPosition = adapter.getItem(i);
                                                if (itemAtPosition != null && itemAtPosition.getId() !=null && MyFeedFragment.eventParticipants.containsKey(itemAtPosition.getId())) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onException(Exception exception) {
                                        super.onException(exception);
                                    }
                                });
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    meta = (result != null ? result.getMeta() : null);
                    DebatesFragment.this.isLoading = false;
                    refresher.setRefreshing(false);

                    // Scrolls to the top only for reloads started with the onResume flag set, and
                    // only when the adapter has items.
                    if(makeScrollOnTop) {
                        if(adapter.getCount() > 0 )
                            listView.setSelection(0);
                    }
                    shimmerView.setVisibility(View.GONE);
                    // Clears a deferred reload, since this response already has fresh data.
                    if(shouldReloadData) {
                        shouldReloadData = false;
                    }
                }
                @Override
                public void onException(Exception exception) {
                    if (!active) return;
                    hideProgressDialog();
                    // A "403" message is taken as a pending membership and shows the alert that
                    // closes the activity; any other error shows its message in a dialog.
                    if ("403".equals(exception.getMessage())) {
                        showPendingAlert();
                    } else {
                        Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
                    }
                    DebatesFragment.this.isLoading = false;
                    refresher.setRefreshing(false);
                    shimmerView.setVisibility(View.GONE);
                }
            });
        }
        else
            if(refresh)
                if(refresher.isRefreshing())
                    refresher.setRefreshing(false);
    }

    /**
     * Does nothing; list reloads go through reloadData and loadData.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Starts the next page when five or fewer items are left below the visible window. With 12
     * items in total, 4 visible and the first at position 3, 12 - 7 = 5 remain, so the next page
     * is loaded, or the next search page in search mode.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int threshold = 5;
        if ((totalItemCount - (visibleItemCount + firstVisibleItem)) <= threshold && hasMoreData() && !isLoading) {

            if(!searchMode)
                loadData(false);
            else
                searchData(query,false);
        }
        // Position 0 is the group header, so nothing is marked as seen while the list is at the
        // top.
        if (firstVisibleItem == 0) {
            return;
        }
        // Clears adapter focus when the top visible position changes after the first recorded
        // scroll.
        if ((firstVisibleItem != lastPosition && lastPosition != -1) ) {
            getActivity().getCurrentFocus();
            adapter.clearFocus();
        }
        lastPosition = firstVisibleItem;
        // Reads the adapter item at firstVisibleItem - 1, so with the top row at list position 3
        // it checks adapter item 2.
        Content c =  adapter.getItem(firstVisibleItem - 1);

        // Only a debate with an interaction, not yet seen and without a latest comment is marked.
        // The local flag is set before the request so later scroll events do not send it again.
        if (c != null && c.getInteraction() !=null && (c.getInteraction().getSeen() == null || !c.getInteraction().getSeen()) && c.getLatestComment() == null) {
            c.getInteraction().setSeen(true);
            markDebateSeen(c);
        }

    }

    /**
     * After the server accepts the seen mark, broadcasts the badge-reset action and the feed
     * reload intent. Failures are left to the ServiceConsumer default.
     */
    public void markDebateSeen(Content c) {
        ContentService.instance.markContentAsSeen(c.getId(), new ServiceConsumer<Void>(this.getContext()) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) return;

                Intent updateBadges = new Intent();
                updateBadges.setAction("com.bradanix.RESET_BADGES_LOCAL");
                getContext().sendBroadcast(updateBadges);
                getContext().sendBroadcast(ReloadData.reloadFeedIntent);

            }
        });
    }

    /**
     * Builds and adds both headers only while the list has none, so repeated calls from loadData
     * add nothing. The group row is added first and the create-debate row second, and onItemClick
     * and onScroll count both as header positions.
     */
    private void setListHeader() {
        if (listView.getHeaderViewsCount() == 0) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.make_debate_item, null, false);

            LinearLayout imageLayout = headerView.findViewById(R.id.imageLayout);
            LinearLayout documentLayout = headerView.findViewById(R.id.documentLayout);
            LinearLayout eventLayout = headerView.findViewById(R.id.eventLayout);

            View divider = headerView.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);

            // The image and document rows both open the creator with file selection on; the event
            // row opens the event creator without it.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewContentIntent(true, false);
                }
            });

            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewContentIntent(true, false);
                }
            });

            eventLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewContentIntent(false, true);
                }
            });
            // The event row is shown only when AppSettings reports a calendar.
            if(AppSettings.instance.hasCalendar())
                eventLayout.setVisibility(View.VISIBLE);
            else
                eventLayout.setVisibility(View.GONE);

            ImageView avatar = headerView.findViewById(R.id.avatar);
            // Loads the signed-in user's avatar thumbnail, but only when the group image exists
            // and is marked uploaded. An exception anywhere in the getter chain falls back to the
            // bordered placeholder.
            if(group.getImage() != null && group.getImage().isUploaded()) {
                try {
                    Glide.with(this.getContext()).load(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail())).
                            transform(new CropCircleWithBorderTransformation(getContext())).
                            placeholder(R.drawable.placeholder_user).
                            into(avatar);
                } catch (Exception e) {
                    Glide.with(this.getContext()).load(R.drawable.placeholder_user)
                            .transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000"))).
                                    into(avatar);
                }
            } else {
                Glide.with(this.getContext()).load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000"))).
                                into(avatar);
            }

            // A tap on the rest of the row opens the plain creator, with no file selection and no
            // event type.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createNewContentIntent(false, false);
                }
            });


            // Inflated with the ListView as parent only for layout parameters; attachToRoot is
            // false, so addHeaderView below adds it.
            groupDetailsHeader = inflater.inflate(R.layout.group_list_item, listView, false);

            groupName = groupDetailsHeader.findViewById(R.id.name);
            groupDescription = groupDetailsHeader.findViewById(R.id.description);
            groupAvatar = groupDetailsHeader.findViewById(R.id.avatar);
            View dotView = groupDetailsHeader.findViewById(R.id.dot);
            dotView.setVisibility(View.GONE);

            View arrowImageView = groupDetailsHeader.findViewById(R.id.arrow);
            // INVISIBLE rather than GONE, so the arrow's space stays in the row's layout.
            arrowImageView.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupDetailsHeader.setLayoutParams(layoutParams);

            // Fills the group fields before the row is added to the list.
            setGroupDetailsData();

            listView.addHeaderView(groupDetailsHeader);
            listView.addHeaderView(headerView);
        }
    }

    /**
     * Used by searchData; the next loadData puts both headers back through setListHeader, since
     * the header count is then 0.
     */
    private void removeListHeader() {
        listView.removeHeaderView(headerView);
        listView.removeHeaderView(groupDetailsHeader);
    }

    /**
     * On success broadcasts the debates, feed and groups reload intents and reloads this list. The
     * local group's permissions are not changed here, so loadData's pending check still sees the
     * earlier member value. On failure a dialog shows the error and its OK button closes the
     * activity.
     */
    private void joinToGroup() {
        this.showProgressDialog(view);
        GroupsService.instance.joinGroup(this.group.getId(), new ServiceConsumer<Void>((ServiceConsumerActivity)getActivity()) {
            @Override
            public void onPostExecute(Void result) {
                if (!active) return;
                hideProgressDialog();
                getActivity().sendBroadcast(ReloadData.reloadDebatesIntent);
                getActivity().sendBroadcast(ReloadData.reloadFeedIntent);
                getActivity().sendBroadcast(ReloadData.reloadGroupsIntent);
                loadData(true);
            }

            @Override
            public void onException(Exception exception) {
                if (!active) return;
                hideProgressDialog();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(getString(R.string.label_error));
                alertDialog.setMessage(exception.getLocalizedMessage());
                alertDialog.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

                AlertDialog alert = alertDialog.show();
                alert.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * The only button closes the host activity, so a pending member cannot stay on the list.
     */
    private void showPendingAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getString(R.string.label_info));
        alertDialog.setMessage(getString(R.string.label_pendingInfo));

        alertDialog.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        AlertDialog alert = alertDialog.show();
        alert.setCanceledOnTouchOutside(false);
    }

    /**
     * Taps on header rows are ignored. Other positions are shifted by the header count: with two
     * headers, position 2 opens adapter item 0. The seen and new flags are changed only locally,
     * then the list is redrawn.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position < listView.getHeaderViewsCount())
            return;
        Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
        Content debate = adapter.getItem(position - listView.getHeaderViewsCount());
        intent.putExtra("content", Parcels.wrap(debate));
        startActivity(intent);
        if(debate.getInteraction() != null)
            debate.getInteraction().setSeen(true);
        if(debate.getLatestComment() != null)
            debate.getLatestComment().setNew(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Entry point for the reload receivers and the upload receiver; same as a full refresh.
     */
    @Override
    public void reloadData() {
        loadData(true);
    }

    /**
     * Unregisters the three receivers registered in onCreateView; the file-upload receiver is
     * removed through the same LocalBroadcastManager.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filesUploadReceiver);
    }

    /**
     * Both checks call the inherited permission helpers on behalf of the adapter.
     */
    @Override
    public void cameraCheck() {
        cameraPermission();
    }

    @Override
    public void videoCheck() {
        videoPermission();
    }

    /**
     * The code received here holds the request code in its low 16 bits, so 67537 & 0xffff = 2001
     * selects the video capture branch. Each result first clears the pending compressions and the
     * earlier selection, so a new pick replaces the previous files. Non-gif images are added to
     * selectedFiles only after compression reports back; other files get a MIME type and are added
     * at once.
     */
    @Override
    public void onGetData(int resultCode, Intent data) {
        filesForCompression.clear();
        selectedFiles.clear();
        // Only the low 16 bits are compared with the request codes.
        int requestCode = resultCode & 0xffff;
        if (requestCode == READ_EXTERNAL_STORAGE && data != null) {
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {

                List<java.io.File> files = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                    Uri folderPath = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(folderPath));

                    boolean alreadySelected = false;
                    for (File f : selectedFiles) {
                        if (f.getLocationPath() != null && ("file:" + file.getPath()).equals(f.getLocationPath())) {
                            alreadySelected = true;
                            break;
                        }
                    }
                    if (!alreadySelected) {
                        files.add(file);
                    }
                }

                // The inherited helper decides which of the picked files need compression; the
                // adapter is updated only when that list is empty.
                this.filesForCompression = getListOfImagesForCompression(files);

                for (java.io.File file : files) {
                    File fileMod = new File();
                    fileMod.setName(file.getName());
                    fileMod.setType("upload");
                    fileMod.setExtension(Utils.getFileExtension(file));
                    fileMod.setFile(file);

                    boolean shouldAddToList = true;
                    // Non-gif images keep a "file:" location path so they match the compression
                    // list; other files keep the plain path plus a MIME type.
                    if (ImageUtil.fileIsImage(file) && !fileMod.getExtension().equals("gif")) {
                        fileMod.setLocationPath("file:"+ file.getPath());
                        // Images still waiting for compression are left out here;
                        // refreshFilesOnScreen adds them when compression finishes.
                        if (doesImagesForCompressionContainsImage(fileMod, file)) {
                            shouldAddToList = false;
                        }
                    } else {
                        fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                        fileMod.setLocationPath(file.getPath());
                    }

                    if (shouldAddToList) {
                        selectedFiles.add(0, fileMod);
                    }
                }

                if (filesForCompression.size() == 0) {
                    adapter.setSelectedFiles(selectedFiles);
                }
            }
            else if (data.getData() != null) {
                Uri fileUri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(fileUri));

                boolean contains = false;
                for (File f : selectedFiles) {
                    if (f.getLocationPath() != null && ("file:"+file.getPath()).equals(f.getLocationPath()))
                        contains = true;
                }
                if (!contains) {
                    this.filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                    File fileMod = new File();
                    fileMod.setName(file.getName());
                    fileMod.setType("upload");
                    fileMod.setExtension(Utils.getFileExtension(file));
                    fileMod.setFile(file);

                    boolean shouldAddToList = true;
                    if (ImageUtil.fileIsImage(file) && !fileMod.getExtension().equals("gif")) {
                        fileMod.setLocationPath("file:" + file.getPath());
                        if (doesImagesForCompressionContainsImage(fileMod, file)) {
                            shouldAddToList = false;
                        }
                    }
                    else {
                        fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                        fileMod.setLocationPath(file.getPath());
                    }

                    if (shouldAddToList) {
                        selectedFiles.add(0, fileMod);
                    }

                    if (this.filesForCompression.size() == 0) {
                        adapter.setSelectedFiles(selectedFiles);
                    }
                }
            }
        } else if (requestCode == ServiceConsumerActivity.CAMERA_CODE) {
            // Uses the photo path set when the camera was launched. Exceptions here are swallowed,
            // so a failed capture adds nothing.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);
                    this.filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                    File fileMod = new File();
                    fileMod.setName(file.getName());
                    fileMod.setFile(file);
                    fileMod.setType("upload");
                    fileMod.setExtension(Utils.getFileExtension(file));
                    fileMod.setLocationPath("file:" + file.getPath());
                    if (!doesImagesForCompressionContainsImage(fileMod, file)) {
                        selectedFiles.add(0, fileMod);
                    }

                    if (this.filesForCompression.size() == 0) {
                        adapter.setSelectedFiles(selectedFiles);
                    }
                } catch (Exception ex) {
                }
            }
        }
        else if (requestCode == VIDEO_CODE) {
            // A recorded video is always typed as video/mp4, gets its absolute path as location,
            // and skips compression.
            if (data != null) {
                try {
                    Uri contentPhotoURI = data.getData();
                    java.io.File file = new java.io.File(getFilePathFromURIForVideo(contentPhotoURI, getContext()));
                    File fileMod = new File();
                    fileMod.setFile(file);
                    fileMod.setName(file.getName());
                    fileMod.setType("upload");
                    fileMod.setExtension(Utils.getFileExtension(file));
                    fileMod.setMime("video/mp4");
                    fileMod.setLocationPath(file.getAbsolutePath());
                    selectedFiles.add(0, fileMod);
                    adapter.setSelectedFiles(selectedFiles);
                } catch (Exception ex) {
                }
            }
        }
        else if (requestCode == VIDEO_PICKER_CODE) {
            if (data != null) {

                // For picked videos, the location path is the content URI string rather than a
                // file path.
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri folderPath = data.getClipData().getItemAt(i).getUri();
                        java.io.File file = new java.io.File(getRealPathFromURI(folderPath));

                        boolean shouldAddFile = true;
                        for (File f : selectedFiles) {
                            if(f.getLocationPath() == null)
                                continue;
                            if (file.getPath().equals(f.getLocationPath())) {
                                shouldAddFile = false;
                            }
                        }
                        if (shouldAddFile) {
                            File fileMod = new File();
                            fileMod.setName(file.getName());
                            fileMod.setType("upload");
                            fileMod.setExtension(Utils.getFileExtension(file));
                            fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                            fileMod.setLocationPath(folderPath.toString());
                            fileMod.setFile(file);
                            selectedFiles.add(0, fileMod);
                        }
                    }
                    // Runs once after every clip item has been handled.
                    adapter.setSelectedFiles(selectedFiles);
                } else if (data.getData() != null) {

                    Uri contentPhotoURI = data.getData();
                    java.io.File file = new java.io.File(getRealPathFromURI(contentPhotoURI));

                    boolean shouldAddFile = true;
                    for (File f : selectedFiles) {
                        if (f.getLocationPath()  != null && ("file:"+file.getPath()).equals(f.getLocationPath())) {
                            shouldAddFile = false;
                        }
                    }
                    if (shouldAddFile) {
                        File fileMod = new File();
                        fileMod.setName(file.getName());
                        fileMod.setType("upload");
                        fileMod.setExtension(Utils.getFileExtension(file));
                        fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                        fileMod.setLocationPath(contentPhotoURI.toString());
                        fileMod.setFile(file);
                        selectedFiles.add(0, fileMod);
                        adapter.setSelectedFiles(selectedFiles);
                    }
                }
            }
        }
        else if (requestCode == IMAGE_PICKER_CODE) {
            // Unlike the document branch, any non-gif item here is treated as an image and checked
            // for compression without ImageUtil.fileIsImage; its MIME type is set first either
            // way.
            if (data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    List<java.io.File> files = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri folderPath = data.getClipData().getItemAt(i).getUri();
                        java.io.File file = new java.io.File(getRealPathFromURI(folderPath));

                        boolean alreadySelected = false;
                        for (File f : selectedFiles) {
                            if (f.getLocationPath() != null && ("file:" + file.getPath()).equals(f.getLocationPath())) {
                                alreadySelected = true;
                                break;
                            }
                        }
                        if (!alreadySelected) {
                            files.add(file);
                        }
                    }

                    this.filesForCompression = getListOfImagesForCompression(new ArrayList<>(files));
                    for (java.io.File file : files) {
                        File fileMod = new File();
                        fileMod.setName(file.getName());
                        fileMod.setType("upload");
                        fileMod.setExtension(Utils.getFileExtension(file));
                        fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                        fileMod.setLocationPath(file.getAbsolutePath());
                        fileMod.setFile(file);
                        boolean shouldAddToList = true;
                        if (!fileMod.getExtension().equals("gif")) {
                            fileMod.setLocationPath("file:"+file.getPath());
                            if (doesImagesForCompressionContainsImage(fileMod, file)) {
                                shouldAddToList = false;
                            }
                        } else {
                            fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                            fileMod.setLocationPath(file.getPath());
                        }

                        if (shouldAddToList) {
                            selectedFiles.add(0, fileMod);
                        }
                    }

                    if (filesForCompression.size() == 0) {
                        adapter.setSelectedFiles(selectedFiles);
                    }
                }
                else if (data.getData() != null) {
                    Uri fileUri = data.getData();
                    java.io.File file = new java.io.File(getRealPathFromURI(fileUri));

                    boolean contains = false;
                    for (File f : selectedFiles) {
                        if (f.getLocationPath() != null && ("file:" + file.getPath()).equals(f.getLocationPath()))
                            contains = true;
                    }
                    if (!contains) {
                        this.filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                        File fileMod = new File();
                        fileMod.setName(file.getName());
                        fileMod.setType("upload");
                        fileMod.setExtension(Utils.getFileExtension(file));
                        fileMod.setFile(file);
                        boolean shouldAddToList = true;

                        if (ImageUtil.fileIsImage(file) && !fileMod.getExtension().equals("gif")) {
                            fileMod.setLocationPath("file:" + file.getPath());
                            if (doesImagesForCompressionContainsImage(fileMod, file)) {
                                shouldAddToList = false;
                            }
                        }
                        else {
                            fileMod.setMime(Utils.getMimeType(Uri.fromFile(file), this.getContext()));
                            fileMod.setLocationPath(file.getPath());
                        }

                        if (shouldAddToList) {
                            selectedFiles.add(0, fileMod);
                        }

                        if (this.filesForCompression.size() == 0) {
                            adapter.setSelectedFiles(selectedFiles);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once for each compressed image. When the counter reaches the number waiting, for
     * example the third of three, the dialog is hidden, the counter goes back to 0 and the adapter
     * gets the full list.
     */
    @Override
    public void refreshFilesOnScreen(File file) {
        super.refreshFilesOnScreen(file);
        this.compressedFileCounter++;
        selectedFiles.add(0, file);
        if (this.filesForCompression.size() == this.compressedFileCounter) {
            // Refresh UI
            hideProgressDialog();
            this.compressedFileCounter = 0;
            adapter.setSelectedFiles(selectedFiles);
        }
    }

    /**
     * Runs on threadQueue and switches to the UI thread for list changes and full reloads.
     */
    @Override
    public void reloadData(final Object object) {

        threadQueue.submit(new Runnable() {
            @Override
            public void run() {

                Bundle data = ((Bundle)object);
                int groupId = data.getInt("groupId", 0);
                int debateId = data.getInt("debateId", 0);
                int eventId = data.getInt("eventId", 0);
                int commentId = data.getInt("commentId", 0);
                int contentId = data.getInt("contentId", 0);
                int id = data.getInt("id", 0);
                // Ids that are missing read as 0, so the sum is whichever id the bundle carries: a
                // bundle with only commentId 42 gives entityId 42.
                int entityId = debateId + eventId + id + commentId;
                boolean socketEvent = data.getBoolean("socketEvent", false);
                String type = data.getString("type", "");
                String isProcessingFinished = data.getString("isProcessingFinished", "");
                String action = data.getString("action", "");

                // getString with a non-null default does not return null, so the second clause
                // holds whenever group is set, and the bundle is handled even when it is not a
                // socket event for this group.
                if ((socketEvent && group != null && groupId == group.getId()) || (group != null && isProcessingFinished != null)){
                    // A deleted debate is removed only when debates.contains reports a match for a
                    // Debate carrying that id.
                    if(action.equals(NotificationReceiver.debateDeletedIntent.getAction())) {
                        Debate debate = new Debate();
                        debate.setId(entityId);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(debates.contains(debate)) {
                                    debates.remove(debate);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        return;
                    } else if(action.equals(NotificationReceiver.groupsNotificationIntent.getAction())) {
                        // A group-level notification reloads the whole list, or defers the reload
                        // while the keyboard is up.
                        getActivity().runOnUiThread(reloadUnlessTyping);
                        return;
                    }

                    // The first matching debate ends the search through a return; the replacement
                    // item or comment is fetched from the server.
                    for(int i = 0; i < debates.size(); i++) {
                        Content c = debates.get(i);

                        if ((type.equals("debate") || type.equals("event")) && (c.getId() == entityId || c.getId() == contentId)) {

                            int finalI = i;
                            ContentService.instance.getSingleContent(c.getId(), new ServiceConsumer<Content>(getContext()) {
                                @Override
                                public void onPostExecute(Content result) {
                                    // Checks the index again because the list may have shrunk
                                    // before the fetched item arrives.
                                    if(finalI < debates.size()) {
                                        debates.set(finalI, result);
                                        if(result.isEventType() && MyFeedFragment.eventParticipants.containsKey(result.getId()) && result.getEvent() != null && result.getEvent().getParticipation() != null) {
                                            // Replaces the cached participation only for events
                                            // already in the map, so a later onScroll or loadData
                                            // check finds the fresh value.
                                            MyFeedFragment.eventParticipants.remove(result.getId());
                                            MyFeedFragment.eventParticipants.put(result.getId(), result.getEvent().getParticipation());
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Cleared so the next loadData is no longer held back by a
                                        // created debate.
                                        lastDebate = null;
                                    }
                                }
                            });
                            return;
                        }
                        else if (type.equals("comment") && c.getLatestComment() != null) { // Comment event
                            if (c.getLatestComment().getId() == entityId){
                                GroupsService.instance.getSingleComment(entityId, new ServiceConsumer<APIResult>(getContext()) {
                                    @Override
                                    public void onPostExecute(APIResult result) {
                                        // The generic response data is converted into a Comment
                                        // and replaces the debate's latest comment in place.
                                        Comment comment = new CustomObjectMapper().convertValue(result.getData(), new TypeReference<Comment>() {});
                                        c.setLatestComment(comment);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    // Did not find current object - Reload data
                    getActivity().runOnUiThread(reloadUnlessTyping);
                }
            }
        });
    }

    /**
     * Checks against ListView positions, which count header rows, not adapter indexes.
     */
    public boolean isItemVisible(int index) {
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();

        // Check if the item at the specified index is within the visible range
        return index >= firstVisibleItem && index <= lastVisibleItem;
    }

    /**
     * Handles only a confirmed result from the creator started by createNewContentIntent; the
     * returned files arrive as a Serializable list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == NEW_DEBATE_CODE && resultCode == Activity.RESULT_OK) {
            Content content = Parcels.unwrap(data.getParcelableExtra("contentObject"));
            List<File> files = (List<File>) data.getSerializableExtra("files");
            createContent(content, files);
        }

    }
    /**
     * Attaches the returned files to the content and puts a debate of this group at the top of the
     * list. With two files, lastDebate stays set, so pull-to-refresh only stops its spinner until
     * the upload receiver sees the group's guid and reloads. With no files, lastDebate is cleared
     * at once.
     */
    private void createContent(Content contentObject, List<File> files) {
        if(files.size() > 0) {
            RealmList<File> filesList = new RealmList<>();
            filesList.addAll(files);
            contentObject.setFiles(filesList);
        }

        // update UI
        if(contentObject.isDebateType() && contentObject.getGroup() != null && contentObject.getGroup().getId() != null && contentObject.getGroup().getId().equals(group.getId())) {
            this.lastDebate = contentObject;
            debates.add(0, lastDebate);
            adapter.setDebates(debates);
            adapter.notifyDataSetChanged();
        }

        if(files.size() == 0) {
            this.lastDebate = null;
        }

        //API call
        postDebateFiles(contentObject.getId(), files);
    }

    /**
     * Drops files that already have a server id from the caller's list in place. It then saves the
     * local order of the remaining files and starts uploading them from index 0. The feed and
     * debates reload broadcasts are sent whether or not anything was uploaded.
     */
    private void postDebateFiles(Integer itemId, final List<File> selectedFiles) {

        Iterator<File> tagIterator = selectedFiles.iterator();
        while (tagIterator.hasNext()) {
            File tag = tagIterator.next();
            if (tag.getId() != null) {
                tagIterator.remove();
            }
        }

        if(selectedFiles != null && selectedFiles.size() > 0) {
            int contentId = itemId;
            int index = 0;
            // Saves the file order before any upload starts.
            ServiceFileUpload.saveLocalFilesOrdering(selectedFiles, contentId);
            initiateFileUpload(index, selectedFiles, contentId);
        }
        getActivity().sendBroadcast(ReloadData.reloadFeedIntent);
        getActivity().sendBroadcast(ReloadData.reloadDebatesIntent);
    }

    /**
     * Slides the activity's search panel along with finger movement, keeping its top margin
     * between minus the panel height and 0. With a height of 120 and a margin of -100, a downward
     * move of 30 gives -70; an upward move of 40 gives -140, clamped to -120. Returning false lets
     * the ListView still scroll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isTouchUp = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchUp) {
                    // First move after a lift: the baseline resets to the current Y, so this event
                    // moves nothing.
                    previousScrollY = event.getY();
                    isTouchUp = false;
                }
                float currentY = event.getY();
                float deltaY = currentY - previousScrollY;
                previousScrollY = currentY;

                if (deltaY > 0) {
                    // Scrolling down - Show the views
                    if (activity.getSearchPanelLayoutParams().topMargin != 0) {
                        activity.getSearchPanelLayoutParams().topMargin += (int) deltaY;
                        if (activity.getSearchPanelLayoutParams().topMargin > 0) {
                            activity.getSearchPanelLayoutParams().topMargin = 0;
                        }
                        activity.getSearchPanel().requestLayout();
                    }
                } else if (deltaY < 0) {
                    // Scrolling up - Hide the views
                    if (activity.getSearchPanelLayoutParams().topMargin != -activity.getSearchPanelHeight()) {
                        activity.getSearchPanelLayoutParams().topMargin += (int) deltaY;
                        if (activity.getSearchPanelLayoutParams().topMargin < -activity.getSearchPanelHeight()) {
                            activity.getSearchPanelLayoutParams().topMargin = -activity.getSearchPanelHeight();
                        }
                        activity.getSearchPanel().requestLayout();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Starts uploads one after another: the next file is requested only in the callback of the
     * current one. Files with a server id, without a local file, or with a vimeo or youtube MIME
     * type are skipped. A failed start is stored as an error entry with a final notification, and
     * the chain continues with the next file. The upload itself runs in ServiceFileUpload and is
     * not awaited.
     */
    private void initiateFileUpload(int index, List<File> selectedFiles, int contentId) {
        if(index <= selectedFiles.size() - 1) {
            File file = selectedFiles.get(index);
            if(file.getId() == null && file.getFile() != null && !"vimeo".equals(file.getMime()) && !"youtube".equals(file.getMime())) {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("id", contentId);
                parameters.put("type", UploadEntityTypes.contents);
                parameters.put("content_type", file.getMime());
                parameters.put("filename", file.getName());
                UploadFileModel uploadFile = new UploadFileModel();
                ServiceFileUpload.setInitiateUploadFileModel(uploadFile, file, contentId, UploadDestination.DEBATE);
                // Passed to the upload service as sendBroadcast = !isImageOrVideo.
                boolean isImageOrVideo = FilesBean.isVideoOrImageType(file);
                FileService.instance.initiateFileUpload(parameters, new ServiceConsumer<HashMap<String, Object>>(this.getContext()) {
                    @Override
                    public void onPostExecute(HashMap<String, Object> result) {
                        if (!active) return;

                        callFileUploadAPI(file.getFile(), result, uploadFile, isImageOrVideo);
                        int nextIndex = index + 1;
                        initiateFileUpload(nextIndex, selectedFiles, contentId);
                    }

                    @Override
                    public void onException(Exception exception) {
                        if (!active) return;
                        // The stored error code is the exception message with an "I" prefix.
                        String error = "I" + exception.getLocalizedMessage();
                        uploadFile.setErrorCode(error);
                        uploadFile.setFileStatus(UploadStatus.ERROR);
                        UploadFileDao.instance.saveUploadFile(uploadFile, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                        hideProgressDialog();
                        int nextIndex = index + 1;
                        initiateFileUpload(nextIndex, selectedFiles, contentId);
                    }
                });
            } else {
                initiateFileUpload(index + 1, selectedFiles, contentId);
            }
        }
    }

    /**
     * Builds the ServiceFileUpload intent from the server's reply, passing file id, url and key
     * only when they are present with the expected types. The upload entry is saved with a
     * notification after it takes the file id. The "content_" + group id guid is what
     * filesUploadReceiver later matches.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> result, UploadFileModel uploadFile, boolean isImageOrVideo) {
        Intent serviceIntent = new Intent(getContext(), ServiceFileUpload.class);
        serviceIntent.putExtra("file", file);

        if(result.get("file") != null && result.get("file") instanceof Integer){
            Integer fileResultId = (Integer) result.get("file");
            serviceIntent.putExtra("fileId", fileResultId);
            uploadFile.setId(fileResultId);
        }

        UploadFileDao.instance.saveUploadFile(uploadFile, true, UploadFileDao.CREATE_NOTIFICATION);

        if(result.get("url") != null) {
            String url = (String) result.get("url");
            serviceIntent.putExtra("url", url);
        }

        if(result.get("file") != null && result.get("file") instanceof Integer){
            serviceIntent.putExtra("fileId", (Integer) result.get("file"));
        }

        if(result.get("key") != null && result.get("key") instanceof String){
            serviceIntent.putExtra("key", (String) result.get("key"));
        }
        serviceIntent.putExtra("guid", "content_" + group.getId());
        serviceIntent.putExtra("uploadFileModel", uploadFile);
        serviceIntent.putExtra("sendBroadcast", !isImageOrVideo);
        getActivity().startService(serviceIntent);
    }

    /**
     * The result comes back to onActivityResult under NEW_DEBATE_CODE; the event type is set only
     * when eventType is true.
     */
    private void createNewContentIntent(boolean cameraEnabled, boolean eventType) {
        Intent intent = new Intent(getContext(), CreateNewContentActivity.class);
        intent.putExtra("group", Parcels.wrap(group));
        intent.putExtra("selectFiles", cameraEnabled);
        if(eventType)
            intent.putExtra("createNewContentType", CREATE_CONTENT_TYPE_ACTIVITY);
        startActivityForResult(intent, NEW_DEBATE_CODE);
    }

    /**
     * Replaces the group and refreshes the header row. setListHeader must have run first, because
     * the header's text and image views come from there.
     */
    public void setGroup(Group group) {
        this.group = group;
        setGroupDetailsData();
    }


    /**
     * A null name or description leaves the earlier text in place; a description may show up to
     * 100 lines. A loaded image clears the tint and background. Any exception in the image getter
     * chain shows the group icon tinted white on the item background color instead.
     */
    public void setGroupDetailsData() {
        if(group.getName() != null) {
            groupName.setText(group.getName());
        }
        if(group.getDescription() != null){
            groupDescription.setText(group.getDescription());
            groupDescription.setMaxLines(100);
        }
        try {
            Glide.with(this).load(ImageUtil.authUrl(group.getImage().getVersions().getThumbnail()))
                    .placeholder(R.drawable.icon_group_new)
                    .into(groupAvatar);

            ImageViewCompat.setImageTintList(groupAvatar, null);
            groupAvatar.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            Glide.with(this).load(R.drawable.icon_group_new).into(groupAvatar);
            ImageViewCompat.setImageTintList(groupAvatar, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            groupAvatar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rounded_sharing_item_background));
        }
    }
}
