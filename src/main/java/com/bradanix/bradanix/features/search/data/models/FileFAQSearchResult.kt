/*
 * Models an FAQ search result that reuses the file thumbnail type.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * Its destination type is nested in FAQSearchResult, and every field may be null.
 */
data class FileFAQSearchResult
(
    var title: String?,
    var description: String?,
    var meta: String?,
    var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?,
    var destination: FAQSearchResult.FAQDestinationSearchResult?,
):SearchResult(type = "")
