/*
 * Binds ChapterNode rows in a recycler tree view. Each bind sets the expand arrow's rotation,
 * shows the chapter name and hides the arrow on leaves. It also indents the title by nesting level
 * and wires the row's button to an optional listener. That listener receives the chapter and root
 * ids; until setCustomButtonListener supplies one, button clicks do nothing.
 */
package com.bradanix.bradanix.expendableRecyclerTreeView;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class ChapterNodeBinder extends TreeViewBinder<ChapterNodeBinder.ViewHolder> {
    private Context context;

    public ChapterNodeBinder(Context context){
        this.context=context;
    }

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public interface customButtonListener {
        void onButtonClickListener(int chapterId,int rootId);
    }

    /**
     * Read at click time, so setting it after rows are bound still takes effect.
     */
    private customButtonListener customListner;

    @Override
    public void bindView(ViewHolder holder, final int position, TreeNode node) {
        holder.arrow.setRotation(0);
        holder.arrow.setImageResource(R.drawable.icon_arrow);
        // Expanded nodes point the arrow at 90 degrees and collapsed ones at 0; this is set on
        // every bind because views are recycled.
        int rotateDegree = node.isExpand() ? 90 : 0;
        holder.arrow.setRotation(rotateDegree);
        final ChapterNode chapterNode = (ChapterNode) node.getContent();
        holder.text.setText(chapterNode.chapterName);

        // INVISIBLE keeps the arrow's space, so leaf titles stay aligned with their siblings.
        if (node.isLeaf())
            holder.arrow.setVisibility(View.INVISIBLE);
        else
            holder.arrow.setVisibility(View.VISIBLE);

        // A new listener each bind replaces the recycled view's old one, so clicks report the node
        // now shown.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner != null)
                    customListner.onButtonClickListener(chapterNode.chapterId, chapterNode.rootId);
            }
        });

        // Fresh params on each bind replace those from the layout: full width, wrapped height,
        // centred vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Converts the dp margin to pixels: level 0 gives 14 dp and level 2 gives 54 dp.
        params.setMarginStart((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (chapterNode.level * 20 + 14), context.getResources().getDisplayMetrics()));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.text.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.expendable_chapter_item;
    }

    /**
     * Looks up the arrow, title and button once per inflated view.
     */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView arrow;
        private TextView text;
        private Button button;

        public ViewHolder(View rootView) {
            super(rootView);
            this.arrow = (ImageView) rootView.findViewById(R.id.arrow);
            this.text = (TextView) rootView.findViewById(R.id.text);
            this.button = (Button) rootView.findViewById(R.id.invisibleButton);
        }

        public ImageView getArrow() {
            return arrow;
        }
        public TextView getText() {
            return text;
        }
        public Button getButton() {
            return button;
        }
    }

    public void setCustomButtonListener(customButtonListener listener) {
        this.customListner = listener;
    }
}
