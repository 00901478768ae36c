/*
 * Declares three read-write Long properties, named as times, for implementations to hold.
 */
package com.abc.kamacho.domain.repository.ad

interface AdRepository {

    var lastShownInterstitialTime: Long
    var lastShownRewardTime:Long

    var lastRewardMessageLengthTime:Long

}
