/*
 * Holds one file-post search hit, with every field nullable; the SearchResult superclass gets an
 * empty string.
 */
package com.bradanix.bradanix.features.search.data.models

data class FilePostSearchResult(var title: String?, var description: String?, var meta: String?, var time: Int?, var thumbnail: FileThumbnailSearchResult?, var destination : PostSearchResult.DestinationSearchResult?) : SearchResult("") {
    /**
     * FileSupplierSearchResult also uses this thumbnail type.
     */
    data class FileThumbnailSearchResult(var type: String?, var image: String?, var extension: String?)
}
