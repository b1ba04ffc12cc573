/*
 * Models a post returned by search, with mutable nullable fields plus nested thumbnail and
 * destination types, and it extends SearchResult like the other result models.
 */
package com.bradanix.bradanix.features.search.data.models

data class PostSearchResult(
        var title: String?,
        var description: String?,
        var meta: String?,
        var time: Int?,
        var thumbnail: ThumbnailSearchResult?,
        var destination: DestinationSearchResult?,
) : SearchResult("") {
    data class ThumbnailSearchResult(
            var type: String?,
            var image: String?,
            var name: String?,
            var first_name: String?,
            var last_name: String?
    )

    /**
     * Holds both a post and a group number, either of which may be null.
     */
    data class DestinationSearchResult(
            var type: String?,
            var post: Int?,
            var group: Int?
    )
}
