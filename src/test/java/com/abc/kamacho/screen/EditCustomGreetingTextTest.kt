/*
 * Checks the custom greeting editor, which keeps its text under "customgreetingtext" in the
 * default shared preferences. The tests assert isFinishing right after the click, with no wait. A
 * saved greeting is trimmed, stored, and shown again when the screen is reopened. A blank greeting
 * leaves the stored value as it was. The counter starts at 40 for an empty field, and saving is
 * refused while it is negative.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.EditCustomGreetingTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EditCustomGreetingTextTest : AppTest() {

    /**
     * A getter, so each access calls getDefaultSharedPreferences again for the current app.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun save(text: String): EditCustomGreetingTextActivity {
        val screen = start(EditCustomGreetingTextActivity::class.java).get()
        screen.findViewById<EditText>(R.id.messageEditText).setText(text)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        return screen
    }

    @Test
    fun ownGreetingIsSavedAndScreenCloses() { // J58
        logIn("Yuki")
        // The spaces around the text are expected to be trimmed before it is stored.
        assertTrue(save(" Nice to meet you! ").isFinishing)
        assertEquals("Nice to meet you!", prefs.getString("customgreetingtext", ""))
        // Reopening the screen shows the stored greeting prefilled in the field.
        val again = start(EditCustomGreetingTextActivity::class.java).get()
        assertEquals("Nice to meet you!", again.findViewById<EditText>(R.id.messageEditText).text.toString())
    }

    @Test
    fun emptyGreetingJustCloses() { // J58
        logIn("Yuki")
        // commit writes synchronously, so the screen started next already finds "Hi" stored.
        prefs.edit().putString("customgreetingtext", "Hi").commit()
        assertTrue(save(" ").isFinishing)
        assertEquals("Hi", prefs.getString("customgreetingtext", ""))
    }

    @Test
    fun counterShowsCharactersLeftAndOverLongGreetingIsNotSaved() { // J58
        logIn("Yuki")
        val screen = start(EditCustomGreetingTextActivity::class.java).get()
        val edit = screen.findViewById<EditText>(R.id.messageEditText)
        val counter = screen.findViewById<TextView>(R.id.messageCountTextView)
        // An empty field shows all 40 characters as left.
        assertEquals("40", counter.text.toString())
        edit.setText("x".repeat(41))
        assertEquals("-1", counter.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), counter.currentTextColor)
        screen.findViewById<Button>(R.id.settingButton).performClick()
        assertFalse(screen.isFinishing)
        // The refused save leaves the preference still reading as empty.
        assertEquals("", prefs.getString("customgreetingtext", ""))
        edit.setText("x".repeat(40))
        assertEquals("0", counter.text.toString())
        screen.findViewById<Button>(R.id.settingButton).performClick()
        // At 40 characters the screen closes synchronously after the click, unlike the
        // server-backed editors.
        assertTrue(screen.isFinishing)
        assertEquals("x".repeat(40), prefs.getString("customgreetingtext", ""))
    }
}
