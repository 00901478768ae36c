package com.abc.kamacho.domain.repository.tutorial

/**
 * チュートリアル Repository
 */
interface TutorialRepository {

    /**
     * Only this value is a var; the flags below change through setter functions.
     */
    var recommendIconCount: Int
    val isMessageRules: Boolean
    fun setIsMessageRules(flag: Boolean)
    val isFinishedGreetingList: Boolean
    fun setIsFinishedGreetingList(isFinished: Boolean)
    val isFinishedCommunityEmpty: Boolean
    fun setIsFinishedCommunityEmpty(isFinished: Boolean)
}
