// Stand-in for the Google Mobile Ads SDK (reward.RewardedVideoAd): loadAd reports loaded at once; show reports
// opened, started, completed, rewarded (one "reward") and closed; destroy drops the listener and the loaded ad.
// Callbacks are posted to the main looper; no video is fetched or played.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler;
    private RewardedVideoAdListener rewardedVideoAdListener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            loaded = true;
            if (rewardedVideoAdListener != null) {
                rewardedVideoAdListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            RewardedVideoAdListener listener = rewardedVideoAdListener;
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        rewardedVideoAdListener = null;
        loaded = false;
    }
}
