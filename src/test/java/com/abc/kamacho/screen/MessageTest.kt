/*
 * Covers the one-to-one chat screen against the fake server. users() creates the partner and signs
 * in as Sora, storing both tokens and user numbers in fields that every test shares. openChat
 * starts MessageActivity for the partner and waits until the toolbar shows text. The partner acts
 * only through api calls, so each test checks both what the screen shows and what the server
 * holds. The two AppTest extensions at the end are internal: waitWithClock advances the main
 * looper's clock while polling, and pressDialogPositive confirms a tagged dialog fragment.
 */
package com.abc.kamacho.screen

import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.extension.realm.getRealm
import com.abc.kamacho.presentation.view.activity.EditCustomGreetingTextActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class MessageTest : AppTest() {

    /**
     * These are set only by users(), which must run first in every test or reading the lateinit
     * fields throws.
     */
    private lateinit var me: String
    private var myNo = 0
    private lateinit var partner: String
    private var partnerNo = 0

    private fun users(partnerName: String = "Rin") {
        partner = server.addUser(partnerName)
        partnerNo = server.userNo(partner)
        me = signIn("Sora")
        myNo = server.userNo(me)
    }

    private fun openChat(): MessageActivity =
            start(MessageActivity::class.java, MessageActivity.createIntent(app, partnerNo)).get().also { screen ->
                waitUntil(what = "partner's profile") { texts(screen.findViewById(R.id.toolbar)).isNotEmpty() }
            }

    /**
     * Fills the input and taps send without waiting, so callers wait on shown() or on the server
     * afterwards.
     */
    private fun MessageActivity.send(text: String) {
        findViewById<EditText>(R.id.messageEditText).setText(text)
        findViewById<Button>(R.id.sendButton).performClick()
    }

    /** The message texts in the list (the "19:20" times left out). */
    private fun MessageActivity.shown() = texts(findViewById(R.id.messageRecyclerView)).filter { !it.contains(":") }

    /**
     * Used to check that the field clears after a send and keeps its text after a refused one.
     */
    private fun MessageActivity.input() = findViewById<EditText>(R.id.messageEditText).text.toString()

    /** The messages of the room between me and the partner, as the partner's phone gets them. */
    private fun partnerReads(): List<String> = api(partner, "message",
            """{"roomid":"","partner":$myNo,"offset":-1,"limit":20,"direction":0}""").getAsJsonArray("messages").map { it.asJsonObject["message"].asString }

    /**
     * Posts as the partner and returns the server's reply, whose roomid
     * positiveReviewAddsTenCharacters uses to add the user's own messages.
     */
    private fun partnerSends(text: String) = api(partner, "message/direct",
            """{"partner":$myNo,"message":"$text","offset":0,"limit":20,"direction":1}""")

    @Test
    fun openConversationShowsPartnerAndHistory() { // J34
        users("Mei")
        partnerSends("Are you there?")
        val screen = openChat()
        waitUntil(what = "history") { screen.shown() == listOf("Are you there?") }
        assertEquals(listOf("Mei"), texts(screen.findViewById(R.id.toolbar)))
    }

    @Test
    fun sendMessagesAppearAndReachPartner() { // J35
        users()
        val screen = openChat()
        // The greeting panel shows on an empty chat and is gone once the first message appears.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.greetingTextView).visibility)
        screen.send("hello there")
        waitUntil(what = "first message") { screen.shown() == listOf("hello there") }
        assertEquals("", screen.input())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.greetingTextView).visibility)
        // Surrounding spaces are dropped, so both the screen and the server hold "how are you?".
        screen.send("  how are you?  ")
        waitUntil(what = "second message") { screen.shown() == listOf("hello there", "how are you?") }
        assertEquals(listOf("hello there", "how are you?"), partnerReads())
    }

    @Test
    fun emptyOrTooLongMessageIsNotSent() { // J35 checks
        users()
        val screen = openChat()
        // A blank message and one over the default 50-character budget are both refused.
        // settle(1500) gives any request time to fail with an error dialog, and the over-long text
        // stays in the input.
        screen.send("   ")
        screen.send("a".repeat(51))
        settle(1500)
        assertNull("nothing was sent, so no error came back", ShadowDialog.getLatestDialog())
        assertEquals("a".repeat(51), screen.input())
        assertEquals(emptyList<String>(), screen.shown())
        assertEquals(emptyList<String>(), partnerReads())
    }

    @Test
    fun greetingTemplatesFillTheInput() { // J36
        users()
        val screen = openChat()
        screen.findViewById<Button>(R.id.greetingText1Button).performClick()
        // The first template fills fixed text. The fourth opens the custom-greeting editor until a
        // text is saved under customgreetingtext, after which it fills that text instead.
        assertEquals("はじめましてー！\nよかったら話しませんか？", screen.input())
        screen.findViewById<Button>(R.id.greetingText4Button).performClick()
        assertEquals(EditCustomGreetingTextActivity::class.java.name, nextStarted().component!!.className)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("customgreetingtext", "やっほー").commit()
        screen.findViewById<Button>(R.id.greetingText4Button).performClick()
        assertEquals("やっほー", screen.input())
    }

    @Test
    fun rulesOverlayClosesOnlyAfterFiveSeconds() { // J37
        users()
        val screen = openChat()
        val rules = screen.findViewById<View>(R.id.rulesView)
        rules.performClick()
        // A tap before five seconds have passed keeps the overlay and shows a snackbar. The looper
        // clock is advanced so that the snackbar can appear.
        waitWithClock("snackbar") { texts(screen.window.decorView).contains("ルールを確認してください") }
        assertEquals(View.VISIBLE, rules.visibility)
        settle(5_100) // the rule is measured on the wall clock
        rules.performClick()
        // After five seconds, one tap hides the overlay and stores message_rules as false.
        assertEquals(View.GONE, rules.visibility)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("message_rules", true))
    }

    @Test
    fun watchingRewardedAdUnlocksHundredCharacters() { // J38
        users()
        val screen = openChat()
        val reward = screen.findViewById<View>(R.id.rewardImageView)
        waitWithClock("reward offer") { reward.visibility == View.VISIBLE }
        reward.performClick()
        pressDialogPositive(screen, "start_reward")
        // Confirming start_reward leaves the reward icon INVISIBLE rather than GONE. The counter
        // then reads 100, and a 100-character message goes through.
        waitWithClock("reward offer hidden") { reward.visibility == View.INVISIBLE }
        assertEquals("100", screen.findViewById<TextView>(R.id.messageCountTextView).text.toString())
        screen.send("b".repeat(100))
        waitUntil(what = "long message") { screen.shown() == listOf("b".repeat(100)) }
    }

    @Test
    fun positiveReviewAddsTenCharacters() { // J39
        users()
        // The launch count in the rating preferences is preset to 29. Together with the history
        // below, it makes one more sent message bring up the review dialog.
        app.getSharedPreferences("android_rate_pref_file", 0).edit().putInt("android_rate_launch_times", 29).commit()
        partnerSends("1")
        val room = partnerSends("2")["roomid"].asString
        // The history holds five partner messages and four of the user's own, all in the room
        // returned for the second partner message. The wait below expects 1 + 9 adapter items.
        for (i in 3..5) partnerSends("$i")
        for (i in 1..4) api(me, "message/send",
                """{"roomid":"$room","partner":$partnerNo,"message":"me $i","offset":0,"limit":20,"direction":1}""")
        val screen = openChat()
        waitUntil(what = "history") { screen.findViewById<RecyclerView>(R.id.messageRecyclerView).adapter.itemCount == 1 + 9 }
        screen.send("fifth")
        waitUntil(what = "review dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the review raises the default 50 to 60 and stores incentive_message_length_10
        // as true.
        waitUntil(what = "longer limit") { screen.findViewById<TextView>(R.id.messageCountTextView).text.toString() == "60" }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("incentive_message_length_10", false))
    }

    @Test
    fun addPartnerToFavorites() { // J40
        users()
        val screen = openChat()
        shadowOf(screen).clickMenuItem(R.id.favoriteButton)
        pressDialogPositive(screen, "favorite")
        waitWithClock("snackbar") { texts(screen.window.decorView).contains("お気に入りに追加しました") }
        val favorites = api(me, "favorite", """{"offset":0,"limit":20}""").getAsJsonArray("users")
        assertEquals(listOf(partnerNo), favorites.map { it.asJsonObject["userno"].asInt })
    }

    @Test
    fun blockPartnerDeletesConversationAndCloses() { // J41
        users()
        partnerSends("hey")
        val screen = openChat()
        waitUntil(what = "history") { screen.shown() == listOf("hey") }
        // Kept as a lambda so that the count is read again after blocking.
        val stored = { getRealm(app).where(MessageRealm::class.java).equalTo("partner", partnerNo).count() }
        assertEquals(1L, stored())
        shadowOf(screen).clickMenuItem(R.id.blockButton)
        pressDialogPositive(screen, "block")
        waitWithClock("snackbar") { texts(screen.window.decorView).contains("ブロックしました") }
        waitWithClock("screen to close") { screen.isFinishing }
        assertEquals(0L, stored())
        assertEquals(setOf(partnerNo), server.blocks(myNo))
        // After the block, a new message from the partner does not reach the user: the room comes
        // back with no messages.
        partnerSends("still there?")
        val mine = api(me, "message", """{"roomid":"","partner":$partnerNo,"offset":-1,"limit":20,"direction":0}""")
        assertEquals(0, mine.getAsJsonArray("messages").size())
    }

    @Test
    fun reportPartner() { // J42
        users()
        val screen = openChat()
        shadowOf(screen).clickMenuItem(R.id.reportButton)
        pressDialogPositive(screen, "report")
        waitWithClock("snackbar") { texts(screen.window.decorView).contains("通報しました") }
        // single fails unless there is exactly one report by the user; pressing the positive
        // button records it against the partner with reason 0.
        val report = server.reports().single { it.reporter == myNo }
        assertEquals(partnerNo, report.partner)
        assertEquals(0, report.reason)
    }
}

/**
 * Runs the main looper with its clock moving until [done] holds: for animations and Snackbars (a Snackbar an earlier
 * test left on screen holds the next one back until it times out; Picasso's results also wait on the clock).
 */
internal fun AppTest.waitWithClock(what: String, done: () -> Boolean) =
        waitUntil(what = what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

/** Presses the positive button of the app's confirm dialog shown under [tag]. */
internal fun AppTest.pressDialogPositive(activity: AppCompatActivity, tag: String) {
    // The click runs inside the wait, so polling continues until the fragment, its dialog and the
    // positive button all exist, and stops after the first press.
    waitUntil(what = "dialog $tag") {
        val shown = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        (shown?.dialog as android.support.v7.app.AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick() != null
    }
}
