/*
 * Keeps the ad timestamps as longs in the app's default shared preferences. Each getter reads
 * straight from preferences, so values survive restarts. Each setter writes through one shared
 * editor and applies it. A key that was never written reads as 0.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.preference.PreferenceManager

/**
 * 広告のキャッシュ
 */
class AdCacheImpl(
    context: Context
) : AdCache {
    private val KEY_LAST_SHOWN_REWARD_TIME = "reward_last_visible_time"
    private val KEY_LAST_REWARD_MESSAGE_LENGTH_TIME = "lastRewardMessageLengthTime"
    /**
     * This key string is also declared in CommunityCacheImpl, and both use the same default
     * preferences file, so the two would hit the same stored entry.
     */
    private val KEY_LAST_SHOWN_INTERSTITIAL_TIME = "adShowTime"
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is created on first write and reused. apply() commits asynchronously, while reads
     * still see the new value at once.
     */
    private val editor by lazy { preferences.edit() }
    override var lastShownRewardTime: Long
        get() = preferences.getLong(KEY_LAST_SHOWN_REWARD_TIME, 0)
        set(value) {
            editor.putLong(KEY_LAST_SHOWN_REWARD_TIME, value)
            editor.apply()
        }
    override var lastRewardMessageLengthTime: Long
        get() = preferences.getLong(KEY_LAST_REWARD_MESSAGE_LENGTH_TIME, 0)
        set(value) {
            editor.putLong(KEY_LAST_REWARD_MESSAGE_LENGTH_TIME, value)
            editor.apply()
        }
    override var lastShownInterstitialTime: Long
        get() = preferences.getLong(KEY_LAST_SHOWN_INTERSTITIAL_TIME, 0)
        set(value) {
            editor.putLong(KEY_LAST_SHOWN_INTERSTITIAL_TIME, value)
            editor.apply()
        }
}
