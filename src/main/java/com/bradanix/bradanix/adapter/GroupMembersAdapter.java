/*
 * Splits a group's member screen into Members and Admin pages, plus a Pending page when a group is
 * given and showButton is true. All of the fragments share one Bundle holding the wrapped group
 * and conversation. instantiateItem keeps the fields pointing at the fragments the pager actually
 * shows, and asks the callback to reload after each one.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;
import com.bradanix.bradanix.fragment.members.AdminsFragment;
import com.bradanix.bradanix.fragment.members.MembersFragment;
import com.bradanix.bradanix.fragment.members.PendingFragment;
import com.bradanix.bradanix.model.chat.Conversation;
import com.bradanix.bradanix.model.groups.Group;

import org.parceler.Parcels;

public class GroupMembersAdapter extends FragmentPagerAdapter {

    private String tabTitles[];
    private MembersFragment membersFragment = new MembersFragment();
    private AdminsFragment adminFragment =  new AdminsFragment();
    // the third page, "pending", of a group for those who may edit it (MembersActivity's hasPending)
    private PendingFragment pendingFragment;
    private ParentFragmentCallback callback;


    public GroupMembersAdapter(FragmentManager fm, Context context, Group group, Conversation conversation, boolean showButton, ParentFragmentCallback callback) {
        super(fm);
        this.callback = callback;
        // Always holds three titles. The third is read only when the pending page exists, because
        // otherwise getCount limits positions to 0 and 1.
        tabTitles = new String[]{context.getResources().getString(R.string.label_members), context.getResources().getString(R.string.label_admin), context.getResources().getString(R.string.label_pending)};
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", Parcels.wrap(group));
        bundle.putParcelable("conversation", Parcels.wrap(conversation));
        membersFragment.setArguments(bundle);
        adminFragment.setArguments(bundle);
        if (group != null && showButton) {
            pendingFragment = new PendingFragment();
            pendingFragment.setArguments(bundle);
        }
    }

    @Override
    public int getCount() {
        // Reports 3 pages with the pending fragment and 2 without, so getItem never hands out a
        // null pending field.
        return pendingFragment != null ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return membersFragment;
        } else if(position == 1){
            return adminFragment;
        } else if(position == 2){
            return pendingFragment;
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may reuse a fragment already held by the FragmentManager instead of
        // calling getItem, for example after the activity is recreated. Storing the returned
        // instance keeps the fields on the fragments actually on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        if(position == 0){
            membersFragment = (MembersFragment) fragment;
        } else if(position == 1){
            adminFragment = (AdminsFragment) fragment;
        } else if(position == 2){
            pendingFragment = (PendingFragment) fragment;
        }

        // Runs for every page instantiated, so the callback can fire several times while the pages
        // are created.
        callback.reloadFragments();

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
