/*
 * Pager adapter for the two group tabs: position 0 is the user's own groups and position 1 is
 * other groups, with titles taken from string resources. Both fragments are created up front and
 * returned by getItem. instantiateItem swaps in whatever instance the FragmentManager actually
 * attaches and then notifies the parent callback.
 */
package com.bradanix.bradanix.fragment.groups;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;

public class GroupsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets getCount, so there are two pages.
     */
    private String tabTitles[];
    private MyGroupsFragment myGroupsFragment = new MyGroupsFragment();
    private OtherGroupsFragment otherGroupsFragment = new OtherGroupsFragment();
    private ParentFragmentCallback callback;

    public GroupsFragmentAdapter(FragmentManager fm, Context context, ParentFragmentCallback callback) {
        super(fm);
        tabTitles = new String[]{
                context.getResources().getString(R.string.label_myGroups),
                context.getResources().getString(R.string.label_otherGroups)
        };
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return myGroupsFragment;
        } else if (position == 1) {
            return otherGroupsFragment;
        } else {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may hand back an existing fragment, such as one restored after recreation,
        // instead of the instance created in the field. Storing it keeps getItem pointing at the
        // fragment on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                myGroupsFragment = (MyGroupsFragment) fragment;
                break;
            case 1:
                otherGroupsFragment = (OtherGroupsFragment) fragment;
                break;
        }

        // Lets the parent re-read getItem for its current position now that the reference may have
        // changed.
        callback.reloadFragments();

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
