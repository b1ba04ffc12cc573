/*
 * Turns a tap on a search hit into navigation. Each handler builds an explicit Intent for the
 * screen of that kind of item, puts the id under a fixed extra key and starts it from the given
 * context. Quicklinks go to Utils.handleUrlClick with their URL instead.
 * savePressedItemToRecentList is a separate call that passes the tapped item to the repository, so
 * the caller decides whether a tap is recorded.
 */
package com.bradanix.bradanix.features.search.ui

import android.content.Context
import android.content.Intent
import com.bradanix.bradanix.activity.contacts.SupplierDetailsActivity
import com.bradanix.bradanix.activity.contacts.UnitDetailsActivity
import com.bradanix.bradanix.activity.contacts.UserDetailsActivity
import com.bradanix.bradanix.activity.content.ContentDetailsActivity
import com.bradanix.bradanix.activity.documents.DocumentsListActivity
import com.bradanix.bradanix.activity.faq.FaqDetailsActivity
import com.bradanix.bradanix.activity.groups.GroupDetailsActivity
import com.bradanix.bradanix.activity.handbooks.ChapterDisplayActivity
import com.bradanix.bradanix.activity.handbooks.ExpendableChaptersActivity
import com.bradanix.bradanix.common.Utils
import com.bradanix.bradanix.features.search.data.SearchRepository

/** What a tap on a search hit does: remember it among the recents and open its screen by id. */
class SearchAdapterPresenter(private val searchRepository: SearchRepository) {

    fun savePressedItemToRecentList(item: Any) {
        searchRepository.savePressedItemToRecentList(item)
    }

    /**
     * No handler adds FLAG_ACTIVITY_NEW_TASK, and Android requires that flag when starting an
     * activity from a non-Activity context, so the context passed in should be an Activity.
     */
    fun handlePostSelected(context: Context, postId: Int) {
        openContent(context, postId)
    }

    fun handleEventSelected(context: Context, eventId: Int) {
        openContent(context, eventId)
    }

    fun handleManualSelected(context: Context, manualId: Int) {
        // Opens the manual's chapter list; the chapter handler below needs the manual id as well,
        // sending both "manualId" and "selectedChapterId".
        val intent = Intent(context, ExpendableChaptersActivity::class.java)
        intent.putExtra("manualId", manualId)
        context.startActivity(intent)
    }

    fun handleChapterSelected(context: Context, manualId: Int, chapterId: Int) {
        val intent = Intent(context, ChapterDisplayActivity::class.java)
        intent.putExtra("manualId", manualId)
        intent.putExtra("selectedChapterId", chapterId)
        context.startActivity(intent)
    }

    fun handleFaqSelected(context: Context, faqId: Int) {
        val intent = Intent(context, FaqDetailsActivity::class.java)
        intent.putExtra("faqId", faqId)
        context.startActivity(intent)
    }

    fun handleSupplierSelected(context: Context, supplierId: Int) {
        val intent = Intent(context, SupplierDetailsActivity::class.java)
        intent.putExtra("supplierId", supplierId)
        context.startActivity(intent)
    }

    fun handleUnitSelected(context: Context, unitId: Int) {
        val intent = Intent(context, UnitDetailsActivity::class.java)
        intent.putExtra("unitId", unitId)
        context.startActivity(intent)
    }

    fun handleUserSelected(context: Context, userId: Int) {
        val intent = Intent(context, UserDetailsActivity::class.java)
        intent.putExtra("userId", userId)
        context.startActivity(intent)
    }

    /**
     * Quicklinks carry a URL rather than an id, so no screen of this app is named here.
     */
    fun handleQuicklinkSelected(context: Context, url: String) {
        Utils.handleUrlClick(context, url)
    }

    fun handleGroupSelected(context: Context, groupId: Int) {
        val intent = Intent(context, GroupDetailsActivity::class.java)
        intent.putExtra("groupId", groupId)
        context.startActivity(intent)
    }

    fun handleFolderSelected(context: Context, folderId: Int) {
        // A folder opens the document list filtered by that folder id.
        val intent = Intent(context, DocumentsListActivity::class.java)
        intent.putExtra("folderId", folderId)
        context.startActivity(intent)
    }

    // posts and events are both Content: ContentDetailsActivity loads it by its id
    private fun openContent(context: Context, contentId: Int) {
        val intent = Intent(context, ContentDetailsActivity::class.java)
        intent.putExtra("contentId", contentId)
        context.startActivity(intent)
    }
}
