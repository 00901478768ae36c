/*
 * Wraps one native ad network's settings and loaded ads behind a single load-then-show interface,
 * choosing the network's code path by the integer constant stored at construction. loadAd
 * dispatches to a per-network loader that reads its settings from the parameter map and keeps the
 * received ads in fields. The loaders report onLoaded, onFailed and onClicked to the
 * OnAdLoadListener, and most failure paths also set the ratio to zero. showAd hands the next kept
 * ad to the AdShowListener, cycling with a per-network index, and remembers its tag so that a
 * repeated tag shows the same ad again. loadAd must run before showAd, since the Nend path uses
 * the client and binder its loader creates.
 */
package com.abc.nativeadmediation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.amoad.AMoAdNativeListener;
import com.amoad.AMoAdNativeViewManager;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData;

import net.nend.android.NendAdNative;
import net.nend.android.NendAdNativeClient;
import net.nend.android.NendAdNativeListListener;
import net.nend.android.NendAdNativeViewBinder;
import net.nend.android.NendAdNativeViewHolder;

public class AdNetworkData {

    /**
     * Marker for the network parameter; with SOURCE retention it performs no runtime check, and
     * the int constants below are the values that loadAd and showAd switch on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdNetwork {}
    /**
     * Network identifiers; a value outside 0 to 6 matches no case, so loadAd does nothing and
     * showAd returns the passed view unchanged.
     */
    public static final int APPLOVIN = 0;
    public static final int IMOBILE = 1;
    public static final int AMOAD = 2;
    public static final int FACEBOOK_AUDIENCE_NETWORK = 3;
    public static final int NEND = 4;
    public static final int MOPUB = 5;
    public static final int ADMOB = 6;

    private int mAdNetwork;
    /**
     * Caller-supplied weight; load failures set it to 0, and within this class it is read only
     * through getRatio.
     */
    private int mRatio;
    /**
     * Per-network settings keyed by names such as "unitid" and "count"; loaders cast values to
     * String or int, so a missing int key throws on unboxing and a wrongly typed value throws
     * ClassCastException.
     */
    private Map<String, Object> mMapParams;
    private OnAdLoadListener mOnAdLoadListener;
    private Context mContext;
    private AdShowListener mAdShowListener;
    /**
     * Tag from the previous showAd call; starts at -1 before any call.
     */
    private int mCurrentTag = -1;

    /**
     * Ads kept from the last load, one list or manager per network, each read only by that
     * network's show method.
     */
    private List<AppLovinNativeAd> mArrAppLovinNativeAd;
    private List<ImobileSdkAdsNativeAdData> mArrIMobile;
    private List<View> mArrAmoAd;
    private NativeAdsManager mNativeAdsManager;
    private NativeAd mCurrentNativeAd;
    private NendAdNativeViewBinder mNendAdNativeViewBinder;
    private NendAdNativeClient mNendAdNativeClient;
    /**
     * Holds NativeAppInstallAd and NativeContentAd objects mixed together, in the order they
     * arrived.
     */
    public List<Object> mArrAdMobNativeAd;
    /**
     * Number of positions showNend cycles through, taken from "count".
     */
    private int mNendCount;

    /**
     * Next position to show per network; each show method steps back one on a reshow, wraps to 0
     * when past the end, and advances after showing.
     */
    private int mAppLovinIndex;
    private int mIMobileIndex;
    private int mAmoAdIndex;
    private int mNendIndex;
    private int mAdmobIndex;
    private int mMopubIndex;

    /**
     * Shared by the AdMob and AmoAd callbacks and reset at the start of each load; for AmoAd it
     * counts successes only.
     */
    private int mCountLoaded;

    /**
     * Only stores the arguments; nothing is requested until loadAd.
     */
    public AdNetworkData(Context context, @AdNetwork int adNetwork, Map<String, Object> map, int ratio) {
        this.mContext = context;
        this.mAdNetwork = adNetwork;
        this.mMapParams = map;
        this.mRatio = ratio;
    }

    public Context getContext() {
        return mContext;
    }

    public int getAdNetwork() {
        return mAdNetwork;
    }

    public void setAdNetwork(int adNetwork) {
        this.mAdNetwork = adNetwork;
    }

    public Map<String, Object> getParams() {
        return mMapParams;
    }

