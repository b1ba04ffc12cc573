/*
 * Shows a paged feed of news, debate and event content in a ListView, with pull-to-refresh,
 * endless scrolling, a new-items button and attachment picking for the adapter. loadData fetches a
 * page through FeedService into the feed list that the adapter shares, and isLoading keeps only
 * one request in flight. onScroll asks for the next page when five or fewer rows remain below the
 * screen, and it marks the content it passes as seen. Receivers registered in onCreateView and
 * dropped in onDestroyView trigger reloads or show the new-items button. onGetData turns picker
 * and camera results into File entries in selectedFiles, and images that go through compression
 * reach the adapter only after refreshFilesOnScreen has counted every compressed result.
 */
package com.bradanix.bradanix.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.TabBarActivity;
import com.bradanix.bradanix.activity.content.ContentDetailsActivity;
import com.bradanix.bradanix.adapter.MyFeedAdapter;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.IReloadData;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.common.ImageUtil;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.customViews.DetailsPopupView;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.feed.Feed;
import com.bradanix.bradanix.model.feed.FeedAPIResult;
import com.bradanix.bradanix.model.news.File;
import com.bradanix.bradanix.service.ContentService;
import com.bradanix.bradanix.service.FeedService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.parceler.Parcels;

public class NewsFeedFragment extends ServiceConsumerFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IReloadData, INotificationReceiver, MyFeedAdapter.MyFeedAdapterPermissonCheck, TabBarActivity.GetData, MyFeedAdapter.MyFeedAdapterListener {
    ListView listView;
    View view;
    DetailsPopupView popupView;
    /**
     * empty is the list's empty view and is also a refresh layout, so pull-to-refresh still works
     * when no rows are shown; every path that ends a load stops both spinners.
     */
    SwipeRefreshLayout empty, swipeRefreshLayout;
    MyFeedAdapter adapter;
    /**
     * Set before a feed request starts and cleared on every completion path. While it is true,
     * loadData and searchData only stop the spinners and return, and onScroll asks for no page.
     */
    boolean isLoading = false;
    /**
     * Set by searchData and reset by loadData; onScroll and reloadData() use it to choose between
     * loading the feed and paging the last query.
     */
    boolean searchMode = false;
    /**
     * Set when the new-items button or a broadcast triggers a reload, so the finished load scrolls
     * to the top; cleared at the end of every load.
     */
    boolean fromNotification = false;
    Button notificationButton;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once notifyDataSetChanged runs.
     */
    List<Feed> feed = new ArrayList<>();
    ReloadData broadcastReceiver;
    NotificationReceiver notificationReceiver;
    /**
     * Runs the broadcast reload work, and hides the new-items button after its delay.
     */
    Handler timerHandler = new Handler();
    /**
     * Last search string, kept so that scrolling can page the same query.
     */
    String query;
    /**
     * Follows onResume and onPause; broadcasts only show the new-items button while this is true.
     */
    boolean fragmentVisible = true;

    ExecutorService threadQueue = Executors.newSingleThreadExecutor();
    /**
     * Attachments picked for the adapter. New entries are inserted at index 0, so the latest pick
     * comes first.
     */
    List<File> selectedFiles = new ArrayList<>();
    RelativeLayout shimmerView;

    /**
     * Request codes that onGetData compares with the incoming code to choose how to turn the
     * result into attachments.
     */
    int VIDEO_PICKER_CODE = 1001;
    int READ_EXTERNAL_STORAGE = 8000;
    int VIDEO_CODE = 2001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views, adapter listeners and receivers, then starts the first load. loadData
        // comes last because its callbacks use listView, both refresh layouts and shimmerView,
        // which must already be set.
        view = inflater.inflate(R.layout.fragment_news_feed, container, false);

        listView = view.findViewById(R.id.newsFeed);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        empty = (SwipeRefreshLayout) view.findViewById(R.id.empty);
        listView.setEmptyView(empty);

