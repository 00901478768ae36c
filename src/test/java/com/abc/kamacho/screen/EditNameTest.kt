/*
 * Checks the nickname editor against the test server. Each case edits the name field and taps
 * save, then reads the name back from the profile endpoint and, on success, from the "name"
 * preference. The counter shows a limit of 10: a four-letter name leaves 6, eleven characters give
 * -1 in red and are not sent, and ten give 0 in the normal hint colour. The emoji case checks that
 * a surrogate pair counts as one character toward that limit.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.EditNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EditNameTest : AppTest() {

    /**
     * Reads the stored nickname through the profile endpoint for the token's own user number.
     */
    private fun serverName(token: String) = api(token, "profile/${server.userNo(token)}")["name"].asString

    /** Opens the screen, types [name] and taps the save button. */
    private fun save(name: String): EditNameActivity {
        val screen = start(EditNameActivity::class.java).get()
        screen.findViewById<EditText>(R.id.nameEditText).setText(name)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        return screen
    }

    @Test
    fun newNicknameIsSavedAndScreenCloses() { // J56
        val token = logIn("Sora")
        // The surrounding spaces are expected to be trimmed both on the server and in the
        // preference.
        val screen = save("  Sorano ")
        waitUntil(what = "the screen to close") { screen.isFinishing }
        assertEquals("Sorano", serverName(token))
        assertEquals("Sorano", PreferenceManager.getDefaultSharedPreferences(app).getString("name", ""))
    }

    @Test
    fun emptyOrUnchangedNicknameJustCloses() { // J56
        val token = logIn("Sora")
        // A blank name and the unchanged login name both close the screen at once. settle gives
        // any request that was still sent time to land before the server name is checked.
        assertTrue(save("   ").isFinishing)
        assertTrue(save("Sora").isFinishing)
        settle()
        assertEquals("Sora", serverName(token))
    }

    @Test
    fun counterShowsCharactersLeftAndOverLongNameIsNotSent() { // J56
        val token = logIn("Sora")
        val screen = start(EditNameActivity::class.java).get()
        val edit = screen.findViewById<EditText>(R.id.nameEditText)
        val counter = screen.findViewById<TextView>(R.id.nameCountTextView)
        // 6 is the limit of 10 minus the four characters of the login name.
        assertEquals("6", counter.text.toString())
        edit.setText("Sora-Sora-S")
        assertEquals("-1", counter.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), counter.currentTextColor)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        settle()
        assertFalse(screen.isFinishing)
        assertEquals("Sora", serverName(token))
        edit.setText("Sora-Sora-")
        assertEquals("0", counter.text.toString())
        // At 0 the counter returns from red to text_black_hint, so red is only for negative
        // counts.
        assertEquals(ContextCompat.getColor(app, R.color.text_black_hint), counter.currentTextColor)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        waitUntil(what = "the screen to close") { screen.isFinishing }
        assertEquals("Sora-Sora-", serverName(token))
    }

    @Test
    fun nicknameAtTheLimitWithAnEmojiIsSaved() { // J56: the limit counts code points, as the counter does
        val token = logIn("Sora")
        // The trailing pair of escapes is one code point made of two UTF-16 units. With the nine
        // leading characters that makes 10 code points but 11 chars, so it passes only if the
        // limit counts code points.
        val screen = save("Sora-Sora\uD83C\uDF38")
        waitUntil(what = "the screen to close") { screen.isFinishing }
        assertEquals("Sora-Sora\uD83C\uDF38", serverName(token))
    }
}
