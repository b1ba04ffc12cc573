/*
 * Shows a paged feed of content items in a ListView, first from the local Realm copy through
 * FeedDao and then from FeedService, and switches to SearchService results in a second adapter
 * when searchData runs. The feed list is shared by page loads, socket-driven single-item
 * refreshes, upload-finished refetches and new content inserted at the top. isLoading keeps feed
 * requests from overlapping, and lastNews suspends reloads while a new item's files upload.
 * onCreateView registers three receivers that onDestroyView unregisters. Picked media arrive
 * through onGetData, and files of new content upload one after another through FileService and
 * ServiceFileUpload.
 */
package com.bradanix.bradanix.fragment.feed;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.chat.ConversationActivity;
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity;
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.activity.content.CreateNewContentActivity;
import com.bradanix.bradanix.activity.faq.FaqDetailsActivity;
import com.bradanix.bradanix.activity.handbooks.ChapterDisplayActivity;
import com.bradanix.bradanix.activity.news.NewsSearchActivity;
import com.bradanix.bradanix.adapter.FeedSearchAdapter;
import com.bradanix.bradanix.adapter.MyFeedAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.CropCircleWithBorderTransformation;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.dao.FeedDao;
import com.bradanix.bradanix.dao.UploadFileDao;
import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadEntityTypes;
import com.bradanix.bradanix.enums.UploadFileTypes;
import com.bradanix.bradanix.enums.UploadStatus;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.news.NewsFragment;
import com.fasterxml.jackson.core.type.TypeReference;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.UploadFileModel;
import com.bradanix.bradanix.model.calendar.Participation;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.faq.Faq;
import com.bradanix.bradanix.model.feed.Alerts;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.feed.FeedAPIResult;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.model.supplier.Supplier;
import com.bradanix.bradanix.model.unit.UnitVM;
import com.bradanix.bradanix.model.user.MemberUnit;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FeedService;
import com.bradanix.bradanix.service.FileService;
import com.bradanix.bradanix.service.FileUpload.ServiceFileUpload;
import com.bradanix.bradanix.service.SearchService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.UserSingleton;

