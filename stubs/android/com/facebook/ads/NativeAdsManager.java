// Stand-in for the Facebook Audience Network SDK (NativeAdsManager): loadAds reports loaded at once (posted to the
// main looper); nextNativeAd hands out the placeholder ads in turn. Nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(context.getMainLooper()).post(() -> {
            ads.clear();
            next = 0;
            for (int i = 0; i < numAdsRequested; i++) {
                ads.add(new NativeAd(context, placementId));
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
