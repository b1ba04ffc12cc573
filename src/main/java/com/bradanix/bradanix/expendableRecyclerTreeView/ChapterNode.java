/*
 * Tree-node payload for a chapter list: holds a display name, the chapter id, a root id and a
 * nesting level, and names the row layout used to draw it.
 */
package com.bradanix.bradanix.expendableRecyclerTreeView;

import com.bradanix.bradanix.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class ChapterNode implements LayoutItemType{
    public String chapterName;
    public int chapterId;
    public int rootId;
    /**
     * Nesting depth; ChapterNodeBinder indents the title by level * 20 + 14 dp.
     */
    public int level;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public ChapterNode(String chapterName, int chapterId, int rootId, int level) {
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.rootId = rootId;
        this.level = level;
    }

    /**
     * Returns the same layout as ChapterNodeBinder.getLayoutId.
     */
    @Override
    public int getLayoutId() {
        return R.layout.expendable_chapter_item;
    }
}
