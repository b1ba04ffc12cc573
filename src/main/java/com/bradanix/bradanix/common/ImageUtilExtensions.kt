package com.bradanix.bradanix.common

/**
 * Kotlin form of [ImageUtil.authUrl]: the image address with the user's token (null stays null).
 */
fun String?.authUrl(): String? = ImageUtil.authUrl(this)
