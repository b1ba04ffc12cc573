/*
 * Inflates fragment_news, colours its filler, search panel and filter bar with the session's theme
 * colour, and hosts one MyFeedFragment in newsFeedContainer, to which all loading and searching is
 * delegated. Its behaviour splits on whether the host is NewsSearchActivity. There, the panel's
 * SearchListener callbacks send the typed text to the feed and the filter bar is gone. Elsewhere,
 * the search field only launches NewsSearchActivity, and the filter title and arrow toggle
 * ContentFilterView.
 */
package com.bradanix.bradanix.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.news.NewsSearchActivity;
import com.bradanix.bradanix.broadcastReceivers.ReloadData;
import com.bradanix.bradanix.customViews.ContentFilterView;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.feed.MyFeedFragment;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;

/**
 * The feed tab of TabBarActivity: MyFeedFragment under a search panel that slides away as the feed is
 * scrolled, with the content filter (all posts, highlighted, awaiting reply, drafts...) at the end of the
 * panel's row: the chosen filter is AppSettings' selected content filter, which FeedService asks the feed
 * by, and choosing one reloads the feed as GroupDetailsActivity's filter reloads a group's. In the tab the
 * search panel opens NewsSearchActivity; there (the same fragment, from that activity's layout) the panel
 * searches the feed and there is no filter.
 */
public class NewsFragment extends ServiceConsumerFragment implements SearchPanel.SearchListener {

    View view;
    View filler;
    SearchPanel searchPanel;
    MyFeedFragment myFeedFragment;
    View filterBar;
    Button filterTitle;
    ImageView filterArrow;
    ContentFilterView contentFilterView;

    public NewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        filler = view.findViewById(R.id.filler);
        filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        searchPanel = view.findViewById(R.id.search_panel);
        searchPanel.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        adjustSearchView(searchPanel);

        if (getActivity() instanceof NewsSearchActivity) {
            searchPanel.setSearchListener(this);
            // In the search activity, panel events reach this fragment's SearchListener methods,
            // and the field takes focus at once.
            searchPanel.getSearchEditText().requestFocus();
        } else {
            SearchEditText searchEditText = searchPanel.getSearchEditText();
            // Not focusable, so a tap starts no editing here; the click listener opens the search
            // screen instead.
            searchEditText.setFocusable(false);
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), NewsSearchActivity.class));
                }
            });
        }

        filterBar = view.findViewById(R.id.filterBar);
        filterBar.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        filterTitle = view.findViewById(R.id.filterTitle);
        filterArrow = view.findViewById(R.id.filterArrow);
        contentFilterView = view.findViewById(R.id.contentFilter);
        if (getActivity() instanceof NewsSearchActivity) {
            filterBar.setVisibility(View.GONE);
        } else {
            filterTitle.setOnClickListener(v -> showOrHideContentFilter());
            filterArrow.setOnClickListener(v -> showOrHideContentFilter());
            // The choice is stored before the reload broadcast, so the reload sees the new value.
            contentFilterView.setListener(filter -> {
                AppSettings.instance.setSelectedContentFilter(filter);
                getContext().sendBroadcast(ReloadData.reloadFeedIntent);
                // Closes the open filter view and refreshes the title and arrow to the new choice.
                showOrHideContentFilter();
            });
            showFilterTitle();
        }

        // The child fragment manager restores MyFeedFragment after a configuration change, so it
        // is looked up first and only added when absent; otherwise the container would hold two
        // feeds.
        myFeedFragment = (MyFeedFragment) getChildFragmentManager().findFragmentById(R.id.newsFeedContainer);
        if (myFeedFragment == null) {
            myFeedFragment = new MyFeedFragment();
            getChildFragmentManager().beginTransaction().add(R.id.newsFeedContainer, myFeedFragment).commit();
        }
    }

    private void showOrHideContentFilter() {
        if (contentFilterView.getVisibility() == View.VISIBLE) {
            contentFilterView.hideView();
        } else {
            contentFilterView.showView();
        }
        showFilterTitle();
    }

    /** The chosen filter's name on the bar (the other tabs set the filter back to the whole feed). */
    private void showFilterTitle() {
        // A selected key missing from AppSettings' filter map gives null, and the bar falls back
        // to the all-posts label.
        String title = AppSettings.instance.getContentFilter().get(AppSettings.instance.getSelectedContentFilter());
        filterTitle.setText(title != null ? title : getString(R.string.label_allPosts));
        // The arrow points up while the filter list is open and down while it is closed; every
        // toggle calls this, keeping the two in step.
        filterArrow.setImageResource(contentFilterView.getVisibility() == View.VISIBLE ? R.drawable.arrow_up : R.drawable.arrow_down);
    }

    @Override
    public void loadData(boolean refresh) {
        // filterTitle is null until onViewCreated has run. Outside the search activity, a reload
        // closes an open filter list and refreshes the title, for example after another tab reset
        // the filter.
        if (filterTitle != null && !(getActivity() instanceof NewsSearchActivity)) {
            contentFilterView.hideView();
            showFilterTitle();
        }
        // Loading needs the child's view to exist; onResume is true only for the duration of this
        // call.
        if (myFeedFragment != null && myFeedFragment.getView() != null) {
            myFeedFragment.onResume = true;
            myFeedFragment.loadData(refresh);
            myFeedFragment.onResume = false;
        }
    }

    @Override
    public void searchData(String text, boolean refresh) {
        // Panel callbacks arrive only in NewsSearchActivity, where the listener is set.
        // myFeedFragment is assigned later in the same onViewCreated, before any UI event can
        // arrive.
        myFeedFragment.searchData(text, refresh);
    }

    @Override
    public void onAutoSuggestion(String query) {
        // Suggestions search only from three characters on: "ab" does nothing, while "abc"
        // refreshes the feed search.
        if (query.length() >= 3) {
            myFeedFragment.searchData(query, true);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        // Unlike a suggestion, a chosen result searches whatever its length.
        myFeedFragment.searchData(query, true);
    }

    @Override
    public void onClear() {
        myFeedFragment.clearFeedSearchAdapter();
    }

    public void scrollToTop() {
        if (myFeedFragment != null) {
            myFeedFragment.scrollToTop();
        }
    }

    public ViewGroup.MarginLayoutParams getParams() {
        // The cast holds only when the panel's parent gives it margin-capable layout params;
        // otherwise it throws ClassCastException.
        return (ViewGroup.MarginLayoutParams) searchPanel.getLayoutParams();
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public int getSearchPanelHeight() {
        return searchPanel.getHeight();
    }

    public void setFillerVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        filler.setVisibility(visibility);
    }
}
