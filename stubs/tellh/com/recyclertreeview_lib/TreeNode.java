/*
 * Stand-in for TreeNode of tellh's RecyclerTreeView (tellh.com.recyclertreeview_lib), which no registry
 * serves: a node of the tree shown by TreeViewAdapter, holding its content, its parent, its children
 * and whether it is expanded (a collapsed node hides all its descendants).
 */
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {

    private final T content;
    private TreeNode parent;
    private List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    /** Replaces the children; each one gets this node as parent. */
    public void setChildList(List<TreeNode> childList) {
        this.childList = new ArrayList<>();
        if (childList != null) {
            for (TreeNode child : childList) {
                addChild(child);
            }
        }
    }

    /** Adds a child (which gets this node as parent) and returns this node, for chaining. */
    public TreeNode addChild(TreeNode child) {
        childList.add(child);
        child.parent = this;
        return this;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        isExpand = true;
    }

    public void collapse() {
        isExpand = false;
    }

    /** Flips the expand state and returns the new one. */
    public boolean toggle() {
        isExpand = !isExpand;
        return isExpand;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isRoot() {
        return parent == null;
    }

    /** Depth of the node: 0 for a root, 1 for its children, and so on. */
    public int getHeight() {
        int height = 0;
        for (TreeNode node = parent; node != null; node = node.parent) {
            height++;
        }
        return height;
    }
}
