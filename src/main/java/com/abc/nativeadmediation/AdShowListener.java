/*
 * Receives the ad chosen by each showAd call so the app can bind it into its row view; every
 * method is an empty default, so subclasses override only the networks they use, and AdMob has one
 * overload per ad format its loader accepts.
 */
package com.abc.nativeadmediation;

import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData;

public abstract class AdShowListener {
    public void onShowAppLovin(View adContent, AppLovinNativeAd nativeAd) {}
    public void onShowIMobile(View adContent, ImobileSdkAdsNativeAdData nativeAd) {}
    public void onShowAmoAd(View adContent) {}
    public void onShowFacebookAudienceNetwork(View adContent, NativeAd nativeAd) {}
    public void onShowNend(View adContent) {}
    public void onShowMopub(View adContent) {}
    public void onShowAdMob(View adContent, NativeAppInstallAd nativeAppInstallAd) {}
    public void onShowAdMob(View adContent, NativeContentAd nativeContentAd) {}
}
