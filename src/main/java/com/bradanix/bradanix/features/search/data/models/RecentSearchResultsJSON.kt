/*
 * Holds recent search results as a list of raw Gson JSON objects.
 */
package com.bradanix.bradanix.features.search.data.models

import com.google.gson.JsonObject

data class RecentSearchResultsJSON(
    var results: ArrayList<JsonObject>
)
