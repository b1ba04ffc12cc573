/*
 * Contract for tracking swiped-open rows of an expandable list, addressed by child and group
 * position, and for opening or closing them programmatically.
 */
package com.bradanix.bradanix.expandableSwipeList;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface ExpandableSwipeItemManagerInterface
{
    Attributes.Mode getMode();
    void setMode(Attributes.Mode mode);
    void openItem(int childPosition,int groupPosition);
    void closeItem(int childPosition,int groupPosition);
    void closeAllExcept(SwipeLayout layout);
    void closeAllItems();
    void removeShownLayouts(SwipeLayout layout);
    List<Integer> getOpenItems();
    List<SwipeLayout> getOpenLayouts();
    boolean isOpen(int childPosition,int groupPosition);
}
