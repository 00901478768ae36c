/*
 * Persists seven on/off settings as Booleans in the default SharedPreferences. Each reader
 * supplies its own fallback: true for every setting except sleep, so a fresh install starts with
 * those options on. Each writer stages the value on one lazily created editor and applies it at
 * once.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class SettingCacheImpl(context: Context) : SettingCache{

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Shared by all setters. apply() makes the new value readable immediately and writes it to
     * disk in the background.
     */
    private val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    /**
     * These key strings share the default preferences file with MyDataCacheImpl and
     * TutorialCacheImpl, so they must not reuse any of those names.
     */
    private val KEY_PUSH_COMMENT = "pushflagcomment"
    private val KEY_PUSH_MESSAGE = "pushflagmessage"
    private val KEY_PUSH_COMMUNITY_MESSAGE = "pushflagcommunitymessage"
    private val KEY_PUSH_COMMUNITY_LIKE = "pushflagcommunitylike"
    private val KEY_DIRECT_MESSAGE = "flagdirectmessage"
    private val KEY_SLEEP = "flagsleep"
    private val KEY_VIBRATE = "flagvibrate"


    override fun isComment(): Boolean = preferences.getBoolean(KEY_PUSH_COMMENT, true)

    override fun setComment(value: Boolean) {
        editor.putBoolean(KEY_PUSH_COMMENT, value)
        editor.apply()
    }

    override fun isMessage(): Boolean = preferences.getBoolean(KEY_PUSH_MESSAGE, true)

    override fun setMessage(value: Boolean) {
        editor.putBoolean(KEY_PUSH_MESSAGE, value)
        editor.apply()
    }

    override fun isCommunityMessage(): Boolean = preferences.getBoolean(KEY_PUSH_COMMUNITY_MESSAGE, true)

    override fun setCommunityMessage(value: Boolean) {
        editor.putBoolean(KEY_PUSH_COMMUNITY_MESSAGE, value)
        editor.apply()
    }

    override fun isCommunityLike(): Boolean = preferences.getBoolean(KEY_PUSH_COMMUNITY_LIKE, true)


    override fun setCommunityLike(value: Boolean) {
        editor.putBoolean(KEY_PUSH_COMMUNITY_LIKE, value)
        editor.apply()
    }

    override fun isDirectMessage(): Boolean = preferences.getBoolean(KEY_DIRECT_MESSAGE, true)

    override fun setDirectMessage(value: Boolean) {
        editor.putBoolean(KEY_DIRECT_MESSAGE, value)
        editor.apply()
    }

    /**
     * This is the only setting that reads false when it has never been written.
     */
    override fun isSleep(): Boolean = preferences.getBoolean(KEY_SLEEP, false)

    override fun setSleep(value: Boolean) {
        editor.putBoolean(KEY_SLEEP, value)
        editor.apply()
    }

    override fun isVibrate(): Boolean = preferences.getBoolean(KEY_VIBRATE, true)

    override fun setVibrate(value: Boolean) {
        editor.putBoolean(KEY_VIBRATE, value)
        editor.apply()
    }

}
