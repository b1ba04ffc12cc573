/*
 * Pairs the highlight values for a title and a description; as a plain class rather than a data
 * class, instances compare by identity.
 */
package com.bradanix.bradanix.features.search.data.models

class HighlightResult(var title: HighlightResultValue, var description: HighlightResultValue)
