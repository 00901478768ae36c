/*
 * Gates rewarded ads, interstitial ads and reward messages by the seconds elapsed since lastTime,
 * which each check compares with the current epoch time cut to whole seconds.
 */
package com.abc.kamacho.domain.model.ad

import java.util.concurrent.TimeUnit

class AdModel
{
    fun canShowRewardedAd(lastTime: Long): Boolean
    {
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).let {
            val diff = it - lastTime
            // A lastTime later than now makes diff negative, so the check fails.
            return diff >= 3600
        }
    }

    fun canShowInterstitialAd(lastTime: Long): Boolean
    {
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).let {
            val diff = it - lastTime
            return diff >= 180
        }
    }

    fun canShowRewardMessageLength(lastTime: Long): Boolean
    {
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).let {
            val diff = it - lastTime
            return diff >= 3 * 3600
        }
    }
}
