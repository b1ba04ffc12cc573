/*
 * Stand-in for LayoutItemType of tellh's RecyclerTreeView (tellh.com.recyclertreeview_lib), which no
 * registry serves: content of a tree node (and a binder) names the layout resource it is shown with.
 */
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {

    int getLayoutId();
}
