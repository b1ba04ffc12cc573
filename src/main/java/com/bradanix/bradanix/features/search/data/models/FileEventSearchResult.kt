/*
 * Models an event search result that pairs a file thumbnail with an event destination.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * Every property, including time, is a nullable var.
 */
data class FileEventSearchResult
(
    var title: String?,
    var description: String?,
    var meta: String?,
    var time: Int?,
    var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?,
    var destination: EventSearchResult.EventDestinationSearchResult?,
):SearchResult(type = "")
