/*
 * Covers the app start sending its push token, pushes from the server, and the local reminder
 * alarm. A push is simulated by broadcasting a GCM RECEIVE intent to the app. The app answers with
 * a snackbar when one of its screens is in front and with a system notification when none is.
 * Which case applies depends on ActivityLifecycleHandler's static counters, which noScreenShown
 * resets through reflection. shownNotification waits for a notification with the given text and
 * requires it to have a registered channel.
 */
package com.abc.kamacho.screen

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.abc.kamacho.AppTest
import com.abc.kamacho.application.ActivityLifecycleHandler
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.presentation.receiver.LocalNotificationReceiver
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.google.android.gms.iid.InstanceID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app's start (E1), pushes from the server (E2) and the local reminder (E3). */
class PushTest : AppTest() {

    /**
     * Looked up from the app on each use rather than stored.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Robolectric never pauses activities that finish themselves (the splash) or earlier tests' ones: start from none shown. */
    private fun noScreenShown() {
        for (name in listOf("resumed", "paused")) {
            // Both fields are static, hence the null receiver, and are set to 0 so that no screen
            // counts as resumed or paused.
            ActivityLifecycleHandler::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(null, 0)
        }
    }

    private fun push(nid: Int, body: String, vararg extras: Pair<String, String>) {
        // The category is the app's package. The userno "7" and the nid become GcmModel fields
        // checked below, and all extras are strings, as pushes deliver them.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.abc.kamacho")
                .putExtra("userno", "7").putExtra("nid", nid.toString()).putExtra("body", body)
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        // Gives the receiver time to run before the test looks for its result.
        settle(100)
    }

    private fun shownNotification(text: String): Notification {
        var found: Notification? = null
        waitUntil(what = "notification '$text'") {
            found = shadowOf(notifications).allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text }
            found != null
        }
        // A notification whose channel id has no registered channel fails here, since Android
        // would not show it.
        val channel = found!!.channelId?.let { notifications.getNotificationChannel(it) }
        assertNotNull("no channel '${found!!.channelId}', so Android would not show it", channel)
        return found!!
    }

    @Test
    fun appStartSendsPushTokenWhenSignedIn() { // E1
        val token = signIn("Tok")
        // Running onCreate again repeats the app start with the signed-in account.
        app.onCreate()
        // Reads the same device token the app obtains, to compare with what the server stored.
        val deviceToken = InstanceID.getInstance(app).getToken("", "GCM")
        waitUntil(what = "the push token on the server") { server.pushToken(server.userNo(token)) == deviceToken }
    }

    @Test
    fun pushWhileAppIsOpenShowsSnackbar() { // E2 foreground
        logIn("Fore")
        val main = start(MainTabActivity::class.java).get()
        push(2, "Ken: hello!")
        waitUntil(what = "the snackbar") { texts(main.window.decorView).containsAll(listOf("Ken: hello!", "返信")) }
        // In the foreground, the push shows only as a snackbar and no notification is posted.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun pushInBackgroundPostsNotificationThatOpensTheMessage() { // E2 background
        logIn("Back")
        noScreenShown()
        // The main tab is started, then paused and stopped, so no screen is resumed when the push
        // arrives.
        start(MainTabActivity::class.java).pause().stop()
        push(2, "Ken: are you there?")
        val notification = shownNotification("Ken: are you there?")
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        val gcm = open.getSerializableExtra("gcm") as GcmModel
        // The push's nid 2 and the userno "7" extra must survive into the intent the notification
        // opens.
        assertEquals(2 to 7, gcm.nid to gcm.userNo)
    }

    @Test
    fun loginSchedulesReminderThatShowsNotification() { // E3
        logIn("Remind")
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
                .single { shadowOf(it.operation).savedIntent.component?.className == LocalNotificationReceiver::class.java.name }
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The alarm fires two days after login, 2 × 86,400,000 = 172,800,000 ms, within one minute
        // of tolerance, and repeats every day.
        assertEquals((System.currentTimeMillis() + 2 * 86_400_000L).toDouble(), alarm.triggerAtTime.toDouble(), 60_000.0)
        assertEquals(86_400_000L, alarm.interval)

        // Sending the alarm's PendingIntent delivers it to LocalNotificationReceiver immediately.
        alarm.operation!!.send()
        val notification = shownNotification("たくさんの暇人たちが待ってますよー( ´ ▽ ` )ﾉ")
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
