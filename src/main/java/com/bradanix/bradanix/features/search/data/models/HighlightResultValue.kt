/*
 * Holds one field's highlight value, match level, full-highlight flag and matched words, all
 * non-null.
 */
package com.bradanix.bradanix.features.search.data.models

class HighlightResultValue(var value: String, var matchLevel: String, var fullyHighlighted: Boolean, var matchedWords: Array<String>)
