/*
 * Exposes three timestamps kept in AdCache through the AdRepository interface. Each getter reads
 * the cache and each setter writes straight to it, so this class keeps no copy.
 */
package com.abc.kamacho.data.repository.ad

import com.abc.kamacho.data.datasource.cache.AdCache
import com.abc.kamacho.domain.repository.ad.AdRepository

class AdRepositoryImpl(val cache: AdCache) : AdRepository {
    /**
     * A value set through any holder of the same cache is what the next read returns.
     */
    override var lastShownRewardTime: Long
        get() = cache.lastShownRewardTime
        set(time) {
            cache.lastShownRewardTime = time
        }

    override var lastRewardMessageLengthTime: Long
        get() = cache.lastRewardMessageLengthTime
        set(time) {
            cache.lastRewardMessageLengthTime = time
        }

    override var lastShownInterstitialTime: Long
        get() = cache.lastShownInterstitialTime
        set(time) {
            cache.lastShownInterstitialTime = time
        }
}
