/*
 * Supplier search result with a title, a thumbnail and a destination; the inherited type is set to
 * an empty string.
 */
package com.bradanix.bradanix.features.search.data.models

data class SupplierSearchResult(
    var title: String?,
    var thumbnail: PostSearchResult.ThumbnailSearchResult?,
    var destination: SupplierDestinationSearchResult?
) : SearchResult(
    ""
) {
    /**
     * Destination holding a type string and a supplier id.
     */
    data class SupplierDestinationSearchResult(
        var type: String?,
        var supplier: Int?
    )
}
