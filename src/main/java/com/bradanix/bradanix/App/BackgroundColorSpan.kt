package com.bradanix.bradanix.App

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/** Paints the text it covers in textColor on a backgroundColor background (the highlight of search hits). */
class BackgroundColorSpan(private val backgroundColor: Int, private val textColor: Int) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.bgColor = backgroundColor
        textPaint.color = textColor
    }
}
