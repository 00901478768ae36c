// Stand-in for the AMoAd SDK (AMoAdNativeViewManager): createView inflates the caller's template layout and
// reports it received, posted to the main looper; a click on it is reported to the listener. Nothing is fetched.
package com.amoad;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

public class AMoAdNativeViewManager {
    private static AMoAdNativeViewManager instance;

    private final Context context;

    private AMoAdNativeViewManager(Context context) {
        this.context = context;
    }

    public static synchronized AMoAdNativeViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new AMoAdNativeViewManager(context.getApplicationContext());
        }
        return instance;
    }

    public void prepareAd(String sid) {
    }

    public View createView(String sid, String tag, int templateResId, AMoAdNativeListener listener) {
        View view = LayoutInflater.from(context).inflate(templateResId, null);
        view.setOnClickListener(v -> listener.onClicked(sid, tag, view));
        new Handler(context.getMainLooper()).post(() -> listener.onReceived(sid, tag, view, AMoAdNativeListener.Result.Success));
        return view;
    }
}
