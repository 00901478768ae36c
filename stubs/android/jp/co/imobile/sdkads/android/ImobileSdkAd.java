// Stand-in for the i-mobile SDK (ImobileSdkAd): accepts spot registration; getNativeAdData hands the listener one
// placeholder ad, posted to the main looper. Nothing is fetched.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ImobileSdkAd {
    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
    }

    public static void start(String spotId) {
    }

    public static void getNativeAdData(Activity activity, String spotId, ImobileSdkAdListener listener) {
        new Handler(activity.getMainLooper()).post(() -> {
            List<ImobileSdkAdsNativeAdData> list = new ArrayList<>();
            list.add(new ImobileSdkAdsNativeAdData());
            listener.onNativeAdDataReciveCompleted(list);
        });
    }
}
