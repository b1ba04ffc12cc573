/*
 * Holds one chapter search hit: text fields plus a nested thumbnail and a destination with manual,
 * chapter and subchapter numbers.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * Passes an empty string to SearchResult, and every field is nullable.
 */
data class ChapterSearchResult(
        var title: String?,
        var description: String?,
        var meta: String?,
        var thumbnail: ChapterThumbnailSearchResult?,
        var destination: ChapterDestinationSearchResult?
)
    : SearchResult("") {
    data class ChapterThumbnailSearchResult(
            var type: String?,
            var image: String?)

    data class ChapterDestinationSearchResult(
            var type: String?,
            var manual: Int?,
            var chapter: Int?,
            var subchapter: Int?
    )
}
