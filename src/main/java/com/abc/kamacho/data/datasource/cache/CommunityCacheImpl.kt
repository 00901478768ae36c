/*
 * Keeps the last community creation time as a long in the default shared preferences. A value that
 * was never set reads as 0. Writes go through one lazily created editor and are applied
 * asynchronously.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.preference.PreferenceManager

/**
 * かまってちゃんキャッシュ
 */
class CommunityCacheImpl(
    context: Context
) : CommunityCache{

    private val KEY_LAST_CREATE_TIME = "community_create_time"
    private val KEY_LAST_SHOWN_INTERSTITIAL_TIME = "adShowTime"

    /**
     * These are public, unlike in the other cache classes.
     */
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val editor by lazy { preferences.edit() }

    override var lastCreateTime: Long
        get() = preferences.getLong(KEY_LAST_CREATE_TIME, 0)
        set(value) {
            editor.putLong(KEY_LAST_CREATE_TIME, value)
            editor.apply()
        }
}
