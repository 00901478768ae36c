package com.abc.kamacho.data.repository.mydata

import com.abc.kamacho.data.datasource.cache.MyDataCache
import com.abc.kamacho.domain.repository.mydata.MyDataRepository

/**
 * Each getter and setter passes straight through to the cache with no validation or defaults, so
 * any persistence, default value or conversion belongs to the cache.
 */
class MyDataRepositoryImpl(
        private val cache: MyDataCache
) : MyDataRepository {
    override fun getAccessToken(): String = cache.accessToken

    override fun saveAcessToken(token: String) {
        cache.accessToken = token
    }

    override fun getUserNo(): Int = cache.userNo

    override fun saveUserNo(userNo: Int) {
        cache.userNo = userNo
    }

    override fun getName(): String = cache.name

    override fun saveName(name: String) {
        cache.name = name
    }

    override fun getIconUrl(): String = cache.iconUrl

    override fun saveIconUrl(url: String) {
        cache.iconUrl = url
    }

    override fun getHeaderImageUrl(): String = cache.headerImageUrl

    override fun saveHeaderImageUrl(url: String) {
        cache.headerImageUrl = url
    }

    override fun getComment(): String = cache.comment

    override fun saveComment(comment: String) {
        cache.comment = comment
    }

    override fun getAge(): Int = cache.age

    override fun saveAge(age: Int) {
        cache.age = age
    }

    /**
     * Times are Longs passed through unchanged; the unit and clock are up to the caller.
     */
    override fun getEntryTime(): Long = cache.entryTime

    override fun saveEntryTime(time: Long) {
        cache.entryTime = time
    }

    override fun getLoginTime(): Long = cache.loginTime

    override fun saveLoginTime(time: Long) {
        cache.loginTime = time
    }

    override fun isBanned(): Boolean = cache.isBanned

    override fun saveIsBanned(flag: Boolean) {
        cache.isBanned = flag
    }

    override fun getIncentiveMessageLength10(): Boolean = cache.incentiveMessageLength10

    override fun saveIncentiveMessageLength10(flag: Boolean) {
        cache.incentiveMessageLength10 = flag
    }

    /**
     * The count is stored as given, with no bounds check here.
     */
    override fun getStaraightCount(): Int = cache.staraightCount

    override fun saveStraightCount(count: Int) {
        cache.staraightCount = count
    }

    override fun getLastStaraightTime(): Long = cache.lastStaraightTime

    /**
     * Saving the count leaves this time untouched, and saving this time leaves the count
     * untouched, so callers update each separately.
     */
    override fun saveLastStaraightTime(time: Long) {
        cache.lastStaraightTime = time
    }

}
