/*
 * Holds a list of ad network entries, each with a weight, and picks one at random in proportion to
 * those weights to load a native ad. init must run first, because it creates the list that
 * addAdNetwork and the helper methods append to. loadAd picks a network with selectAdNetwork and
 * asks it to load. On failure it posts a fresh pick to the main looper until its attempt budget
 * runs out. The first network that loads is stored and later used by showAd, and load, failure and
 * click callbacks are passed through to the caller's listener.
 */
package com.abc.nativeadmediation;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NativeAdMediation {

    /**
     * Weights are walked in this list's order, so each entry owns a contiguous slice of the random
     * range used by selectAdNetwork.
     */
    private List<AdNetworkData> mArrAdNetworkData;

    //読み込みが完了したAdNetWorkData
    private AdNetworkData mCurrentAdNetWorkData;

    /**
     * Replaces the list, so calling it again drops every network added before. Until it runs the
     * list is null, and any add, load or select call throws.
     */
    public void init() {
        mArrAdNetworkData = new ArrayList<>();
    }

    /**
     * Ratio is the selection weight. An entry with ratio zero is never chosen by selectAdNetwork,
     * but it still counts toward the attempt budget of loadAd.
     */
    public void addAdNetwork(Context context, int type, Map<String, Object> map, int ratio) {
        AdNetworkData adNetworkData = new AdNetworkData(context, type, map, ratio);
        mArrAdNetworkData.add(adNetworkData);
    }

    //広告を読み込む（失敗した場合は別の広告を選び直して再読み込みする）
    public void loadAd(@NonNull final AdLoadListener listener) {
        // The attempt budget equals the number of registered networks, so with three networks at
        // most three loads are tried. With none, the ratio sum is zero and the listener fails at
        // once.
        loadAd(listener, mArrAdNetworkData.size());
    }

    private void loadAd(@NonNull final AdLoadListener listener, final int attemptsLeft) {
        final AdNetworkData adNetworkData = selectAdNetwork();
        // Null means no weight sums to a positive value, so there is nothing to retry.
        if (adNetworkData == null) {
            listener.onFailed();
            return;
        }
        adNetworkData.loadAd(new AdNetworkData.OnAdLoadListener() {
            @Override
            public void onLoaded() {
                // Set only on success and never cleared, so after a later failed load, showAd
                // keeps using the network that loaded earlier.
                mCurrentAdNetWorkData = adNetworkData;
                listener.onLoaded();
            }

            @Override
            public void onFailed() {
                // The retry is posted to the main looper instead of called directly, so it runs
                // outside the failing network's callback. Each retry draws again at random, so the
                // same network can be picked again, and retrying stops after as many attempts as
                // there are registered networks.
                if (attemptsLeft <= 1) {
                    listener.onFailed();
                    return;
                }
                new Handler(adNetworkData.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(listener, attemptsLeft - 1);
                    }
                });
            }

            @Override
            public void onClicked() {
                listener.onClicked();
            }
        });
    }

    //広告を表示する
    //読み込み済みの広告がない場合はlayoutをそのまま返す
    public View showAd(final View layout, int resViewId, @NonNull final AdShowListener listener) {
        if (mCurrentAdNetWorkData == null) {
            return layout;
        }
        // The view binding is delegated to whichever network last loaded successfully.
        return mCurrentAdNetWorkData.showAd(layout, resViewId, listener);
    }

    //表示割合に応じて使用する広告を選択する
    public AdNetworkData selectAdNetwork() {
        // Weighted draw: with ratios 3 and 1 the sum is 4 and nextInt returns 0 to 3. Values 0 to
        // 2 fall in the first entry's slice. A draw of 3 becomes 0 after subtracting 3 and picks
        // the second entry, giving odds of 3 to 1.
        int sum = getRatioSum();
        // The check also protects nextInt, which throws on a bound that is not positive.
        if (sum <= 0) {
            return null;
        }

        int random = new Random().nextInt(sum);
        for (AdNetworkData adNetworkData : mArrAdNetworkData) {
            if (random < adNetworkData.getRatio()) {
                //使用する広告を選択
                return adNetworkData;
            } else {
                //表示割合を引いてランダム値を調整
                random -= adNetworkData.getRatio();
            }
        }
        //使用する広告を選択できない
        return null;
    }

    //表示割合の合計を取得
    public int getRatioSum() {
        int sum = 0;

        for (AdNetworkData adNetworkData : mArrAdNetworkData) {
            sum += adNetworkData.getRatio();
        }

        return sum;
    }

    //読み込みが完了したAdNetWorkDataを取得
    public AdNetworkData getCurrentAdNetWorkData() {
        return mCurrentAdNetWorkData;
    }

    //広告設定のヘルパーメソッド
    public void addAdNetworkAppLovin(Context context, int ratio, int count) {
        // Each helper packs its network's settings into a map under fixed string keys and
        // registers it with the matching type constant and weight.
        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.APPLOVIN, map, ratio);
    }

    public void addAdNetworkIMobile(Context context, int ratio, String publisherId, String mediaId, String spotId) {
        Map<String, Object> map = new HashMap<>();
        map.put("publisherid", publisherId);
        map.put("mediaid", mediaId);
        map.put("spotid", spotId);
        this.addAdNetwork(context, AdNetworkData.IMOBILE, map, ratio);
    }

    public void addAdNetworkAmoAd(Context context, int ratio, int resId, String sid, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resId);
        map.put("sid", sid);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.AMOAD, map, ratio);
    }

    public void addAdNetworkFacebookAudienceNetwork(Context context, int ratio, String unitId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitid", unitId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.FACEBOOK_AUDIENCE_NETWORK, map, ratio);
    }

    public void addAdNetworkNend(Context context, int ratio, int layoutId, int spotId, String apiKey, int iconImageId, int titleId, int promotionShortId, int promotionUrlId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", layoutId);
        map.put("spotid", spotId);
        map.put("apikey", apiKey);
        map.put("icon", iconImageId);
        map.put("title", titleId);
        map.put("promotion", promotionShortId);
        map.put("pr", promotionUrlId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.NEND, map, ratio);
    }

    /**
     * Same keys as the overload above, plus image for the main image view.
     */
    public void addAdNetworkNend(Context context, int ratio, int layoutId, int spotId, String apiKey, int iconImageId, int mainImageId, int titleId, int promotionShortId, int promotionUrlId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", layoutId);
        map.put("spotid", spotId);
        map.put("apikey", apiKey);
        map.put("icon", iconImageId);
        map.put("image", mainImageId);
        map.put("title", titleId);
        map.put("promotion", promotionShortId);
        map.put("pr", promotionUrlId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.NEND, map, ratio);
    }

    public void addAdNetworkMopub(Context context, int ratio, int layoutId, String unitId, int iconImageId, int titleId, int textId, int callToActionId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", layoutId);
        map.put("unitid", unitId);
        map.put("icon", iconImageId);
        map.put("title", titleId);
        map.put("text", textId);
        map.put("action", callToActionId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.MOPUB, map, ratio);
    }

    /**
     * Same keys as the overload above, plus image for the main image view.
     */
    public void addAdNetworkMopub(Context context, int ratio, int layoutId, String unitId, int iconImageId, int mainImageId, int titleId, int textId, int callToActionId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", layoutId);
        map.put("unitid", unitId);
        map.put("icon", iconImageId);
        map.put("image", mainImageId);
        map.put("title", titleId);
        map.put("text", textId);
        map.put("action", callToActionId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.MOPUB, map, ratio);
    }

    public void addAdNetworkAdMob(Context context, int ratio, String unitId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitid", unitId);
        map.put("count", count);
        this.addAdNetwork(context, AdNetworkData.ADMOB, map, ratio);
    }

}
