/*
 * Open base for search results, holding a type string, optional highlight data and two keyword
 * lists that start empty.
 */
package com.bradanix.bradanix.features.search.data.models

open class SearchResult(
    var type: String?,
    var _highlightResult: HighlightResult? = null,
    var keywordTitle: MutableList<String> = mutableListOf(),
    var keywordDescription: MutableList<String> = mutableListOf()
)
