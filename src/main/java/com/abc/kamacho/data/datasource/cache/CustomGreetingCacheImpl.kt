/*
 * Keeps the custom greeting in the default shared preferences under a single key. Reads come
 * straight from preferences, with an empty default. Writes go through a lazily created editor and
 * are applied asynchronously.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.preference.PreferenceManager

/**
 * ユーザのカスタム挨拶のキャッシュ
 */
class CustomGreetingCacheImpl(
    context: Context
) : CustomGreetingCache {
    private val KEY_CUSTOM_GREETING_TEXT = "customgreetingtext"

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val editor by lazy { preferences.edit() }
    override var message: String
        get() = preferences.getString(KEY_CUSTOM_GREETING_TEXT, "")
        set(value) {
            editor.putString(KEY_CUSTOM_GREETING_TEXT, value)
            editor.apply()
        }
}
