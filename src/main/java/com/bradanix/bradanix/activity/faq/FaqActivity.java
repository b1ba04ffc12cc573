/*
 * Runs the FAQ main screen, which combines a tabbed pager of FAQ fragments, a plus button for
 * creating a FAQ, a filter button and a search panel. The fragment field holds the fragment of the
 * current tab. It starts at tab 0 and is updated on page changes, and search callbacks and
 * reloadData act on it. A NotificationReceiver built on this activity is registered with the FAQ
 * filter in onCreate and unregistered in onDestroy. A filter result of REFRESH_DATA reloads the
 * first tab.
 */
package com.bradanix.bradanix.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.activity.contacts.SelectUnitMembershipActivity;
import com.bradanix.bradanix.broadcastReceivers.INotificationReceiver;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.faq.FaqFragmentAdapter;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.stab.SlidingTabLayout;

public class FaqActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener, ParentFragmentCallback, INotificationReceiver {
    FaqFragmentAdapter adapter;
    SearchPanel searchPanel;

    NotificationReceiver notificationReceiver;

    /**
     * The index of the selected page, kept so that reloadFragments can pick the matching fragment
     * again.
     */
    int currentIndex = 0;
    ServiceConsumerFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        getSupportActionBar().hide(); //hide the title bar


        // The second argument is true only when the user lacks the "faq" permission.
        setupRegularActionBar(getString(R.string.label_faq),!UserSingleton.instance.checkForPermission("faq"));


        ImageButton action = (ImageButton) findViewById(R.id.action);
        action.setImageResource(R.drawable.icon_plus);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // When more than one membership grants "faq", the user first picks a unit, and the
                // "goToNextActivity" extra tells that screen to continue to CreateFaqActivity.
                // With zero or one membership the create screen opens directly.
                if (UserSingleton.instance.returnMembershipsForPermission("faq").size() > 1) {
                    intent = new Intent(MyApplication.getContext(), SelectUnitMembershipActivity.class);
                    intent.putExtra("goToNextActivity", "CreateFaqActivity");

                } else {
                    intent = new Intent(MyApplication.getContext(), CreateFaqActivity.class);
                }
                startActivity(intent);
            }
        });


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new FaqFragmentAdapter(getSupportFragmentManager(), this,this);
        viewPager.setAdapter(adapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);


        ImageButton filter = (ImageButton) findViewById(R.id.filter);
        filter.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaqActivity.this, FaqFilterActivity.class);
                // The request code is passed both as an extra and to startActivityForResult.
                // onActivityResult matches the same code.
                intent.putExtra("requestCode", FAQ_FILTER_CODE);

                startActivityForResult(intent, FAQ_FILTER_CODE);
            }
        });
        // Dark or medium themes get a white icon, and bright or light themes get a dark one. Any
        // other lightness value leaves the icon untinted.
        if (UserSessionManager.getInstance().getThemeLightness().equals("dark") || UserSessionManager.getInstance().getThemeLightness().equals("medium")) {
            filter.setColorFilter(getResources().getColor(android.R.color.white));
        } else if (UserSessionManager.getInstance().getThemeLightness().equals("bright") || UserSessionManager.getInstance().getThemeLightness().equals("light")) {
            filter.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.content_title_dark, null));
        }

        // The filter is hidden when the stored categories are null, empty or a single entry. If
        // CategoriesActivity stored them, it prepended an "all" entry, so a size of 1 means the
        // server sent no real categories.
        if (AppSettings.instance.getFaqCategories() == null || AppSettings.instance.getFaqCategories().size() == 0 || AppSettings.instance.getFaqCategories().size() == 1) {
            filter.setVisibility(View.GONE);
        }

        // Until the first page change, searches and reloads go to tab 0.
        fragment = (ServiceConsumerFragment) adapter.getItem(0);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Both the index and the fragment track the selected tab, so later searches and
                // reloads go to that tab.
                fragment = (ServiceConsumerFragment) adapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        searchPanel = (SearchPanel) findViewById(R.id.search_panel);
        searchPanel.setSearchListener(this);
        searchPanel.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());
        adjustSearchView(searchPanel);

        notificationReceiver = new NotificationReceiver(this);
        // Paired with unregisterReceiver in onDestroy. Without that call the receiver would stay
        // registered after the activity is gone.
        registerReceiver(notificationReceiver, NotificationReceiver.faqFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(notificationReceiver);
    }



    @Override
    public void onAutoSuggestion(String query) {
        // An empty query reloads the full list, but only once the fragment's view exists. Queries
        // of three or more characters search, so "ab" does nothing and "abc" searches.
        if (query.equals("") && fragment.getView() != null) {
            fragment.loadData(true);
        }
        if(query.length()>=3){
            fragment.searchData(query, true);

        }
    }

    @Override
    public void onClickSearchResult(String query) {
        // A picked suggestion is searched whatever its length, unlike the three-character minimum
        // for typed queries.
        fragment.searchData(query, true);
    }

    @Override
    public void onClear() {
        // getView is null until the fragment has created its view, and loading is skipped in that
        // case.
        if (fragment.getView() != null) {

            fragment.loadData(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first tab reloads after a refreshing filter result, whichever tab is current.
        if (requestCode == FAQ_FILTER_CODE && resultCode == REFRESH_DATA) {
            ((ServiceConsumerFragment) adapter.getItem(0)).loadData(true);
        }
    }

    @Override
    public void reloadFragments() {
        // Picks the fragment again for the remembered tab index.
        fragment = (ServiceConsumerFragment) adapter.getItem(currentIndex);
    }

    @Override
    public void reloadData(Object object) {
        // The passed object is not used. This always reloads the current fragment, once its view
        // exists.
        if (fragment.getView() != null) {

            fragment.loadData(true);
        }
    }
}
