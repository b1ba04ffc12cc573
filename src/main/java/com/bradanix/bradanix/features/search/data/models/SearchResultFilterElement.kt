/*
 * Pairs a title with a list of search result types and turns those types into a filter string.
 */
package com.bradanix.bradanix.features.search.data.models

data class SearchResultFilterElement(
    var title: String?,
    var filterTypes: ArrayList<SearchResultType>
) {
    /**
     * Joins each type as "type:<value>" with " OR " between entries, so post and event give
     * "type:post OR type:event"; an empty list gives null.
     */
    fun filters(): String? {
        if (this.filterTypes.isEmpty()) {
            return null
        }
        var res = ""
        this.filterTypes.forEachIndexed { index, searchResultType ->
            res += "type:${searchResultType.type}"
            if (index + 1 < this.filterTypes.size) {
                res += " OR "
            }
        }
        return res
    }
}
