// Stand-in for the i-mobile SDK (ImobileSdkAdsNativeAdData): one placeholder native ad; the project reads none of
// its fields.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAdsNativeAdData {
}
