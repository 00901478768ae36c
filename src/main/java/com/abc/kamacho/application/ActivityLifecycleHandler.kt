/*
 * Tracks whether any activity is on screen. It counts every resume and every pause in counters
 * that all instances share, and isApplicationInForeground compares the two totals.
 */
package com.abc.kamacho.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts resumed and paused activities, so GCMReceiver can tell whether one of ours is on screen.
 */
class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { resumed++ }
    override fun onActivityPaused(activity: Activity) { paused++ }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var resumed = 0
        private var paused = 0

        /**
         * For example, if activity A resumes, A pauses and then B resumes, resumed is 2 and paused
         * is 1, so this returns true.
         */
        fun isApplicationInForeground(): Boolean = resumed > paused
    }
}
