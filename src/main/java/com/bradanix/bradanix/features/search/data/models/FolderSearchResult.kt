/*
 * Describes a folder search hit with its own nested thumbnail and destination types, all fields
 * nullable.
 */
package com.bradanix.bradanix.features.search.data.models

data class FolderSearchResult(var title: String?, var thumbnail: FolderThumbnailSearchResult?, var destination : FolderDestinationSearchResult?) : SearchResult("") {
    data class FolderThumbnailSearchResult(var type: String?)
    data class FolderDestinationSearchResult(var type: String?, var folder : Int?)
}
