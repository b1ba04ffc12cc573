/*
 * Stand-in for com.daimajia.swipe.interfaces.SwipeAdapterInterface (AndroidSwipeLayout), which no registry serves:
 * an adapter whose item views contain a SwipeLayout tells where to find it.
 */
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    /** The view id of the SwipeLayout inside the item view at {@code position}. */
    int getSwipeLayoutResourceId(int position);
}
