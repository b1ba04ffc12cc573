/*
 * Trims the start of a description so the first keyword shows near the front: when that keyword
 * begins 45 or more characters in, earlier text is cut, the cut moves to the next space so no word
 * is split, and "..." is prefixed.
 */
package com.bradanix.bradanix.App

object DescriptionFormater {

    val numberOfCharactersBeforeKeyword = 45

    fun getFormatedString(text: String?, keyword: List<String>): String = text.getFormatedString(keyword)

    fun String?.getFormatedString(
        keyword: List<String>,
        placeOfKeywordInText: Int = DescriptionFormater.numberOfCharactersBeforeKeyword
    ): String {

        if (keyword.isEmpty())
            return this ?: ""
        val text = this ?: return ""
        // Case-insensitive; a missing keyword gives -1, which is below the threshold, so the text
        // returns unchanged.
        val keywordFirstLetter = text.indexOf(keyword[0], 0, true)

        if (keywordFirstLetter < placeOfKeywordInText)
            return text
        else {

            // For a keyword at index 60, the text is kept from index 15 onward.
            val formatedString = text.substring(keywordFirstLetter - placeOfKeywordInText)
            val indexOfSpace = formatedString.indexOf(" ")
            val newFormatedString = if (indexOfSpace < 0) formatedString else formatedString.substring(indexOfSpace)
            val trimmedString = newFormatedString.trim()
            return "..." + trimmedString
        }
    }
}
