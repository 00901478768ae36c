/*
 * Keeps the signed-in user's profile and session values in the app's default SharedPreferences,
 * one fixed key per property. Each getter reads its key directly and falls back to an empty
 * string, zero or false. An unset value therefore can't be told apart from a stored empty or zero
 * one. Each setter writes through one shared editor and calls apply(). The next read sees the new
 * value at once, while the disk write finishes later.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class MyDataCacheImpl(val context: Context) : MyDataCache {

    /**
     * This is the same default preferences file that SettingCacheImpl and TutorialCacheImpl open,
     * so every key string here must differ from theirs.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Created on the first write and reused by every setter. Each setter stages a single value and
     * applies it straight away, so writes from different setters are never batched into one apply.
     */
    private val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    /**
     * These are the stored key names. Renaming one leaves values saved under the old name
     * unreachable, so existing installs would read the fallback instead.
     */
    private val KEY_ACCESSTOKEN = "accesstoken"
    private val KEY_USERNO = "userno"
    private val KEY_NAME = "name"
    private val KEY_ICON_URL = "icon"
    private val KEY_HEADER_IMAGE_URL = "headerimage"
    private val KEY_COMMENT = "comment"
    private val KEY_AGE = "age"
    private val KEY_LOGIN_TIME = "logintime"
    private val KEY_ENTRY_TIME = "entrytime"
    private val KEY_BANNED = "banned"
    private val KEY_INCENTIVE_MESSAGE_LENGTH_10 = "incentive_message_length_10"
    private val KEY_STRAIGHT_COUNT = "straightlogincount"
    private val KEY_LAST_STRAIGHT_TIME = "straightlogin_lastlogintime"

    override var accessToken: String
        get() = preferences.getString(KEY_ACCESSTOKEN, "")
        set(value) {
            editor.putString(KEY_ACCESSTOKEN, value)
            editor.apply()
        }

    override var userNo: Int
        get() = preferences.getInt(KEY_USERNO, 0)
        set(value) {
            editor.putInt(KEY_USERNO, value)
            editor.apply()
        }

    override var name: String
        get() = preferences.getString(KEY_NAME, "")
        set(value) {
            editor.putString(KEY_NAME, value)
            editor.apply()
        }

    override var iconUrl: String
        get() = preferences.getString(KEY_ICON_URL, "")
        set(value) {
            editor.putString(KEY_ICON_URL, value)
            editor.apply()
        }

    override var headerImageUrl: String
        get() = preferences.getString(KEY_HEADER_IMAGE_URL, "")
        set(value) {
            editor.putString(KEY_HEADER_IMAGE_URL, value)
            editor.apply()
        }

    override var comment: String
        get() = preferences.getString(KEY_COMMENT, "")
        set(value) {
            editor.putString(KEY_COMMENT, value)
            editor.apply()
        }

    override var age: Int
        get() = preferences.getInt(KEY_AGE, 0)
        set(age) {
            editor.putInt(KEY_AGE, age)
            editor.apply()
        }

    /**
     * Returns 0L until it is first written, so callers can't tell a fresh install from a stored
     * 0L.
     */
    override var loginTime: Long
        get() = preferences.getLong(KEY_LOGIN_TIME, 0L)
        set(time) {
            editor.putLong(KEY_LOGIN_TIME, time)
            editor.apply()
        }

    override var entryTime: Long
        get() = preferences.getLong(KEY_ENTRY_TIME, 0L)
        set(time) {
            editor.putLong(KEY_ENTRY_TIME, time)
            editor.apply()
        }

    override var isBanned: Boolean
        get() = preferences.getBoolean(KEY_BANNED, false)
        set(value) {
            editor.putBoolean(KEY_BANNED, value)
            editor.apply()
        }

    override var incentiveMessageLength10: Boolean
        get() = preferences.getBoolean(KEY_INCENTIVE_MESSAGE_LENGTH_10, false)
        set(value) {
            editor.putBoolean(KEY_INCENTIVE_MESSAGE_LENGTH_10, value)
            editor.apply()
        }

    /**
     * Starts at 0 on a fresh install. For example, after setting it to 3 the next read returns 3
     * even before the disk write ends, because apply() updates memory first.
     */
    override var staraightCount: Int
        get() = preferences.getInt(KEY_STRAIGHT_COUNT, 0)
        set(value) {
            editor.putInt(KEY_STRAIGHT_COUNT, value)
            editor.apply()
        }

    override var lastStaraightTime: Long
        get() = preferences.getLong(KEY_LAST_STRAIGHT_TIME, 0L)
        set(time) {
            editor.putLong(KEY_LAST_STRAIGHT_TIME, time)
            editor.apply()
        }
}
