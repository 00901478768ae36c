package com.abc.kamacho.presentation.view.model

import android.content.Context
import com.abc.nativeadmediation.AdLoadListener
import com.abc.nativeadmediation.NativeAdMediation
import java.util.concurrent.TimeUnit

/**
 * Native 광고 관리 모듈
 */
class NativeAd {

    /**
     * Kept in the companion, so load time, mediation object and listener are shared by every
     * NativeAd instance.
     */
    companion object {
        // 로드한 시간
        private var timeLastLoad: Long = 0

        // 에드몹 어댑터
        var nativeAdMediation: NativeAdMediation? = null

        private var onAdListener: OnAdListener? = null

        /**
         * 프로필에 Native 광고 로드
         */
        fun showProfileNativeAd(context: Context, onAdListener: OnAdListener?) {
            val onAdListener = onAdListener ?: NativeAd.onAdListener
            // With no mediation object the time check is skipped and a load always starts.
            if (nativeAdMediation != null) {
                // 마지막 로드 후 60초 이내면 다시 로드하지 않음
                if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timeLastLoad < 60) {
                    onAdListener?.onLoadedSucess()
                    return
                }
            }

            // Replaces any mediation object held here before loading again.
            nativeAdMediation = NativeAdMediation()
            nativeAdMediation?.apply {
                init()
                // AdMob
                addAdNetworkAdMob(context, 30, "ca-app-pub-0000000000000000/0000000000", 5)
                loadAd(object : AdLoadListener {
                    override fun onLoaded() {
                        // Only a successful load resets the 60-second window. A failure leaves it
                        // unchanged, so the next call tries again.
                        timeLastLoad = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        onAdListener?.onLoadedSucess()
                    }

                    override fun onFailed() {
                        // The mediation failure carries no code, so 0 is always passed.
                        onAdListener?.onLoadedFailed(0)
                    }

                    override fun onClicked() {
                        onAdListener?.onClicked()
                    }
                })
            }
        }
    }

    /**
     * 광고 로드 이벤트 콜백 리스너
     */
    interface OnAdListener {
        /**
         * 광고 로드 성공 이벤트 콜백
         */
        fun onLoadedSucess()

        /**
         * 광고 로드 실패 이벤트 콜백
         */
        fun onLoadedFailed(errorCode: Int)

        /**
         * 광고 클릭 이벤트 콜백
         */
        fun onClicked()
    }

    /**
     * 광고 이벤트 리스너
     */
    fun setOnAdListener(onAdListener: OnAdListener) {
        // Writes the shared companion field, so the listener set last on any instance wins.
        NativeAd.onAdListener = onAdListener
    }
}
