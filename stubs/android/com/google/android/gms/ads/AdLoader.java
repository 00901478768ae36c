// Stand-in for the Google Mobile Ads SDK (AdLoader for native ads): loadAds hands the listeners the number of
// placeholder ads asked for, app-install and content ads in turn, posted to the main looper. Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final Context context;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        appInstallListener = builder.appInstallListener;
        contentListener = builder.contentListener;
    }

    /**
     * Always delivers exactly maxNumberOfAds, where the Mobile Ads SDK loads up to that many. With
     * both listeners set, even-numbered ads are app-install ads.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        new Handler(context.getMainLooper()).post(() -> {
            for (int i = 0; i < maxNumberOfAds; i++) {
                if (appInstallListener != null && (i % 2 == 0 || contentListener == null)) {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
                } else if (contentListener != null) {
                    contentListener.onContentAdLoaded(new NativeContentAd());
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        /**
         * The listener is dropped, so unlike the real AdLoader no load or failure callback ever
         * reaches it.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
