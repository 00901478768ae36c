// Stand-in for the Facebook SDK (FacebookSdk): accepts initialisation; nothing is sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
