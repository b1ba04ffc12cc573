/*
 * Binds a mixed list of search results to rows built from one shared layout, and turns a tap on a
 * row into navigation through a presenter. setSearchData stores the list and the query, and
 * onBindViewHolder then picks a fill routine by the result's runtime subtype. Each fill routine
 * writes the row's texts, decides which optional views are visible, and chooses an image: a remote
 * thumbnail, a coloured initials badge, a fixed icon, a day-of-month badge or a file-type icon.
 * After filling, keyword highlighting is applied over the title and description, and a click
 * listener is attached that saves the item as recent and then dispatches to the matching presenter
 * handler. The lateinit context is captured in onCreateViewHolder, so every helper that reads it
 * assumes at least one holder has been created before binding.
 */
package com.bradanix.bradanix.features.search.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bradanix.bradanix.App.AppDependencies
import com.bradanix.bradanix.App.AvatarBackgroundColorGenerator
import com.bradanix.bradanix.App.DescriptionFormater
import com.bradanix.bradanix.App.Highlighter
import com.bradanix.bradanix.R
import com.bradanix.bradanix.common.authUrl
import com.bradanix.bradanix.features.search.data.models.ChapterSearchResult
import com.bradanix.bradanix.features.search.data.models.CommentSearchResult
import com.bradanix.bradanix.features.search.data.models.EventSearchResult
import com.bradanix.bradanix.features.search.data.models.FAQSearchResult
import com.bradanix.bradanix.features.search.data.models.FileChapterSearchResult
import com.bradanix.bradanix.features.search.data.models.FileCommentSearchResult
import com.bradanix.bradanix.features.search.data.models.FileEventSearchResult
import com.bradanix.bradanix.features.search.data.models.FileFAQSearchResult
import com.bradanix.bradanix.features.search.data.models.FileFolderSearchResult
import com.bradanix.bradanix.features.search.data.models.FilePostSearchResult
import com.bradanix.bradanix.features.search.data.models.FileSupplierSearchResult
import com.bradanix.bradanix.features.search.data.models.FolderSearchResult
import com.bradanix.bradanix.features.search.data.models.GroupSearchResult
import com.bradanix.bradanix.features.search.data.models.ManualSearchResult
import com.bradanix.bradanix.features.search.data.models.PostSearchResult
import com.bradanix.bradanix.features.search.data.models.QuickLinkSearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResult
import com.bradanix.bradanix.features.search.data.models.SupplierSearchResult
import com.bradanix.bradanix.features.search.data.models.UnitSearchResult
import com.bradanix.bradanix.features.search.data.models.UserSearchResult
import com.google.android.material.imageview.ShapeableImageView
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Rows are recycled, so each bind must reset every view that an earlier row of a different subtype
 * may have changed; the fill routines do this by setting visibility explicitly instead of relying
 * on layout defaults.
 */
