package com.abc.nativeadmediation;

/**
 * Callbacks of NativeAdMediation.loadAd; onFailed comes only when no network can be chosen.
 */
public interface AdLoadListener {
    void onLoaded();
    void onFailed();
    void onClicked();
}
