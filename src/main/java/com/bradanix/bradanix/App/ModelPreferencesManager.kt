/*
 * Saves objects as Gson JSON strings in one private SharedPreferences file and reads them back by
 * key. with must run first, since put and get use the lateinit preferences and would throw before
 * it is set.
 */
package com.bradanix.bradanix.App

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder

object ModelPreferencesManager {
    private const val PREFERENCES_FILE_NAME = "PREFERENCES_FILE_NAME"
    lateinit var preferences: SharedPreferences

    fun with(application: Application) {

        preferences =
            application.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    fun <T> put(`object`: T, key: String) {
        val jsonString = GsonBuilder()
            .create()
            .toJson(`object`)
        // apply commits in memory at once and writes to disk in the background.
        preferences.edit().putString(key, jsonString).apply()
    }

    /**
     * Reified T supplies the class for Gson; a missing key passes null to fromJson, which returns
     * null.
     */
    inline fun <reified T> get(key: String): T? {
        val value = preferences.getString(key, null)
        return GsonBuilder()
            .create()
            .fromJson(value, T::class.java)

    }
}
