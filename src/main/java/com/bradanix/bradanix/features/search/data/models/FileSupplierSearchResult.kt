/*
 * Describes a file-supplier search hit that reuses the file thumbnail type and
 * SupplierSearchResult's destination type.
 */
package com.bradanix.bradanix.features.search.data.models

data class FileSupplierSearchResult(var title: String?, var description: String?, var meta: String?, var thumbnail: FilePostSearchResult.FileThumbnailSearchResult?, var destination : SupplierSearchResult.SupplierDestinationSearchResult?) : SearchResult("")
