/*
 * Supplies the two pages of a tabbed profile screen: position 0 is EditProfileFragment and
 * position 1 is NotificationsFragment, with tab titles read once from string resources. Both
 * fragments are created with the adapter, but instantiateItem replaces each field with the
 * instance the FragmentManager actually returns, which may be an existing one. Every
 * instantiateItem call also triggers callback.reloadFragments.
 */
package com.bradanix.bradanix.fragment.profile;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;

/**
 * Adapter class for the pager that contains the edit profile and notifications fragments
 */
public class UserProfileAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;
    private EditProfileFragment editProfileFragment = new EditProfileFragment();
    private NotificationsFragment notificationsFragment = new NotificationsFragment();
    private ParentFragmentCallback callback;

    public UserProfileAdapter(FragmentManager fm, Context context, ParentFragmentCallback callback) {
        super(fm);
        tabTitles = new String[]{context.getResources().getString(R.string.label_editProfile),
                context.getResources().getString(R.string.label_notifications)};
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount limits the pager to these two.
        if (position == 0) {
            return editProfileFragment;
        } else if (position == 1) {
            return notificationsFragment;
        }
        return null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment already held by the FragmentManager instead of
        // calling getItem, which is why the fields are reassigned below.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                editProfileFragment = (EditProfileFragment) createdFragment;
                break;
            case 1:
                notificationsFragment = (NotificationsFragment) createdFragment;
                break;
        }
        callback.reloadFragments();
        return createdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles has two entries in page order, so any position other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
