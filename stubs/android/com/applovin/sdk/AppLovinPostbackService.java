// Stand-in for the AppLovin SDK (AppLovinPostbackService): sends nothing and reports success, posted to the main
// looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;

public class AppLovinPostbackService {
    private final Context context;

    AppLovinPostbackService(Context context) {
        this.context = context;
    }

    public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
        new Handler(context.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPostbackSuccess(url);
            }
        });
    }
}
