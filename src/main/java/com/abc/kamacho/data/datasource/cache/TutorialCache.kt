/*
 * Declares reads and writes for tutorial progress: one Int counter and three Boolean flags, each
 * with a matching getter and setter.
 */
package com.abc.kamacho.data.datasource.cache

interface TutorialCache {
    fun getRecommendIconCount(): Int

    fun isFinishedCommunityEmpty(): Boolean

    fun isFinishedGreetingList(): Boolean

    fun isMessageRules(): Boolean

    fun setFinishedCommunityEmpty(value: Boolean)

    fun setFinishedGreetingList(value: Boolean)

    fun setMessageRules(value: Boolean)

    fun setRecommendIconCount(count: Int)
}
