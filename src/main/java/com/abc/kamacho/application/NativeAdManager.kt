/*
 * Keeps one cached native ad mediation per screen and loads it on demand. Callers go through
 * initialize or an init method for a position; each init reuses the cached ad if it loaded less
 * than 60 seconds ago, and otherwise builds a new mediation, adds ad networks weighted from remote
 * config, and starts loading. The success timestamp is written only from the load callback, so a
 * failed load never counts as fresh. Screens then read the cached instance through the static
 * getters.
 */
package com.abc.kamacho.application

import android.content.Context
import com.abc.kamacho.data.datasource.remoteconfig.RemoteConfigImpl
import com.abc.kamacho.data.repository.remoteconfig.RemoteConfigRepositoryImpl
import com.abc.kamacho.domain.value.RemoteConfigValue
import com.abc.kamacho.util.EventTracker
import com.abc.nativeadmediation.AdLoadListener
import com.abc.nativeadmediation.NativeAdMediation
import java.util.concurrent.TimeUnit

object NativeAdManager {
    @JvmStatic fun getNativeAdMessageBox() = nativeAdMessageBox
    private var nativeAdMessageBox: NativeAdMediation? = null
    @JvmStatic fun getNativeAdUserList() = nativeAdUserList
    private var nativeAdUserList: NativeAdMediation? = null
    @JvmStatic fun getNativeAdCommunityMessage() = nativeAdCommunityMessage
    private var nativeAdCommunityMessage: NativeAdMediation? = null
    @JvmStatic fun getNativeAdCommunityMessageLike() = nativeAdCommunityMessageLike
    private var nativeAdCommunityMessageLike: NativeAdMediation? = null
    /**
     * Unlike the other slots this one is a public var. No init method here ever assigns it, so it
     * stays null unless other code sets it.
     */
    @JvmStatic
    var nativeAdfavorite: NativeAdMediation? = null
    @JvmStatic fun getNativeAdGreetingList() = nativeAdGreetingList
    private var nativeAdGreetingList: NativeAdMediation? = null

    /**
     * Each timestamp holds epoch seconds of the last successful load, and all of them start at 0.
     * On the first call, current epoch seconds minus 0 is far above 60, so the ad always loads.
     */
    private var timeLastLoadMessageBox: Long = 0
    private var timeLastLoadUserList: Long = 0
    private var timeLastLoadCommunityMessage: Long = 0
    private var timeLastLoadCommunityMessageLike: Long = 0
    private var timeLastLoadGreetingList: Long = 0

    enum class NativeAdPosition {
        MessageBox, UserList, CommunityMessage, CommunityMessageLike, Favorite, GreetingList
    }

    /**
     * Routes a position to its init method. Favorite falls through to the empty else branch, so
     * initializing it loads nothing and never calls the listener.
     */
    fun initialize(context: Context, position: NativeAdPosition, listener: AdLoadListener?) {
        when (position) {
            NativeAdPosition.MessageBox -> {
                initMessageBox(context, listener)
            }
            NativeAdPosition.UserList -> {
                initUserList(context, listener)
            }
            NativeAdPosition.CommunityMessage -> {
                initCommunityMessage(context, listener)
            }
            NativeAdPosition.CommunityMessageLike -> {
                initCommunityMessageLike(context, listener)
            }
            NativeAdPosition.GreetingList -> {
                initGreetingList(context, listener)
            }
            else -> {
            }
        }
    }

