/*
 * Stand-in for TreeViewBinder of tellh's RecyclerTreeView (tellh.com.recyclertreeview_lib), which no
 * registry serves: binds the nodes whose content has the same layout id as the binder. TreeViewAdapter
 * inflates getLayoutId(), wraps the view with provideViewHolder and fills it with bindView.
 */
package tellh.com.recyclertreeview_lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TreeViewBinder<VH extends TreeViewBinder.ViewHolder> implements LayoutItemType {

    public abstract VH provideViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
