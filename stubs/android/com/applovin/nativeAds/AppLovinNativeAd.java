// Stand-in for the AppLovin SDK (AppLovinNativeAd): a placeholder native ad with fixed texts; its icon and image
// URLs point at solid-colour PNGs the native ad service writes into the app's cache directory.
package com.applovin.nativeAds;

import android.content.Context;

public class AppLovinNativeAd {
    private final String iconUrl;
    private final String imageUrl;

    AppLovinNativeAd(String iconUrl, String imageUrl) {
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return "Ad title";
    }

    public String getDescriptionText() {
        return "Ad body";
    }

    public String getCtaText() {
        return "Install";
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImpressionTrackingUrl() {
        return "about:blank";
    }

    public void launchClickTarget(Context context) {
    }
}
