/*
 * Turns a string into a repeatable avatar color by hashing its characters to a hue, converting
 * that hue at fixed saturation 0.65 and value 0.9 from HSV to RGB, and parsing the resulting hex
 * string; null, empty or "?" get a grey default.
 */
package com.bradanix.bradanix.App

import android.graphics.Color
import kotlin.math.max

object AvatarBackgroundColorGenerator {

    val defaultColor: Int = Color.parseColor("#a0a0a2")

    fun hashColor(str: String?): Int {
        if (str.isNullOrEmpty() || str == "?") {
            return defaultColor
        }
        // Folds character codes as acc * 31 + code: "ab" gives 97 * 31 + 98 = 3105, and 3105 % 360
        // = 225 is the hue.
        val code = str.toCharArray().map({
            it.code.toDouble()
        })
            .reduce { acc, i -> acc * 31 + i }

        val color = code % 360.0

        return Color.parseColor(rgbToHex(hsvToRgb(color, 0.65, 0.9)))

    }

    private fun hsvToRgb(h: Double, s: Double, v: Double): DoubleArray {

        return doubleArrayOf(f(5.0, h, s, v), f(3.0, h, s, v), f(1.0, h, s, v))
    }

    private fun f(n: Double, h: Double, s: Double, v: Double): Double {

        val k = (n + h / 60) % 6

        // Passing n = 5, 3 and 1 yields the red, green and blue channels, each rounded into
        // 0..255.
        return Math.round(255 * (v - v * s * max(minOf(k, 4 - k, 1.0), 0.0))).toDouble()
    }

    // Joins the hex components and puts "#" in front of them
    private fun rgbToHex(rgb: DoubleArray) = rgb.map { it.toInt().toString(16).padStart(2, '0') }
        .reduceIndexed { index, acc, it -> if (index == 1) "#$acc$it" else "$acc$it" }

}
