/*
 * Models a manual returned by search; every field is mutable and nullable, and it extends
 * SearchResult with a fixed constructor argument.
 */
package com.bradanix.bradanix.features.search.data.models

data class ManualSearchResult(
    var title: String?,
    var description: String?,
    var time: Int?,
    var thumbnail: ManualThumbnailSearchResult?,
    var destination: ManualDestinationSearchResult?,
) : SearchResult("") {
    data class ManualThumbnailSearchResult(
        var type: String?,
        var image: String?
    )

    /**
     * Refers to the manual by an Int value alongside a type string.
     */
    data class ManualDestinationSearchResult(
        var type: String?,
        var manual: Int?
    )
}
