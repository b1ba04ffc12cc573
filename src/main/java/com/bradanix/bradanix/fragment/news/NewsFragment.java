package com.bradanix.bradanix.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.news.NewsSearchActivity;
import com.bradanix.bradanix.customSearch.widget.SearchEditText;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.feed.MyFeedFragment;
import com.bradanix.bradanix.session.UserSessionManager;

/**
 * The feed tab of TabBarActivity: MyFeedFragment under a search panel that slides away as the feed is
 * scrolled. In the tab the search panel opens NewsSearchActivity; there (the same fragment, from that
 * activity's layout) the panel searches the feed.
 */
public class NewsFragment extends ServiceConsumerFragment implements SearchPanel.SearchListener {

    View view;
    View filler;
    SearchPanel searchPanel;
    MyFeedFragment myFeedFragment;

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
            searchPanel.getSearchEditText().requestFocus();
        } else {
            SearchEditText searchEditText = searchPanel.getSearchEditText();
            searchEditText.setFocusable(false);
            searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), NewsSearchActivity.class));
                }
            });
        }

        myFeedFragment = (MyFeedFragment) getChildFragmentManager().findFragmentById(R.id.newsFeedContainer);
        if (myFeedFragment == null) {
            myFeedFragment = new MyFeedFragment();
            getChildFragmentManager().beginTransaction().add(R.id.newsFeedContainer, myFeedFragment).commit();
        }
    }

    @Override
    public void loadData(boolean refresh) {
        if (myFeedFragment != null && myFeedFragment.getView() != null) {
            myFeedFragment.onResume = true;
            myFeedFragment.loadData(refresh);
            myFeedFragment.onResume = false;
        }
    }

    @Override
    public void searchData(String text, boolean refresh) {
        myFeedFragment.searchData(text, refresh);
    }

    @Override
    public void onAutoSuggestion(String query) {
        if (query.length() >= 3) {
            myFeedFragment.searchData(query, true);
        }
    }

    @Override
    public void onClickSearchResult(String query) {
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
        return (ViewGroup.MarginLayoutParams) searchPanel.getLayoutParams();
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public int getSearchPanelHeight() {
        return searchPanel.getHeight();
    }

    public void setFillerVisibility(int visibility) {
        filler.setVisibility(visibility);
    }
}
