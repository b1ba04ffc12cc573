/*
 * Binds row views to the shared swipe tracking of the superclass. initialize wires a newly
 * inflated row's SwipeLayout with a swipe listener and a layout listener, both holding the row's
 * child and group positions. It stores them in a ValueBox tag and registers the layout as shown.
 * updateConvertView reuses that tag when a row view is recycled, repointing the existing listeners
 * at the new positions instead of adding more.
 */
package com.bradanix.bradanix.expandableSwipeList;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.daimajia.swipe.SwipeLayout;

public class ExpandableSwipeItemAdapterManagerImpl extends ExpandableSwipeItemManagerImpl
{

    protected BaseExpandableListAdapter mAdapter;

    public ExpandableSwipeItemAdapterManagerImpl(BaseExpandableListAdapter adapter) {
        super(adapter);
        this.mAdapter = adapter;
    }

    @Override
    public void bindView(View view, int position) {
    }

    @Override
    public void initialize(View view, int childPosition, int groupPosition) {

        // The layout id is looked up by child position only, and the same id later serves as the
        // tag key.
        int resId = getSwipeLayoutId(childPosition);
        OnLayoutListener onLayoutListener = new OnLayoutListener(childPosition, groupPosition);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null)
            throw new IllegalStateException("can not find SwipeLayout in target view");

        SwipeMemory swipeMemory = new SwipeMemory(childPosition, groupPosition);
        swipeLayout.addSwipeListener(swipeMemory);
        swipeLayout.addOnLayoutListener(onLayoutListener);
        // Keying the tag by the layout's resource id lets updateConvertView find this ValueBox
        // with the same lookup.
        swipeLayout.setTag(resId, new ValueBox(childPosition, groupPosition, swipeMemory, onLayoutListener));
        mShownLayouts.add(swipeLayout);
    }

    @Override
    public void updateConvertView(View view, int childPosition, int groupPosition) {
        int resId = getSwipeLayoutId(childPosition);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);
        if (swipeLayout == null)
            throw new IllegalStateException("can not find SwipeLayout in target view");
        // initialize must have run on this view first; otherwise getTag returns null and the next
        // line throws NullPointerException.
        ValueBox valueBox = (ValueBox) swipeLayout.getTag(resId);
        valueBox.swipeMemory.setChildPosition(childPosition);
        valueBox.swipeMemory.setGroupPosition(groupPosition);
        valueBox.onLayoutListener.setChildPosition(childPosition);
        valueBox.onLayoutListener.setGroupPosition(groupPosition);
        valueBox.childPosition = childPosition;
        valueBox.groupPosition = groupPosition;
    }
}
