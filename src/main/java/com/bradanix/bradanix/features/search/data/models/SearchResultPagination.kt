/*
 * Holds a batch of search results and a flag saying whether to clear all earlier ones.
 */
package com.bradanix.bradanix.features.search.data.models

class SearchResultPagination(
    val clearAll: Boolean,
    val searchResult: ArrayList<SearchResult>
)
