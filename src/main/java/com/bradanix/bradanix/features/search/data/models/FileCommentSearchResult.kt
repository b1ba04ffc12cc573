/*
 * Models a comment search result with a file thumbnail and an optional time value.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * All six properties are nullable and can be reassigned after construction.
 */
data class FileCommentSearchResult
(
    var title: String?,
    var description: String?,
    var meta: String?,
    var time: Int?,
    var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?,
    var destination: CommentSearchResult.FileCommentDestinationSearchResult?
):SearchResult(type = "")
