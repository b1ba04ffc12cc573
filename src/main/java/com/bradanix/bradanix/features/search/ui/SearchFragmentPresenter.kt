package com.bradanix.bradanix.features.search.ui

import com.bradanix.bradanix.features.search.data.SearchRepository
import com.bradanix.bradanix.features.search.data.models.SearchResultFilterElement

/** Content-type filter menu of the search: the chosen filter narrows every query that follows. */
class SearchFragmentPresenter(private val searchRepository: SearchRepository) {

    fun setFilter(filter: SearchResultFilterElement) {
        // SearchRepository tells the results (SearchPresenter) through filterChangedSubject
        searchRepository.setFilter(filter)
    }
}
