// Stand-in for the AppLovin SDK (AppLovinNativeAdService): loadNativeAds hands the listener the number of
// placeholder ads asked for, posted to the main looper. Their images are solid-colour PNGs made in code and
// written to the app's cache directory; nothing is fetched.
package com.applovin.nativeAds;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    private final Context context;

    public AppLovinNativeAdService(Context context) {
        this.context = context;
    }

    public void loadNativeAds(int numberOfAdsToLoad, AppLovinNativeAdLoadListener listener) {
        new Handler(context.getMainLooper()).post(() -> {
            String iconUrl = placeholderPng("applovin_icon.png", 64, 64, 0xFF00897B);
            String imageUrl = placeholderPng("applovin_image.png", 320, 168, 0xFF4DB6AC);
            List<AppLovinNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < numberOfAdsToLoad; i++) {
                ads.add(new AppLovinNativeAd(iconUrl, imageUrl));
            }
            listener.onNativeAdsLoaded(ads);
        });
    }

    private String placeholderPng(String name, int width, int height, int color) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }
}
