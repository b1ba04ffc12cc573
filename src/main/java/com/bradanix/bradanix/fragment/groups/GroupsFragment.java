/*
 * Hosts a two-tab pager of group lists and sends search, reload and scroll requests to the tab the
 * user is on. GroupsFragmentAdapter supplies the two child fragments and calls reloadFragments
 * after each is attached, so `fragment` tracks the live instance at `currentPosition`. Search
 * panel events go to `fragment`, while a create-group result reloads both tabs. A
 * "com.bradanix.RESET_DOTS" broadcast silently reloads the first tab.
 */
package com.bradanix.bradanix.fragment.groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.groups.NewGroupActivity;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public class GroupsFragment extends ServiceConsumerFragment implements SearchPanel.SearchListener, ParentFragmentCallback {

    /**
     * Child fragment that receives searches and reloads; reassigned on tab change and whenever the
     * adapter attaches a fragment.
     */
    ServiceConsumerFragment fragment;
    GroupsFragmentAdapter adapter;
    int currentPosition = 0;
    View view;
    View filler;
    SearchPanel searchPanel;
    BroadcastReceiver receiver;
    ImageButton plus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_groups, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        filler = view.findViewById(R.id.filler);
        // The strip behind the search bar takes the theme color stored in the user session.
        filler.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        searchPanel = view.findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        adjustSearchView(searchPanel);

        setupSearchActionBar(view);

        view.findViewById(R.id.filterButton).setVisibility(View.GONE);
        plus = view.findViewById(R.id.plus);

        // Users without the "groups" permission get no add button, so NewGroupActivity cannot be
        // opened from here.
        if (!UserSingleton.instance.checkForPermission("groups")) {
            plus.setVisibility(View.GONE);
        }

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewGroupActivity.class);
                // The result comes back to onActivityResult, where REFRESH_DATA reloads both tabs.
                startActivityForResult(intent, NEW_GROUP_CODE);
            }
        });

        searchPanel.setPadding(8, 0, 8, 0);

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Passing this as the callback lets the adapter call reloadFragments each time it
        // instantiates a page.
        viewPager.setAdapter(adapter = new GroupsFragmentAdapter(getChildFragmentManager(), getContext(), this));

        // Until a tab is selected, searches and reloads go to the first tab.
        if (fragment == null) {
            fragment = (ServiceConsumerFragment) adapter.getItem(0);
        }

        SlidingTabLayout tabs = view.findViewById(R.id.sliding_tabs);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Setting onResume around the call makes MyGroupsFragment skip the progress dialog
                // and jump to the first row when the response arrives. loadData reads the flag
                // before returning, so resetting it right after is enough.
                fragment = (ServiceConsumerFragment) adapter.getItem(position);

                fragment.onResume = true;
                fragment.loadData(true);
                fragment.onResume = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        searchPanel.setSearchListener(this);

        receiver = new ResetDotsReceiver();
        // The receiver stays registered until onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("com.bradanix.RESET_DOTS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * The query is ignored here; both tabs reload their full lists.
     */
    @Override
    public void searchData(String query, boolean refresh) {
        ((ServiceConsumerFragment) adapter.getItem(0)).loadData(true);
        ((ServiceConsumerFragment) adapter.getItem(1)).loadData(true);
    }

    @Override
    public void loadData(boolean refresh) {
        // Same onResume wrapping as a tab switch: no progress dialog, and the list returns to the
        // top after loading.
        fragment.onResume = true;

        setupSearchActionBar(view);

        fragment.loadData(true);
        fragment.onResume = false;
    }

    @Override
    public void onAutoSuggestion(final String query) {
        // Clearing the text restores the unfiltered list. Only queries of three or more characters
        // search, so "ab" does nothing and "abc" searches the current tab.
        if (query.equals("") && getView() != null) {
            loadData(true);
        }
        if (query.length() >= 3) {
            fragment.searchData(query, true);
        }
    }

    /**
     * Always reloads the first tab, without a progress dialog, no matter which tab is showing.
     */
    public class ResetDotsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ((MyGroupsFragment) adapter.getItem(0)).loadDataWithNoProgressDialog();
        }
    }

    @Override
    public void onClickSearchResult(String query) {
        fragment.searchData(query, true);
    }

    @Override
    public void onClear() {
        // Skips the reload when the child fragment has no view yet.
        if (fragment.getView() != null) {
            fragment.loadData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; only the REFRESH_DATA result code triggers the reload of both
        // tabs.
        if (resultCode == REFRESH_DATA) {
            ((ServiceConsumerFragment) adapter.getItem(0)).loadData(true);
            ((ServiceConsumerFragment) adapter.getItem(1)).loadData(true);
        }
    }

    @Override
    public void reloadFragments() {
        // Runs after every instantiateItem, so a restored or recreated fragment replaces any stale
        // reference.
        fragment = (ServiceConsumerFragment) adapter.getItem(currentPosition);
    }

    public void scrollToTop(){
        // Does nothing before the pager is set up; otherwise scrolls only the list of the selected
        // tab.
        if(adapter == null || adapter.getCount() <= 1) return;

        if(currentPosition == 0){
            ((MyGroupsFragment) adapter.getItem(0)).scrollToTop();
        } else if(currentPosition == 1){
            ((OtherGroupsFragment) adapter.getItem(1)).scrollToTop();
        }
    }


}
