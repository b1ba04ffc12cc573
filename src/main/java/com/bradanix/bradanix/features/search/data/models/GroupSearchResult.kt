/*
 * Describes a group search hit that borrows PostSearchResult's thumbnail type and nests a
 * destination holding a nullable group number.
 */
package com.bradanix.bradanix.features.search.data.models

data class GroupSearchResult(var title: String?, var description : String?, var thumbnail: PostSearchResult.ThumbnailSearchResult?, var destination : GroupDestinationSearchResult?) : SearchResult("") {
    data class GroupDestinationSearchResult(var type: String?, var group: Int?)
}
