// Stand-in for the AppLovin SDK (AppLovinNativeAdLoadListener): the result of a native ad load.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}
