// Stand-in for the Google Mobile Ads SDK (formats.NativeAppInstallAd): a placeholder app-install ad with fixed
// texts and a solid-colour icon.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public CharSequence getStore() {
        return "Google Play";
    }

    public NativeAd.Image getIcon() {
        return placeholderImage(0xFF607D8B, 64, 64);
    }
}
