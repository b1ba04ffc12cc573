/*
 * Supplies the contacts pager with three tabs (units, people and suppliers at positions 0 to 2),
 * titled from string resources in the same order. It keeps its fields pointing at whichever
 * fragment instances the pager actually shows.
 */
package com.bradanix.bradanix.fragment.contacts;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.fragment.ParentFragmentCallback;

public class ContactsFragmentAdapter extends FragmentPagerAdapter {
    /**
     * These instances are created with the adapter; instantiateItem may replace them with
     * fragments the FragmentManager already holds for that position.
     */
    private UnitsFragment unitsFragment = new UnitsFragment();
    private PeopleFragment peopleFragment = new PeopleFragment();
    private SupplierFragment supplierFragment = new SupplierFragment();

    private String[]tabTitles;
    private ParentFragmentCallback callback;


    /**
     * Resolves the three titles once, so their order must stay in step with the positions in
     * getItem.
     */
    public ContactsFragmentAdapter(FragmentManager fm, Context mContext, ParentFragmentCallback callback) {
        super(fm);

        tabTitles = new String[]{
                mContext.getResources().getString(R.string.label_units),
                mContext.getResources().getString(R.string.label_people),
                mContext.getResources().getString(R.string.label_supplier)
        };
        this.callback = callback;
    }


    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Positions outside 0 to 2 give null; getCount keeps the pager from asking for them.
        if(position == 0)
            fragment = unitsFragment;
        else if (position == 1)
            fragment = peopleFragment;
        else if (position == 2)
            fragment = supplierFragment;

        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment the manager already has for this position instead
        // of calling getItem, so the field is reassigned to that instance.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        switch (position){
            case 0:
                unitsFragment = (UnitsFragment) fragment;
                break;
            case 1:
                peopleFragment = (PeopleFragment)fragment;
                break;
            case 2:
                supplierFragment = (SupplierFragment) fragment;
                break;
        }
        // Runs on every instantiateItem call, after the field has been updated to the live
        // fragment.
        callback.reloadFragments();
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        //return as number of tabs
        return 3;
    }
}