    public void SetParams(Map<String, Object> map) {
        this.mMapParams = map;
    }

    public int getRatio() {
        return mRatio;
    }

    public void setRatio(int ratio) {
        this.mRatio = ratio;
    }

    /**
     * Replaces the load listener and zeroes the shared success counter before dispatching, so
     * callbacks from this load count from zero. The Nend path reports onLoaded before returning.
     */
    public void loadAd(@NonNull final OnAdLoadListener listener) {
        mOnAdLoadListener = listener;
        mCountLoaded = 0;
        switch (mAdNetwork) {
            case APPLOVIN:
                loadAppLovin();
                break;
            case IMOBILE:
                loadIMobileAd();
                break;
            case AMOAD:
                loadAmoAd();
                break;
            case FACEBOOK_AUDIENCE_NETWORK:
                loadFacebookAudienceNetwork();
                break;
            case NEND:
                loadNend();
                break;
            case MOPUB:
                loadMopub();
                break;
            case ADMOB:
                loadAdMob();
                break;
        }
    }

    /**
     * Returns the view the caller should place: the passed view for most networks, a kept AmoAd
     * view, or a freshly inflated Nend layout. Example with at least two ads: tags 3, 3, 4 show ad
     * 0, ad 0 again, then ad 1.
     */
    public View showAd(View view, int tag, AdShowListener listener) {
        mAdShowListener = listener;

        // Showing the same tag again re-uses the ad that was shown for it last time
        switch (mAdNetwork) {
            case APPLOVIN:
                view = showAppLovin(view, tag == mCurrentTag);
                break;
            case IMOBILE:
                view = showIMobile(view, tag == mCurrentTag);
                break;
            case AMOAD:
                view = showAmoAd(view, tag == mCurrentTag);
                break;
            case FACEBOOK_AUDIENCE_NETWORK:
                view = showFacebookAudienceNetwork(view, tag == mCurrentTag);
                break;
            case NEND:
                view = showNend(view, tag == mCurrentTag);
                break;
            case MOPUB:
                view = showMopub(view, tag == mCurrentTag);
                break;
            case ADMOB:
                view = showAdMob(view, tag == mCurrentTag);
                break;
        }

        // Set after dispatch, so the comparisons above use the previous call's tag.
        mCurrentTag = tag;
        return view;
    }

    private void loadMopub() {

    }

