// Stand-in for the AMoAd SDK's internal logger (com.amoad.Logger), which AMoAdImageButton calls: writes to logcat.
package com.amoad;

import android.util.Log;

class Logger {
    static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
