/*
 * Supplies a one-tab pager whose only page is the FAQ list fragment, with its title taken from a
 * string resource. instantiateItem stores whatever fragment the manager returns, which may be a
 * restored one rather than the one created here, and then asks the parent through the callback to
 * reload its fragments.
 */
package com.bradanix.bradanix.fragment.faq;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;

public class FaqFragmentAdapter extends FragmentPagerAdapter {

    private FaqListFragment faqListFragment = new FaqListFragment();
    private String[] tabTitles;

    private ParentFragmentCallback callback;

    public FaqFragmentAdapter(FragmentManager fm, Context context, ParentFragmentCallback callback) {
        super(fm);
        tabTitles = new String[] { context.getResources().getString(R.string.label_faq) };

        this.callback = callback;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0: return faqListFragment;
        }

        // Any position other than 0 yields null. getCount keeps positions at 0, since the title
        // array has one entry.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                faqListFragment = (FaqListFragment) fragment;
                break;
        }

        callback.reloadFragments();
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
