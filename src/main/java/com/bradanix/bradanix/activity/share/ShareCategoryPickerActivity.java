package com.bradanix.bradanix.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.ServiceConsumerActivity;
import com.bradanix.bradanix.adapter.SharePagerAdapter;
import com.bradanix.bradanix.fragment.share.ShareChatFragment;
import com.bradanix.bradanix.fragment.share.ShareDocumentsFragment;
import com.bradanix.bradanix.fragment.share.ShareGroupListFragment;
import com.bradanix.bradanix.session.UserSessionManager;
import com.bradanix.bradanix.singletons.AppSettings;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Picks where ShareActivity posts to: a group, people to chat with, or a documents folder. The pages
 * (SharePagerAdapter) hand the choice back themselves, with setResult(RESULT_OK, ...) and finish(): a group
 * when it is tapped, people and a folder when "done" here calls their done().
 */
public class ShareCategoryPickerActivity extends ServiceConsumerActivity {
    ViewPager viewPager;
    SharePagerAdapter adapter;
    Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_category_picker);
        getSupportActionBar().hide();
        setupRegularActionBar(getString(R.string.label_publish_to), false);

        boolean isTextShare = getIntent().getBooleanExtra("isTextShare", false);

        ArrayList<String> topItems = new ArrayList<>();
        if (AppSettings.instance.hasGroups()) {
            topItems.add("group");
        }
        if (AppSettings.instance.hasChat()) {
            topItems.add("chat");
        }
        // a folder takes the shared files only, there is nothing to upload from shared text
        if (AppSettings.instance.hasDocuments() && !isTextShare) {
            topItems.add("documents");
        }

        if (topItems.isEmpty()) {
            Toast.makeText(this, getString(R.string.label_shareForbidden), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        doneButton = (Button) findViewById(R.id.action);
        doneButton.setText(R.string.label_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof ShareChatFragment) {
                    ((ShareChatFragment) fragment).done();
                } else if (fragment instanceof ShareDocumentsFragment) {
                    ((ShareDocumentsFragment) fragment).done();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        adapter = new SharePagerAdapter(getSupportFragmentManager(), this, topItems);
        viewPager.setAdapter(adapter);

        // the pages are shown by their icons (SharePagerAdapter is an ImagePagerAdapter)
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(UserSessionManager.getInstance().getThemeColor());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setIcon(adapter.getDrawableId(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDoneButton(position);
            }
        });
        showDoneButton(0);
    }

    // a group is picked by tapping it, so its page needs no "done"
    private void showDoneButton(int position) {
        doneButton.setVisibility(adapter.getItem(position) instanceof ShareGroupListFragment ? View.INVISIBLE : View.VISIBLE);
    }
}
