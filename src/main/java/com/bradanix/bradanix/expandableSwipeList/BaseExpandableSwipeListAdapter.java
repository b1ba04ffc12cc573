package com.bradanix.bradanix.expandableSwipeList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * Base of the expandable lists whose child rows hold a SwipeLayout: subclasses make the child views
 * (generateChildView) and fill them (fillValues); the ExpandableSwipeItemAdapterManagerImpl remembers which
 * child is open, so a recycled row shows the state of the child it is now bound to.
 */
public abstract class BaseExpandableSwipeListAdapter extends BaseExpandableListAdapter
        implements ExpandableSwipeItemManagerInterface, SwipeAdapterInterface {

    private final ExpandableSwipeItemAdapterManagerImpl itemManager = new ExpandableSwipeItemAdapterManagerImpl(this);

    @Override
    public abstract int getSwipeLayoutResourceId(int position);

    /** Makes a new child view; it must contain the SwipeLayout of getSwipeLayoutResourceId. */
    public abstract View generateChildView(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent);

    /** Puts the data of the child into a view made by generateChildView. */
    public abstract void fillValues(int childPosition, int groupPosition, View convertView);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            itemManager.initialize(view, childPosition, groupPosition);
        } else {
            itemManager.updateConvertView(view, childPosition, groupPosition);
        }
        fillValues(childPosition, groupPosition, view);
        return view;
    }

    @Override
    public Attributes.Mode getMode() {
        return itemManager.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        itemManager.setMode(mode);
    }

    @Override
    public void openItem(int childPosition, int groupPosition) {
        itemManager.openItem(childPosition, groupPosition);
    }

    @Override
    public void closeItem(int childPosition, int groupPosition) {
        itemManager.closeItem(childPosition, groupPosition);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        itemManager.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        itemManager.closeAllItems();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        itemManager.removeShownLayouts(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return itemManager.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return itemManager.getOpenLayouts();
    }

    @Override
    public boolean isOpen(int childPosition, int groupPosition) {
        return itemManager.isOpen(childPosition, groupPosition);
    }
}
