/*
 * Exercises the comment editor against the test server. Each test signs in, opens
 * EditCommentActivity, types into the comment field and taps save, then checks whether the
 * activity finishes and what the server profile and the "comment" preference hold.
 * logInWithComment stores "Hello" on the server before the splash launch, and the later tests rely
 * on the editor starting with that text. The counter cases pin a limit of 40 characters: "Hello"
 * leaves 35, 41 characters show -1 in red and are not sent, and 40 show 0 and are saved.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.EditCommentActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EditCommentTest : AppTest() {

    /**
     * Reads the comment back through the profile endpoint for the token's own user number, so the
     * assertions see what the server stored rather than what the screen shows.
     */
    private fun serverComment(token: String) = api(token, "profile/${server.userNo(token)}")["comment"].asString

    /** A user whose comment is already "Hello", logged in through the splash screen. */
    private fun logInWithComment(): String {
        val token = signIn("Kai")
        // The comment is set on the server before the splash screen runs, and the editor opened
        // later is expected to show "Hello", as the counter test asserts.
        api(token, "profile/edit/comment", """{"comment":"Hello"}""")
        start(SplashActivity::class.java)
        // Takes the screen the splash starts off the started-activity queue, so a test's own later
        // nextStarted checks do not see that launch.
        nextStarted()
        return token
    }

    /**
     * Opens a fresh editor, replaces its text and taps save. It returns the activity so the caller
     * can check isFinishing, which the tests read at once when nothing is sent and wait for when a
     * server call is made.
     */
    private fun save(comment: String): EditCommentActivity {
        val screen = start(EditCommentActivity::class.java).get()
        screen.findViewById<EditText>(R.id.commentEditText).setText(comment)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        return screen
    }

    @Test
    fun newCommentIsSavedAndScreenCloses() { // J57
        val token = logInWithComment()
        // The surrounding spaces are typed on purpose, because both the server value and the
        // stored preference are expected to be the trimmed text.
        val screen = save(" Free on weekends ")
        waitUntil(what = "the screen to close") { screen.isFinishing }
        assertEquals("Free on weekends", serverComment(token))
        assertEquals("Free on weekends", PreferenceManager.getDefaultSharedPreferences(app).getString("comment", ""))
    }

    @Test
    fun emptyOrUnchangedCommentJustCloses() { // J57
        val token = logInWithComment()
        // A blank comment, which trims to empty, and the unchanged "Hello" both finish the screen
        // straight after the click with no wait. settle then gives any stray request time to
        // arrive before the server value is checked.
        assertTrue(save("  ").isFinishing)
        assertTrue(save("Hello").isFinishing)
        settle()
        assertEquals("Hello", serverComment(token))
    }

    @Test
    fun counterShowsCharactersLeftAndOverLongCommentIsNotSent() { // J57
        val token = logInWithComment()
        val screen = start(EditCommentActivity::class.java).get()
        val edit = screen.findViewById<EditText>(R.id.commentEditText)
        val counter = screen.findViewById<TextView>(R.id.commentCountTextView)
        assertEquals("Hello", edit.text.toString())
        // 35 is the limit of 40 minus the five characters of "Hello".
        assertEquals("35", counter.text.toString())
        edit.setText("x".repeat(41))
        // Forty-one characters leave -1 and switch the counter to the text_red colour.
        assertEquals("-1", counter.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), counter.currentTextColor)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        // settle gives a request that should not be sent the time to reach the server before the
        // test checks that the screen stayed open and the comment is still "Hello".
        settle()
        assertFalse(screen.isFinishing)
        assertEquals("Hello", serverComment(token))
        edit.setText("x".repeat(40))
        // Exactly 40 characters leave 0, and this length is accepted and saved.
        assertEquals("0", counter.text.toString())
        screen.findViewById<Button>(R.id.settingButton).performClick()
        waitUntil(what = "the screen to close") { screen.isFinishing }
        assertEquals("x".repeat(40), serverComment(token))
    }
}
