/*
 * Models a quick-link search result: a title, a thumbnail described only by its type, and a
 * destination holding a URL.
 */
package com.bradanix.bradanix.features.search.data.models

data class QuickLinkSearchResult(
        var title: String?,
        var thumbnail: QuickLinkThumbnailSearchResult?,
        var destination: QuickLinkDestinationSearchResult?,
) : SearchResult("") {
    data class QuickLinkThumbnailSearchResult(
            var type: String?
    )

    data class QuickLinkDestinationSearchResult(
            var type: String?,
            var url: String?,
    )
}
