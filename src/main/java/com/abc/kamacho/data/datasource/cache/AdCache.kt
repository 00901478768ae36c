/*
 * Stores the times when reward and interstitial ads were last shown.
 */
package com.abc.kamacho.data.datasource.cache

/**
 * 広告のキャッシュ
 */
interface AdCache {
    var lastShownRewardTime: Long
    var lastRewardMessageLengthTime: Long
    var lastShownInterstitialTime: Long
}
