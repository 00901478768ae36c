/*
 * Drives the NG word list screen against the test server. Each test logs a user in, may seed words
 * through the API, starts the activity, then waits on the RecyclerView or the empty layout before
 * asserting. The helpers read both the screen (listed, emptyViewShown) and the server
 * (serverWords), so every change is checked on both sides. Words are added through the screen's
 * own input and button, and removed by a long press and the confirm dialog tagged "remove".
 */
package com.abc.kamacho.screen

import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.NgWordListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class NgWordListTest : AppTest() {

    /**
     * Only the first 50 words from offset 0 are fetched, which is enough for these tests since
     * none stores more than two.
     */
    private fun serverWords(token: String) = api(token, "ngword", """{"offset":0,"limit":50}""")
            .getAsJsonArray("ngwords").map { it.asJsonObject["word"].asString }

    private fun listed(screen: NgWordListActivity) = texts(screen.findViewById<RecyclerView>(R.id.ngwordRecyclerView))

    private fun emptyViewShown(screen: NgWordListActivity) =
            screen.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE

    /**
     * Types the word and clicks the add button as a user would, without waiting, so callers wait
     * on the list or the server afterwards.
     */
    private fun add(screen: NgWordListActivity, word: String) {
        screen.findViewById<EditText>(R.id.ngWordEditText).setText(word)
        screen.findViewById<Button>(R.id.addButton).performClick()
    }

    @Test
    fun myNgWordsAreListed() { // J52
        val token = logIn("Ema")
        api(token, "ngword/add", """{"word":"spam"}""")
        api(token, "ngword/add", """{"word":"scam"}""")
        val screen = start(NgWordListActivity::class.java).get()
        // The list must show the words in the order they were added: "spam" first, then "scam".
        waitUntil(what = "the list") { listed(screen) == listOf("spam", "scam") }
        assertEquals(false, emptyViewShown(screen))
    }

    @Test
    fun addedWordIsSentListedAndInputCleared() { // J53
        val token = logIn("Ema")
        val screen = start(NgWordListActivity::class.java).get()
        waitUntil(what = "the empty list") { emptyViewShown(screen) }
        // The spaces around the word are typed on purpose, and the checks below expect the trimmed
        // "spoiler" both on screen and on the server.
        add(screen, " spoiler ")
        waitUntil(what = "the new word") { listed(screen) == listOf("spoiler") }
        assertEquals("", screen.findViewById<EditText>(R.id.ngWordEditText).text.toString())
        assertEquals(listOf("spoiler"), serverWords(token))
    }

    @Test
    fun emptyOrOverLongWordIsNotSent() { // J53
        val token = logIn("Ema")
        val screen = start(NgWordListActivity::class.java).get()
        waitUntil(what = "the empty list") { emptyViewShown(screen) }
        val counter = screen.findViewById<TextView>(R.id.ngWordCountTextView)
        // A whitespace-only word and a 21-character word are both refused.
        add(screen, "   ")
        add(screen, "w".repeat(21))
        // The counter reflects the last text typed: 21 "w"s against a limit of 20 gives 20 − 21 =
        // "-1", shown in red.
        assertEquals("-1", counter.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), counter.currentTextColor)
        // Settling first lets any request that did go out finish, so a refused word that was sent
        // anyway would still show up on the server.
        settle()
        assertEquals(emptyList<String>(), serverWords(token))
        // No dialog fragment is open, so neither a progress dialog nor an error dialog was raised.
        assertEquals(emptyList<Any>(), screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
        // Exactly 20 characters is accepted: the counter reads "0" and the word is listed.
        add(screen, "w".repeat(20))
        assertEquals("0", counter.text.toString())
        waitUntil(what = "the word") { listed(screen) == listOf("w".repeat(20)) }
    }

    @Test
    fun longPressAndConfirmRemovesTheWord() { // J54
        val token = logIn("Ema")
        api(token, "ngword/add", """{"word":"spam"}""")
        val screen = start(NgWordListActivity::class.java).get()
        waitUntil(what = "the list") { listed(screen) == listOf("spam") }
        screen.findViewById<RecyclerView>(R.id.ngwordRecyclerView).getChildAt(0).performLongClick()
        var confirm: AlertDialog? = null
        waitUntil(what = "the confirm dialog") {
            // The dialog is looked up by its fragment tag "remove"; each pass of the wait stores
            // its latest lookup in confirm.
            confirm = (screen.supportFragmentManager.findFragmentByTag("remove") as DialogFragment?)?.dialog as AlertDialog?
            confirm != null
        }
        // Only the first text in the dialog's view tree is compared, which is the message naming
        // the word.
        assertEquals(listOf("NGワード「spam」を削除しますか？"), texts(confirm!!.window!!.decorView).take(1))
        confirm!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the word to go") { listed(screen).isEmpty() && emptyViewShown(screen) }
        assertEquals(emptyList<String>(), serverWords(token))
    }
}
