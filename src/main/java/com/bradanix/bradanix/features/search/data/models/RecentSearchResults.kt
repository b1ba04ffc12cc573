/*
 * Wraps recent search results in a list typed as Any.
 */
package com.bradanix.bradanix.features.search.data.models

import java.util.ArrayList

data class RecentSearchResults(
    var results: ArrayList<Any>
)