import io.realm.RealmList;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class MyFeedFragment extends ServiceConsumerFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, IReloadData,
        MyFeedAdapter.MyFeedAdapterPermissonCheck, TabBarActivity.GetData, AdapterView.OnItemLongClickListener, INotificationReceiver, MyFeedAdapter.MyFeedAdapterListener, View.OnTouchListener {
    /**
     * Static, so it is shared by every instance and outlives the view. It maps a content id to the
     * participation of an event. loadData fetches an entry only for ids not yet present, so each
     * event is fetched once until reloadData(Object) replaces its entry on a socket update.
     */
    public static HashMap<Integer, Participation> eventParticipants = new HashMap<>();
    RelativeLayout shimmerView;
    /**
     * Chooses which adapter onItemClick reads, which loader onScroll pages with, and whether
     * addHeaderToListView adds a header. searchData sets it and loadData clears it.
     */
    boolean searchMode = false;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    MyFeedAdapter myFeedAdapter;
    FeedSearchAdapter feedSearchAdapter;
    /**
     * Set just before a feed or search request and cleared in every callback path, including the
     * early returns. loadData and onScroll refuse to start another feed page while it is true.
     */
    boolean isLoading = false;
    List<Feed> feed = new ArrayList<>();
    List<Object> searchData = new ArrayList<>();
    ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    ReloadData broadcastReceiver;
    NotificationReceiver notificationReceiver;
    List<File> selectedFiles = new ArrayList<>();
    /**
     * onGetData compares these against the lower 16 bits of the request code it receives.
     */
    int VIDEO_PICKER_CODE = 1001, READ_EXTERNAL_STORAGE = 8000;
    int VIDEO_CODE = 2001;
    /**
     * Holds only the first label of the site domain, set in onCreateView; for "team.example.org"
     * it becomes "team".
     */
    String domain = "";
    View headerView;
    /**
     * Maps an alert id, as a string, to its inflated row. getAlerts rebuilds it on each response,
     * and removeAlertBox looks rows up in it to fade and hide them.
     */
    HashMap<String, RelativeLayout> alertViews = new HashMap<>();
    String selectedBoxID = "";
    /**
     * Copied from the "socketEvent" extra in reloadData(Object). While true, the next feed
     * response replaces the list even when its first item matches the current one; loadData then
     * resets it.
     */
    boolean isFromSocket = false;
    Content selectedContent;
    /**
     * Sequence number of the latest search. Each request captures its own number, and a reply is
     * applied only if no newer search started since; for example, if request 3 answers after
     * request 4 was sent, reply 3 is dropped.
     */
    int numberOfSearchRequest = 0;
    String query;
    private Socket socket;
    /**
     * Content just created on this device. While it is non-null, loadData sends no request and
     * only stops the refresh spinner, so the inserted item is not replaced by a server list.
     * Upload-finished broadcasts, upload initiation errors, socket refreshes and createNews
     * without files set it back to null.
     */
    private Content lastNews;
    DetailsPopupView popupView;
    private boolean isFiltered = false;
    /**
     * previousScrollY and isTouchUp give onTouch a per-move delta. isTouchUp makes the first move
     * after a finger lift reset the baseline, so the gap between gestures does not count as a
     * drag.
     */
    private float previousScrollY = 0;
    private boolean isTouchUp = false;
    /**
     * A full reload requested while the soft keyboard is open only sets shouldReloadData. The
     * global layout listener runs the deferred reload once the keyboard closes, and the next feed
     * response clears the flag.
     */
    private boolean keyboardShown = false;
    private boolean shouldReloadData = false;

    /**
     * Receives the local upload-finished broadcast. lastNews is cleared on every delivery, even
     * when the fragment is inactive or the upload failed. On success the affected item is
     * refetched four seconds later, and its pending comment entry, keyed by guid, is removed from
     * the adapter.
     */
    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lastNews = null;
            if (!active) {
                return;
            }
            //triggered when a file upload has finished
            Boolean success = intent.getBooleanExtra("success", false);
            final String guid = intent.getStringExtra("guid");
            final String type = intent.getStringExtra("type");
            if (success) {

                // The Handler is created on the thread running onReceive, so the refetch runs on
                // that thread's looper after 4000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int refID = 0;
                        myFeedAdapter.removeComment(guid);
                        // A guid must look like "content_" followed by digits, for example
                        // "content_42" gives refID 42. A guid without "content" stops here, and a
                        // null guid falls back to the "typeId" extra. refID stays 0 when neither
                        // applies, and nothing is refetched.
                        if (guid != null) {
                            if (!guid.contains("content")) {
                                return;
                            }

                            refID = Integer.valueOf(guid.replace("content_", ""));
                        } else {
                            refID = intent.getIntExtra("typeId", 0);
                        }


                        // With no type extra the id is treated as a content id. A "comment" type
                        // instead looks for the item whose latest comment has this id.
                        if (refID > 0) {
                            if (type != null) {
                                if (type.equals(UploadFileTypes.content.toString())) {
                                    findContentAndReplaceWithLatest(refID);
                                } else if (type.equals(UploadFileTypes.comment.toString())) {
                                    findCommentAndReplaceWithLatest(refID);
                                }
                            } else {
                                findContentAndReplaceWithLatest(refID);
                            }
                        }
                    }
                }, 4000);

            }
        }
    };

    /**
     * Inflates the layout, sets up the refresh control, shimmer placeholder, list, header and
     * receivers, then fills the list from the Realm copy, which in turn starts a network load. The
     * adapters are created before addHeaderToListView and loadDataFromRealm, which both use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_feed, container, false);
        // Detects the soft keyboard on each layout pass by comparing the visible frame with the
        // root height. A deferred reload runs when the keyboard closes, with the inherited
        // onResume flag raised, so loadData may skip the result if the top item is unchanged.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // The keyboard counts as open when the hidden part exceeds 15% of the root
                        // height. With a 2000 px root, r.bottom 1400 leaves 600 px hidden, above
                        // the 300 px limit, so it is open; r.bottom 1950 leaves 50 px, so it is
                        // closed.
                        if (keypadHeight > screenHeight * 0.15) {
                            // keyboard is opened
                            keyboardShown = true;
                        } else {
                            // keyboard is closed
                            keyboardShown = false;
                            if (shouldReloadData) {
                                onResume = true;
                                loadData(true);
                                onResume = false;
                            }
                        }
                    }
                });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
        listView = (ListView) view.findViewById(R.id.listView);
        // Lets the refresh indicator travel down to twice the search panel height, so it is not
        // hidden under the panel.
        swipeRefreshLayout.setProgressViewOffset(false, 0, Math.round(getResources().getDimension(R.dimen.search_panel_height)) * 2);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadData(true);
            }
        });
        // Inside the search screen there is no feed to refresh, and loadData returns early there
        // as well.
        if (isFromSearchScreen()) {
            swipeRefreshLayout.setEnabled(false);
        }
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());

        popupView = (DetailsPopupView) view.findViewById(R.id.popup);
        shimmerView = view.findViewById(R.id.shimmerView);

        if (isFromSearchScreen()) {
            shimmerView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shimmerView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            shimmerView.setLayoutParams(params);
        }
        // Without news permission the compose header is not added, so the placeholder's top margin
        // is removed, as it is on the search screen.
        boolean newsPermission = UserSingleton.instance.checkForPermission("news");

        if (!newsPermission) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shimmerView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            shimmerView.setLayoutParams(params);
        }


        myFeedAdapter = new MyFeedAdapter(this);
        myFeedAdapter.setGroupListener(this);
        feedSearchAdapter = new FeedSearchAdapter(getContext(), this);
        listView.setAdapter(myFeedAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setEnabled(false); //disable listview until feeds are fetched from realm db

        if (isFromSearchScreen()) {
            listView.setDividerHeight(0);
        }

        // Added before any data loads; addHeaderToListView also requests the alerts shown inside
        // the header.
        addHeaderToListView();
        broadcastReceiver = new ReloadData(this);
        // Both registrations here are on the activity and are undone in onDestroyView.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadFeedFilter);

        notificationReceiver = new NotificationReceiver(this);
        // One filter carries every notification action this fragment reacts to, taking the first
        // action of each predefined filter.
        IntentFilter intentFilter = new IntentFilter(NotificationReceiver.debatesNotificationFilter);
        intentFilter.addAction(NotificationReceiver.newsNotificationFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.eventsNotificationFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.debateDeletedFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.newsDeletedFilter.getAction(0));
        intentFilter.addAction(NotificationReceiver.eventDeletedFilter.getAction(0));
        getActivity().registerReceiver(notificationReceiver, intentFilter);

        //start listening to when a file is uploaded
        LocalBroadcastManager.
                getInstance(getContext()).
                registerReceiver(filesUploadReceiver,
                        new IntentFilter(NotificationReceiver.fileUploaded));


        // Shows cached items right away; it returns early on the search screen, where nothing is
        // loaded.
        loadDataFromRealm();

        // Lets the tab activity pass picker and camera results to this fragment through onGetData.
        if (getActivity() instanceof TabBarActivity)
            ((TabBarActivity) getActivity()).setFeedListener(this);

        myFeedAdapter.setListener(this);

        domain = UserSessionManager.getInstance().getSiteDomain();
        domain = domain.split("\\.")[0];

        // onTouch always returns false, so the list still scrolls while the search panel follows
        // the drag.
        listView.setOnTouchListener(MyFeedFragment.this);

        return view;
    }

    /**
     * List position of the first visible row at the last onScroll; -1 means no scroll was seen
     * yet, so the first scroll does not clear focus.
     */
    private int lastPosition = -1;

    /**
     * Replaces the list with the items stored by FeedDao and makes sure MyFeedAdapter is the one
     * shown. meta is cleared until a network response sets it again. With a connection it starts a
     * fresh network load; without one it hides the shimmer and keeps the cached items.
     */
    private void loadDataFromRealm() {

        if (isFromSearchScreen()) return;

        feed.clear();
        feed.addAll(FeedDao.instance.getFeed());
        myFeedAdapter.setFeed(feed);

        // Once a header is present, ListView wraps the adapter in a HeaderViewListAdapter, so the
        // wrapped adapter is checked to tell whether search results are still displayed.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerListAdapter = ((HeaderViewListAdapter) listView.getAdapter());
            if (!(headerListAdapter.getWrappedAdapter() instanceof MyFeedAdapter)) { //if header list adapter contains normal adapter, set the adapter again
                listView.setAdapter(myFeedAdapter);
            } else {
                myFeedAdapter.notifyDataSetChanged();
            }
        } else {
            myFeedAdapter.notifyDataSetChanged();
        }

        meta = null;
        listView.setEnabled(true);

        if (feed.size() > 0) {
            shimmerView.setVisibility(View.GONE);
        }
        if (Utils.hasNetworkConnection(getContext())) {
            loadData(true);
            hideProgressDialog();
        } else {
            shimmerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void searchData(final String query, final boolean refresh) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shimmerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        shimmerView.setLayoutParams(params);
        shimmerView.setVisibility(View.VISIBLE);

        searchMode = true;
        this.query = query;
        final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();
        swipeRefreshLayout.isRefreshing();


        isLoading = true;
        Map<String, Object> keywords = new HashMap<>();

        if (!refresh) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            }
            if (isFiltered) {
                keywords.put("page", getPageParameter());
            } else {
                keywords.put("page", 1);
            }
        }

        if (AppSettings.selectedFeedFilter.size() > 0) {
            keywords.put("type", AppSettings.selectedFeedFilter);
        }
        // Each call takes a new number, so only the reply to the latest search is applied.
        numberOfSearchRequest++;
        final int searchRequest = numberOfSearchRequest;
        SearchService.instance.search(query, keywords, new ServiceConsumer<APIResult>(activity) {
            @Override
            public void onPostExecute(APIResult result) {
                // Dropped when the fragment is inactive or a newer search was started after this
                // one.
                if (!active || searchRequest != numberOfSearchRequest) return;
                feedSearchAdapter.setSearchData(searchHits(result.getData()), null);
                // setAdapter is called only when the search adapter is not already shown, so later
                // pages update the list without resetting it.
                if (!(listView.getAdapter() instanceof HeaderViewListAdapter) || !(((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() instanceof FeedSearchAdapter)) {
                    listView.setAdapter(feedSearchAdapter);
                }
                listView.setEnabled(true);
                meta = result.getMeta();
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception exception) {
                isLoading = false;
                shimmerView.setVisibility(View.GONE);
                Utils.getAlertDialog(getActivity(), exception.getLocalizedMessage());
            }
        });
    }

    /** The hits of a search, each as the model its "search_type" names, for the search adapter's groups. */
    private List<Object> searchHits(Object data) {
        // Each hit's "search_type" picks its model class and is removed before conversion. A
        // missing value becomes the string "null" and, like any unknown type, matches no class, so
        // that hit is skipped. For example, a hit whose type is "faq" becomes a Faq. Kept hits
        // stay in the response order.
        Map<String, Class<?>> models = new HashMap<>();
        models.put("content", Content.class);
        models.put("faq", Faq.class);
        models.put("message", Conversation.class);
        models.put("supplier", Supplier.class);
        models.put("unit", UnitVM.class);
        models.put("user", User.class);
        models.put("file", File.class);
        models.put("chapter", Chapter.class);
        models.put("manual", Manual.class);
        List<Object> hits = new ArrayList<>();
        CustomObjectMapper mapper = new CustomObjectMapper();
        for (Map<String, Object> hit : mapper.convertValue(data, new TypeReference<List<Map<String, Object>>>() {})) {
            Class<?> model = models.get(String.valueOf(hit.remove("search_type")));
            if (model != null) {
                hits.add(mapper.convertValue(hit, model));
            }
        }
        return hits;
    }

    @Override
    public void loadData(boolean forceLoad, boolean value) {
        if (value && searchMode) {
            return;
        }

        loadData(forceLoad);
    }

    @Override
    public void loadData(boolean forceLoad) {
        if (isFromSearchScreen()) return;
        if (lastNews == null) {


            // Both values are captured before searchMode changes, because the response uses them
            // to decide whether an unchanged first item allows skipping the update.
            final boolean scrollToTop = onResume;
            final boolean previousSearch = searchMode;
            searchMode = false;

            if (isLoading) {

                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            final ServiceConsumerActivity activity = (ServiceConsumerActivity) getActivity();

            // During a pull-to-refresh the offline check is skipped, so the request is sent and a
            // failure reaches onException, which stops the spinner.
            if (!swipeRefreshLayout.isRefreshing()) {

                if (!Utils.hasNetworkConnection(getContext())) {

                    loadDataFromRealm();
                    return;
                }
            }
            final boolean clear = forceLoad;
            isLoading = true;


            Map<String, Object> keywords = new HashMap<String, Object>();

            // A forced load sends no page key and so gets the first page. Paging stops when the
            // page parameter is 0.
            if (!clear) {
                if (getPageParameter() == 0) {
                    isLoading = false;
                    return;
                }

                keywords.put("page", getPageParameter());
            }


            FeedService.instance.getFeed(keywords, new ServiceConsumer<FeedAPIResult>(activity) {
                @Override
                public void onPostExecute(FeedAPIResult result) {
                    if (!active) {
                        return;
                    }

                    if (result != null && result.getData() != null) {
                        //check if new items from API response can replace the old ones and refresh the list
                        if (!shouldReloadList(result.getData()) && scrollToTop && !previousSearch && !isFromSocket) {
                            isLoading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            hideProgressDialog();
                            return;
                        }


                        isFromSocket = false;
                        // A forced load starts over, discarding the adapter's member and comment
                        // data and any picked files along with the items.
                        if (clear) {
                            feed.clear();
                            myFeedAdapter.getMembers().clear();
                            myFeedAdapter.removeCommentData();
                            selectedFiles.clear();
                        }

                        for (Feed item : result.getData()) {
                            // Every returned item is treated as Content here; a Feed of another
                            // kind would fail this cast.
                            Content content = (Content) item;

                            if (content.isEventType()) {
                                // Events with participation enabled whose id is not cached yet are
                                // fetched one by one. Each reply stores the participation and
                                // redraws the list when a visible row has a cached entry.
                                if (content.getEvent() != null && content.getEvent().getParticipation() != null) {
                                    if (content.getEvent().getParticipation().isEnabled() &&
                                            !eventParticipants.containsKey(content.getId())) {
                                        ContentService.instance.getSingleContent(content.getId(),
                                                new ServiceConsumer<Content>(getContext()) {
                                                    @Override
                                                    public void onPostExecute(Content content) {
                                                        if (content.getEvent() != null && content.getEvent().getParticipation() != null) {
                                                            eventParticipants.put(content.getId(), content.getEvent().getParticipation());

                                                            int start = listView.getFirstVisiblePosition();

                                                            // Walks the visible positions, from the first to the
                                                            // last inclusive, and redraws the list for each one
                                                            // that has cached participation.
                                                            for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++) {
                                                                Content currentContent = (Content) myFeedAdapter.getItem(i);
                                                                if (currentContent != null && currentContent.getId() != null) {
                                                                    if (eventParticipants.containsKey(currentContent.getId())) {
                                                                        myFeedAdapter.notifyDataSetChanged();
                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onException(Exception e) {
                                                        super.onException(e);
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                        // New items are appended after any kept ones, and the whole list is
                        // written back to Realm, so the next offline start shows it.
                        feed.addAll(result.getData());
                        myFeedAdapter.setFeed(feed);
                        FeedDao.instance.saveFeed(feed); //save feeds to realm database
                    } else {
                        // A response without data empties the list; meta then becomes null below.
                        feed.clear();
                    }

                    if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter headerListAdapter = ((HeaderViewListAdapter) listView.getAdapter());
                        if (!(headerListAdapter.getWrappedAdapter() instanceof MyFeedAdapter)) { //if header list adapter contains normal adapter, set the adapter again
                            listView.setAdapter(myFeedAdapter);
                        } else {
                            myFeedAdapter.notifyDataSetChanged();
                        }
                    } else {
                        myFeedAdapter.notifyDataSetChanged();
                    }


                    meta = result != null ? result.getMeta() : null;
                    isLoading = false;
                    if (clear) {
                        // Only a forced load jumps back to the top; appended pages keep the scroll
                        // position.
                        listView.setSelection(0);
                    }
                    hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    // The header is rebuilt after every response, which also refetches the alerts.
                    addHeaderToListView();
                    listView.setEnabled(true);
                    shimmerView.setVisibility(View.GONE);

                    if (shouldReloadData) {
                        shouldReloadData = false;
                    }

                }

                @Override
                public void onException(Exception e) {
                    if (!active) {
                        return;
                    }
                    hideProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    Utils.getAlertDialog(getActivity(), e.getLocalizedMessage());
                    isLoading = false;
                    shimmerView.setVisibility(View.GONE);
                }
            });
        } else {
            if (forceLoad) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Returns false only when the first new item matches the current first item: news and debates
     * need equal ids and equal, non-null dates, and events need equal ids. Empty lists, items that
     * are not Content, and differing types all return true. For example, a news item with id 7 and
     * the same date at the top of both lists gives false.
     */
    private boolean shouldReloadList(List<Feed> data) {
        boolean shouldLoadData = true;
        if (data != null && data.size() > 0 && feed.size() > 0) {
            Feed newHeaderObject = data.get(0);
            Feed oldHeaderObject = feed.get(0);

            if (newHeaderObject instanceof Content && oldHeaderObject instanceof Content) {
                Content newHeader = (Content) newHeaderObject;
                Content oldHeader = (Content) oldHeaderObject;

                if (newHeader.isNewsType() && oldHeader.isNewsType()) {
                    shouldLoadData = !(newHeader.getId().equals(oldHeader.getId()) && newHeader.getDate() != null && oldHeader.getDate() != null && newHeader.getDate().isEqual(oldHeader.getDate()));

                } else if (newHeader.isDebateType() && oldHeader.isDebateType()) {
                    shouldLoadData = !(newHeader.getId().equals(oldHeader.getId()) && newHeader.getDate() != null && oldHeader.getDate() != null && newHeader.getDate().isEqual(oldHeader.getDate()));
                } else if (newHeader.isEventType() && oldHeader.isEventType()) {
                    shouldLoadData = !(newHeader.getId().equals(oldHeader.getId()));
                }
            }
        }

        return shouldLoadData;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 5 && hasMoreData() && !isLoading) {
            if (!searchMode) {
                loadData(false);
            } else {
                if (isFiltered) { //search only when user applies filter
                    searchData(query, false);
                }
            }

        }

        // List position p shows adapter item p - 1 because the header takes position 0. The item
        // at the top of the screen is marked seen once, locally first and then on the server.
        if (firstVisibleItem != 0) {
            if (!searchMode) {

                // Clears focus in the adapter's rows whenever the top row changes, except on the
                // first scroll.
                if (firstVisibleItem != lastPosition && lastPosition != -1) {
                    getActivity().getCurrentFocus();

                    myFeedAdapter.clearFocus();
                }
                lastPosition = firstVisibleItem;
                if (myFeedAdapter.getItem(firstVisibleItem - 1) instanceof Content) {

                    Content content = (Content) myFeedAdapter.getItem(firstVisibleItem - 1);
                    if (!searchMode && content.getInteraction() != null) {
                        if (content.getInteraction().getSeen() == null || !content.getInteraction().getSeen()) {
                            content.getInteraction().setSeen(true);
                            markContentSeen(content);
                        }
                    }

                }


            }
        }
    }

    /**
     * Tells the server the content was seen. On success it broadcasts the local badge reset, and
     * for news also the feed and news reload intents. A reply arriving after the fragment becomes
     * inactive is ignored.
     */
    public void markContentSeen(final Content content) {
        ContentService.instance.markContentAsSeen(content.getId(), new ServiceConsumer<Void>(getActivity()) {
            @Override
            public void onPostExecute(Void unused) {
                if (!active) {
                    return;
                }
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.bradanix.RESET_BADGES_LOCAL");
                getContext().sendBroadcast(broadcastIntent);
                if (content.isNewsType()) {
                    getContext().sendBroadcast(ReloadData.reloadFeedIntent);
                    getContext().sendBroadcast(ReloadData.reloadNewsIntent);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Compares against list positions, which count the header, so pass a position rather than an
     * adapter index.
     */
    public boolean isItemVisible(final int listItemIndex) {
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        //Make sure we only use indices which are visible right now
        return listItemIndex >= firstVisibleIndex && listItemIndex <= lastVisibleIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
            return; //the first row is the list header
        if (!searchMode) {
            Feed item = (Feed) myFeedAdapter.getItem(position - 1);

            if (item instanceof Content) {
                Content content = (Content) item;

                // Because seen is set to true just above whenever an interaction exists, the
                // tapped row gets the white, fully opaque background.
                if (content.isNewsType()) {
                    if (content.getInteraction() != null)
                        content.getInteraction().setSeen(true);
                    if (content.getInteraction() != null && content.getInteraction().getSeen() != null && !content.getInteraction().getSeen()) {
                        view.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
                        view.getBackground().setAlpha(51);
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        view.getBackground().setAlpha(255);
                    }

                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    startActivity(intent);
                } else if (content.isDebateType()) {

                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    startActivity(intent);
                } else if (content.isEventType()) {

                    // Events also pass index 0 and are marked seen locally, and the list is
                    // redrawn before the details screen opens.
                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    intent.putExtra("index", 0);
                    if (content.getInteraction() != null) {
                        content.getInteraction().setSeen(true);
                        myFeedAdapter.notifyDataSetChanged();
                    }
                    startActivity(intent);
                }
            }
        } else {
            Object item = feedSearchAdapter.getItem(position - 1);
            if (item instanceof Content) {
                Content content = (Content) item;

                if (content.isNewsType()) {
                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    startActivity(intent);
                } else if (content.isDebateType()) {
                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    startActivity(intent);
                } else if (content.isEventType()) {

                    Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                    intent.putExtra("content", Parcels.wrap(content));
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            } else if (item instanceof Conversation) {
                Intent intent = new Intent(getContext(), ConversationActivity.class);
                Conversation conversation = ((Conversation) item);
                intent.putExtra("conversationId", conversation.getConversationId());
                intent.putExtra("messageId", conversation.getId());
                startActivity(intent);
            } else if (item instanceof Faq) {
                Intent intent = new Intent(getContext(), FaqDetailsActivity.class);
                Faq faq = ((Faq) item);
                intent.putExtra("faq", Parcels.wrap(faq));
                startActivity(intent);
            } else if (item instanceof Supplier) {
                Intent intent = new Intent(getContext(), SupplierDetailsActivity.class);
                Supplier supplier = ((Supplier) item);
                intent.putExtra("supplier", Parcels.wrap(supplier));
                intent.putExtra("searchMode", true);
                startActivity(intent);
            } else if (item instanceof UnitVM) {
                Intent intent = new Intent(getContext(), UnitDetailsActivity.class);
                UnitVM vM = ((UnitVM) item);
                intent.putExtra("unit", Parcels.wrap(vM));
                startActivity(intent);
            } else if (item instanceof User) {
                Intent intent = new Intent(getContext(), UserDetailsActivity.class);
                User user = ((User) item);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
            } else if (item instanceof File) {
                File file = ((File) item);
                FilesBean.instance.playFile(file, this);
            } else if (item instanceof Chapter) {
                Chapter chapter = (Chapter) item;
                openChapter(chapter);
            }
        }
    }

    /**
     * The manual id must be present in the chapter's additional properties as an Integer;
     * otherwise the cast or unboxing throws.
     */
    private void openChapter(Chapter chapter) {
        int manualId = (Integer) chapter.getAdditionalProperties().get("manual_id");
        Intent chapterDisplay = new Intent(getContext(), ChapterDisplayActivity.class);
        chapterDisplay.putExtra("manualId", manualId);
        chapterDisplay.putExtra("selectedChapterId", chapter.getId());
        startActivity(chapterDisplay);
    }

    /**
     * True only when the parent fragment is a NewsFragment hosted by NewsSearchActivity.
     */
    private boolean isFromSearchScreen() {
        return getParentFragment() instanceof NewsFragment && ((NewsFragment) getParentFragment()).getActivity() instanceof NewsSearchActivity;
    }

    /**
     * Replaces the list header. The compose header is added only with news permission, outside the
     * search screen and search mode, and when news is enabled. Otherwise, outside search mode, an
     * empty spacer is added, and in search mode no header is added. The alerts are then requested
     * into the current headerView.
     */
    private void addHeaderToListView() {
        if (listView.getHeaderViewsCount() > 0) {
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
        }
        boolean newsPermission = UserSingleton.instance.checkForPermission("news");
        if (newsPermission && !isFromSearchScreen() && !searchMode && AppSettings.instance.hasNews()) {

            LayoutInflater addDebateLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = addDebateLayoutInflater.inflate(R.layout.make_debate_item, null, false); //add header view for creating new content

            LinearLayout clickableArea = (LinearLayout) view.findViewById(R.id.clickableArea);

            TextView labelMakeNews = (TextView) view.findViewById(R.id.labelMakeNews);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            LinearLayout imageLayout = view.findViewById(R.id.imageLayout);
            LinearLayout documentLayout = view.findViewById(R.id.documentLayout);
            LinearLayout eventLayout = view.findViewById(R.id.eventLayout);

            // The event shortcut appears only when the calendar feature is enabled.
            if (AppSettings.instance.hasCalendar()) {
                eventLayout.setVisibility(View.VISIBLE);

            } else {
                eventLayout.setVisibility(View.GONE);
            }
            // The image and document shortcuts both open the content editor with selectFiles set
            // to true.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNewContentIntent(true);
                }
            });

            documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNewContentIntent(true);
                }
            });

            eventLayout.setOnClickListener(new View.OnClickListener() {
                // Opens the editor for an event. With more than one calendar membership, the first
                // one's unit is preselected; otherwise the user's own unit is used. The dropdown
                // value is the unit name followed by "+", and the child counter is the unit's
                // children total plus one, so 3 children give 4. The result returns through
                // onActivityResult with CREATE_NEWS_CODE.
                @Override
                public void onClick(View v) {
                    HashMap<String, String> keyValue = new HashMap<>();
                    Intent intent = null;
                    int unitChildCounter = 0;
                    if (UserSingleton.instance.returnMembershipsForPermission("calendar").size() > 1) {

                        intent = new Intent(getContext(), CreateNewContentActivity.class);

                        List<MemberUnit> memberUnits = UserSingleton.instance.returnMembershipsForPermission("calendar");

                        if (memberUnits.get(0) != null) {
                            if (memberUnits.get(0).getUnit() != null) {
                                intent.putExtra("memberUnit", Parcels.wrap(memberUnits.get(0)));
                                intent.putExtra("unitId", memberUnits.get(0).getUnit().getId());
                                String valueText = memberUnits.get(0).getUnit().getName() + "+";

                                keyValue.put(memberUnits.get(0).getUnit().getId().toString(), valueText);

                                if (memberUnits.get(0).getUnit().getStats() != null && memberUnits.get(0).getUnit().getStats().getChildrenTotal() != null) {
                                    unitChildCounter = memberUnits.get(0).getUnit().getStats().getChildrenTotal().intValue() + 1;
                                }
                            }
                        }
                    } else {
                        intent = new Intent(getContext(), CreateNewContentActivity.class);

                        String valueText = UserSingleton.instance.getUserData().getUnit().getName() + "+";

                        keyValue.put(UserSingleton.instance.getUserData().getUnit().getId().toString(), valueText);

                        if (UserSingleton.instance.getUserData().getUnit().getStats() != null && UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal() != null) {
                            unitChildCounter = UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal().intValue() + 1;
                        }
                    }

                    intent.putExtra("selectedFalldown", keyValue);
                    intent.putExtra("createNewContentType", CREATE_CONTENT_TYPE_ACTIVITY);
                    intent.putExtra("areasChildCounter", unitChildCounter);
                    startActivityForResult(intent, CREATE_NEWS_CODE);
                }
            });

            // Any exception while reading the avatar chain or loading it falls back to the
            // placeholder image with a bordered circular crop.
            try {

                Glide.with(getContext())
                        .load(ImageUtil.authUrl(UserSingleton.instance.getUserData().getAvatar().getVersions().getThumbnail()))
                        .transform(new CropCircleWithBorderTransformation(getContext()))
                        .placeholder(R.drawable.placeholder_user)
                        .into(avatar);
            } catch (Exception e) {
                Glide.with(getContext())
                        .load(R.drawable.placeholder_user)
                        .transform(new CropCircleWithBorderTransformation(getContext(), 1, Color.parseColor("#15000000")))
                        .into(avatar);
            }

            if (!UserSingleton.instance.checkForPermission("news")) {
                clickableArea.setVisibility(View.GONE);
            }

            clickableArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNewContentIntent(false);


                }
            });

            headerView = view;
            listView.addHeaderView(headerView); //header view for creating new content
        } else if (!searchMode) { //add an empty 'spacer' header view
            View view = getActivity().getLayoutInflater().inflate(R.layout.spacer, null);
            view.setMinimumHeight(0);
            headerView = view;
            listView.addHeaderView(headerView);
        }


        getAlerts();

    }

    /**
     * Fills the header's alert box. An alert is shown only if it was not dismissed and the current
     * time lies between its start and end, given in seconds and multiplied by 1000 for
     * milliseconds. Its colors follow its type: info, warning or danger. The dismiss button stores
     * the id as dismissed and fades the row out.
     */
    private void getAlerts() {
        FeedService.instance.getAlert(new ServiceConsumer<List<Alerts>>(getContext()) {
            @Override
            public void onPostExecute(List<Alerts> alerts) {
                LinearLayout alertBox = headerView.findViewById(R.id.alertBox);
                alertBox.removeAllViews();
                alertViews.clear();


                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Set<String> deletedIDs = UserSessionManager.getInstance().getDeletedAlertIDs();
                // Starts as all dismissed ids, and every returned alert id is removed. What
                // remains are dismissed ids the server no longer returns, which are forgotten
                // below. With dismissed {5, 9} and alerts 5 and 7, only 9 is forgotten.
                Set<String> indexesToDelete = new HashSet<>();
                indexesToDelete.addAll(deletedIDs);

                for (Alerts data : alerts) {
                    indexesToDelete.remove("" + data.getId());
                    if (!deletedIDs.contains("" + data.getId())) {
                        Date startDate = new Date(data.getStart() * 1000L);
                        DateTime start = new DateTime(startDate);

                        Date endDate = new Date(data.getEnd() * 1000L);
                        DateTime end = new DateTime(endDate);

                        Date today = new Date();
                        DateTime now = new DateTime(today);


                        if (now.isBefore(start) || now.isAfter(end)) {
                            continue;
                        }

                        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_alert_box, alertBox, false);

                        ImageButton dismissButton = layout.findViewById(R.id.alertBoxDismissButton);
                        TextView textView = layout.findViewById(R.id.alertBoxLabel);
                        if (data.getType().equals("info")) {
                            layout.setBackground(getContext().getDrawable(R.drawable.rounded_corner_blue));
                            dismissButton.setColorFilter(getContext().getResources().getColor(R.color.alert_blue_dark));
                            textView.setTextColor(getContext().getResources().getColor(R.color.alert_blue_dark));
                        } else if (data.getType().equals("warning")) {
                            layout.setBackground(getContext().getDrawable(R.drawable.rounded_corner_orange));
                            dismissButton.setColorFilter(getContext().getResources().getColor(R.color.alert_orange_dark));
                            textView.setTextColor(getContext().getResources().getColor(R.color.alert_orange_dark));
                        } else if (data.getType().equals("danger")) {
                            layout.setBackground(getContext().getDrawable(R.drawable.rounded_corner_red));
                            dismissButton.setColorFilter(getContext().getResources().getColor(R.color.alert_red_dark));
                            textView.setTextColor(getContext().getResources().getColor(R.color.alert_red_dark));
                        }

                        textView.setText(data.getMessage());

                        alertBox.addView(layout);

                        dismissButton.setTag("" + data.getId());

                        dismissButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserSessionManager.getInstance().addDeletedAlertID((String) view.getTag());
                                removeAlertBox((String) view.getTag());
                            }
                        });

                        alertViews.put("" + data.getId(), layout);
                    }
                }

                //forget dismissed alert ids whose alerts are no longer returned
                if (indexesToDelete.size() > 0) {
                    for (String index : indexesToDelete) {
                        UserSessionManager.getInstance().deleteDeletedAlertID(index);
                    }

                }

                // The box is shown whenever the server returned alerts, even if each was filtered
                // out above.
                if (alerts.size() > 0) {
                    alertBox.setVisibility(View.VISIBLE);
                } else {
                    alertBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                LinearLayout alertBox = headerView.findViewById(R.id.alertBox);
                alertBox.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fades the row to transparent without moving it, then hides it when the animation ends.
     * selectedBoxID holds the most recently dismissed id, and the end callback hides whichever row
     * that id names.
     */
    private void removeAlertBox(String ID) {

        selectedBoxID = ID;

        alertViews.get(ID).animate().translationY(0).alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (alertViews != null) {
                            if (alertViews.containsKey(selectedBoxID)) {
                                if (alertViews.get(selectedBoxID) != null) {
                                    alertViews.get(selectedBoxID).setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Only a successful result of the content editor is handled; it carries the new content and
     * the list of files to upload.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CREATE_NEWS_CODE && resultCode == Activity.RESULT_OK) {
            createNews((Content) Parcels.unwrap(data.getParcelableExtra("contentObject")), ((List<File>) data.getSerializableExtra("files")));
        }
    }

    /**
     * Inserts the new content at the top and starts its file uploads. lastNews holds the item so
     * that loadData skips reloads until the upload-finished broadcast arrives. It is cleared at
     * once when there are no files, so reloads resume immediately.
     */
    private void createNews(Content content, final List<File> newsFileList) {
        lastNews = content;
        if (newsFileList.size() > 0) {
            RealmList<File> fileList = new RealmList<File>();
            fileList.addAll(newsFileList);
            lastNews.setFiles(fileList);
        }

        feed.add(0, lastNews); //add new news to the beginning of a list
        myFeedAdapter.setFeed(feed);
        myFeedAdapter.notifyDataSetChanged();
        Random rand = new Random();
        int random = rand.nextInt(Integer.MAX_VALUE);

        if (newsFileList.size() == 0) {
            lastNews = null;
        }
        postNewsFiles(content, newsFileList);
    }

    @Override
    public void reloadData() {
        if (!searchMode) {
            loadData(true);
        } else {
            searchData(query, true);
        }

    }

    /**
     * Unregisters the three receivers registered in onCreateView, so none can call into the
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.
                getInstance(getContext()).
                unregisterReceiver(filesUploadReceiver);
    }

    @Override
    public void cameraCheck() {
        cameraPermission();
    }

    @Override
    public void videoCheck() {
        videoPermission();
    }

    /**
     * Turns picker and camera results into upload File models in selectedFiles, replacing any
     * earlier selection. Non-gif images get a "file:" path and are left out while they wait in
     * filesForCompression; refreshFilesOnScreen adds their compressed versions. Other files get
     * their MIME type and plain path. When nothing waits for compression, the adapter receives the
     * list at once.
     */
    @Override
    public void onGetData(int requestCode, Intent data) {
        filesForCompression.clear();
        selectedFiles.clear();

        // The request code is masked to its lower 16 bits, so codes that carry extra bits in the
        // upper half still match.
        if ((requestCode & 0xFFFF) == READ_EXTERNAL_STORAGE) {
            if (data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) { //some images are selected
                    List<java.io.File> filesToCompress = new ArrayList<>();

                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri selectedImageUri = data.getClipData().getItemAt(i).getUri();

                        java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                        boolean found = false;
                        for (File file1 : selectedFiles) {
                            if (file1.getLocationPath() != null) {
                                if (("file:" + file.getPath()).equals(file1.getLocationPath())) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            filesToCompress.add(file);
                        }
                    }
                    filesForCompression = getListOfImagesForCompression(filesToCompress);
                    for (java.io.File file : filesToCompress) {
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));
                        newFile.setFile(file);
                        boolean shouldContinue = false;
                        if (ImageUtil.fileIsImage(file) && !newFile.getExtension().equals("gif")) {
                            newFile.setLocationPath("file:" + file.getPath());
                            shouldContinue = !doesImagesForCompressionContainsImage(newFile, file);
                        } else {
                            shouldContinue = true;
                            newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                            newFile.setLocationPath(file.getPath());
                        }
                        if (shouldContinue) {
                            selectedFiles.add(0, newFile);
                        }
                    }
                    if (filesForCompression.size() == 0) {
                        myFeedAdapter.setSelectedFiles(selectedFiles);
                    }

                } else if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                    boolean found = false;
                    for (File file1 : selectedFiles) {

                        if (("file:" + file.getPath()).equals(file1.getLocationPath())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        boolean shouldAddFile = false;
                        filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));
                        newFile.setFile(file);
                        if (ImageUtil.fileIsImage(file) && !newFile.getExtension().equals("gif")) {
                            newFile.setLocationPath("file:" + file.getPath());
                            shouldAddFile = !doesImagesForCompressionContainsImage(newFile, file);
                        } else {
                            shouldAddFile = true;
                            newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                            newFile.setLocationPath(file.getPath());
                        }
                        if (shouldAddFile) {
                            selectedFiles.add(0, newFile);
                        }
                        if (filesForCompression.size() == 0) {

                            myFeedAdapter.setSelectedFiles(selectedFiles);
                        }
                    }
                }
            }
        } else if ((requestCode & 0xFFFF) == ServiceConsumerActivity.CAMERA_CODE) {
            // Uses the path stored when the camera was started; an empty path means no photo, and
            // any exception leaves the selection unchanged.
            if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);

                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));

                    File newFile = new File();
                    newFile.setName(file.getName());
                    newFile.setFile(file);
                    newFile.setType("upload");
                    newFile.setExtension(Utils.getFileExtension(file));
                    newFile.setLocationPath("file:" + file.getPath());

                    if (!doesImagesForCompressionContainsImage(newFile, file)) {
                        selectedFiles.add(0, newFile);
                    }
                    if (filesForCompression.size() == 0) {
                        myFeedAdapter.setSelectedFiles(selectedFiles);
                    }
                } catch (Exception e) {
                }
            }
        } else if ((requestCode & 0xFFFF) == VIDEO_CODE) {
            // Recorded video is always labeled "video/mp4", keeps its absolute path, and is shown
            // at once without compression.
            if (data != null) {
                try {
                    Uri videoUri = data.getData();

                    java.io.File file = new java.io.File(getFilePathFromURIForVideo(videoUri, getContext()));
                    File newFile = new File();
                    newFile.setFile(file);
                    newFile.setName(file.getName());
                    newFile.setType("upload");
                    newFile.setExtension(Utils.getFileExtension(file));
                    newFile.setMime("video/mp4");
                    newFile.setLocationPath(file.getAbsolutePath());
                    selectedFiles.add(0, newFile);
                    myFeedAdapter.setSelectedFiles(selectedFiles);
                } catch (Exception e) {
                }
            }
        } else if ((requestCode & 0xFFFF) == VIDEO_PICKER_CODE) {

            // Picked videos keep the content Uri string as their location path and are shown at
            // once, since videos are not compressed.
            if (data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {

                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri selectedImageUri = data.getClipData().getItemAt(i).getUri();

                        java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                        boolean found = false;
                        for (File file1 : selectedFiles) {
                            if (file1.getLocationPath() != null) {
                                if (file.getPath().equals(file1.getLocationPath())) {
                                    found = true;
                                    break;
                                }
                            }
                        }

                        if (!found) {
                            File newFile = new File();
                            newFile.setName(file.getName());
                            newFile.setType("upload");
                            newFile.setExtension(Utils.getFileExtension(file));

                            newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                            newFile.setLocationPath(selectedImageUri.toString());
                            newFile.setFile(file);
                            selectedFiles.add(0, newFile);
                        }
                    }

                    myFeedAdapter.setSelectedFiles(selectedFiles);

                } else if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                    boolean found = false;
                    for (File file1 : selectedFiles) {
                        if (file1.getLocationPath() != null) {
                            if (("file:" + file.getPath()).equals(file1.getLocationPath())) {
                                found = true;
                            }
                        }

                    }

                    if (!found) {
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));

                        newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                        newFile.setLocationPath(selectedImageUri.toString());
                        newFile.setFile(file);
                        selectedFiles.add(0, newFile);
                        myFeedAdapter.setSelectedFiles(selectedFiles);
                    }
                }
            }
        } else if ((requestCode & 0xFFFF) == IMAGE_PICKER_CODE) {
            // In the multiple-selection case every non-gif file goes through compression without a
            // fileIsImage check. The single-selection case below checks fileIsImage first.
            if (data != null) {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) { //some images are selected
                    List<java.io.File> filesToCompress = new ArrayList<>();

                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri selectedImageUri = data.getClipData().getItemAt(i).getUri();

                        java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                        boolean found = false;
                        for (File file1 : selectedFiles) {
                            if (file1.getLocationPath() != null) {
                                if (("file:" + file.getPath()).equals(file1.getLocationPath())) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            filesToCompress.add(file);
                        }
                    }
                    filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(filesToCompress));
                    for (java.io.File file : filesToCompress) {
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));

                        newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                        newFile.setLocationPath(file.getAbsolutePath());
                        newFile.setFile(file);
                        boolean shouldContinue = false;
                        if (!newFile.getExtension().equals("gif")) {
                            newFile.setLocationPath("file:" + file.getPath());
                            shouldContinue = !doesImagesForCompressionContainsImage(newFile, file);
                        } else {
                            shouldContinue = true;
                            newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                            newFile.setLocationPath(file.getPath());
                        }

                        if (shouldContinue) {
                            selectedFiles.add(0, newFile);
                        }
                    }
                    if (filesForCompression.size() == 0) {
                        myFeedAdapter.setSelectedFiles(selectedFiles);
                    }

                } else if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    java.io.File file = new java.io.File(getRealPathFromURI(selectedImageUri));
                    boolean found = false;
                    for (File file1 : selectedFiles) {

                        if (("file:" + file.getPath()).equals(file1.getLocationPath())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(Collections.singletonList(file)));
                        File newFile = new File();
                        newFile.setName(file.getName());
                        newFile.setType("upload");
                        newFile.setExtension(Utils.getFileExtension(file));
                        newFile.setFile(file);
                        boolean shouldContinue = false;
                        if (ImageUtil.fileIsImage(file) && !newFile.getExtension().equals("gif")) {
                            newFile.setLocationPath("file:" + file.getPath());
                            shouldContinue = !doesImagesForCompressionContainsImage(newFile, file);
                        } else {
                            shouldContinue = true;
                            newFile.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                            newFile.setLocationPath(file.getPath());
                        }
                        if (shouldContinue) {
                            selectedFiles.add(0, newFile);
                        }
                        if (filesForCompression.size() == 0) {

                            myFeedAdapter.setSelectedFiles(selectedFiles);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once per compressed image. When the count reaches the number queued in
     * filesForCompression, the adapter gets the list and the counter resets; with 3 queued, the
     * third call shows all three.
     */
    @Override
    public void refreshFilesOnScreen(File newFile) {
        super.refreshFilesOnScreen(newFile);
        compressedFileCounter++;
        selectedFiles.add(0, newFile);
        if (filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            myFeedAdapter.setSelectedFiles(selectedFiles);
        }
    }

    /**
     * Remembers a long-pressed news item in selectedContent. It returns false in every case,
     * leaving the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (myFeedAdapter.getItem(position - 1) instanceof Content) {
            Content selectedNews = (Content) myFeedAdapter.getItem(position - 1);
            if (position != 0) {
                if (!(listView.getAdapter() instanceof FeedSearchAdapter)) {
                    if (selectedNews.isNewsType()) {
                        selectedContent = selectedNews;
                    }

                }
            }
            return false;

        } else {
            return false;
        }
    }

    @Override
    public void reloadData(Object model) {
        if (searchMode) return;
        Bundle bundle = (Bundle) model;
        int id = bundle.getInt("debateId", 0) + bundle.getInt("newsId", 0) + bundle.getInt("eventId", 0) + bundle.getInt("id", 0);
        int commentId = bundle.getInt("contentId", 0);
        isFromSocket = bundle.getBoolean("socketEvent", false);
        String type = bundle.getString("type", "");
        String action = bundle.getString("action", "");

        if (isFromSocket) {
            for (int i = 0; i < feed.size(); i++) {
                if (feed.get(i) instanceof Content) {
                    Content currentContent = (Content) feed.get(i);
                    if (type.equals("debate") || type.equals("news") || type.equals("event")) {
                        if (currentContent.getId() == commentId || currentContent.getId() == id) {
                            final int finalI = i;
                            ContentService.instance.getSingleContent(currentContent.getId(),
                                    new ServiceConsumer<Content>(getContext()) {
                                        @Override
                                        public void onPostExecute(Content content) {
                                            // The index was taken before the request, so the item
                                            // is replaced only if the list is still at least that
                                            // long.
                                            if (finalI < feed.size()) {
                                                feed.set(finalI, content);

                                                // A cached event participation is replaced with the
                                                // fresh one, but only for events already in the
                                                // cache.
                                                if (content.isEventType() && eventParticipants.containsKey(content.getId())) {
                                                    if (content.getEvent() != null && content.getEvent().getParticipation() != null) {
                                                        eventParticipants.remove(content.getId());

                                                        eventParticipants.put(content.getId(), content.getEvent().getParticipation());
                                                    }
                                                }
                                                myFeedAdapter.notifyDataSetChanged();
                                                lastNews = null;
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                }
            }
        }

        if (keyboardShown) {
            shouldReloadData = true;
        } else {
            shouldReloadData = false;
            onResume = true;
            loadData(true);
            onResume = false;
        }
    }

    /**
     * Shows the grouped items the adapter passes when a group is tapped, in the details popup.
     */
    @Override
    public void onGroupsClicked(Map<String, List<?>> grouped) {
        popupView.setData(grouped);
        popupView.showView();
    }

    /**
     * Refetches the first feed item with this content id and puts the reply at the index it had
     * when the request was sent. Ids not in the list cause no request.
     */
    private void findContentAndReplaceWithLatest(final int refID) {
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i) instanceof Content) {
                Content selectedContent = (Content) feed.get(i);
                if (selectedContent.getId() == refID) {
                    final int finalIndex = i;
                    ContentService.instance.getSingleContent(refID,
                            new ServiceConsumer<Content>(getContext()) {
                                @Override
                                public void onPostExecute(Content newContent) {
                                    feed.set(finalIndex, newContent);
                                    myFeedAdapter.notifyDataSetChanged();
                                }
                            });
                    return;
                }
            }
        }
    }

    /**
     * Same as findContentAndReplaceWithLatest, but matches the id of each item's latest comment
     * and refetches the owning content.
     */
    private void findCommentAndReplaceWithLatest(final int refID) {
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i) instanceof Content) {
                Content selectedContent = (Content) feed.get(i);

                if (selectedContent.getLatestComment() != null && selectedContent.getLatestComment().getId() == refID) {
                    final int finalIndex = i;
                    ContentService.instance.getSingleContent(selectedContent.getId(),
                            new ServiceConsumer<Content>(getContext()) {
                                @Override
                                public void onPostExecute(Content newContent) {
                                    feed.set(finalIndex, newContent);
                                    myFeedAdapter.notifyDataSetChanged();
                                }
                            });
                    return;
                }
            }
        }
    }

    @Override
    public void refreshData() {

    }

    /**
     * Redraws the rows on return, so seen flags set before a details screen opened are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        myFeedAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the stored query again from the first page without a filter, after jumping back to the
     * top.
     */
    public void search() {
        isFiltered = false;
        listView.setSelection(0); //set position to zero when list scrolls
        searchData(query, true);
    }

    public void search(boolean isFiltered) {
        this.isFiltered = isFiltered;
        listView.setSelection(0); //set position to zero when list scrolls
        searchData(query, true);
    }

    /**
     * When far down, it jumps to position 5 before the smooth scroll, so the animation covers at
     * most five rows. It then shows the parent's search panel fully by setting its top margin to
     * 0; the parent must be a NewsFragment.
     */
    public void scrollToTop() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            if (listView.getFirstVisiblePosition() > 5) {
                listView.setSelection(5);
                listView.smoothScrollToPositionFromTop(0, 0);
            } else {
                listView.smoothScrollToPosition(0);
            }

        }
        ((NewsFragment) getParentFragment()).getParams().topMargin = 0;
        ((NewsFragment) getParentFragment()).getSearchPanel().requestLayout();
    }

    public void setFiltered(boolean filtered) {
        this.feedSearchAdapter.setFiltered(filtered);
    }

    public void clearFeedSearchAdapter() {
        this.feedSearchAdapter.clearAdapter();
    }

    /**
     * Starts uploading the files, if any, then broadcasts reloads for the feed, news, debates and
     * events lists. While lastNews is set, loadData skips feed reloads, so the inserted item stays
     * in place.
     */
    private void postNewsFiles(Content content, List<File> files) {
        if (files != null && files.size() > 0) {
            initiateFileUpload(0, files, content.getId());
        }
        getActivity().sendBroadcast(ReloadData.reloadFeedIntent);
        getActivity().sendBroadcast(ReloadData.reloadNewsIntent);
        getActivity().sendBroadcast(ReloadData.reloadDebatesIntent);
        getActivity().sendBroadcast(ReloadData.reloadEventsIntent);
    }

    /**
     * Uploads files one at a time by recursion: the next index starts after the current initiation
     * replies, not after its upload finishes. Files that already have an id, have no local file,
     * or carry a vimeo or youtube MIME are skipped. An index past the end stops the chain, and so
     * does an inactive fragment when a reply arrives.
     */
    private void initiateFileUpload(final int index, final List<File> files, final int newsId) {
        if (index <= files.size() - 1) {
            final File file = files.get(index);

            if (file.getId() == null && file.getFile() != null && !"vimeo".equals(file.getMime()) && !"youtube".equals(file.getMime())) {

                Map<String, Object> model = new HashMap<>();
                model.put("id", newsId);
                model.put("type", UploadEntityTypes.contents);
                model.put("content_type", file.getMime());
                model.put("filename", file.getName());
                final UploadFileModel uploadFileModel = new UploadFileModel();

                ServiceFileUpload.setInitiateUploadFileModel(uploadFileModel, file, newsId, UploadDestination.NEWS);

                FileService.instance.initiateFileUpload(model, new ServiceConsumer<HashMap<String, Object>>(getContext()) {
                    @Override
                    public void onPostExecute(HashMap<String, Object> hashMap) {
                        if (!active) {
                            return;
                        }
                        callFileUploadAPI(file.getFile(), hashMap, uploadFileModel, newsId);
                        //continue with the next file
                        initiateFileUpload(index + 1, files, newsId);
                    }

                    @Override
                    public void onException(Exception e) {
                        if (!active) {
                            return;
                        }
                        // The failure is stored with the file model and shown as a final
                        // notification, and the chain moves on to the next file.
                        String errorCode = "I" + e.getLocalizedMessage();

                        uploadFileModel.setErrorCode(errorCode);
                        uploadFileModel.setFileStatus(UploadStatus.ERROR);

                        UploadFileDao.instance.saveUploadFile(uploadFileModel, true, UploadFileDao.CREATE_FINAL_NOTIFICATION);
                        lastNews = null;

                        //hide loading dialog when the upload could not be initiated
                        hideProgressDialog();
                        initiateFileUpload(index + 1, files, newsId);
                    }
                });
            } else {
                initiateFileUpload(index + 1, files, newsId);
            }
        }
    }

    /**
     * Builds the ServiceFileUpload intent from the initiation reply: the file id comes from an
     * Integer "file" entry, and the upload url and key are added when present. The model is saved
     * with a notification before the service starts. The "content_<id>" guid is what
     * filesUploadReceiver parses when the upload ends.
     */
    private void callFileUploadAPI(java.io.File file, HashMap<String, Object> data, UploadFileModel fileModel, int newsId) {
        Intent intent = new Intent(getContext(), ServiceFileUpload.class);
        intent.putExtra("file", file);
        Integer fileId = 0;

        if (data.get("file") != null) {
            if (data.get("file") instanceof Integer) {
                fileId = (Integer) data.get("file");

                intent.putExtra("fileId", fileId);
                fileModel.setId(fileId);
            }
        }

        UploadFileDao.instance.saveUploadFile(fileModel, true, UploadFileDao.CREATE_NOTIFICATION);

        String url = "";
        if (data.get("url") != null) {
            url = (String) data.get("url");

            intent.putExtra("url", url);
        }

        if (data.get("file") != null) {
            if (data.get("file") instanceof Integer) {
                fileId = (Integer) data.get("file");

                intent.putExtra("fileId", fileId);
            }
        }

        String key = "";
        if (data.get("key") != null) {
            if (data.get("key") instanceof String) {
                key = (String) data.get("key");

                intent.putExtra("key", key);
            }
        }
        if (newsId != 0) {
            intent.putExtra("guid", "content_" + newsId);
        }
        intent.putExtra("uploadFileModel", fileModel);
        getContext().startService(intent);
    }

    //moves the parent's search panel along with the list drag
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the parent's search panel top margin between minus the panel height and 0.
        // Dragging down raises it toward 0 and dragging up lowers it. With a 120 px panel at -120,
        // a 30 px move down gives -90; a 50 px move up from -90 is clamped to -120. The parent
        // must be a NewsFragment.
        float scrollY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                isTouchUp = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                NewsFragment newsFragment = ((NewsFragment) getParentFragment());

                if (isTouchUp) {
                    previousScrollY = event.getY();
                    isTouchUp = false;
                }

                scrollY = event.getY();
                scrollY = scrollY - previousScrollY;
                previousScrollY = event.getY();


                if (scrollY > 0) {
                    if (newsFragment.getParams().topMargin != 0) {
                        newsFragment.getParams().topMargin += scrollY;

                        if (newsFragment.getParams().topMargin > 0) {
                            newsFragment.getParams().topMargin = 0;
                        }
                        newsFragment.getSearchPanel().requestLayout();
                    }
                } else if (scrollY < 0) {
                    if (newsFragment.getParams().topMargin != -newsFragment.getSearchPanelHeight()) {
                        newsFragment.getParams().topMargin += scrollY;
                        if (newsFragment.getParams().topMargin < -newsFragment.getSearchPanelHeight()) {
                            newsFragment.getParams().topMargin = -newsFragment.getSearchPanelHeight();
                        }
                        newsFragment.getSearchPanel().requestLayout();
                    }
                }
            }
            break;
        }


        return false;
    }

    /**
     * Opens the content editor for news. With more than one news membership, the first one's unit
     * and membership are preselected; otherwise the user's own unit fills the dropdown. The child
     * counter is the unit's children total plus one. fileOnly is passed as "selectFiles", and the
     * result returns through onActivityResult with CREATE_NEWS_CODE.
     */
    private void createNewContentIntent(boolean fileOnly) {
        HashMap<String, String> keyValue = new HashMap<>();
        Intent intent = null;
        int unitChildCounter = 0;
        if (UserSingleton.instance.returnMembershipsForPermission("news").size() > 1) {

            intent = new Intent(getContext(), CreateNewContentActivity.class);

            List<MemberUnit> memberUnits = UserSingleton.instance.returnMembershipsForPermission("news");

            if (memberUnits.get(0) != null) {
                if (memberUnits.get(0).getUnit() != null) {
                    intent.putExtra("memberUnit", Parcels.wrap(memberUnits.get(0)));
                    intent.putExtra("unitId", memberUnits.get(0).getUnit().getId());
                    String valueText = memberUnits.get(0).getUnit().getName() + "+";

                    keyValue.put(memberUnits.get(0).getUnit().getId().toString(), valueText);

                    if (memberUnits.get(0).getUnit().getStats() != null && memberUnits.get(0).getUnit().getStats().getChildrenTotal() != null) {
                        unitChildCounter = memberUnits.get(0).getUnit().getStats().getChildrenTotal().intValue() + 1;
                    }
                }
            }
        } else {
            intent = new Intent(getContext(), CreateNewContentActivity.class);

            String valueText = UserSingleton.instance.getUserData().getUnit().getName() + "+";

            keyValue.put(UserSingleton.instance.getUserData().getUnit().getId().toString(), valueText);

            if (UserSingleton.instance.getUserData().getUnit().getStats() != null && UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal() != null) {
                unitChildCounter = UserSingleton.instance.getUserData().getUnit().getStats().getChildrenTotal().intValue() + 1;
            }
        }
        intent.putExtra("selectFiles", fileOnly);
        intent.putExtra("selectedFalldown", keyValue);
        intent.putExtra("createNewContentType", CREATE_CONTENT_TYPE_NEWS);
        intent.putExtra("areasChildCounter", unitChildCounter);
        startActivityForResult(intent, CREATE_NEWS_CODE);
    }
}
