/*
 * Models a folder search result with a file thumbnail and an optional time.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * Each of the six properties is a nullable var.
 */
data class FileFolderSearchResult
(
    var title: String?,
    var description: String?,
    var meta: String?,
    var time: Int?,
    var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?,
    var destination: FolderSearchResult.FolderDestinationSearchResult?
):SearchResult(type = "")
