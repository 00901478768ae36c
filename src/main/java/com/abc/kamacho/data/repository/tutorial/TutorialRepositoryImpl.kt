/*
 * Stores tutorial progress in TutorialCache: a recommend icon counter and three flags for the
 * message rules, the empty community screen and the greeting list. Every getter and setter
 * forwards straight to the cache, so values last only as long as the cache keeps them.
 */
package com.abc.kamacho.data.repository.tutorial

import com.abc.kamacho.data.datasource.cache.TutorialCache
import com.abc.kamacho.domain.repository.tutorial.TutorialRepository

class TutorialRepositoryImpl(private val cache: TutorialCache) : TutorialRepository {

    /**
     * The counter is never incremented here; callers read it, change it and assign it back.
     */
    override var recommendIconCount: Int
        get() = cache.getRecommendIconCount()
        set(count) {
            cache.setRecommendIconCount(count)
        }

    override fun setIsMessageRules(flag: Boolean) {
        cache.setMessageRules(flag)
    }

    override fun isMessageRules(): Boolean {
        return cache.isMessageRules()
    }

    override fun setIsFinishedCommunityEmpty(isFinished: Boolean) {
        cache.setFinishedCommunityEmpty(isFinished)
    }

    override fun isFinishedCommunityEmpty(): Boolean {
        return cache.isFinishedCommunityEmpty()
    }

    override fun setIsFinishedGreetingList(isFinished: Boolean) {
        cache.setFinishedGreetingList(isFinished)
    }

    override fun isFinishedGreetingList(): Boolean {
        return cache.isFinishedGreetingList()
    }
}
