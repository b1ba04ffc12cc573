/*
 * Applies a background span to each occurrence of every listed term in a TextView, matching the
 * term against a lowercased copy of the text and writing the spanned text back after each match.
 */
package com.bradanix.bradanix.App

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView

object Highlighter {

    val highlighterColor = Color.parseColor("#FCEECA")

    fun setHighLightedText(tv: TextView, listOfTextToHighlight: List<String>) {

        for (item in listOfTextToHighlight) {

            // Re-reading tv.text for each term picks up spans set for earlier terms, which the
            // SpannableString copy keeps, so highlights accumulate.
            var tvt = tv.text.toString()
            var ofe = tvt.toLowerCase().indexOf(item)
            val wordToSpan = SpannableString(tv.text)
            var ofs = 0
            while (ofs < tvt.toLowerCase().length && ofe != -1) {
                ofe = tvt.toLowerCase().indexOf(item, ofs)
                if (ofe == -1)
                    break

                wordToSpan.setSpan(
                    BackgroundColorSpan(highlighterColor, Color.BLACK),
                    ofe, ofe + item.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE)
                // Advancing by one instead of the term length lets overlapping matches, such as
                // "aa" at 0 and 1 in "aaa", both be spanned.
                ofs = ofe + 1

            }

        }

    }

}