        // The fragment serves as the adapter's permission checker, group listener and feed
        // listener.
        adapter = new MyFeedAdapter(this);
        adapter.setGroupListener(this);
        adapter.setFeed(feed);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        notificationButton = (Button) view.findViewById(R.id.notificationButton);
        notificationButton.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fromNotification is set first so that the finished load scrolls to the top row.
                fromNotification = true;
                notificationButton.setVisibility(View.GONE);
                loadData(true);
            }
        });

        popupView = view.findViewById(R.id.popup);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.newsFeedRefresh);
        swipeRefreshLayout.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        empty.setColorSchemeColors(UserSessionManager.getInstance().getThemeColor());
        empty.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // The spacer header takes list position 0, so click and scroll positions are one higher
        // than the adapter index.
        addHeaderToListView();

        broadcastReceiver = new ReloadData(this);
        // Registered with the activity here and unregistered in onDestroyView. The pair must stay
        // matched, because unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(broadcastReceiver, ReloadData.reloadNewsFilter);

        notificationReceiver = new NotificationReceiver(this);
        // One receiver covers the news, news-deleted, debate and event notification actions.
        IntentFilter filter = new IntentFilter(NotificationReceiver.newsNotificationFilter);
        filter.addAction(NotificationReceiver.newsDeletedIntent.getAction());
        filter.addAction(NotificationReceiver.debatesNotificationIntent.getAction());
        filter.addAction(NotificationReceiver.eventsNotificationIntent.getAction());
        getActivity().registerReceiver(notificationReceiver, filter);

        // Upload results come through LocalBroadcastManager rather than the activity, so
        // onDestroyView unregisters them the same way.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filesUploadReceiver, new IntentFilter(NotificationReceiver.fileUploaded));
        shimmerView = (RelativeLayout) view.findViewById(R.id.shimmerView);
        loadData(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read by reloadData(Object) to decide between showing the new-items button and reloading
        // right away.
        fragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentVisible = false;
    }

    /**
     * Fetches one feed page. restart true asks for the first page and replaces the rows; false
     * appends the page given by getPageParameter. A call made while a request is running only
     * stops the spinners, so a pull gesture does not hang.
     */
    @Override
    public void loadData(boolean restart) {
        listView.setEmptyView(empty);

        // Captured before the reset, since the response callback runs later and needs to know
        // whether this load ended a search.
        boolean cancelledSearch = searchMode;
        searchMode = false;

        if(isLoading){
            swipeRefreshLayout.setRefreshing(false);
            empty.setRefreshing(false);
            return;
        }

        ServiceConsumerActivity serviceConsumerActivity = (ServiceConsumerActivity) getActivity();
        // The network check applies only when no pull is in progress; a pull that is in progress
        // still goes on to the request.
        if (!swipeRefreshLayout.isRefreshing() && !empty.isRefreshing()) {
            if (!Utils.hasNetworkConnection(getContext()))
                return;

            if (restart && !this.onResume)
                this.onResume = false;
        }

        isLoading = true;
        Map<String, Object> data = new HashMap<>();

        // A page parameter of 0 stops paging here, and isLoading is cleared because no request
        // will clear it.
        if (!restart) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            } else
                data.put("page", getPageParameter());
        }

        // Copied to a local so the callback sees the value as it was when the request started.
        boolean seeUp = this.onResume;
        FeedService.instance.getActions(data, new ServiceConsumer<FeedAPIResult>(serviceConsumerActivity) {
            @Override
            public void onPostExecute(FeedAPIResult data) {
                // When active is false the response is dropped, and no views are touched.
                if (!active)
                    return;
                if (data != null && data.getData() != null) {
                    // The rows are replaced or extended unless three conditions all hold: the top
                    // item differs from the current one, seeUp is set, and this load ended a
                    // search. In that case only the loading state is reset and the old rows stay.
                    if (!shouldReloadList(data.getData()) || !seeUp || !cancelledSearch) {
                        // A restart drops the rows, the adapter members, the comment data and the
                        // picked attachments before the first page is added.
                        if (restart) {
                            feed.clear();
                            adapter.getMembers().clear();
                            adapter.removeCommentData();
                            selectedFiles.clear();
                        }
                        feed.addAll(data.getData());
                        adapter.setFeed(feed);
                    } else {
                        isLoading = false;
                        fromNotification = false;
                        swipeRefreshLayout.setRefreshing(false);
                        empty.setRefreshing(false);
                        hideProgressDialog();
                        return;
                    }
                } else {
                    // A response without data empties the list, which brings up the empty view.
                    feed.clear();
                }
                adapter.notifyDataSetChanged();

                // meta is stored for paging and becomes null when the response itself was null.
                meta = data != null ? data.getMeta() : null;

                isLoading = false;
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                empty.setRefreshing(false);

                // The list scrolls to position 0, the spacer header, only when it has rows, so the
                // very top is shown.
                if ((fromNotification || seeUp) && adapter.getCount() > 0){
                    listView.setSelection(0);
                }

                fromNotification = false;

                shimmerView.setVisibility(View.GONE);
            }

            @Override
            public void onException(Exception ex) {
                if (!active)
                    return;

                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                empty.setRefreshing(false);
                Utils.getAlertDialog(getActivity(), ex.getLocalizedMessage());

                isLoading = false;
                fromNotification = false;
                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Compares the first incoming item with the current first row to tell whether the top of the
     * feed changed. News and debates count as changed when the id or the date differs, and events
     * only when the id differs. An empty list on either side, a non-Content item or two items of
     * different kinds all give true. Example: an old top news item with id 7 and a new top news
     * item with id 7 and the same date give false.
     */
    private boolean shouldReloadList(List<Feed> data) {
        if (data != null && data.size() > 0 && feed.size() > 0) {
            Feed newHeaderObject = data.get(0);
            Feed oldHeaderObject = feed.get(0);

            if (newHeaderObject instanceof Content && oldHeaderObject instanceof Content) {
                Content newHeader = (Content) newHeaderObject;
                Content oldHeader = (Content) oldHeaderObject;

                if (newHeader.isNewsType() && oldHeader.isNewsType()) {
                    return !newHeader.getId().equals(oldHeader.getId()) || !newHeader.getDate().isEqual(oldHeader.getDate());
                } else if (newHeader.isDebateType() && oldHeader.isDebateType()) {
                    return !newHeader.getId().equals(oldHeader.getId()) || !newHeader.getDate().isEqual(oldHeader.getDate());
                } else if (newHeader.isEventType() && oldHeader.isEventType()) {
                    return !newHeader.getId().equals(oldHeader.getId());
                }
            }
        }
        return true;
    }

    /**
     * Switches to search mode and removes the empty view so no placeholder shows during a search.
     * The query is stored so that later pages can use it.
     */
    @Override
    public void searchData(String searchString, boolean restart) {
        empty.setVisibility(View.GONE);
        listView.setEmptyView(null);

        searchMode = true;

        if (isLoading) {
            swipeRefreshLayout.setRefreshing(false);
            empty.setRefreshing(false);
            return;
        }
        this.query = searchString;

        ServiceConsumerActivity serviceConsumerActivity = (ServiceConsumerActivity) getActivity();
        if (!swipeRefreshLayout.isRefreshing() && !empty.isRefreshing()) {
            // The progress dialog is shown only for a new search that no pull gesture started.
            if (restart)
                showProgressDialog(view);
        }

        isLoading = true;
        Map<String, Object> data = new HashMap<>();

        if (!restart) {
            if (getPageParameter() == 0) {
                isLoading = false;
                return;
            } else
                data.put("page", getPageParameter());
        }
    }

    /**
     * The header is inflated without a parent, and its minimum height is set to 0 so its height
     * comes from its own layout.
     */
    private void addHeaderToListView() {
        View title = getActivity().getLayoutInflater().inflate(R.layout.spacer, null);
        title.setMinimumHeight(0);
        listView.addHeaderView(title);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * First visible position at the previous scroll event. It stays -1 until the first event, so
     * that event clears no focus.
     */
    private int lastPosition = -1;
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // i is the first visible position, i1 the number of visible rows and i2 the total row
        // count including the header. Example: i = 10, i1 = 6 and i2 = 20 give lastInScreen 16 and
        // 4 rows left, so the next page loads, from the feed or from the query in search mode.
        int lastInScreen = i + i1;

        if (i2 - lastInScreen <= 5 && hasMoreData() && !isLoading) {
            if (!searchMode)
                loadData(false);
            else
                searchData(query, false);
        }

        // Outside search mode, a change of first visible row clears the adapter's focus. The
        // content at that row is marked seen when its seen flag is null or false.
        if (i != 0 && !searchMode) {
            if (i != lastPosition && lastPosition != -1) {
                View current = getActivity().getCurrentFocus();
                adapter.clearFocus();
            }

            lastPosition = i;

            // Position 0 is the spacer header
            if(adapter.getItem(i - 1) instanceof Content) {
                Content newObject = (Content) adapter.getItem(i - 1);
                if (searchMode == false && null != newObject.getInteraction() && (null == newObject.getInteraction().getSeen() || newObject.getInteraction().getSeen() == false)) {
                    // The flag is set locally before the request, so later scroll events over the
                    // same row send nothing more.
                    newObject.getInteraction().setSeen(true);
                    markContentSeen(newObject);
                }
            }
        }
    }

    /**
     * Tells the server the content was seen, then broadcasts a badge reset. News items also send
     * the feed and news reload broadcasts.
     */
    public void markContentSeen(Content content) {
        ContentService.instance.markContentAsSeen(content.getId(), new ServiceConsumer<Void>(getActivity()) {
            @Override
            public void onPostExecute(Void data) {
                if (!active)
                    return;
                Intent intent = new Intent();
                intent.setAction("com.bradanix.RESET_BADGES_LOCAL");
                getContext().sendBroadcast(intent);

                if (content.isNewsType()) {
                    getContext().sendBroadcast(ReloadData.reloadFeedIntent);
                    getContext().sendBroadcast(ReloadData.reloadNewsIntent);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position == 0)
            return;

        Feed newObject = adapter.getItem(position - 1);
        if (newObject instanceof Content) {
            Content newObject1 = (Content) newObject;
            if (newObject1.isNewsType()) {
                // The seen flag is set before the background is chosen, so with an interaction
                // present the row is painted white when the details open.
                if (null != newObject1.getInteraction()) {
                    newObject1.getInteraction().setSeen(true);
                }
                if (null != newObject1.getInteraction() && null != newObject1.getInteraction().getSeen() && newObject1.getInteraction().getSeen() == false) {
                    view.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
                    view.getBackground().setAlpha(51);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    view.getBackground().setAlpha(255);
                }

                Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                intent.putExtra("content", Parcels.wrap(newObject1));
                startActivity(intent);
            } else if (newObject1.isDebateType()) {
                Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                intent.putExtra("content", Parcels.wrap(newObject1));
                startActivity(intent);
            } else if (newObject1.isEventType()) {
                Intent intent = new Intent(getContext(), ContentDetailsActivity.class);
                intent.putExtra("content", Parcels.wrap(newObject1));
                intent.putExtra("index", 0);
                // Events refresh the whole list after the seen flag changes, so the row redraws
                // before the details open.
                if(null != newObject1.getInteraction()) {
                    newObject1.getInteraction().setSeen(true);
                    adapter.notifyDataSetChanged();
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void reloadData() {
        if (!searchMode)
            loadData(true);
        else
            searchData(query, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(notificationReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filesUploadReceiver);
    }

    @Override
    public void reloadData(final Object data) {
        if(searchMode)
            return;

        // Posting to timerHandler runs the work on the looper that the handler was created on.
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (((Bundle) data).getBoolean("socketEvent", false))
                    loadData(true);
                else if (fragmentVisible && MyApplication.newsCurrentTab == 1 && MyApplication.appCurrentTab == 1 && AppSettings.instance.hasNews()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notificationButton.setVisibility(View.VISIBLE);
                            timerHandler.postDelayed(timerRunnable, 5000);
                        }
                    });
                } else {
                    fromNotification = true;
                    loadData(true);
                }
            }
        });
    }

    @Override
    public void cameraCheck() {
        cameraPermission();
    }

    @Override
    public void videoCheck() {
        videoPermission();
    }

    @Override
    public void refreshData() {
        loadData(true);
    }

    @Override
    public void onGetData(int requestCode, Intent data) {
        filesForCompression.clear();
        selectedFiles.clear();
        // Only the lower 16 bits carry the request code
        if ((requestCode & 0xffff) == READ_EXTERNAL_STORAGE && data != null) {
            // ClipData carries a multi-selection; a single pick arrives through getData instead.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                List<java.io.File> multiplePaths = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri multipleUri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(multipleUri));
                    boolean foundMatch = false;

                    for (File attachment : selectedFiles) {
                        // Images are stored with a "file:" prefix, so a path that was already
                        // picked is found by comparing the prefixed form.
                        if (attachment.getLocationPath() != null && ("file:" + file.getPath()).equals(attachment.getLocationPath())) {
                            foundMatch = true;
                            break;
                        }
                    }

                    if (!foundMatch)
                        multiplePaths.add(file);
                }
                // Computed from the whole batch before the loop, so the size check after it knows
                // whether compression callbacks will deliver the list.
                filesForCompression = getListOfImagesForCompression(multiplePaths);

                for (java.io.File s : multiplePaths) {
                    File fileObject = new File();
                    fileObject.setName(s.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(s));
                    fileObject.setFile(s);

                    boolean fileAddedToArray = true;
                    // Non-GIF images get a "file:" location and may wait for compression; other
                    // files get a MIME type and a plain path.
                    if (ImageUtil.fileIsImage(s) && !fileObject.getExtension().equals("gif")) {
                        fileObject.setLocationPath("file:" + s.getPath());

                        if(doesImagesForCompressionContainsImage(fileObject, s)) {
                            fileAddedToArray = false;
                        }
                    } else {
                        fileObject.setMime(Utils.getMimeType(Uri.fromFile(s), getContext()));
                        fileObject.setLocationPath(s.getPath());
                    }

                    if(fileAddedToArray)
                        selectedFiles.add(0, fileObject);
                }
                // With nothing waiting for compression the adapter is updated at once; otherwise
                // refreshFilesOnScreen does it after the last compressed file.
                if(filesForCompression.size() == 0)
                    adapter.setSelectedFiles(selectedFiles);
            } else if (data.getData() != null) {
                Uri uri = data.getData();

                java.io.File file = new java.io.File(getRealPathFromURI(uri));

                boolean foundMatch = false;
                for (File attachment : selectedFiles) {
                    if (attachment.getLocationPath() != null && ("file:" + file.getPath()).equals(attachment.getLocationPath()))
                        foundMatch = true;
                }

                if (!foundMatch) {
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));

                    File fileObject = new File();
                    fileObject.setName(file.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(file));
                    fileObject.setFile(file);

                    boolean fileAddedToArray = true;
                    if (ImageUtil.fileIsImage(file) && !fileObject.getExtension().equals("gif")) {
                        fileObject.setLocationPath("file:" + file.getPath());

                        if(doesImagesForCompressionContainsImage(fileObject, file)) {
                            fileAddedToArray = false;
                        }
                    } else {
                        fileObject.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                        fileObject.setLocationPath(file.getPath());
                    }

                    if(fileAddedToArray)
                        selectedFiles.add(0, fileObject);

                    if(filesForCompression.size() == 0)
                        adapter.setSelectedFiles(selectedFiles);
                }
            }
        } else if((requestCode & 0xffff) == ServiceConsumerActivity.CAMERA_CODE) {
            // A null or empty mCurrentPhotoPath adds nothing, and any exception while building the
            // entry is swallowed.
            if(mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
                try {
                    java.io.File file = new java.io.File(mCurrentPhotoPath);
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));

                    File fileObject = new File();
                    fileObject.setName(file.getName());
                    fileObject.setFile(file);
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(file));
                    fileObject.setLocationPath("file:" + file.getPath());

                    boolean fileAddedToArray = true;
                    if(doesImagesForCompressionContainsImage(fileObject, file)) {
                        fileAddedToArray = false;
                    }

                    if(fileAddedToArray) {
                        selectedFiles.add(0, fileObject);
                    }
                    if(filesForCompression.size() == 0)
                        adapter.setSelectedFiles(selectedFiles);
                } catch (Exception e) {
                }
            }
        } else if ((requestCode & 0xffff) == VIDEO_CODE) {
            // A recorded video skips the duplicate and compression checks, always gets the type
            // video/mp4, and goes straight to the adapter.
            if (data != null){
                try {
                    Uri uri = data.getData();
                    java.io.File file = new java.io.File(getFilePathFromURIForVideo(uri, getContext()));

                    File fileObject = new File();
                    fileObject.setFile(file);
                    fileObject.setName(file.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(file));
                    fileObject.setMime("video/mp4");
                    fileObject.setLocationPath(file.getAbsolutePath());

                    selectedFiles.add(0, fileObject);
                    adapter.setSelectedFiles(selectedFiles);
                }catch (Exception e) {
                }
            }
        } else if ((requestCode & 0xffff) == VIDEO_PICKER_CODE && data != null) {
            // Picked videos store their content URI as location and go straight to the adapter
            // without compression.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri multipleUri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(multipleUri));

                    boolean foundMatch = false;
                    for (File attachment : selectedFiles) {
                        if (attachment.getLocationPath() != null && file.getPath().equals(attachment.getLocationPath())) {
                            foundMatch = true;
                            break;
                        }
                    }

                    if (!foundMatch) {
                        File fileObject = new File();
                        fileObject.setName(file.getName());
                        fileObject.setType("upload");
                        fileObject.setExtension(Utils.getFileExtension(file));
                        fileObject.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                        fileObject.setLocationPath(multipleUri.toString());
                        fileObject.setFile(file);

                        selectedFiles.add(0, fileObject);
                    }
                }
                adapter.setSelectedFiles(selectedFiles);
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                java.io.File file = new java.io.File(getRealPathFromURI(uri));

                boolean foundMatch = false;
                for (File attachment : selectedFiles) {
                    if (attachment.getLocationPath() != null && ("file:" + file.getPath()).equals(attachment.getLocationPath()))
                        foundMatch = true;
                }

                if (!foundMatch) {
                    File fileObject = new File();
                    fileObject.setName(file.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(file));
                    fileObject.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                    fileObject.setLocationPath(uri.toString());
                    fileObject.setFile(file);

                    selectedFiles.add(0, fileObject);
                    adapter.setSelectedFiles(selectedFiles);
                }
            }
        } else if((requestCode & 0xffff) == IMAGE_PICKER_CODE && data != null) {
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                List<java.io.File> multiplePaths = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri multipleUri = data.getClipData().getItemAt(i).getUri();
                    java.io.File file = new java.io.File(getRealPathFromURI(multipleUri));
                    boolean foundMatch = false;

                    for (File attachment : selectedFiles) {
                        if (attachment.getLocationPath() != null && ("file:" + file.getPath()).equals(attachment.getLocationPath())) {
                            foundMatch = true;
                            break;
                        }
                    }

                    if (!foundMatch)
                        multiplePaths.add(file);
                }
                // In this multi-select branch every non-GIF file is handled as an image that may
                // wait for compression, and GIFs keep their plain path.
                filesForCompression = getListOfImagesForCompression(new ArrayList<java.io.File>(multiplePaths));

                for (java.io.File s : multiplePaths) {
                    File fileObject = new File();
                    fileObject.setName(s.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(s));
                    fileObject.setMime(Utils.getMimeType(Uri.fromFile(s), getContext()));
                    fileObject.setLocationPath(s.getAbsolutePath());
                    fileObject.setFile(s);

                    boolean shouldAdd = true;
                    if (!fileObject.getExtension().equals("gif")) {
                        fileObject.setLocationPath("file:" + s.getPath());
                        if(doesImagesForCompressionContainsImage(fileObject, s)) {
                            shouldAdd = false;
                        }
                    } else {
                        fileObject.setMime(Utils.getMimeType(Uri.fromFile(s), getContext()));
                        fileObject.setLocationPath(s.getPath());
                    }
                    if(shouldAdd)
                        selectedFiles.add(0, fileObject);
                }
                if(filesForCompression.size() == 0)
                    adapter.setSelectedFiles(selectedFiles);
            } else if (data.getData() != null) {
                Uri uri = data.getData();

                java.io.File file = new java.io.File(getRealPathFromURI(uri));
                boolean foundMatch = false;
                for (File attachment : selectedFiles) {
                    if (attachment.getLocationPath() != null && ("file:" + file.getPath()).equals(attachment.getLocationPath()))
                        foundMatch = true;
                }

                if (!foundMatch) {
                    filesForCompression = getListOfImagesForCompression(new ArrayList<>(Collections.singletonList(file)));

                    File fileObject = new File();
                    fileObject.setName(file.getName());
                    fileObject.setType("upload");
                    fileObject.setExtension(Utils.getFileExtension(file));
                    fileObject.setFile(file);

                    boolean fileAddedToArray = true;
                    if (ImageUtil.fileIsImage(file) && !fileObject.getExtension().equals("gif")) {
                        fileObject.setLocationPath("file:" + file.getPath());

                        if(doesImagesForCompressionContainsImage(fileObject, file)) {
                            fileAddedToArray = false;
                        }
                    } else {
                        fileObject.setMime(Utils.getMimeType(Uri.fromFile(file), getContext()));
                        fileObject.setLocationPath(file.getPath());
                    }

                    if(fileAddedToArray)
                        selectedFiles.add(0, fileObject);
                    if(filesForCompression.size() == 0)
                        adapter.setSelectedFiles(selectedFiles);
                }
            }
        }
    }

    @Override
    public void refreshFilesOnScreen(File compressedVideo) {
        super.refreshFilesOnScreen(compressedVideo);
        compressedFileCounter++;

        selectedFiles.add(0, compressedVideo);
        if(filesForCompression.size() == compressedFileCounter) {
            hideProgressDialog();
            compressedFileCounter = 0;
            adapter.setSelectedFiles(selectedFiles);
        }
    }

    /**
     * Hides the new-items button when its five-second delay ends, and drops any other queued post
     * of itself.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            notificationButton.setVisibility(View.GONE);
            timerHandler.removeCallbacks(this);
        }
    };

    /**
     * Handles upload results. On success it waits four seconds, removes the adapter's comment with
     * the given guid and reloads from the first page. On failure it shows a toast that names the
     * file when the intent carries a non-empty name.
     */
    private BroadcastReceiver filesUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!active)
                return;

            // A missing success extra counts as a failure.
            Boolean isSuccess = intent.getBooleanExtra("success", false);
            final String guid = intent.getStringExtra("guid");
            String fileName = intent.getStringExtra("fileName");

            if (isSuccess) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeComment(guid);
                        loadData(true);
                    }
                }, 4000);
            } else {
                if (fileName != null && !fileName.equals(""))
                    Toast.makeText(getContext(), getString(R.string.label_fileWithNameUploadError, fileName), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getContext(), getString(R.string.label_fileUploadError), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Tells whether a list position lies between the first and last visible positions, both ends
     * included, and gives false before the list exists. Example: with rows 3 to 8 on screen, 5
     * gives true and 9 gives false.
     */
    public boolean isItemVisible(int position) {
        if(listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            return !(position < first || position > last);
        }
        return false;
    }

    @Override
    public void onGroupsClicked(Map<String, List<?>> stringListMap) {
        // The group map sent by the adapter fills the popup before it is shown.
        popupView.setData(stringListMap);
        popupView.showView();
    }
}
