/*
 * Checks the chat screen's remaining-character counter against the message-length budget. Each
 * case seeds the login streak, the review flag and the last reward time in default preferences
 * before MessageActivity starts. It then reads the counter as an integer.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The message-length budget (GetMessageLengthUseCaseImpl) as the chat screen's counter shows it. */
class MessageLengthTest : AppTest() {

    private val hour = 3600L

    /** Opens a chat with the given login streak, review bonus and last reward (seconds ago); returns the counter. */
    private fun counter(streak: Int = 1, review: Boolean = false, rewardAgo: Long? = null): TextView {
        val partner = server.userNo(server.addUser("Rin"))
        signIn("Sora")
        // Times are seconds since the epoch, matching hour = 3600.
        val now = System.currentTimeMillis() / 1000
        // commit writes synchronously, so the values are in place before the activity reads them;
        // without rewardAgo the stored reward time is 0L.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("straightlogincount", streak)
                .putBoolean("incentive_message_length_10", review)
                .putLong("lastRewardMessageLengthTime", rewardAgo?.let { now - it } ?: 0L)
                .commit()
        val screen = start(MessageActivity::class.java, MessageActivity.createIntent(app, partner)).get()
        return screen.findViewById(R.id.messageCountTextView)
    }

    private fun limit(streak: Int = 1, review: Boolean = false, rewardAgo: Long? = null) =
            counter(streak, review, rewardAgo).text.toString().toInt()

    @Test
    fun loginStreakAddsFivePerDayUpToSevenDays() {
        // The expected values fit 50 plus 5 for each streak day beyond the first. Streak 0 counts
        // like 1 and streak 9 is capped like 7, so streak 3 gives 60 and streak 7 gives 80.
        assertEquals(listOf(50, 50, 60, 80, 80), listOf(0, 1, 3, 7, 9).map { limit(streak = it) })
    }

    @Test
    fun positiveReviewAddsTen() {
        // Streak 2 gives 55, and the review adds 10, for 65.
        assertEquals(65, limit(streak = 2, review = true))
    }

    @Test
    fun rewardGivesHundredForThreeHours() {
        assertEquals(100, limit(streak = 7, review = true, rewardAgo = 1 * hour))
        // At exactly three hours the reward no longer applies, which leaves 80 + 10 = 90.
        assertEquals(90, limit(streak = 7, review = true, rewardAgo = 3 * hour))
    }

    @Test
    fun counterCountsCharactersAndTurnsRedBelowZero() {
        val count = counter()
        val input = (count.parent as android.view.View).findViewById<EditText>(R.id.messageEditText)
        // Two kana and one emoji count as three characters even though the emoji takes two UTF-16
        // units, so the counter shows 50 - 3 = 47.
        input.setText("あい😀")
        assertEquals("47", count.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_black_hint), count.currentTextColor)
        // Fifty-one characters leave -1, and the counter turns red.
        input.setText("a".repeat(51))
        assertEquals("-1", count.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), count.currentTextColor)
    }
}
