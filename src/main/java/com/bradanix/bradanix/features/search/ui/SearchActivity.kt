/*
 * Drives the search screen as the view of SearchPresenter. Typing calls search with the current
 * text, and scrolling down near the end of the list calls loadNextPage. The presenter answers
 * through showLoading, showSearchResults and showSearchError. Hits accumulate in results, and the
 * adapter gets a fresh copy on each answer, so a first page replaces the list and later pages
 * append. The content-type filter is picked in a bottom sheet and handed to
 * SearchFragmentPresenter; the activity never requeries after a filter change, because the
 * attached presenter listens for filter changes itself.
 */
package com.bradanix.bradanix.features.search.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradanix.bradanix.App.AppDependencies
import com.bradanix.bradanix.R
import com.bradanix.bradanix.activity.ServiceConsumerActivity
import com.bradanix.bradanix.customViews.Toaster
import com.bradanix.bradanix.databinding.ActivitySearchBinding
import com.bradanix.bradanix.databinding.SearchbarBottomSheetMenuBinding
import com.bradanix.bradanix.features.search.data.models.SearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResultFilterElement
import com.bradanix.bradanix.features.search.data.models.SearchResultPagination
import com.bradanix.bradanix.features.search.data.models.SearchResultType
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Global search (opened from the home grid's search button): hits of the typed text from Algolia, page by
 * page as the list scrolls, or the recently opened hits while the text is empty. The selector under the
 * field narrows the search to one kind of content; a tap on a hit opens its screen (SearchResultsAdapter).
 */
class SearchActivity : ServiceConsumerActivity(), SearchPresenter.SearchView {

    /**
     * How many rows before the end the next page is requested. With 20 items loaded, scrolling
     * down until position 15 or later is visible calls loadNextPage.
     */
    private val nextPageThreshold = 5

    private lateinit var binding: ActivitySearchBinding
    private lateinit var resultsRecyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var filters: List<SearchResultFilterElement>
    /**
     * Always one of the objects in filters: the menu and selectFilter compare by reference (===),
     * so an equal but separate element would not count as selected.
     */
    private lateinit var selectedFilter: SearchResultFilterElement

    private val searchPresenter: SearchPresenter = AppDependencies.getSearchPresenter()
    private val filterPresenter: SearchFragmentPresenter = AppDependencies.getSearchFragmentPresenter()
    private val resultsAdapter = SearchResultsAdapter()
    /**
     * Every hit shown so far, across pages; the adapter only ever receives copies of it.
     */
    private val results = ArrayList<SearchResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        layoutManager = LinearLayoutManager(this)
        resultsRecyclerView = ActivityCompat.requireViewById(this, R.id.searchResultsRecyclerView)
        resultsRecyclerView.layoutManager = layoutManager
        resultsRecyclerView.adapter = resultsAdapter
        resultsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls. loadNextPage returns at once while a
                // page is loading or after the last page, so firing on every scrolled frame near
                // the end still requests one page at a time.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= resultsAdapter.itemCount - nextPageThreshold) {
                    searchPresenter.loadNextPage()
                }
            }
        })

        // the filter starts at "all content" on every opening, as the selector shows
        filters = createFilters()
        selectedFilter = filters.first()
        binding.selectorTextView.text = selectedFilter.title
        filterPresenter.setFilter(selectedFilter)
        binding.selectorTextView.setOnClickListener { showFilterMenu() }
        binding.selectorImageView.setOnClickListener { showFilterMenu() }

        // attachView also subscribes the presenter to filter changes; the matching detachView is
        // in onDestroy.
        searchPresenter.attachView(this)

        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                updateClearButton(text)
                // Text made only of spaces is sent as empty, which makes the presenter load the
                // recents instead of searching: "   " becomes "". Non-blank text is sent as typed,
                // surrounding spaces included.
                searchPresenter.search(if (text.isBlank()) "" else text)
            }
        })
        // Only the search key is consumed, and it just closes the keyboard because results already
        // follow each keystroke; returning false leaves other editor actions to their default
        // handling.
        binding.inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
        // Setting empty text fires afterTextChanged, which hides the clear button and loads the
        // recents.
        binding.clearButton.setOnClickListener { binding.inputText.setText("") }
        binding.cancelTextview.setOnClickListener {
            hideKeyboard()
            finish()
        }

        binding.inputText.requestFocus()
        // Together with requestFocus above, asks for the keyboard to be open as the screen
        // appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        // back from a hit's screen: that hit now heads the recents
        if (binding.inputText.text.isBlank()) {
            // On first opening this is also what loads the recents, since no typing has yet
            // triggered afterTextChanged.
            searchPresenter.search("")
        }
    }

    override fun onDestroy() {
        // Detaching before super disposes the pending query and the filter subscription, so no
        // answer reaches this destroyed activity.
        searchPresenter.detachView()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // No enter animation and a slide_down exit for every caller of finish, including the
        // cancel button.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun showSearchResults(pagination: SearchResultPagination, searchText: String) {
        if (pagination.clearAll) {
            results.clear()
        }
        results.addAll(pagination.searchResult)
        // searchText goes along with the data.
        resultsAdapter.setSearchData(ArrayList(results), searchText)
        if (pagination.clearAll) {
            // A new text or filter returns to the top; appended pages keep the scroll position.
            resultsRecyclerView.scrollToPosition(0)
        }
        // The recents header shows only for empty text with at least one item; an empty search
        // answer hides it.
        binding.recentsTextView.visibility = if (searchText.isEmpty() && results.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showSearchError(message: String?) {
        // A null message falls back to the generic unknown-error label.
        Toaster.showToast(this, message ?: getString(R.string.label_errorUnknown), false, false)
    }

    /**
     * The order must match the rows in showFilterMenu, which pairs each row with the filter at the
     * same index; the first entry has an empty type list.
     */
    private fun createFilters(): List<SearchResultFilterElement> = listOf(
        SearchResultFilterElement(getString(R.string.search_filter_all_content), arrayListOf()),
        SearchResultFilterElement(getString(R.string.search_filter_posts), arrayListOf(SearchResultType.post, SearchResultType.filePost)),
        SearchResultFilterElement(getString(R.string.label_events), arrayListOf(SearchResultType.event, SearchResultType.fileEvent)),
        SearchResultFilterElement(getString(R.string.label_faq), arrayListOf(SearchResultType.faq, SearchResultType.fileFaq)),
        SearchResultFilterElement(getString(R.string.label_groups), arrayListOf(SearchResultType.group)),
        SearchResultFilterElement(getString(R.string.label_handbooks), arrayListOf(SearchResultType.manual, SearchResultType.chapter, SearchResultType.fileChapter)),
        SearchResultFilterElement(getString(R.string.label_quicklinks), arrayListOf(SearchResultType.quicklink)),
        SearchResultFilterElement(getString(R.string.search_filter_suppliers), arrayListOf(SearchResultType.supplier, SearchResultType.fileSupplier))
    )

    private fun showFilterMenu() {
        hideKeyboard()
        val dialog = BottomSheetDialog(this)
        val menu = SearchbarBottomSheetMenuBinding.inflate(layoutInflater)
        // in the order of createFilters()
        val rows = listOf(
            menu.allContentLayout to menu.allContentCheckIcon,
            menu.postsLayout to menu.postsCheckIcon,
            menu.eventsLayout to menu.eventsCheckIcon,
            menu.faqLayout to menu.faqCheckIcon,
            menu.groupsLayout to menu.groupsCheckIcon,
            menu.handbooksLayout to menu.handbooksCheckIcon,
            menu.quicklinksLayout to menu.quicklinksCheckIcon,
            menu.suppliersLayout to menu.suppliersCheckIcon
        )
        // Row i selects filters[i], and the check mark shows only on the row holding the current
        // filter.
        rows.forEachIndexed { index, (row, checkIcon) ->
            val filter = filters[index]
            checkIcon.visibility = if (filter === selectedFilter) View.VISIBLE else View.INVISIBLE
            row.setOnClickListener {
                dialog.dismiss()
                selectFilter(filter)
            }
        }
        menu.cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(menu.root)
        dialog.show()
    }

    private fun selectFilter(filter: SearchResultFilterElement) {
        // Picking the current filter again does nothing, so nothing reloads.
        if (filter === selectedFilter) return
        selectedFilter = filter
        binding.selectorTextView.text = filter.title
        // the results reload through SearchRepository.filterChangedSubject
        filterPresenter.setFilter(filter)
    }

    private fun updateClearButton(text: String) {
        // The clear text and its icon are separate views that share one visibility.
        val visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.clearButton.visibility = visibility
        binding.clearButtonImage.visibility = visibility
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.inputText.windowToken, 0)
    }
}
