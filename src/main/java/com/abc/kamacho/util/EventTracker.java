/*
 * Sends analytics events to several services at once. A shared static Google Analytics Tracker is
 * created lazily on the first call with a non-null context, then reused by all three methods. The
 * first send logs a category-only event to Google Analytics, Answers, Firebase and the Facebook
 * app-events logger; the second adds action and label for Google Analytics and passes them as a
 * one-entry parameter bundle to Firebase and Facebook; sendGA reports to Google Analytics only.
 */
package com.abc.kamacho.util;

import android.content.Context;
import android.os.Bundle;

import com.abc.kamacho.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTracker {
    /**
     * Public and static, so one tracker serves the whole process; it is built from the ga_tracker
     * XML config, and no method here resets it.
     */
    public static Tracker mTracker;

    public static void send(Context context, String screen, String category) {
        // A null context makes this method a no-op, and the same holds for the other two.
        if(context != null) {
            if (mTracker == null) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                mTracker = analytics.newTracker(R.xml.ga_tracker);
                mTracker.enableAdvertisingIdCollection(true);
            }

            // setScreenName stays on the shared tracker, so the screen also applies to later hits
            // from any caller until it is changed.
            mTracker.setScreenName(screen);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .build());

            // Only this variant reports to Answers; the action-and-label variant skips it.
            Answers.getInstance().logCustom(new CustomEvent(category));

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // The category string is used directly as the Firebase event name, with no parameters.
            firebaseAnalytics.logEvent(category, null);

            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(category);
        }
    }

    public static void send(Context context, String screen, String category, String action, String label) {
        if(context != null) {
            if (mTracker == null) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                mTracker = analytics.newTracker(R.xml.ga_tracker);
                mTracker.enableAdvertisingIdCollection(true);
            }

            mTracker.setScreenName(screen);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());

            Bundle params = new Bundle();
            // The action becomes the parameter key and the label its value; for example, action
            // "tap" with label "banner" gives the single entry tap=banner.
            params.putString(action, label);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(category, params);

            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // A second bundle with the same single entry is built for the Facebook logger.
            Bundle parameters = new Bundle();
            parameters.putString(action, label);
            logger.logEvent(category, parameters);

        }
    }

    /**
     * Same lazy tracker setup, but only Google Analytics receives the hit.
     */
    public static void sendGA(Context context, String screen, String category, String action, String label) {
        if(context != null) {
            if (mTracker == null) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
                mTracker = analytics.newTracker(R.xml.ga_tracker);
                mTracker.enableAdvertisingIdCollection(true);
            }

            mTracker.setScreenName(screen);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

}
