package com.bradanix.bradanix.features.search.ui

import com.bradanix.bradanix.features.search.data.SearchRepository

/** Clears what the search keeps for the signed-in account, on logout and on an account switch. */
class SearchLogoutPresenter(private val searchRepository: SearchRepository) {

    fun deleteSearchData() {
        // the recently opened hits and the Algolia key both belong to the account that leaves
        searchRepository.removeDataFromRecent()
        searchRepository.reloadCredentials()
    }
}
