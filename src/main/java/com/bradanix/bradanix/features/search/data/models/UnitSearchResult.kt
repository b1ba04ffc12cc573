/*
 * Unit search result with a title, a thumbnail and a destination; the inherited type starts empty.
 */
package com.bradanix.bradanix.features.search.data.models

data class UnitSearchResult(
    var title: String?,
    var thumbnail: PostSearchResult.ThumbnailSearchResult?,
    var destination: UnitDestinationSearchResult?
) : SearchResult(
    ""
) {
    /**
     * Destination holding a type string and a unit id.
     */
    data class UnitDestinationSearchResult(
        var type: String?,
        var unit: Int?
    )
}
