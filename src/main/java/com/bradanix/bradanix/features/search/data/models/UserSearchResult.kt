/*
 * User search result with title, meta, thumbnail and destination; generated equality ignores the
 * inherited base fields.
 */
package com.bradanix.bradanix.features.search.data.models

data class UserSearchResult(
    var title: String?,
    var meta: String?,
    var thumbnail: PostSearchResult.ThumbnailSearchResult?,
    var destination: UserDestinationSearchResult?
) : SearchResult(
    ""
) {
    /**
     * Destination holding a type string and a user id.
     */
    data class UserDestinationSearchResult(
        var type: String?,
        var user: Int?
    )
}
