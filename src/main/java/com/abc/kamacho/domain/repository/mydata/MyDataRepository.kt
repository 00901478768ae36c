/*
 * Declares the user's own profile, session and status values as read-only properties. Each
 * property is paired with a save function, which is the only way this interface offers to change
 * it.
 */
package com.abc.kamacho.domain.repository.mydata

/**
 * ユーザーデータ Repository
 */
interface MyDataRepository {

    val name: String

    fun saveName(name: String)

    val userNo: Int

    fun saveUserNo(userNo: Int)

    val age: Int

    fun saveAge(age: Int)

    val iconUrl: String

    fun saveIconUrl(url: String)

    val headerImageUrl: String

    fun saveHeaderImageUrl(url: String)

    val comment: String

    fun saveComment(comment: String)

    val incentiveMessageLength10: Boolean

    fun saveIncentiveMessageLength10(flag: Boolean)

    val loginTime: Long

    fun saveLoginTime(time: Long)

    val entryTime: Long

    fun saveEntryTime(time: Long)

    val accessToken: String

    fun saveAcessToken(token: String)

    /**
     * Read here as staraightCount but written by saveStraightCount, so search for both spellings
     * when tracing the value.
     */
    val staraightCount: Int

    fun saveStraightCount(count: Int)

    val lastStaraightTime: Long

    fun saveLastStaraightTime(time: Long)

    val isBanned: Boolean

    fun saveIsBanned(flag: Boolean)
}
