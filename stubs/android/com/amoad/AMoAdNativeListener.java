// Stand-in for the AMoAd SDK (AMoAdNativeListener): the callbacks of a native ad view.
package com.amoad;

import android.view.View;

public interface AMoAdNativeListener {
    enum Result {
        Success, Failure, Empty
    }

    void onReceived(String sid, String tag, View templateView, Result result);

    void onIconReceived(String sid, String tag, View templateView, Result result);

    void onImageReceived(String sid, String tag, View templateView, Result result);

    void onClicked(String sid, String tag, View templateView);
}
