/*
 * Tests the main tab screen's launch flow, tabs, options menu and notification routing, setting
 * each case up through the default shared preferences before MainTabActivity starts. On the first
 * launch of a day the flow shows a login streak bonus, and on a later launch that day a
 * greeting-list tutorial. An interstitial runs depending on adShowTime: 170 seconds old is too
 * soon, 190 is enough. logInSeenToday marks both the streak and the tutorial as done, so other
 * tests get past them. Routing is checked from splash to main to target, comparing component and
 * extras with the target's own createIntent.
 */
package com.abc.kamacho.screen

import android.app.Dialog
import android.content.Intent
import android.preference.PreferenceManager
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.application.App
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.FavoriteListActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.NgWordListActivity
import com.abc.kamacho.presentation.view.activity.SettingPushActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.presentation.view.activity.WebViewActivity
import com.abc.kamacho.presentation.view.fragment.CommunityTopFragment
import com.abc.kamacho.presentation.view.fragment.GreetingListFragment
import com.abc.kamacho.presentation.view.fragment.MessageBoxFragment
import com.abc.kamacho.presentation.view.fragment.MyPageFragment
import com.abc.kamacho.presentation.view.fragment.NoticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class MainTabTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Whole seconds, the unit the tests store and compare adShowTime in.
     */
    private val nowSec get() = System.currentTimeMillis() / 1000

    /**
     * Listed by position: index 1 is the starting tab, and tabsSwitchScreenAndTitle pairs each
     * index with its fragment and title.
     */
    private val tabIds = listOf(R.id.mypageButton, R.id.nowButton, R.id.messageButton, R.id.communityButton, R.id.noticeButton)

    /**
     * mapNotNull drops tabs not yet inflated, which is why callers wait until all five are found.
     */
    private fun tabItems(view: View): List<View> = tabIds.mapNotNull { view.findViewById<View>(it) }

    private fun title(main: MainTabActivity) = main.findViewById<Toolbar>(R.id.toolbar).title.toString()

    /**
     * Empty when no dialog has been shown, so the contains checks then fail instead of throwing.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    /** Logs in as a user whose streak was already counted today and whose greeting tutorial is done. */
    private fun logInSeenToday(name: String) {
        logIn(name)
        // Copying logintime into straightlogin_lastlogintime makes today's streak count as already
        // done, and greeting_list true marks the tutorial as seen.
        prefs.edit().putLong("straightlogin_lastlogintime", prefs.getLong("logintime", 0))
                .putBoolean("greeting_list", true).commit()
    }

    /**
     * Turns the extras into a map so two intents can be compared by content, since Intent equality
     * does not look at extras.
     */
    private fun extras(intent: Intent) = intent.extras!!.keySet().associateWith { intent.extras!!.get(it) }

    @Test
    fun tabsSwitchScreenAndTitle() { // J6
        logIn("Tab")
        val main = start(MainTabActivity::class.java).get()
        // Before any tap the title is the starting tab's, which is index 1.
        assertEquals("なう", title(main))
        waitUntil(what = "tab items") { tabItems(main.window.decorView).size == 5 }
        // Visits tabs 0, 2, 3 and 4 and ends on 1, so each click moves away from the tab shown
        // before it.
        val expected = listOf(0 to ("マイページ" to MyPageFragment::class.java), 2 to ("メッセージ" to MessageBoxFragment::class.java),
                3 to ("コミュニティ" to CommunityTopFragment::class.java), 4 to ("お知らせ" to NoticeFragment::class.java),
                1 to ("なう" to GreetingListFragment::class.java))
        for ((position, shown) in expected) {
            tabItems(main.window.decorView)[position].performClick()
            // The container must hold exactly the tab's fragment class, not just any fragment.
            waitUntil(what = "tab $position") { main.supportFragmentManager.findFragmentById(R.id.fragmentLayout)?.javaClass == shown.second }
            assertEquals(shown.first, title(main))
        }
    }

    @Test
    fun firstLaunchOfTheDayShowsLoginBonus() { // J7
        logIn("Bonus")
        start(MainTabActivity::class.java)
        // A fresh login is day 1 of the streak, whose bonus text promises 50 characters.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("連続ログインボーナス",
                "1日連続ログイン！\nメッセージの文字数が50文字になりました。")))
    }

    @Test
    fun loginStreakGrowsDayByDayAndRestartsAfterAGap() { // J7 rule: StraightLoginUtils
        logIn("Streak")
        val loginTime = prefs.getLong("logintime", 0)
        // A last counted login exactly one day (86400 seconds) before logintime, with a count of
        // 3, continues the streak.
        prefs.edit().putLong("straightlogin_lastlogintime", loginTime - 86400).putInt("straightlogincount", 3).commit()
        start(MainTabActivity::class.java)
        // The count becomes 4, and the day-4 bonus text promises 65 characters where day 1
        // promised 50.
        assertEquals(4, prefs.getInt("straightlogincount", 0))
        assertTrue(dialogTexts().toString(), dialogTexts().contains("4日連続ログイン！\nメッセージの文字数が65文字になりました。"))

        // Two days back breaks the streak, so the count of 5 restarts at 1.
        prefs.edit().putLong("straightlogin_lastlogintime", loginTime - 2 * 86400).putInt("straightlogincount", 5).commit()
        start(MainTabActivity::class.java)
        assertEquals(1, prefs.getInt("straightlogincount", 0))
    }

    @Test
    fun secondLaunchSameDayShowsGreetingTutorialOnce() { // J7
        logIn("Tutor")
        prefs.edit().putLong("straightlogin_lastlogintime", prefs.getLong("logintime", 0)).commit()
        start(MainTabActivity::class.java)
        assertTrue(dialogTexts().toString(), dialogTexts().contains("あいさつ一覧"))
        assertTrue(prefs.getBoolean("greeting_list", false))
    }

    @Test
    fun interstitialShowsOnlyWhen180SecondsPassed() { // J7 rule: AdModel interval
        logInSeenToday("Ads")
        // 170 seconds ago is too recent, so no interstitial runs and adShowTime keeps its value.
        val recent = nowSec - 170
        prefs.edit().putLong("adShowTime", recent).commit()
        start(MainTabActivity::class.java)
        assertEquals(recent, prefs.getLong("adShowTime", 0))

        prefs.edit().putLong("adShowTime", nowSec - 190).commit()
        start(MainTabActivity::class.java)
        // 190 seconds ago is old enough: adShowTime is rewritten to now, checked with 2 seconds of
        // slack.
        assertEquals(nowSec.toDouble(), prefs.getLong("adShowTime", 0).toDouble(), 2.0)
    }

    @Test
    fun comingBackFromBackgroundRunsTheLaunchFlowAgain() { // J7
        logIn("Back")
        val main = start(MainTabActivity::class.java)
        assertTrue(dialogTexts().contains("連続ログインボーナス"))
        // Pausing until App.active turns false makes the resume count as a return from the
        // background. Since the bonus was shown on the first pass, this pass shows the tutorial.
        main.pause()
        waitUntil(what = "the app to count as in the background") { !App.active }
        main.resume()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("あいさつ一覧"))
    }

    @Test
    fun optionsMenuOpensItsPages() { // J8
        logInSeenToday("Menu")
        // A fresh adShowTime keeps the interstitial out of this test, as the 180-second case
        // shows.
        prefs.edit().putLong("adShowTime", nowSec).commit()
        val main = start(MainTabActivity::class.java).get()
        val pages = listOf(R.id.favoriteButton to FavoriteListActivity::class.java, R.id.ngWordButton to NgWordListActivity::class.java,
                R.id.pushButton to SettingPushActivity::class.java)
        for ((item, page) in pages) {
            // clickMenuItem reports whether the item was handled, and each item must also start
            // its page.
            assertTrue(shadowOf(main).clickMenuItem(item))
            assertEquals(page.name, nextStarted().component!!.className)
        }
        // The three document items all open WebViewActivity and differ only in EXTRA_URL.
        for ((item, url) in listOf(R.id.userPolicyButton to "userpolicy", R.id.privacyPolicyButton to "privacypolicy",
                R.id.licenseButton to "license")) {
            assertTrue(shadowOf(main).clickMenuItem(item))
            val next = nextStarted()
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            assertEquals(url, next.getStringExtra(WebViewActivity.EXTRA_URL))
        }
    }

    @Test
    fun tappedNotificationOpensItsScreen() { // J9
        signIn("Deep")
        // Each case pairs a notification model with the intent the target screen's own factory
        // builds for the same ids.
        val cases = listOf(GcmModel(2, 7, 0, 0, 0) to MessageActivity.createIntent(app, 7),
                GcmModel(3, 0, 1, 2, 0) to CommunityMessageThreadActivity.createIntent(app, 1, 2),
                GcmModel(4, 0, 0, 0, 9) to CommunityLikeListActivity.createIntent(app, 9))
        for ((gcm, expected) in cases) {
            // The splash intent carrying the notification leads first to MainTabActivity. That
            // exact intent is then started so the main screen forwards to the target.
            start(SplashActivity::class.java, SplashActivity.createIntent(app, gcm))
            val main = nextStarted()
            assertEquals(MainTabActivity::class.java.name, main.component!!.className)
            start(MainTabActivity::class.java, main)
            val target = nextStarted()
            assertEquals(expected.component, target.component)
            assertEquals(extras(expected), extras(target))
        }
    }

    @Test
    fun messageBoxDeleteButtonsConfirmOrCancel() { // J10
        logInSeenToday("Del")
        prefs.edit().putLong("adShowTime", nowSec).commit()
        val main = start(MainTabActivity::class.java).get()
        waitUntil(what = "tab items") { tabItems(main.window.decorView).size == 5 }
        tabItems(main.window.decorView)[2].performClick()
        waitUntil(what = "message box") { main.supportFragmentManager.findFragmentById(R.id.fragmentLayout) is MessageBoxFragment }
        val done = main.findViewById<FloatingActionButton>(R.id.messageBoxDeleteDoneButton)
        val cancel = main.findViewById<FloatingActionButton>(R.id.messageBoxDeleteCancelButton)
        shadowOf(main).clickMenuItem(1)   // the message box's "削除" item (reports itself unhandled)
        // The delete-mode buttons appear through animations, so the wait advances the looper clock
        // instead of idling.
        animate { done.visibility == View.VISIBLE && cancel.visibility == View.VISIBLE }

        done.performClick()
        // The confirmation is a dialog fragment tagged select_delete, whose message is read from
        // the latest dialog before it is dismissed without a choice.
        waitUntil(what = "confirm dialog") { main.supportFragmentManager.findFragmentByTag("select_delete") != null }
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.messagebox_dialog_message_confirmation_delete)))
        (ShadowDialog.getLatestDialog() as Dialog).dismiss()

        cancel.performClick()
        // Cancel animates both delete-mode buttons out of view again.
        animate { done.visibility != View.VISIBLE && cancel.visibility != View.VISIBLE }
    }

    /** Lets the FAB show/hide animations run (they wait for frames, which come as time passes). */
    private fun animate(done: () -> Boolean) {
        // Each poll advances the main looper's clock by 100 ms before checking, so queued frame
        // and animation steps get to run.
        waitUntil(what = "the buttons to animate") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
    }
}
