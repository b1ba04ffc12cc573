/*
 * Shows the contacts screen as pages in a ViewPager under a search panel, with an add button whose
 * target screen and visibility depend on the selected page (0 units, 1 users, 2 suppliers).
 * currentIndex and fragment follow the selected page. Search callbacks go to that fragment, and
 * the text typed on each page is kept in searchKeys and restored when the user switches back. A
 * receiver for the "refresh" action reloads the current fragment. It is registered in onCreate and
 * unregistered in onDestroy, and ContactsFilterActivity sends this action when its Done button is
 * pressed.
 */
package com.bradanix.bradanix.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.customSearch.widget.SearchPanel;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.fragment.contacts.ContactsFragmentAdapter;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.bradanix.bradanix.singletons.MyApplication;
import com.bradanix.bradanix.singletons.UserSingleton;
import com.bradanix.bradanix.stab.SlidingTabLayout;

import java.util.HashMap;

public class ContactsActivity extends ServiceConsumerActivity implements SearchPanel.SearchListener, ParentFragmentCallback {

    SearchPanel searchPanel;
    int searchPanelHeight;
    User user;
    /**
     * Index of the selected page, updated in onPageSelected. It picks the add button's target, the
     * filter screen's type extra and the searchKeys entry.
     */
    int currentIndex = 0;
    ImageButton btnFilter;
    ContactsFragmentAdapter adapter;
    ServiceConsumerFragment fragment;
    IntentFilter filter;
    BroadcastReceiver receiver;
    /**
     * Maps a page index to the last search text on that page. onAutoSuggestion and
     * onClickSearchResult write it, and onPageSelected reads it.
     */
    HashMap<Integer,String>searchKeys=new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_contacts), true);
        user = UserSingleton.instance.getUserData();
        searchPanel = findViewById(R.id.search_panel);
        btnFilter = findViewById(R.id.filterButton);
        adjustSearchView(searchPanel);
        LinearLayout searchLayout = findViewById(R.id.contactsSearchLayout);
        searchLayout.setBackgroundColor(UserSessionManager.getInstance().getThemeColor());

        final ImageButton actionButton = findViewById(R.id.action);
        actionButton.setImageResource(R.drawable.icon_plus);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user creation is started for a result, so onActivityResult can open the new
                // user's details.
                if (currentIndex == 0) {
                    Intent i = new Intent(MyApplication.getContext(), CreateUnitActivity.class);
                    startActivity(i);
                } else if (currentIndex == 1) {
                    Intent i = new Intent(MyApplication.getContext(), CreateUserActivity.class);
                    startActivityForResult(i, CREATE_USER);
                } else if (currentIndex == 2) {
                    Intent i = new Intent(MyApplication.getContext(), CreateSupplierActivity.class);
                    startActivity(i);
                }
            }
        });


        final ViewPager viewPager = findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive instead of destroying them
        // when they scroll off screen.
        viewPager.setOffscreenPageLimit(2);
        adapter = new ContactsFragmentAdapter(getSupportFragmentManager(), this, this);
        // Sets fragment to page 0 so search and refresh callbacks have a target before any page is
        // selected.
        fragment = (ServiceConsumerFragment) adapter.getItem(0);
        viewPager.setAdapter(adapter);

        SlidingTabLayout type_tabs = findViewById(R.id.sliding_tabs);
        type_tabs.setViewPager(viewPager);
        type_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Search and refresh calls now go to this page's fragment. Restoring its text
                // below keeps the panel in step with it.
                fragment = (ServiceConsumerFragment) adapter.getItem(position);

                // restore the search text last typed on this tab
                if(searchKeys.get(position)!=null)
                    searchPanel.getSearchEditText().getEditableText().replace(0,searchPanel.getSearchEditText().getEditableText().length(),searchKeys.get(position));
                else
                    searchPanel.clear();

                // The add button is shown only if the user may create the matching feature.
                // hasCreatePermission returns false when UserSingleton.instance is null, which
                // hides the button.
                if (currentIndex == 0 && hasCreatePermission("units")) {
                    actionButton.setVisibility(View.VISIBLE);
                } else if (currentIndex == 1 && hasCreatePermission("user")) {
                    actionButton.setVisibility(View.VISIBLE);
                } else if (currentIndex == 2 && hasCreatePermission("supplier")) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the users page, not page 0.
        viewPager.setCurrentItem(1);


        searchPanel.setSearchListener(this);

        // Stores the panel's layout height at creation; getSearchPanelHeight returns this stored
        // value.
        searchPanelHeight = searchPanel.getLayoutParams().height;
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsActivity.this, ContactsFilterActivity.class);
                // ContactsFilterActivity reads this as its type, which picks the filter groups it
                // offers.
                i.putExtra("currentIndex", currentIndex);
                startActivity(i);
            }
        });

        filter=new IntentFilter("refresh");
        receiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads whichever fragment is current when the broadcast arrives, not the one
                // current at registration.
                fragment.loadData(true);
            }
        };

        // Requests the contact filter lists when any of the five is empty, so the filter screen
        // has entries to show.
        if(AppSettings.instance.usertypes.isEmpty()||AppSettings.instance.unitFeatures.isEmpty()||AppSettings.instance.userSpecialties .isEmpty()||AppSettings.instance.units.isEmpty()|| AppSettings.instance.supplierCategories.isEmpty())
            AppSettings.instance.getContactFilterValues();
        this.registerReceiver(receiver,filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onAutoSuggestion(String text) {
        // Empty text reloads the unfiltered list, but only once the fragment has a view. Searching
        // needs at least 3 characters: "ab" is stored for the page but triggers no load or search.
        if(text.equals("")&&fragment.getView()!=null) {
            fragment.loadData(true);

        }
        if(text.length()>=3)
            fragment.searchData(text,true);
        searchKeys.put(currentIndex,text);
    }

    @Override
    public void onClickSearchResult(String text) {
        fragment.searchData(text,true);
        searchKeys.put(currentIndex,text);
    }

    @Override
    public void onClear() {
        // Skipped when the fragment has no view yet.
        if(fragment.getView()!=null)
            fragment.loadData(true);

    }





    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public void setSearchPanel(SearchPanel searchPanel) {
        this.searchPanel = searchPanel;
    }

    public int getSearchPanelHeight() {
        return searchPanelHeight;
    }



    public LinearLayout.LayoutParams getSearchPanelLayoutParams() {
        return (LinearLayout.LayoutParams) searchPanel.getLayoutParams();
    }

    @Override
    public void reloadFragments() {
        // Refetches the page object for the current index from the adapter, so later calls reach
        // it.
        fragment = (ServiceConsumerFragment) adapter.getItem(currentIndex);
    }
    private boolean hasCreatePermission(String featureName) {
        return UserSingleton.instance != null && UserSingleton.instance.checkForPermission(featureName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // keep only the lower 16 bits of the request code
        int orgRC = requestCode & 0x0000FFFF;
        if (orgRC == CREATE_USER) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra gives 0, and the check below then skips the details screen.
                int userId = data.getIntExtra("userId", 0);
                if (userId > 0) {
                    Intent i = new Intent(this, UserDetailsActivity.class);
                    i.putExtra("userId", userId);
                    startActivity(i);
                }

            }
            return;
        }
    }

}
