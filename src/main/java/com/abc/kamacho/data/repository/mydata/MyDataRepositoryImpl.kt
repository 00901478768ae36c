/*
 * Adapts MyDataCache to the MyDataRepository interface by pairing each read-only property with a
 * save method that writes the same cache field. The class holds no values of its own: every getter
 * reads the cache on each access, so a value saved here, or through any other holder of the same
 * cache, shows on the next read. Nothing here checks or converts values, so empty strings and zero
 * or negative numbers pass through unchanged.
 */
package com.abc.kamacho.data.repository.mydata

import com.abc.kamacho.data.datasource.cache.MyDataCache
import com.abc.kamacho.domain.repository.mydata.MyDataRepository

class MyDataRepositoryImpl(
        private val cache: MyDataCache
) : MyDataRepository {
    /**
     * This is a computed getter rather than a stored copy, so cache.accessToken is read again on
     * every access.
     */
    override val accessToken: String get() = cache.accessToken

    override fun saveAcessToken(token: String) {
        cache.accessToken = token
    }

    override val userNo: Int get() = cache.userNo

    override fun saveUserNo(userNo: Int) {
        cache.userNo = userNo
    }

    override val name: String get() = cache.name

    override fun saveName(name: String) {
        cache.name = name
    }

    override val iconUrl: String get() = cache.iconUrl

    override fun saveIconUrl(url: String) {
        cache.iconUrl = url
    }

    override val headerImageUrl: String get() = cache.headerImageUrl

    override fun saveHeaderImageUrl(url: String) {
        cache.headerImageUrl = url
    }

    override val comment: String get() = cache.comment

    override fun saveComment(comment: String) {
        cache.comment = comment
    }

    override val age: Int get() = cache.age

    override fun saveAge(age: Int) {
        cache.age = age
    }

    /**
     * Time values are Longs stored exactly as given, in whatever unit the caller uses.
     */
    override val entryTime: Long get() = cache.entryTime

    override fun saveEntryTime(time: Long) {
        cache.entryTime = time
    }

    override val loginTime: Long get() = cache.loginTime

    override fun saveLoginTime(time: Long) {
        cache.loginTime = time
    }

    override val isBanned: Boolean get() = cache.isBanned

    override fun saveIsBanned(flag: Boolean) {
        cache.isBanned = flag
    }

    override val incentiveMessageLength10: Boolean get() = cache.incentiveMessageLength10

    override fun saveIncentiveMessageLength10(flag: Boolean) {
        cache.incentiveMessageLength10 = flag
    }

    override val staraightCount: Int get() = cache.staraightCount

    override fun saveStraightCount(count: Int) {
        cache.staraightCount = count
    }

    override val lastStaraightTime: Long get() = cache.lastStaraightTime

    override fun saveLastStaraightTime(time: Long) {
        cache.lastStaraightTime = time
    }

}
