/*
 * Models an FAQ search hit with no meta or time, passing an empty string to SearchResult.
 */
package com.bradanix.bradanix.features.search.data.models

data class FAQSearchResult(var title: String?, var description: String?, var thumbnail: FAQThumbnailSearchResult?, var destination: FAQDestinationSearchResult?) : SearchResult(""){

    data class FAQThumbnailSearchResult(var type: String?)

    /**
     * The destination names the FAQ by a nullable id.
     */
    data class FAQDestinationSearchResult(var type: String?, var faq: Int?)
}
