// Stand-in for the i-mobile SDK (ImobileSdkAdListener): the callbacks of a spot, all empty by default.
package jp.co.imobile.sdkads.android;

import java.util.List;

public class ImobileSdkAdListener {
    public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAdDataList) {
    }

    public void onFailed(FailNotificationReason reason) {
    }
}
