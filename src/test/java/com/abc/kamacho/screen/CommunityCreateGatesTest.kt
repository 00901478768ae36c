/*
 * Checks the gates on the community tab's create button. Each test logs in, writes the preferences
 * the app reads (ban flag, signup time, last create time, last reward time) and taps the button.
 * The expected outcome is one of three: a hidden button; a dialog message with no activity
 * started; or CommunityCreateActivity opening, either directly or after the reward ad flow.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityCreateActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.fragment.CommunityTopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Who may create a community from the community tab, and when (J23). */
class CommunityCreateGatesTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Seconds since the epoch, the unit these tests write into every time preference.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /** Logs in, then ages the account by [accountAge] seconds as if it had signed up that long ago. */
    private fun logInAged(accountAge: Long) {
        logIn("Gina")
        // The age is written after logIn has finished, so the tab opened next reads this value.
        prefs.edit().putLong("entrytime", now - accountAge).commit()
    }

    /**
     * The test asserts visibility before clicking, so a hidden button fails the test instead of
     * being clicked anyway.
     */
    private fun tapCreate(top: CommunityTopFragment) = top.view!!.findViewById<Button>(R.id.createButton).let {
        assertEquals(View.VISIBLE, it.visibility)
        it.performClick()
    }

    private fun dialogShows(top: CommunityTopFragment, message: Int) = waitUntil(what = app.getString(message)) {
        Community.dialogMessages(top.activity!!).contains(app.getString(message))
    }

    @Test
    fun bannedUserHasNoCreateButton() { // J23
        logIn("Ban")
        prefs.edit().putBoolean("banned", true).commit()
        val top = Community.openTab(this)
        assertEquals(View.GONE, top.view!!.findViewById<View>(R.id.createButton).visibility)
    }

    @Test
    fun accountYoungerThanADayCannotCreate() { // J23
        // At 23 hours the account is still within its first day.
        logInAged(23 * 3600)
        val top = Community.openTab(this)
        tapCreate(top)
        dialogShows(top, R.string.communitytop_dialog_message_cannot_create_firstday)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withinAnHourOfLastCreateCannotCreateAgain() { // J23
        // 25 hours clears the first-day gate. A last create 3500 seconds ago is just under an
        // hour.
        logInAged(25 * 3600)
        prefs.edit().putLong("community_create_time", now - 3500).commit()
        val top = Community.openTab(this)
        tapCreate(top)
        dialogShows(top, R.string.communitytop_dialog_message_cannot_create_delay)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutRecentRewardWatchingAdUnlocksCreate() { // J23
        logInAged(25 * 3600)
        // 3700 seconds is just over an hour, so the delay gate passes. With no reward time stored,
        // the ad prompt comes next.
        prefs.edit().putLong("community_create_time", now - 3700).commit()
        val main = start(MainTabActivity::class.java)
        val top = Community.openTabOf(main, this)
        tapCreate(top)
        Community.clickPositive(this, top.activity!!, "start_reward")
        waitUntil(what = "the reward") { prefs.getLong("reward_last_visible_time", 0) > 0 }
        // The reward time must fall within the last minute, which shows this flow stamped it.
        assertTrue(now - prefs.getLong("reward_last_visible_time", 0) < 60)
        main.pause().resume()                              // back from the ad screen
        Community.clickPositive(this, top.activity!!, "reward")
        assertEquals(CommunityCreateActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun afterRecentRewardCreateOpensDirectly() { // J23
        logInAged(25 * 3600)
        // A reward seen 600 seconds ago, with no last create time stored, lets the tap open the
        // create screen without any dialog.
        prefs.edit().putLong("reward_last_visible_time", now - 600).commit()
        val top = Community.openTab(this)
        tapCreate(top)
        assertEquals(CommunityCreateActivity::class.java.name, nextStarted().component!!.className)
    }
}
