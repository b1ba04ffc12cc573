/*
 * Models a comment search hit with nullable, mutable fields, passing an empty string to
 * SearchResult.
 */
package com.bradanix.bradanix.features.search.data.models

data class CommentSearchResult(var title: String?, var description: String?, var meta: String?, var time: Int?, var thumbnail: PostSearchResult.ThumbnailSearchResult?, var destination: FileCommentDestinationSearchResult?) : SearchResult(""){

    /**
     * Post, event, group and comment ids may each be null.
     */
    data class FileCommentDestinationSearchResult(var type: String?, var post: Int?, var event: Int?, var group: Int?, var comment: Int?)
}
