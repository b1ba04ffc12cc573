/*
 * Models an event search hit, whose thumbnail repeats a date and time alongside the result's own.
 */
package com.bradanix.bradanix.features.search.data.models

/**
 * Unlike the comment result, time here is a Long.
 */
data class EventSearchResult(var title: String?, var description: String?, var meta: String?, var date:String?, var time: Long?, var thumbnail: EventThumbnailSearchResult?, var destination: EventDestinationSearchResult?) : SearchResult(""){

    data class EventThumbnailSearchResult(var type: String?, var date: String?, var time: Long?)

    data class EventDestinationSearchResult(var type: String?, var event: Int?, var group: Int?)
}
