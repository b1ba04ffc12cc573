/*
 * Stand-in for TreeViewAdapter of tellh's RecyclerTreeView (tellh.com.recyclertreeview_lib), which no
 * registry serves: a RecyclerView adapter showing the visible nodes of a tree (the roots, and depth-first
 * the children of expanded nodes). Each row uses the binder whose layout id equals the node content's
 * layout id. Clicking a row asks the OnTreeNodeListener first (returning true consumes the click);
 * otherwise a non-leaf node is expanded or collapsed, its visible descendants are inserted or removed,
 * the row is rebound (so it reflects the new state) and onToggle is reported.
 */
package tellh.com.recyclertreeview_lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Object PAYLOAD_TOGGLE = new Object();

    private final List<TreeViewBinder> binders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<? extends TreeNode> roots, List<? extends TreeViewBinder> binders) {
        this.binders = binders != null ? new ArrayList<>(binders) : new ArrayList<>();
        if (roots != null) {
            for (TreeNode root : roots) {
                displayNodes.add(root);
                if (root.isExpand()) {
                    addVisibleDescendants(root, displayNodes);
                }
            }
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TreeViewBinder binder = binderFor(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = binder.provideViewHolder(itemView);
        itemView.setOnClickListener(v -> onItemClick(holder));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        TreeViewBinder binder = binderFor(node.getContent().getLayoutId());
        binder.bindView((TreeViewBinder.ViewHolder) holder, position, node);
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : binders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("No TreeViewBinder for layout id 0x" + Integer.toHexString(layoutId));
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TreeNode node = displayNodes.get(position);
        if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder)) {
            return;
        }
        if (node.isLeaf()) {
            return;
        }
        boolean expanding = !node.isExpand();
        if (expanding) {
            node.expand();
            List<TreeNode> shown = new ArrayList<>();
            addVisibleDescendants(node, shown);
            displayNodes.addAll(position + 1, shown);
            notifyItemRangeInserted(position + 1, shown.size());
        } else {
            node.collapse();
            int end = position + 1;
            while (end < displayNodes.size() && isAncestor(node, displayNodes.get(end))) {
                end++;
            }
            displayNodes.subList(position + 1, end).clear();
            notifyItemRangeRemoved(position + 1, end - position - 1);
        }
        // With a payload the same holder is rebound (no change cross-fade), so the row shows the new state
        // without disturbing what onToggle does to it.
        notifyItemChanged(position, PAYLOAD_TOGGLE);
        if (onTreeNodeListener != null) {
            onTreeNodeListener.onToggle(expanding, holder);
        }
    }

    /** Appends, depth-first, the children of node and the descendants of those that are expanded. */
    private static void addVisibleDescendants(TreeNode node, List<TreeNode> out) {
        List<TreeNode> children = node.getChildList();
        for (TreeNode child : children) {
            out.add(child);
            if (child.isExpand()) {
                addVisibleDescendants(child, out);
            }
        }
    }

    private static boolean isAncestor(TreeNode ancestor, TreeNode node) {
        for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    public interface OnTreeNodeListener {

        /** Called when a row is clicked; return true to consume the click (no expand/collapse). */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        /** Called after the clicked node was expanded (isExpand true) or collapsed. */
        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
