/*
 * Stores tutorial progress, one Int counter and three Boolean flags, in the default
 * SharedPreferences. Each key is read with a fallback and written through one shared editor that
 * applies right away.
 */
package com.abc.kamacho.data.datasource.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class TutorialCacheImpl(context: Context) : TutorialCache {

    /**
     * Unlike the other caches, preferences and editor are public here, so outside code can read or
     * write this file without going through these methods.
     */
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    private val KEY_RECOMMEND_ICON = "recommend_icon"
    private val KEY_MESSAGE_RULES = "message_rules"
    private val KEY_COMMUNITY_EMPTY = "community_empty"
    private val KEY_GREETING_LIST = "greeting_list"



    override fun getRecommendIconCount(): Int = preferences.getInt(KEY_RECOMMEND_ICON, 0)

    override fun setRecommendIconCount(count: Int) {
        editor.putInt(KEY_RECOMMEND_ICON, count)
        editor.apply()
    }

    /**
     * This flag falls back to true, while the other two flags fall back to false when never set.
     */
    override fun isMessageRules(): Boolean {
        return preferences.getBoolean(KEY_MESSAGE_RULES, true)
    }

    override fun setMessageRules(value: Boolean) {
        editor.putBoolean(KEY_MESSAGE_RULES, value)
        editor.apply()
    }

    override fun isFinishedCommunityEmpty(): Boolean = preferences.getBoolean(KEY_COMMUNITY_EMPTY, false)

    override fun setFinishedCommunityEmpty(value: Boolean) {
        editor.putBoolean(KEY_COMMUNITY_EMPTY, value)
        editor.apply()
    }

    override fun isFinishedGreetingList(): Boolean = preferences.getBoolean(KEY_GREETING_LIST, false)

    override fun setFinishedGreetingList(value: Boolean) {
        editor.putBoolean(KEY_GREETING_LIST, value)
        editor.apply()
    }

}
