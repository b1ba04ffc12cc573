/*
 * Models a chapter search result that carries a file-style thumbnail.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * The thumbnail type comes from FilePostSearchResult and the destination type from
 * ChapterSearchResult.
 */
data class FileChapterSearchResult
(
    var title: String?,
    var description: String?,
    var meta: String?,
    var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?,
    var destination: ChapterSearchResult.ChapterDestinationSearchResult?,
):SearchResult(type = "")