    fun initMessageBox(context: Context, listener: AdLoadListener?) {
        // Milliseconds are converted to seconds so the freshness check can compare against 60
        // directly.
        val timeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Reuse the ad loaded within the last 60 seconds
        if (timeCurrent - timeLastLoadMessageBox < 60 && nativeAdMessageBox != null) {
            // On reuse, onLoaded fires synchronously before this method returns, while a fresh
            // load reports later through the callback below.
            listener?.onLoaded()
            return
        }

        // Weights are read from remote config on every reload, so a changed value takes effect
        // only at the next load after the 60-second window.
        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigImpl(context))
        // The field is replaced before loading finishes, so the getter already returns the new,
        // still-loading instance and the previous ad is dropped.
        nativeAdMessageBox = NativeAdMediation()
        nativeAdMessageBox?.init()
        nativeAdMessageBox?.addAdNetworkAppLovin(context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAppLovin), 5)
        nativeAdMessageBox?.loadAd(object : AdLoadListener {
            override fun onLoaded() {
                // Suppose a load succeeds at second 1000. A call at 1059 gives a difference of 59,
                // so the ad is reused. A call at 1060 gives 60, so it reloads.
                timeLastLoadMessageBox = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                listener?.onLoaded()
            }

            override fun onFailed() {
                // A failure leaves the new instance in the field but keeps the old timestamp,
                // which is already at least 60 seconds old, so the next call retries.
                listener?.onFailed()
            }

            override fun onClicked() {
                // Clicks are only logged here and are not forwarded to the caller's listener.
                EventTracker.send(context, "MessageBoxScreen", "tap_infeed_messagebox")
            }
        })
    }

    /**
     * Same reuse and reload flow as initMessageBox, using the user-list slot, its timestamp and
     * its click event.
     */
    fun initUserList(context: Context, listener: AdLoadListener?) {
        val timeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Reuse the ad loaded within the last 60 seconds
        if (timeCurrent - timeLastLoadUserList < 60 && nativeAdUserList != null) {
            listener?.onLoaded()
            return
        }

        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigImpl(context))
        nativeAdUserList = NativeAdMediation()
        nativeAdUserList?.init()
        nativeAdUserList?.addAdNetworkAppLovin(context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAppLovin), 5)
        nativeAdUserList?.loadAd(object : AdLoadListener {
            override fun onLoaded() {
                timeLastLoadUserList = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                listener?.onLoaded()
            }

            override fun onFailed() {
                listener?.onFailed()
            }

            override fun onClicked() {
                EventTracker.send(context, "UserListScreen", "tap_infeed_userlist")
            }
        })
    }

    /**
     * Same flow, but this position registers both AppLovin and AdMob. Each network gets its own
     * weight from remote config.
     */
    fun initCommunityMessage(context: Context, listener: AdLoadListener?) {
        val timeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Reuse the ad loaded within the last 60 seconds
        if (timeCurrent - timeLastLoadCommunityMessage < 60 && nativeAdCommunityMessage != null) {
            listener?.onLoaded()
            return
        }

        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigImpl(context))
        nativeAdCommunityMessage = NativeAdMediation()
        nativeAdCommunityMessage?.init()
        nativeAdCommunityMessage?.addAdNetworkAppLovin(context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAppLovin), 5)
        // The AdMob ad unit string is passed through exactly as written.
        nativeAdCommunityMessage?.addAdNetworkAdMob(
                context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAdmob),
                "YOUR_ADMOB_AD_UNIT_ID_COMMUNITY_MESSAGE", 5
        )
        nativeAdCommunityMessage?.loadAd(object : AdLoadListener {
            override fun onLoaded() {
                timeLastLoadCommunityMessage = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                listener?.onLoaded()
            }

            override fun onFailed() {
                listener?.onFailed()
            }

            override fun onClicked() {
                EventTracker.send(context, "CommunityMessageScreen", "tap_infeed_communitymessage")
            }
        })
    }

    /**
     * Same flow as initMessageBox, with AppLovin as the only network, for the
     * community-message-like slot.
     */
    fun initCommunityMessageLike(context: Context, listener: AdLoadListener?) {
        val timeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Reuse the ad loaded within the last 60 seconds
        if (timeCurrent - timeLastLoadCommunityMessageLike < 60 && nativeAdCommunityMessageLike != null) {
            listener?.onLoaded()
            return
        }

        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigImpl(context))
        nativeAdCommunityMessageLike = NativeAdMediation()
        nativeAdCommunityMessageLike?.init()
        nativeAdCommunityMessageLike?.addAdNetworkAppLovin(context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAppLovin), 5)
        nativeAdCommunityMessageLike?.loadAd(object : AdLoadListener {
            override fun onLoaded() {
                timeLastLoadCommunityMessageLike = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                listener?.onLoaded()
            }

            override fun onFailed() {
                listener?.onFailed()
            }

            override fun onClicked() {
                EventTracker.send(context, "CommunityMessageLikeScreen", "tap_infeed_communitymessagelike")
            }
        })
    }

    /**
     * Same flow as initCommunityMessage, with both networks, for the greeting-list slot and its
     * own timestamp.
     */
    fun initGreetingList(context: Context, listener: AdLoadListener?) {
        val timeCurrent = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Reuse the ad loaded within the last 60 seconds
        if (timeCurrent - timeLastLoadGreetingList < 60 && nativeAdGreetingList != null) {
            listener?.onLoaded()
            return
        }

        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigImpl(context))
        nativeAdGreetingList = NativeAdMediation()
        nativeAdGreetingList?.init()
        nativeAdGreetingList?.addAdNetworkAppLovin(context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAppLovin), 5)
        nativeAdGreetingList?.addAdNetworkAdMob(
            context, remoteConfig.getInt(RemoteConfigValue.InfeedWeightAdmob),
            "YOUR_ADMOB_AD_UNIT_ID_GREETING_LIST", 5
        )
        nativeAdGreetingList?.loadAd(object : AdLoadListener {
            override fun onLoaded() {
                // Only this callback advances timeLastLoadGreetingList, so the 60-second window
                // counts from load completion, not from when the request began.
                timeLastLoadGreetingList = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                listener?.onLoaded()
            }

            override fun onFailed() {
                listener?.onFailed()
            }

            override fun onClicked() {
                EventTracker.send(context, "GreetingListScreen", "tap_infeed_greetinglist")
            }
        })
    }
}
