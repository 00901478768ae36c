// Stand-in for the i-mobile SDK (FailNotificationReason): why a load failed (never produced here).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    UNKNOWN
}
