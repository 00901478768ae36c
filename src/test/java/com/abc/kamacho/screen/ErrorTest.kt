/*
 * Drives the splash login into each kind of API error and checks the dialog and what follows.
 * startDuringOutage switches the test server into an outage with a status and message, starts
 * SplashActivity and waits for the latest AlertDialog, then switches the outage off in a finally
 * block. Buttons are pressed on the latest dialog, and a short settle lets the click's follow-up
 * run before the assertions. The cases end differently: 403 leads to BanQAActivity, while 503 and
 * an unknown token close the splash. 426 opens the store listing, and 400 and an unreachable
 * server leave the splash open. The last two tests cover the ban screen's contact button.
 */
package com.abc.kamacho.screen

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.widget.Button
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.BanQAActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/** What the user sees when the web API refuses a call (ErrorHandlingHelper), met at the splash login. */
class ErrorTest : AppTest() {

    /** Starts the app signed in while the server answers every call with [status] and [message]. */
    private fun startDuringOutage(status: Int, message: String): SplashActivity {
        // Sign-in happens before the outage is set, since during the outage every call is answered
        // with the error.
        signIn("Err$status")
        server.setOutage(status, message)
        try {
            // The dialog is awaited inside the try so the outage still covers the splash's
            // request, and the finally turns it off even when the wait fails.
            return start(SplashActivity::class.java).get().also { waitForDialog() }
        } finally {
            server.setOutage(0, null)
        }
    }

    private fun waitForDialog(): AlertDialog {
        // Polls until the most recent dialog is an AlertDialog that is showing. While no dialog
        // exists yet, the null simply keeps the wait going.
        waitUntil(what = "an error dialog") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Collects the strings of the dialog's whole window, so the message and the button labels can
     * be checked together.
     */
    private fun shown(dialog: Dialog) = texts(dialog.window!!.decorView)

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Gives the click's handlers a short time to run before the test looks at what they
        // started or finished.
        settle(100)
    }

    @Test
    fun bannedUserSeesMessageAndCanContactSupport() { // E4 BAN, J76
        // The message carries a literal backslash-n pair, and the next assertion expects the
        // dialog to show it as a real line break.
        val splash = startDuringOutage(403, "This account is suspended.\\nPlease contact us.")
        val dialog = waitForDialog()
        assertTrue(shown(dialog).toString(), shown(dialog).containsAll(listOf("This account is suspended.\nPlease contact us.",
                splash.getString(R.string.button_contact), splash.getString(R.string.button_ok))))
        // In this dialog the positive button is the contact button: it starts the ban screen and
        // finishes the splash.
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(BanQAActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun maintenanceShowsMessageThenCloses() { // E4 MAINTENANCE
        val splash = startDuringOutage(503, "Under maintenance until 6:00.")
        assertTrue(shown(waitForDialog()).contains("Under maintenance until 6:00."))
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun unknownAccessTokenShowsSessionMessageThenCloses() { // E4 ACCESSTOKEN
        // A token the server does not know is written straight into the preferences without
        // signing in, so the splash login is refused for that token.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("accesstoken", "no-such-token").commit()
        val splash = start(SplashActivity::class.java).get()
        val dialog = waitForDialog()
        assertTrue(shown(dialog).toString(), shown(dialog).contains("Your session is no longer valid.\nPlease sign up again."))
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun oldVersionShowsMessageThenOpensTheStore() { // E4 VERSION
        val splash = startDuringOutage(426, "Please update the app.")
        assertTrue(shown(waitForDialog()).contains("Please update the app."))
        press(DialogInterface.BUTTON_NEGATIVE)
        val market = nextStarted()
        assertEquals(Intent.ACTION_VIEW, market.action)
        // The store intent views the listing for the app's own package id.
        assertEquals(Uri.parse("market://details?id=com.abc.kamacho"), market.data)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun badParameterShowsMessageAndStays() { // E4 PARAM
        val splash = startDuringOutage(400, "Bad request.")
        assertTrue(shown(waitForDialog()).contains("Bad request."))
        press(DialogInterface.BUTTON_NEGATIVE)
        // After this error the splash stays open once the dialog is dismissed.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun unreachableServerShowsNetworkError() { // E4 NETWORK
        // Binding port 0 and closing the socket at once yields a free local port with nothing
        // listening, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Set before the splash starts, so its login request is aimed at the closed port and ends
        // in the network error dialog.
        System.setProperty("kamacho.api.url", "http://localhost:$closedPort/")
        signIn("Offline")
        val splash = start(SplashActivity::class.java).get()
        assertTrue(shown(waitForDialog()).contains(splash.getString(R.string.dialog_message_error_network)))
        assertFalse(splash.isFinishing)
    }

    @Test
    fun contactButtonWritesMailWithUserNumber() { // J76
        val token = logIn("Banned")
        val ban = start(BanQAActivity::class.java).get()
        ban.findViewById<Button>(R.id.contactButton).performClick()
        val mail = nextStarted()
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Only the first line of the mail body is checked, and only for its ending: ",ID:"
        // followed by the user's number.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.lines()[0].endsWith(",ID:${server.userNo(token)}"))
    }

    @Test
    fun contactWithoutMailAppSaysSo() { // J76
        logIn("NoMail")
        val ban = start(BanQAActivity::class.java).get()
        // With checkActivities on, Robolectric refuses to start an intent that no activity
        // resolves, so the mail intent fails as it would with no mail app. The finally turns it
        // back off for the rest of the run.
        shadowOf(app).checkActivities(true)
        try {
            ban.findViewById<Button>(R.id.contactButton).performClick()
            assertTrue(shown(waitForDialog()).contains("メールアプリを開けません"))
        } finally {
            shadowOf(app).checkActivities(false)
        }
    }
}