    /**
     * Requests "count" ads through one AdLoader that accepts both app-install and content formats,
     * with video starting muted. Only the first arriving ad sends onLoaded, so the listener sees
     * one success however many ads arrive. onAdFailedToLoad sends onFailed without checking
     * whether earlier ads in the batch loaded.
     */
    private void loadAdMob() {
        final String adUnitId = (String) mMapParams.get("unitid");
        int count = (int) mMapParams.get("count");
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // A new list replaces the ads of any earlier load before the request starts.
        mArrAdMobNativeAd = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(mContext, adUnitId);
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                mArrAdMobNativeAd.add(ad);
                if (mCountLoaded == 0 && mOnAdLoadListener != null) {
                    mOnAdLoadListener.onLoaded();
                }
                mCountLoaded++;
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                mArrAdMobNativeAd.add(ad);
                if (mCountLoaded == 0 && mOnAdLoadListener != null) {
                    mOnAdLoadListener.onLoaded();
                }
                mCountLoaded++;
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                setRatio(0);
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onFailed();
                }
            }

        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    private void loadNend() {
        int spotId = (int) mMapParams.get("spotid");
        String apiKey = (String) mMapParams.get("apikey");
        int logo = (int) mMapParams.get("icon");
        // -1 means "image" is absent. Without it, the "icon" id is bound as the ad image; with it,
        // "icon" becomes the logo and "image" the ad image.
        int image = -1;
        if (mMapParams.containsKey("image")) {
            image = (int) mMapParams.get("image");
        }
        int adTitle = (int) mMapParams.get("title");
        int promotion = (int) mMapParams.get("promotion");
        int pr = (int) mMapParams.get("pr");
        mNendCount = (int) mMapParams.get("count");

        if (image == -1) {
            mNendAdNativeViewBinder = new NendAdNativeViewBinder.Builder()
                    .adImageId(logo)
                    .titleId(adTitle)
                    .promotionNameId(promotion)
                    .prId(pr, NendAdNative.AdvertisingExplicitly.PR)
                    .build();
        } else {
            mNendAdNativeViewBinder = new NendAdNativeViewBinder.Builder()
                    .logoImageId(logo)
                    .titleId(adTitle)
                    .promotionNameId(promotion)
                    .prId(pr, NendAdNative.AdvertisingExplicitly.PR)
                    .adImageId(image)
                    .build();
        }

        // No ad is fetched here; showNend asks the client for each position.
        mNendAdNativeClient = new NendAdNativeClient(mContext, spotId, apiKey);
        mNendAdNativeClient.setListener(new NendAdNativeListListener() {
            @Override
            public void onReceiveAd(NendAdNative nendAdNative, int position, View view, NendAdNativeClient.NendError nendError) {
                // Only errors are acted on; successful receives take no action in this listener.
                if (nendError != null) {
                    setRatio(0);
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onFailed();
                    }
                }
            }

            @Override
            public void onDisplayAd(Boolean aBoolean, View view) {

            }

            @Override
            public void onClick(NendAdNative nendAdNative) {
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onClicked();
                }
            }
        });
        // Sent as soon as the client is configured, before any ad is requested; failures reach the
        // listener later through onReceiveAd.
        if (mOnAdLoadListener != null) {
            mOnAdLoadListener.onLoaded();
        }
    }

    /**
     * Asks the shared AppLovin SDK instance for "count" native ads. A non-empty list is kept and
     * reported as loaded; an empty list is dropped and reported as failed without changing the
     * ratio, unlike the error callback.
     */
    private void loadAppLovin() {
        int count = (int) mMapParams.get("count");
        AppLovinSdk.getInstance(mContext).getNativeAdService().loadNativeAds(count, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List nativeAds) {
                mArrAppLovinNativeAd = (ArrayList<AppLovinNativeAd>) nativeAds;
                if (mArrAppLovinNativeAd.size() > 0) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onLoaded();
                    }
                } else {
                    mArrAppLovinNativeAd = null;
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onFailed();
                    }
                }
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                setRatio(0);
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onFailed();
                }
            }
        });
    }

    /**
     * Registers the spot with the construction context cast to Activity, so that context must be
     * an Activity; then starts the spot and asks for its native ad data. A non-empty list is kept
     * and reported as loaded; an empty list or onFailed zeroes the ratio and reports failure.
     */
    private void loadIMobileAd() {
        String publisherId = (String) mMapParams.get("publisherid");
        String mediaId = (String) mMapParams.get("mediaid");
        String spotId = (String) mMapParams.get("spotid");
        ImobileSdkAd.registerSpotInline((Activity) mContext, publisherId, mediaId, spotId);
        // A plain listener is registered for the spot; the data used here comes through the
        // listener passed to getNativeAdData below.
        ImobileSdkAd.setImobileSdkAdListener(spotId, new ImobileSdkAdListener());
        ImobileSdkAd.start(spotId);
        ImobileSdkAd.getNativeAdData((Activity) mContext, spotId, new ImobileSdkAdListener() {
            public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAdDataList) {
                mArrIMobile = nativeAdDataList;
                if (mArrIMobile.size() > 0) {
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onLoaded();
                    }
                } else {
                    mArrIMobile = null;
                    setRatio(0);
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(FailNotificationReason reason) {
                super.onFailed(reason);
                setRatio(0);
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onFailed();
                }
            }
        });
    }

    /**
     * Prepares the placement named by "sid", then creates "count" views from layout "resid", using
     * each index 0, 1, … as the request tag; showAmoAd cycles through the views in creation order.
     */
    private void loadAmoAd() {
        final int resId = (int) mMapParams.get("resid");
        String pid = (String) mMapParams.get("sid");
        final int count = (int) mMapParams.get("count");

        AMoAdNativeViewManager.getInstance(mContext).prepareAd(pid);

        mArrAmoAd = new ArrayList<View>();
        // One-element array so the anonymous listener can increment a counter local to this load.
        // Example with count 3: two failures and one success send onLoaded once and never
        // onFailed; three failures send onFailed on the third.
        final int[] failedCount = {0};
        for (int i = 0; i < count; i++) {
            View view = AMoAdNativeViewManager.getInstance(mContext)
                    .createView(pid, String.valueOf(i), resId, new AMoAdNativeListener() {
                        @Override
                        public void onReceived(String requestTag, String instlTag, View view, Result result) {
                            if (result == Result.Success) {
                                if (!mArrAmoAd.contains(view)) {
                                    mArrAmoAd.add(view);
                                }
                                // The first success reaches the listener as onLoaded; onFailed is
                                // sent only when every request has failed.
                                if (mCountLoaded == 0 && mOnAdLoadListener != null) {
                                    mOnAdLoadListener.onLoaded();
                                }
                                mCountLoaded++;
                            } else {
                                failedCount[0]++;
                                if (mCountLoaded == 0 && failedCount[0] == count && mOnAdLoadListener != null) {
                                    setRatio(0);
                                    mOnAdLoadListener.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onImageReceived(String requestTag, String instlTag, View view, Result result) {

                        }

                        @Override
                        public void onIconReceived(String requestTag, String instlTag, View view, Result result) {

                        }

                        @Override
                        public void onClicked(String requestTag, String instlTag, View view) {
                            if (mOnAdLoadListener != null) {
                                mOnAdLoadListener.onClicked();
                            }
                        }
                    });
            // Each created view is kept whether or not its ad later arrives; onReceived adds the
            // view it receives only if it is not already kept.
            if (!mArrAmoAd.contains(view)) {
                mArrAmoAd.add(view);
            }
        }
    }

    /**
     * Creates a manager for "count" ads on "unitid" and starts loading; the ads stay inside the
     * manager, and showFacebookAudienceNetwork takes them one at a time with nextNativeAd.
     */
    private void loadFacebookAudienceNetwork() {
        String unitId = (String) mMapParams.get("unitid");
        int count = (int) mMapParams.get("count");
        mNativeAdsManager = new NativeAdsManager(mContext, unitId, count);
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onLoaded();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                setRatio(0);
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onFailed();
                }
            }
        });

        mNativeAdsManager.loadAds();
    }

    /**
     * Binds nothing itself; passes the chosen ad with the unchanged view to the show listener, and
     * does nothing before a successful load. With 3 ads and no reshows, calls pick 0, 1, 2, 0:
     * after the third the index is 3, which the wrap check resets.
     */
    private View showAppLovin(View view, boolean reShow) {
        if (mArrAppLovinNativeAd != null && mArrAppLovinNativeAd.size() > 0) {
            if (reShow && mAppLovinIndex > 0) {
                mAppLovinIndex--;
            }
            // Wraps after the last ad, and also brings the index back in range if a later load
            // returned fewer ads.
            if (mArrAppLovinNativeAd.size() <= mAppLovinIndex) {
                mAppLovinIndex = 0;
            }
            AppLovinNativeAd nativeAd = mArrAppLovinNativeAd.get(mAppLovinIndex);
            if (mAdShowListener != null) {
                mAdShowListener.onShowAppLovin(view, nativeAd);
            }
            mAppLovinIndex++;
        }
        return view;
    }

    /**
     * Same step-back, wrap and advance as showAppLovin, over the iMobile data list.
     */
    private View showIMobile(View view, boolean reShow) {
        if (mArrIMobile != null && mArrIMobile.size() > 0) {
            if (reShow && mIMobileIndex > 0) {
                mIMobileIndex--;
            }
            if (mArrIMobile.size() <= mIMobileIndex) {
                mIMobileIndex = 0;
            }
            ImobileSdkAdsNativeAdData nativeAd = mArrIMobile.get(mIMobileIndex);
            if (mAdShowListener != null) {
                mAdShowListener.onShowIMobile(view, nativeAd);
            }
            mIMobileIndex++;
        }
        return view;
    }

    /**
     * Returns the kept AmoAd view in place of the passed one, so callers must use the return
     * value; once the index wraps, a view is handed out again.
     */
    private View showAmoAd(View view, boolean reShow) {
        if (mArrAmoAd != null && mArrAmoAd.size() > 0) {
            if (reShow && mAmoAdIndex > 0) {
                mAmoAdIndex--;
            }
            if (mArrAmoAd.size() <= mAmoAdIndex) {
                mAmoAdIndex = 0;
            }
            view = mArrAmoAd.get(mAmoAdIndex);
            if (mAdShowListener != null) {
                mAdShowListener.onShowAmoAd(mArrAmoAd.get(mAmoAdIndex));
            }
            mAmoAdIndex++;
        }
        return view;
    }

    /**
     * Uses no index: a reshow reuses the last ad, otherwise the manager supplies the next one. If
     * the manager returns null nothing is reported and the previous ad stays available for
     * reshows. A click listener is attached on each show so that clicks reach the load listener.
     */
    private View showFacebookAudienceNetwork(View view, boolean reShow) {
        if (mNativeAdsManager != null) {
            NativeAd nativeAd;
            if (reShow && mCurrentNativeAd != null) {
                nativeAd = mCurrentNativeAd;
            } else {
                nativeAd = mNativeAdsManager.nextNativeAd();
            }
            if (nativeAd != null) {
                mCurrentNativeAd = nativeAd;
                nativeAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        super.onAdClicked(ad);
                        if (mOnAdLoadListener != null) {
                            mOnAdLoadListener.onClicked();
                        }
                    }
                });
                if (mAdShowListener != null) {
                    mAdShowListener.onShowFacebookAudienceNetwork(view, nativeAd);
                }
            }
        }
        return view;
    }

    /**
     * Ignores the passed view and inflates a new layout from "resid" on each call, then asks the
     * client to fill it for the current position. It depends on loadNend having run, since it uses
     * the binder and client created there.
     */
    private View showNend(View view, boolean reShow) {
        if (reShow && mNendIndex > 0) {
            mNendIndex--;
        }
        // With count 2 and no reshows, successive calls request positions 0, 1, 0.
        if (mNendCount <= mNendIndex) {
            mNendIndex = 0;
        }
        int resId = (int) mMapParams.get("resid");
        view = LayoutInflater.from(mContext).inflate(resId, null);
        NendAdNativeViewHolder viewHolder = mNendAdNativeViewBinder.createViewHolder(view);
        mNendAdNativeClient.loadAd(viewHolder, mNendIndex);
        if (mAdShowListener != null) {
            mAdShowListener.onShowNend(view);
        }
        mNendIndex++;
        return view;
    }

    private View showMopub(View view, boolean reShow) {
        return view;
    }

    /**
     * Picks the onShowAdMob overload by the stored ad's runtime type; the index advances even when
     * no show listener is set.
     */
    private View showAdMob(View view, boolean reShow) {
        if (mArrAdMobNativeAd != null && mArrAdMobNativeAd.size() > 0) {
            if (reShow && mAdmobIndex > 0) {
                mAdmobIndex--;
            }
            if (mArrAdMobNativeAd.size() <= mAdmobIndex) {
                mAdmobIndex = 0;
            }
            if (mAdShowListener != null) {
                if (mArrAdMobNativeAd.get(mAdmobIndex) instanceof NativeAppInstallAd) {
                    NativeAppInstallAd ad = (NativeAppInstallAd) mArrAdMobNativeAd.get(mAdmobIndex);
                    mAdShowListener.onShowAdMob(view, ad);
                } else if (mArrAdMobNativeAd.get(mAdmobIndex) instanceof NativeContentAd) {
                    NativeContentAd ad = (NativeContentAd) mArrAdMobNativeAd.get(mAdmobIndex);
                    mAdShowListener.onShowAdMob(view, ad);
                }
            }
            mAdmobIndex++;
        }

        return view;
    }

    /**
     * Rewinds every show position to the first ad.
     */
    private void resetIndex() {
        mAppLovinIndex = 0;
        mIMobileIndex = 0;
        mAmoAdIndex = 0;
        mNendIndex = 0;
        mMopubIndex = 0;
        mAdmobIndex = 0;
    }

    /**
     * onClicked is sent only for Nend, AmoAd and Audience Network clicks; the other loaders never
     * call it.
     */
    public interface OnAdLoadListener {
        void onLoaded();
        void onFailed();
        void onClicked();
    }

    /**
     * Replaces the listener for callbacks still pending; loadAd also sets it.
     */
    public void setOnAdLoadListener(OnAdLoadListener listener) {
        this.mOnAdLoadListener = listener;
    }
}