class SearchResultsAdapter : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {
    /**
     * Caches the row's views once per holder so that binding does not repeat findViewById; a
     * single layout serves every result subtype, and unused views are hidden per subtype.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
        val type: TextView = view.findViewById(R.id.content_type)
        val date: TextView = view.findViewById(R.id.date)
        val fileTitle: TextView = view.findViewById(R.id.fileTitle)
        val shapeableImageView: ShapeableImageView = view.findViewById(R.id.content_image)
        val fileImageView: ImageView = view.findViewById(R.id.fileImage)
        /**
         * Used for two things: for events it shows the day of the month, and for people, groups,
         * units, suppliers, posts and comments it shows the initials drawn over the coloured
         * background when there is no thumbnail.
         */
        val eventDateNumberText: TextView = view.findViewById(R.id.event_date_text)
        /**
         * Shows the raw file extension next to the coloured file icon for file results whose
         * extension does not map to the image-style icon.
         */
        val fileTypeText: TextView = view.findViewById(R.id.file_type_text)
    }

    /**
     * Taken from the parent in onCreateViewHolder and reused for strings, colours and Glide;
     * reading it before the first holder is created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Replaces the whole data set and the query together, because the bind step uses the query to
     * decide between highlighting and hiding descriptions.
     */
    fun setSearchData(searchData: ArrayList<SearchResult>, stringSearched: String) {
        this.searchData = searchData
        this.stringSearched = stringSearched
        // A full refresh is needed because both the rows and the highlight rule may have changed;
        // no item-level diff is computed.
        this.notifyDataSetChanged()
    }

    /**
     * The adapter keeps the list it was given rather than its own copy, so later changes by the
     * caller to that list show up at the next bind.
     */
    private var searchData: ArrayList<SearchResult> = arrayListOf()
    /**
     * An empty value means no active query: descriptions are hidden in the bind step, and no
     * highlighting is applied.
     */
    private var stringSearched: String = ""
    /**
     * Shown whenever a result's title is null or empty, so a row never has a blank title line.
     */
    private val noTitle: String = "..."
    /**
     * Public and reassignable; every tap goes through whichever presenter is assigned when the tap
     * happens, and the default comes from AppDependencies.
     */
    var presenter: SearchAdapterPresenter = AppDependencies.searchAdapterPresenter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView itself attaches the holder's view; the parent
        // is still passed so that the layout params from the XML are applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_row, parent, false)
        // Every creation overwrites this with the current parent's context, so the adapter always
        // uses the context of the RecyclerView that most recently asked for a holder.
        context = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The branches are checked from top to bottom, so a result that matches more than one
        // subtype check is handled by the first match; each branch only casts and hands off to its
        // fill routine.
        when (searchData[position]) {
            is PostSearchResult -> {
                fillPost(searchData[position] as PostSearchResult, holder)
            }

            is EventSearchResult -> {
                fillEvent(searchData[position] as EventSearchResult, holder)
            }

            is CommentSearchResult -> {
                fillComment(searchData[position] as CommentSearchResult, holder)
            }

            is ManualSearchResult -> {
                fillManual(searchData[position] as ManualSearchResult, holder)
            }

            is ChapterSearchResult -> {
                fillChapter(searchData[position] as ChapterSearchResult, holder)
            }

            is FAQSearchResult -> {
                fillFAQ(searchData[position] as FAQSearchResult, holder)
            }

            is SupplierSearchResult -> {
                fillSupplier(searchData[position] as SupplierSearchResult, holder)
            }

            is UnitSearchResult -> {
                fillUnit(searchData[position] as UnitSearchResult, holder)
            }

            is UserSearchResult -> {
                fillUser(searchData[position] as UserSearchResult, holder)
            }

            is QuickLinkSearchResult -> {
                fillQuickLink(searchData[position] as QuickLinkSearchResult, holder)
            }

            is GroupSearchResult -> {
                fillGroup(searchData[position] as GroupSearchResult, holder)
            }

            is FolderSearchResult -> {
                fillFolder(searchData[position] as FolderSearchResult, holder)
            }

            is FileChapterSearchResult -> {
                fillFileChapter(searchData[position] as FileChapterSearchResult, holder)
            }

            is FileCommentSearchResult -> {
                fillFileComment(searchData[position] as FileCommentSearchResult, holder)
            }

            is FileEventSearchResult -> {
                fillFileEvent(searchData[position] as FileEventSearchResult, holder)
            }

            is FileFAQSearchResult -> {
                fillFileFAQ(searchData[position] as FileFAQSearchResult, holder)
            }

            is FileFolderSearchResult -> {
                fillFileFolder(searchData[position] as FileFolderSearchResult, holder)
            }

            is FilePostSearchResult -> {
                fillFilePost(searchData[position] as FilePostSearchResult, holder)
            }

            is FileSupplierSearchResult -> {
                fillFileSupplier(searchData[position] as FileSupplierSearchResult, holder)
            }

            else -> {
                // Fallback for a SearchResult subtype not listed above: generic resource strings
                // are used, and the other views keep whatever state the recycled holder already
                // had.
                holder.title.text = context.getString(R.string.fake_title)
                holder.description.text = context.getString(R.string.label_description)
                holder.type.text = context.getString(R.string.label_content)
            }
        }
        // Runs after the fill routine, so any highlighted keyword text replaces the plain title or
        // the formatted description the fill routine set; a null keyword field leaves the fill
        // routine's text in place.
        if (stringSearched.isNotEmpty()) {
            searchData[position].keywordTitle?.let {
                Highlighter.setHighLightedText(holder.title, it) }
            searchData[position].keywordDescription?.let {
                Highlighter.setHighLightedText(holder.description, it) }
        } else {
            // Without a query, the description is hidden even for subtypes whose fill routine just
            // made it visible, because this assignment comes last.
            holder.description.visibility = View.GONE
        }
        // A new listener is set on every bind, replacing the one from the holder's earlier item,
        // so a tap always acts on the data bound last.
        holder.itemView.setOnClickListener {
            // The item is saved as recent before dispatch, so it is recorded even when its
            // destination id is null and no navigation follows.
            presenter.savePressedItemToRecentList(searchData[position])
            when (searchData[position]) {
                is PostSearchResult, is FilePostSearchResult -> {
                    // The plain result and its file counterpart carry the same post field in their
                    // destination, so one branch serves both.
                    val id = when (searchData[position]) {
                        is PostSearchResult -> (searchData[position] as PostSearchResult).destination?.post
                        else -> (searchData[position] as FilePostSearchResult).destination?.post
                    }
                    // A null destination or a null post id ends the tap silently, after the
                    // recent-list save.
                    id?.let { postId ->
                        presenter.handlePostSelected(context, postId)
                    }
                }

                is EventSearchResult, is FileEventSearchResult -> {
                    val id = when (searchData[position]) {
                        is EventSearchResult -> (searchData[position] as EventSearchResult).destination?.event
                        else -> (searchData[position] as FileEventSearchResult).destination?.event
                    }
                    id?.let { eventId ->
                        presenter.handleEventSelected(context, eventId)
                    }
                }

                is ManualSearchResult -> {
                    val id = (searchData[position] as ManualSearchResult).destination?.manual
                    id?.let { manualId ->
                        presenter.handleManualSelected(context, manualId)
                    }
                }

                is ChapterSearchResult, is FileChapterSearchResult -> {
                    // Chapter navigation needs two ids, the manual and the chapter, read from the
                    // same destination object.
                    val manualId = when (searchData[position]) {
                        is ChapterSearchResult -> (searchData[position] as ChapterSearchResult).destination?.manual
                        else -> (searchData[position] as FileChapterSearchResult).destination?.manual
                    }
                    val chapterId = when (searchData[position]) {
                        is ChapterSearchResult -> (searchData[position] as ChapterSearchResult).destination?.chapter
                        else -> (searchData[position] as FileChapterSearchResult).destination?.chapter
                    }
                    // The presenter is called only when both ids are non-null; if either is
                    // missing, nothing navigates.
                    chapterId?.let { chapterIdInt ->
                        manualId?.let { manualIdInt ->
                            presenter.handleChapterSelected(
                                context,
                                manualIdInt,
                                chapterIdInt
                            )
                        }
                    }
                }

                is FAQSearchResult, is FileFAQSearchResult -> {
                    val id = when (searchData[position]) {
                        is FAQSearchResult -> (searchData[position] as FAQSearchResult).destination?.faq
                        else -> (searchData[position] as FileFAQSearchResult).destination?.faq
                    }
                    id?.let { faqId ->
                        presenter.handleFaqSelected(context, faqId)
                    }
                }

                is SupplierSearchResult, is FileSupplierSearchResult -> {
                    val id = when (searchData[position]) {
                        is SupplierSearchResult -> (searchData[position] as SupplierSearchResult).destination?.supplier
                        else -> (searchData[position] as FileSupplierSearchResult).destination?.supplier
                    }
                    id?.let { supplierId ->
                        presenter.handleSupplierSelected(context, supplierId)
                    }
                }

                is UnitSearchResult -> {
                    val id = (searchData[position] as UnitSearchResult).destination?.unit
                    id?.let { unitId ->
                        presenter.handleUnitSelected(context, unitId)
                    }
                }

                is UserSearchResult -> {
                    val id = (searchData[position] as UserSearchResult).destination?.user
                    id?.let { userId ->
                        presenter.handleUserSelected(context, userId)
                    }
                }

                is QuickLinkSearchResult -> {
                    // Quick links carry a URL string instead of a numeric id, and the string is
                    // passed to the presenter unchanged.
                    val url = (searchData[position] as QuickLinkSearchResult).destination?.url
                    url?.let { link ->
                        presenter.handleQuicklinkSelected(context, link)
                    }
                }

                is GroupSearchResult -> {
                    val id = (searchData[position] as GroupSearchResult).destination?.group
                    id?.let { groupId ->
                        presenter.handleGroupSelected(context, groupId)
                    }
                }

                is FolderSearchResult, is FileFolderSearchResult -> {
                    // Both folder result types read the folder field. A subtype not matched in
                    // this block, such as an unknown result, gets the recent-list save and no
                    // navigation.
                    val id = when (searchData[position]) {
                        is FolderSearchResult -> (searchData[position] as FolderSearchResult).destination?.folder
                        else -> (searchData[position] as FileFolderSearchResult).destination?.folder
                    }
                    id?.let { folderId ->
                        presenter.handleFolderSelected(context, folderId)
                    }
                }
            }
        }
    }

    /**
     * The row count follows the stored list directly, so it only stays in step with the rows when
     * the list is replaced through setSearchData.
     */
    override fun getItemCount(): Int = searchData.size

    /**
     * Fills a post row: title or placeholder, formatted description, post label, date from epoch
     * seconds, optional meta line, and an avatar that falls back to initials.
     */
    private fun fillPost(item: PostSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }

        // DescriptionFormater receives both the full description and the keyword excerpt, so the
        // text it shows can depend on the match; a null or empty description hides the line
        // instead.
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_post)
        // A null time leaves the date text from any earlier row in the recycled holder, while the
        // date view is still made visible below.
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
        }
        // The meta line reuses the date label format string as its template, and it is hidden when
        // meta is null or empty.
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        // The background colour is hashed from the thumbnail name, so the same name always gets
        // the same colour; initials come from getLetterFromString and show only if no image loads.
        loadImageWithLetters(item.thumbnail?.image, AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name), view.shapeableImageView, view.eventDateNumberText,getLetterFromString(item.thumbnail))
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.date.visibility = View.VISIBLE
        view.shapeableImageView.visibility = View.VISIBLE
    }

    /**
     * Fills an event row, where the round image view becomes a plain-coloured badge that shows the
     * day of the month instead of a picture.
     */
    private fun fillEvent(item: EventSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }

        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_event)
        // prefer the date string, fall back to the epoch-seconds time
        val date = item.date
        if (!date.isNullOrEmpty()) {
            // The date string is expected as yyyy-MM-dd; a value in any other shape makes
            // LocalDate.parse throw DateTimeParseException during bind.
            view.eventDateNumberText.text = getDateDayNumberFromString(date)
            val dateText = context.getString(R.string.label_searchContentDate).format(getDateFromString(date))
            view.date.text = dateText
            view.date.visibility = View.VISIBLE
        }else if(item.time != null){
            // time is reduced to Int here before both helpers convert it back to epoch seconds.
            val itemTime = item.time?.toInt()
            view.eventDateNumberText.text = getDateDayNumberFromInt(itemTime)
            val dateText = context.getString(R.string.label_searchContentDate).format(getDateFromInt(itemTime))
            view.date.text = dateText
            view.date.visibility = View.VISIBLE
        }
        else {
            view.date.visibility = View.GONE
        }
        // The picture is removed and the default background is restored, so that only the day
        // number shows in the badge.
        view.shapeableImageView.setImageDrawable(null)
        resetImageViewBackgroundColor( view.shapeableImageView)
        // The badge stays visible even in the no-date branch, so its text then stays as the
        // recycled holder had it.
        view.eventDateNumberText.visibility = View.VISIBLE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }

    /**
     * Same layout as a post row but without the meta line: a comment label, a date from epoch
     * seconds and an avatar with an initials fallback.
     */
    private fun fillComment(item: CommentSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }

        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_comment)
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
        }
        loadImageWithLetters(item.thumbnail?.image, AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name), view.shapeableImageView, view.eventDateNumberText,getLetterFromString(item.thumbnail))
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.date.visibility = View.VISIBLE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Fills a manual row with the handbook icon as placeholder and error image, hiding the date,
     * the badge and all file views.
     */
    private fun fillManual(item: ManualSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_manual)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
        // thumbnail must be non-null for manual results; the !! throws NullPointerException during
        // bind otherwise. A null image inside it loads only the placeholder icon.
        loadImageToView(item.thumbnail!!.image, view.shapeableImageView, R.drawable.icon_handbook_24)
    }

    /**
     * Chapter rows look like manual rows but also show the meta line when present, and they use
     * the same handbook icon fallback.
     */
    private fun fillChapter(item: ChapterSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_chapter)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
        // As with manuals, a null thumbnail throws here, and a null thumbnail image shows only the
        // handbook icon.
        loadImageToView(item.thumbnail!!.image, view.shapeableImageView, R.drawable.icon_handbook_24)
    }
    /**
     * FAQ rows always show the fixed FAQ icon and never a remote image, because null is passed as
     * the URL.
     */
    private fun fillFAQ(item: FAQSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.type.text = context.getString(R.string.label_faq)
        // A null URL with a non-zero placeholder takes the branch that resets the background and
        // loads only the drawable resource.
        loadImageToView(null, view.shapeableImageView, R.drawable.icon_faq_24)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Supplier rows carry no description and no date; only the title, the label and an avatar with
     * an initials fallback are shown.
     */
    private fun fillSupplier(item: SupplierSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_supplier)
        loadImageWithLetters(item.thumbnail?.image, AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name), view.shapeableImageView, view.eventDateNumberText, getLetterFromString(item.thumbnail))
        view.date.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        // Hidden here, and in the bind step it can only become visible again through a highlight
        // write when keywordDescription is set.
        view.description.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Unit rows share the supplier layout: title, unit label, and a hashed-colour avatar with
     * initials when no thumbnail image loads.
     */
    private fun fillUnit(item: UnitSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_unit)
        loadImageWithLetters(item.thumbnail?.image, AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name), view.shapeableImageView, view.eventDateNumberText,getLetterFromString(item.thumbnail))
        view.date.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.description.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * User rows use the same avatar logic, so a user with first and last names gets two initials
     * and otherwise gets the first letter of the name.
     */
    private fun fillUser(item: UserSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_user)
        loadImageWithLetters(item.thumbnail?.image,  AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name),view.shapeableImageView,view.eventDateNumberText,getLetterFromString(item.thumbnail))
        view.date.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.description.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Quick link rows show a fixed link icon and hide every secondary view, including the
     * description.
     */
    private fun fillQuickLink(item: QuickLinkSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        // capitalize() upper-cases only the first character of the string resource and leaves the
        // rest as written.
        view.type.text = context.getString(R.string.quicklink).capitalize()
        loadImageToView(null, view.shapeableImageView, R.drawable.icon_quicklink_24)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.description.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Group rows combine the avatar with an initials fallback and a formatted description, which
     * is shown only when the description is non-empty.
     */
    private fun fillGroup(item: GroupSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_group)
        loadImageWithLetters(item.thumbnail?.image, AvatarBackgroundColorGenerator.hashColor(item.thumbnail?.name),view.shapeableImageView,view.eventDateNumberText,getLetterFromString(item.thumbnail))
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            view.description.text = DescriptionFormater.getFormatedString(item.description, item.keywordDescription)
        }
        view.date.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Folder rows show no image at all: the shapeable view stays visible but is emptied and given
     * the default background colour.
     */
    private fun fillFolder(item: FolderSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_folder)
        // Clearing through Glide cancels any request still pending for this view from an earlier
        // row and removes its image, so an old thumbnail cannot appear later.
        Glide.with(context).clear(view.shapeableImageView)
        resetImageViewBackgroundColor(view.shapeableImageView)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTypeText.visibility = View.GONE
        view.fileImageView.visibility = View.GONE
        view.fileTitle.visibility = View.GONE
        view.description.visibility = View.GONE
        view.shapeableImageView.visibility = View.VISIBLE
    }
    /**
     * Fills a chapter found inside a file: title, chapter label, meta line and the file-type
     * image; dates, the badge and the description are hidden.
     */
    private fun fillFileChapter(item: FileChapterSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        // The formatted value assigned below replaces this raw meta text whenever meta is
        // non-empty.
        view.fileTitle.text = item.meta
        view.type.text = context.getString(R.string.label_chapter)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        // File results must carry a thumbnail; a null one throws here. The image choice depends
        // only on its extension.
        determineFileImage(item.thumbnail!!, view)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }
    /**
     * File comments add a date from epoch seconds to the common file row; the date view is made
     * visible even when time is null.
     */
    private fun fillFileComment(item: FileCommentSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_comment)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
        }
        determineFileImage(item.thumbnail!!, view)
        view.date.visibility = View.VISIBLE
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }
    /**
     * File events differ from event rows: no day badge, and the date line comes only from epoch
     * seconds and is hidden when time is null.
     */
    private fun fillFileEvent(item: FileEventSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_event)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
            view.date.visibility = View.VISIBLE
        }
        // Needed because the let block above only handles the non-null case; without it, a
        // recycled holder could keep a visible date from an earlier row.
        if (item.time == null) {
            view.date.visibility = View.GONE
        }
        determineFileImage(item.thumbnail!!, view)
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }
    private fun fillFileFAQ(item: FileFAQSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_faq)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        determineFileImage(item.thumbnail!!, view)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }
    /**
     * File folder rows compute a date but keep it hidden, and the final assignment leaves the meta
     * line visible whatever meta held.
     */
    private fun fillFileFolder(item: FileFolderSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_folder)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
        }
        determineFileImage(item.thumbnail!!, view)
        // These visibility writes come after the meta check and after determineFileImage, so they
        // decide the final state of the date and meta views.
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.fileTitle.visibility = View.VISIBLE
        view.description.visibility = View.GONE
    }
    /**
     * File posts follow the file event pattern: the date is shown from epoch seconds when time is
     * set and hidden otherwise, next to the file-type image.
     */
    private fun fillFilePost(item: FilePostSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_post)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        item.time?.let {
            view.date.text = context.getString(R.string.label_searchContentDate).format(getDateFromInt(it))
            view.date.visibility = View.VISIBLE
        }
        if (item.time == null) {
            view.date.visibility = View.GONE
        }
        determineFileImage(item.thumbnail!!, view)
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }
    /**
     * File suppliers show only the title, the label, the optional meta line and the file-type
     * image.
     */
    private fun fillFileSupplier(item: FileSupplierSearchResult, view: ViewHolder) {
        if (item.title.isNullOrEmpty()) {
            view.title.text = noTitle
        } else {
            view.title.text = item.title
        }
        view.type.text = context.getString(R.string.label_supplier)
        if (item.meta.isNullOrEmpty()) {
            view.fileTitle.visibility = View.GONE
        } else {
            view.fileTitle.text = context.getString(R.string.label_searchContentDate).format(item.meta)
            view.fileTitle.visibility = View.VISIBLE
        }
        determineFileImage(item.thumbnail!!, view)
        view.date.visibility = View.GONE
        view.eventDateNumberText.visibility = View.GONE
        view.description.visibility = View.GONE
    }

    /**
     * Treats the value as epoch seconds and formats it as an abbreviated month, a two-digit day
     * and a four-digit year in the device's default zone and locale; a null input throws on the
     * !!.
     */
    private fun getDateFromInt(dateInt: Int?): String {
        val pattern = "MMM dd, yyyy"
        val formatter = DateTimeFormatter.ofPattern(pattern)
        val date =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(dateInt!!.toLong() * 1000), ZoneId.systemDefault()).toLocalDate()
        return date.format(formatter).toString()
    }

    /**
     * Reformats a yyyy-MM-dd string into the same display pattern as getDateFromInt, with no zone
     * conversion because the input has no time part.
     */
    private fun getDateFromString(dateString: String): String {
        val pattern = "MMM dd, yyyy"
        val formatter = DateTimeFormatter.ofPattern(pattern)
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(dateString, inputFormatter).format(formatter)
        return date
    }
    /**
     * Gives the day of the month without zero padding, so day five becomes "5", while
     * getDateDayNumberFromString gives "05" for the same day.
     */
    private fun getDateDayNumberFromInt(dateInt: Int?): String{
        val date =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(dateInt!!.toLong() * 1000), ZoneId.systemDefault())
        return date.dayOfMonth.toString()
    }
    /**
     * Parses a yyyy-MM-dd string and keeps only the two-digit day, so a string ending in -05 gives
     * "05".
     */
    private fun getDateDayNumberFromString(dateString: String): String {
        val pattern = "dd"
        val formatter = DateTimeFormatter.ofPattern(pattern)
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date = LocalDate.parse(dateString, inputFormatter).format(formatter)
        return date
    }

    /**
     * A placeholder of 0 means none was given; any other value is a drawable resource used either
     * directly or as Glide's error image.
     */
    private fun loadImageToView(url: String?, image: ShapeableImageView, placeholder: Int = 0) {
        if (placeholder != 0) {
            if (url == null) {
                resetImageViewBackgroundColor(image)
                // With no URL there is nothing to fetch, so the placeholder drawable itself is the
                // image, shown over the default background.
                Glide.with(context).load(placeholder).into(image)
            } else {
                // The URL goes through authUrl before loading, so every remote thumbnail is
                // requested in the form that extension produces.
                Glide.with(context).load(url.authUrl()).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On failure, the background is reset before the error drawable is shown,
                        // so a colour from a recycled row does not show behind the icon.
                        resetImageViewBackgroundColor(image)
                        // Returning false lets Glide go on with its default handling, which here
                        // puts the error placeholder into the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }
                }).error(placeholder).into(image)
            }
        } else {
            // Without a placeholder there is no listener or error image; a failed load leaves the
            // view as Glide's default failure handling leaves it.
            Glide.with(context).load(url.authUrl()).into(image)
        }
    }
    /**
     * Shows either a remote avatar or, when there is no URL or the load fails, the initials text
     * over a solid colour; the text view passed in is the shared badge view.
     */
    private fun loadImageWithLetters(url: String?,color:Int ,image: ShapeableImageView,eventDateNumberText: TextView, letterText: String) {
        // An empty string is treated like null, so no request is made and the initials fallback is
        // used at once.
        if (url.isNullOrEmpty()) {
            image.setImageDrawable(null)
            setImageviewBackgroundColor(color, image)
            eventDateNumberText.visibility = View.VISIBLE
            eventDateNumberText.text = letterText
        } else {
            // The initials are hidden before loading so that they do not show through a successful
            // image; they come back only in onLoadFailed.
            eventDateNumberText.visibility = View.GONE
               Glide.with(context).load(url.authUrl())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The failure path repeats the no-URL fallback, so a broken link looks the
                        // same as a missing one.
                        image.setImageDrawable(null)
                        setImageviewBackgroundColor(color, image)
                        eventDateNumberText.visibility = View.VISIBLE
                        eventDateNumberText.text = letterText
                        // With no error drawable set, returning false leaves the cleared view and
                        // the initials as the visible result.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }
                }).into(image)
        }
    }

    /**
     * Picks between a real thumbnail and a coloured file-type icon from the extension alone:
     * icon_green extensions load the image into the shapeable view, and all others show the icon
     * and the extension text.
     */
    private fun determineFileImage(
        thumbnail: FilePostSearchResult.FileThumbnailSearchResult,
        view: ViewHolder,
    ) {
        val shapeableImageView: ShapeableImageView = view.shapeableImageView
        val imageView: ImageView = view.fileImageView
        val textView: TextView = view.fileTypeText
        val fileIcon = getFileIcon(thumbnail.extension)
        // getFileIcon returns a drawable id, and only the icon_green id is compared, so every
        // other id falls to the icon branch.
        when (fileIcon) {
            R.drawable.icon_green -> {
                // No placeholder is passed, so this takes loadImageToView's plain branch, with no
                // listener and no error image.
                loadImageToView(thumbnail.image, shapeableImageView)
                shapeableImageView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                // view.fileTypeText and textView are the same view, so the later assignment in
                // each branch decides the final state.
                view.fileTypeText.visibility = View.GONE
                textView.visibility = View.GONE
            }

            else -> {
                // The extension is shown as written, including a null extension, which maps to
                // icon_default.
                imageView.setImageResource(fileIcon)
                textView.text = thumbnail.extension
                shapeableImageView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                // Set to GONE and then to VISIBLE on the same view, so the extension text ends up
                // visible in this branch.
                view.fileTypeText.visibility = View.GONE
                textView.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "PDF" falls to icon_default while "pdf" maps to
     * icon_red; image, video and streaming-style types all share icon_green.
     */
    private fun getFileIcon(fileType: String?): Int {
        return when (fileType) {
            "pdf", "epub" -> R.drawable.icon_red
            "mp4", "webm", "mov" -> R.drawable.icon_green
            "png", "jpeg", "jpg", "gif" -> R.drawable.icon_green
            "mp3", "wav" -> R.drawable.icon_purple
            "docx", "doc", "odt", "sdw", "sxw", "txt" -> R.drawable.icon_blue
            "xlsx", "xls", "ods", "csv" -> R.drawable.icon_lime
            "pptx", "ppt", "odp" -> R.drawable.icon_laks
            "vimeo", "youtube", "3gp" -> R.drawable.icon_green
            "image", "video" -> R.drawable.icon_green
            "text" -> R.drawable.icon_blue
            "audio" -> R.drawable.icon_purple
            else -> R.drawable.icon_default
        }
    }

    /**
     * Colours the view behind any drawable, which is what shows as the avatar disc when the image
     * is cleared.
     */
    private fun setImageviewBackgroundColor(color: Int, imageView: ShapeableImageView){
        imageView.setBackgroundColor(color)
    }
    /**
     * Restores the neutral row colour, so a hashed avatar colour from an earlier row does not stay
     * behind a placeholder, a folder or an event badge.
     */
    private fun resetImageViewBackgroundColor(imageView: ShapeableImageView){
        setImageviewBackgroundColor(context.getColor(R.color.rounded_sharing_item_background), imageView)
    }
    /**
     * Builds the avatar initials: two letters when both first_name and last_name are non-empty,
     * otherwise one letter from name, and an empty string when there is no thumbnail.
     */
    private fun getLetterFromString(thumbnail: PostSearchResult.ThumbnailSearchResult?): String{
        return if(thumbnail != null){
            // first_name "x" with last_name "y" gives "XY"; with either one missing or empty, name
            // "delta" gives "D", and a null or empty name gives "?".
            if(!thumbnail.first_name.isNullOrEmpty()  && !thumbnail.last_name.isNullOrEmpty()){
                "${thumbnail.first_name?.first()?.uppercaseChar().toString()}${thumbnail.last_name?.first()?.uppercaseChar().toString()}"
            }else{
                (thumbnail.name?.firstOrNull() ?: '?').uppercaseChar().toString()
            }
        }else{
            ""
        }

    }
}
