/*
 * Stand-in for com.daimajia.swipe.adapters.BaseSwipeAdapter (AndroidSwipeLayout), which no registry serves: a
 * BaseAdapter for item views that contain a SwipeLayout. Subclasses make the item views (generateView) and fill
 * them (fillValues); this class remembers which positions are open, so a recycled view shows the state of the
 * position it is now bound to, lets only one item be open at a time, and closes all of them on closeAllItems().
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

    private static final int NO_POSITION = -1;

    // no caller changes the mode, so the adapter keeps the Single behaviour: opening an item closes the others
    private final Attributes.Mode mode = Attributes.Mode.Single;
    private int openPosition = NO_POSITION;
    private final Set<Integer> openPositions = new HashSet<>();
    // every SwipeLayout this adapter has bound, with the listener that knows its current position
    private final Map<SwipeLayout, PositionListener> shownLayouts = new LinkedHashMap<>();

    @Override
    public abstract int getSwipeLayoutResourceId(int position);

    /** Makes a new item view for {@code position}; it must contain the SwipeLayout. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Puts the data of {@code position} into an item view made by generateView. */
    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        bindSwipeLayout(view, position);
        fillValues(position, view);
        return view;
    }

    /** Closes every open item. */
    public void closeAllItems() {
        openPosition = NO_POSITION;
        openPositions.clear();
        for (SwipeLayout layout : new ArrayList<>(shownLayouts.keySet())) {
            layout.close();
        }
    }

    private void bindSwipeLayout(View view, int position) {
        int id = getSwipeLayoutResourceId(position);
        View found = view.findViewById(id);
        if (!(found instanceof SwipeLayout)) {
            throw new IllegalStateException("The item view at position " + position
                    + " has no SwipeLayout with the id given by getSwipeLayoutResourceId");
        }
        SwipeLayout layout = (SwipeLayout) found;
        PositionListener listener = shownLayouts.get(layout);
        if (listener == null) {
            listener = new PositionListener();
            layout.addSwipeListener(listener);
            shownLayouts.put(layout, listener);
        }
        listener.position = position;
        // a recycled view shows the state of its new position; no listener is told about this
        if (isOpen(position)) {
            layout.open(false, false);
        } else {
            layout.close(false, false);
        }
    }

    private boolean isOpen(int position) {
        if (mode == Attributes.Mode.Multiple) {
            return openPositions.contains(position);
        }
        return openPosition == position;
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : new ArrayList<>(shownLayouts.keySet())) {
            if (layout != keep) {
                layout.close();
            }
        }
    }

    /** Follows one SwipeLayout and records the opening and closing of the position it shows. */
    private class PositionListener extends SimpleSwipeListener {

        int position = NO_POSITION;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.add(position);
            } else {
                closeAllExcept(layout);
                openPosition = position;
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.remove(position);
            } else if (openPosition == position) {
                openPosition = NO_POSITION;
            }
        }
    }
}
