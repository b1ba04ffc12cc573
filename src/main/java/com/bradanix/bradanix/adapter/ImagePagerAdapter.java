/*
 * Declares a fragment pager adapter whose subclasses must also give a drawable resource id for
 * each page position.
 */
package com.bradanix.bradanix.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class ImagePagerAdapter extends FragmentPagerAdapter {

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getDrawableId(int position);
}
