// Stand-in for the Google Mobile Ads SDK (formats.NativeContentAd): a placeholder content ad with fixed texts,
// one solid-colour image and a solid-colour logo.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public CharSequence getAdvertiser() {
        return "Advertiser";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(placeholderImage(0xFF90A4AE, 320, 168));
    }

    public NativeAd.Image getLogo() {
        return placeholderImage(0xFF607D8B, 64, 64);
    }
}
