/*
 * Remembers which child row of an expandable list is swiped open, as one child and group position
 * pair. It also keeps every registered SwipeLayout so others can be closed. SwipeMemory listeners
 * update that pair as users swipe. OnLayoutListener reapplies it on each layout pass. openItem and
 * closeItem change it directly and ask the adapter to rebind, so rows snap to the new state when
 * laid out again.
 */
package com.bradanix.bradanix.expandableSwipeList;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableSwipeItemManagerImpl  implements ExpandableSwipeItemManagerInterface {

    public final int INVALID_POSITION = -1;
    /**
     * The pair (mOpenChildPosition, mOpenGroupPosition) is the single open row; INVALID_POSITION
     * in both means none.
     */
    protected int mOpenChildPosition = INVALID_POSITION;
    protected int mOpenGroupPosition = INVALID_POSITION;
    private Attributes.Mode mode = Attributes.Mode.Single;

    protected Set<Integer> mOpenPositions = new HashSet<Integer>();
    /**
     * Filled by initialize; entries leave only through removeShownLayouts or when setMode clears
     * the set.
     */
    protected Set<SwipeLayout> mShownLayouts=new HashSet<SwipeLayout>() ;
    protected BaseExpandableListAdapter mBaseAdapter;

    public ExpandableSwipeItemManagerImpl(BaseExpandableListAdapter adapter){
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter can not be null");
        }

        // The adapter must implement ExpandableSwipeItemManagerInterface here. getSwipeLayoutId
        // also casts it to SwipeAdapterInterface, so that call throws ClassCastException unless
        // the adapter implements that too.
        if (!(adapter instanceof ExpandableSwipeItemManagerInterface)) {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        }

        mBaseAdapter = adapter;
    }

    /**
     * On every layout pass, sets the SwipeLayout open or closed immediately, with both flags
     * false, so a recycled row matches the recorded open pair rather than its last visual state.
     */
    class OnLayoutListener implements SwipeLayout.OnLayout{
        private int childPosition;
        private int groupPosition;
        OnLayoutListener(int childPosition,int groupPosition){
            this.childPosition=childPosition;
            this.groupPosition=groupPosition;
        }
        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }
        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }
        @Override public void onLayout(SwipeLayout v) {
            if(isOpen(childPosition, groupPosition)){
                v.open(false, false);
            }else {
                v.close(false, false);
            }
        }
    }

    /**
     * Per-row swipe listener whose positions are repointed by updateConvertView when its view is
     * recycled.
     */
    class SwipeMemory extends SimpleSwipeListener{
        private int childPosition;
        private int groupPosition;
        SwipeMemory(int childPosition,int groupPosition){
            this.childPosition=childPosition;
            this.groupPosition=groupPosition;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Clears the record whichever row closed, not only the recorded one.
            mOpenChildPosition = INVALID_POSITION;
            mOpenGroupPosition = INVALID_POSITION;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // In Single mode other rows start closing as soon as the drag begins.
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Runs in every mode: closes all other shown layouts, then records this row as the
            // open pair.
            closeAllExcept(layout);
            mOpenChildPosition = childPosition;
            mOpenGroupPosition = groupPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }
        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        // Forgets shown layouts too, so existing rows are tracked again only after initialize runs
        // on them.
        mOpenPositions.clear();
        mShownLayouts.clear();
        mOpenChildPosition = INVALID_POSITION;
        mOpenGroupPosition = INVALID_POSITION;
    }

    public int getSwipeLayoutId(int position) {
        return mBaseAdapter != null ? ((SwipeAdapterInterface) mBaseAdapter).getSwipeLayoutResourceId(position) : -1;
    }

    public abstract void bindView(View view, int position);

    @Override
    public void openItem(int childPosition,int groupPosition) {
        // The previously open row is not closed here; the rebind lays it out again and
        // OnLayoutListener closes it because isOpen no longer matches.
        mOpenChildPosition = childPosition;
        mOpenGroupPosition = groupPosition;
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeItem(int childPosition,int groupPosition) {
        // Clears only when the pair matches exactly, but still rebinds either way.
        if (mOpenChildPosition == childPosition &&
            mOpenGroupPosition==groupPosition) {
            mOpenChildPosition = INVALID_POSITION;
            mOpenGroupPosition = INVALID_POSITION;
        }
        if(mBaseAdapter!=null) mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mShownLayouts) {
            if (s!=layout)s.close();
        }
    }

    @Override
    public void closeAllItems() {
        if (mode == Attributes.Mode.Multiple) {
            mOpenPositions.clear();
        } else {
            mOpenChildPosition = INVALID_POSITION;
            mOpenGroupPosition = INVALID_POSITION;
        }
        for (SwipeLayout s : mShownLayouts) {
            // Animated close() on every registered layout, open or not.
            s.close();
        }
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        if (mode == Attributes.Mode.Multiple) {
            return new ArrayList<Integer>(mOpenPositions);
        } else {
            // Single mode returns [child, group]; with nothing open this is [-1, -1].
            List<Integer> list = new ArrayList<Integer>();
            list.add(mOpenChildPosition);
            list.add(mOpenGroupPosition);
            return list;
        }
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        // A copy of all registered layouts, whether open or closed.
        return new ArrayList<SwipeLayout>(mShownLayouts);
    }

    @Override
    public boolean isOpen(int childPosition,int groupPosition) {
        // Both positions must match; isOpen(-1, -1) is true when nothing is open.
        return mOpenChildPosition==childPosition&&mOpenGroupPosition==groupPosition;
    }

    public abstract void initialize(View view, int childPosition, int groupPosition);
    /**
     * Tag payload that lets a recycled view's listeners be found and updated without
     * re-registering them.
     */
    class ValueBox{
        SwipeMemory swipeMemory;
        OnLayoutListener onLayoutListener;
        int childPosition;
        int groupPosition;

        ValueBox(int childPosition,int groupPosition,SwipeMemory swipeMemory,OnLayoutListener onLayoutListener){
            this.swipeMemory=swipeMemory;
            this.onLayoutListener=onLayoutListener;
            this.childPosition = childPosition;
            this.groupPosition = groupPosition;
        }
    }

    public abstract void updateConvertView(View view,int childPosition,int groupPosition);
}
