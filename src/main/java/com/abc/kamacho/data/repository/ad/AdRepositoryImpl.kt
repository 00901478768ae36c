package com.abc.kamacho.data.repository.ad

import com.abc.kamacho.data.datasource.cache.AdCache
import com.abc.kamacho.domain.repository.ad.AdRepository

/**
 * Passes the three ad timestamps straight to and from AdCache with no unit conversion or check, so
 * every caller must use the same time unit.
 */
class AdRepositoryImpl(val cache: AdCache) : AdRepository {
    override fun setLastShownRewardTime(time: Long) {
        cache.lastShownRewardTime = time
    }

    override fun getLastShownRewardTime(): Long {
        return cache.lastShownRewardTime
    }

    override fun setLastRewardMessageLengthTime(time: Long) {
        cache.lastRewardMessageLengthTime = time
    }

    override fun getLastRewardMessageLengthTime(): Long {
        return cache.lastRewardMessageLengthTime
    }

    override fun setLastShownInterstitialTime(time: Long) {
        cache.lastShownInterstitialTime = time
    }

    override fun getLastShownInterstitialTime(): Long {
        return cache.lastShownInterstitialTime
    }
}
