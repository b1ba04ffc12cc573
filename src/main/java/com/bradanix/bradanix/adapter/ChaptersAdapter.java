/*
 * Feeds an ExpandableListView with the chapters of one Manual. Each top-level chapter is a group,
 * and all its nested sub-chapters, at any depth, are flattened into that group's child rows.
 * setManual must run before rows are requested: it numbers every chapter with a dotted order
 * string and builds the map that getChildrenCount and getChild read. getChildView turns that order
 * string back into a nesting depth and indents the row, so deeper sub-chapters sit further right
 * inside the same group.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.model.handbooks.Chapter;
import com.bradanix.bradanix.model.handbooks.Manual;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChaptersAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Manual manual;
    /**
     * Maps each top-level chapter to its descendants, flattened in depth-first order, with keys in
     * the manual's chapter order. The map is cleared and rebuilt on every setManual call.
     */
    private Map<Chapter, List<Chapter>> chapters = new LinkedHashMap<>();


    public ChaptersAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        if (manual != null && manual.getChapters() != null) {
            return manual.getChapters().size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (manual != null && manual.getChapters() != null) {
            return calculateChildNumber(manual.getChapters().get(groupPosition));
        }
        return 0;
    }

    @Override
    public Chapter getGroup(int groupPosition) {
        return manual.getChapters().get(groupPosition);
    }

    @Override
    public Chapter getChild(int groupPosition, int childPosition) {
        if (chapters.size() > 0 && manual.getChapters().size() > groupPosition) {
            return chapters.get(manual.getChapters().get(groupPosition)).get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.chapter_item, parent, false);
        }
        Chapter chapter = getGroup(groupPosition);
        TextView textView = (TextView) view.findViewById(R.id.text);

        // The introduction chapter shows a localized label instead of its own title.
        if (chapter.getIsIntroductionChapter()) {
            textView.setText(context.getString(R.string.label_introduction));
        } else {
            textView.setText(chapter.getTitle());
        }
        return view;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.chapter_item, parent, false);
        }
        Chapter chapter = getChild(groupPosition, childPosition);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(chapter.getTitle());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The indent is a 14 dp base plus 20 dp per level, converted to pixels and truncated. For
        // example, "1.2.3." is level 2, so 14 + 2 * 20 = 54 dp. The margins are set on every bind
        // because convertView may come from a row at another depth.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14 + getLevel(chapter) * 20, context.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        params.setMargins(left, 0, right, 0);
        textView.setLayoutParams(params);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Manual getManual() {
        return manual;
    }

    /**
     * Renumbers every chapter and rebuilds the child map. Nothing here notifies the list of the
     * change.
     */
    public void setManual(Manual manual) {
        this.manual = manual;
        fillChapterMap();
    }

    private int calculateChildNumber(Chapter chapter) {
        return chapters.get(chapter).size();
    }

    private void fillChapterMap() {
        chapters.clear();
        int chapterNumber = 0;
        if (manual.getChapters() == null) {
            return;
        }
        for (Chapter chapter : manual.getChapters()) {
            chapterNumber++;
            chapter.setOrderString(String.valueOf(chapterNumber) + ".");
            chapters.put(chapter, putAllSubordinatesToList(chapter, new ArrayList<Chapter>(), String.valueOf(chapterNumber) + "."));
        }
    }

    /**
     * Walks the children depth-first, giving each one the prefix plus its 1-based index and
     * appending it to the shared list. It then recurses with the child's own order string as the
     * new prefix. Under "2.", the second child becomes "2.2.", and its first child "2.2.1." is
     * listed right after it.
     */
    private List<Chapter> putAllSubordinatesToList(Chapter chapter, List<Chapter> chapterList, String subordinatesString) {
        if (chapter.getChapters() == null) {
            return chapterList;
        }
        int subChapterNumber = 0;
        for (Chapter child : chapter.getChapters()) {
            subChapterNumber++;
            child.setOrderString(subordinatesString + String.valueOf(subChapterNumber) + ".");
            chapterList.add(child);
            if (child.getChapters() != null && child.getChapters().size() > 0) {
                putAllSubordinatesToList(child, chapterList, child.getOrderString());
            }
        }
        return chapterList;
    }

    /**
     * Counts the dots and subtracts one, so "3." is level 0 and "3.1." is level 1.
     */
    private int getLevel(Chapter chapter) {
        int length = chapter.getOrderString().length();
        int level = 0;
        for (int i = 0; i < length; i++) {
            if (chapter.getOrderString().charAt(i) == '.') {
                level++;
            }
        }
        level = level - 1;
        return level;
    }
}
