// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): a kit for Fabric.with that accepts user keys;
// no crash reports are sent.
package com.crashlytics.android;

public class Crashlytics {
    public static void setInt(String key, int value) {
    }

    public static void setUserIdentifier(String identifier) {
    }
}
