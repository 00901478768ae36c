/*
 * Declares tutorial progress state: recommendIconCount is a mutable property, while each boolean
 * flag has a separate getter and setter function.
 */
package com.abc.kamacho.domain.repository.tutorial

/**
 * チュートリアル Repository
 */
interface TutorialRepository {

    var recommendIconCount: Int
    fun isMessageRules(): Boolean
    fun setIsMessageRules(flag: Boolean)
    fun isFinishedGreetingList(): Boolean
    fun setIsFinishedGreetingList(isFinished: Boolean)
    fun isFinishedCommunityEmpty(): Boolean
    fun setIsFinishedCommunityEmpty(isFinished: Boolean)
}
