package com.bradanix.bradanix.features.search.ui

import android.os.Handler
import android.os.Looper
import com.bradanix.bradanix.features.search.data.SearchRepository
import com.bradanix.bradanix.features.search.data.models.SearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResultPagination
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Results of the search screen: the hits of the typed text page by page, or the recently opened items
 * when the text is empty. A new text, or a new filter, starts again from the first page.
 */
class SearchPresenter(private val searchRepository: SearchRepository) {

    interface SearchView {
        /** clearAll: the first page of [searchText] (replaces the list); otherwise a next page to append. */
        fun showSearchResults(pagination: SearchResultPagination, searchText: String)
        fun showLoading(isLoading: Boolean)
        fun showSearchError(message: String?)
    }

    private val mainThread: Scheduler = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })

    private var view: SearchView? = null
    private var searchText = ""
    private var page = 0
    private var isLoading = false
    private var isLastPage = false
    private var searchDisposable: Disposable? = null
    private var filterDisposable: Disposable? = null

    fun attachView(view: SearchView) {
        this.view = view
        filterDisposable = searchRepository.filterChangedSubject.subscribe { search(searchText) }
    }

    fun detachView() {
        searchDisposable?.dispose()
        filterDisposable?.dispose()
        view = null
    }

    fun search(text: String) {
        searchText = text
        page = 0
        isLastPage = false
        load(true)
    }

    fun loadNextPage() {
        if (isLoading || isLastPage) return
        page++
        load(false)
    }

    private fun load(clearAll: Boolean) {
        // only the answer to the latest request is shown
        searchDisposable?.dispose()
        val text = searchText
        isLoading = true
        view?.showLoading(text.isNotEmpty())
        searchDisposable = searchRepository.query(text, page)
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread)
            .subscribe({ results: ArrayList<SearchResult> ->
                isLoading = false
                // the recents come in one piece; a search ends with its first empty page
                isLastPage = text.isEmpty() || results.isEmpty()
                view?.showLoading(false)
                view?.showSearchResults(SearchResultPagination(clearAll, results), text)
            }, { error ->
                isLoading = false
                // a failed next page can be asked again; a failed first page leaves nothing to page through
                if (clearAll) isLastPage = true else page--
                view?.showLoading(false)
                view?.showSearchError(error.localizedMessage)
            })
    }
}
