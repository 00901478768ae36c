/*
 * Tests the greeting list, the default tab of MainTabActivity. openNow logs in through the splash
 * and opens the main screen, then waits until the list holds more than its header and the swipe
 * refresh has stopped. Adapter position 0 is a header with the greeting and comment buttons. Its
 * transparentView, when visible, marks the greeting cooldown. Positions from 1 are users. rows
 * binds every adapter position into a fresh view holder, so rows scrolled out of view can still be
 * read. Other users are added and made to greet through the API to fill the list.
 */
package com.abc.kamacho.screen

import android.content.DialogInterface
import android.support.v4.app.DialogFragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.EditCommentActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.presentation.view.fragment.CommunityTopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GreetingListTest : AppTest() {


    /**
     * Sends one greeting for the token's user straight to the API, which puts that user on others'
     * greeting lists.
     */
    private fun greet(token: String) = api(token, "greeting", """{"offset":0,"limit":0}""")

    /**
     * Takes greetingcount from a login call's reply, which the tests use to count the greetings
     * the server accepted.
     */
    private fun greetingCount(token: String) = api(token, "login", "{}")["greetingcount"].asInt

    /** Logs in and opens the main screen, whose default tab is the greeting list; waits for its first load. */
    private fun openNow(): MainTabActivity {
        start(SplashActivity::class.java)
        nextStarted()
        val main = start(MainTabActivity::class.java).get()
        // childCount > 1 needs at least one user row beside the header, and the refresh indicator
        // must also be off.
        waitUntil(what = "the first page") { list(main).childCount > 1 && !loading(main) }
        return main
    }

    private fun list(main: MainTabActivity) = main.findViewById<RecyclerView>(R.id.userRecyclerView)

    private fun loading(main: MainTabActivity) = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing

    /**
     * findViewHolderForAdapterPosition returns null when position 0 is not laid out, so the !!
     * fails a test that reads the header while the list is scrolled away from the top.
     */
    private fun header(main: MainTabActivity) = list(main).findViewHolderForAdapterPosition(0)!!.itemView

    /**
     * The header's transparentView being visible is what these tests treat as the greeting
     * cooldown.
     */
    private fun cooling(main: MainTabActivity) = header(main).findViewById<View>(R.id.transparentView).visibility == View.VISIBLE

    /** The texts of every row of the list, in order, each drawn as it shows when scrolled to. */
    private fun rows(main: MainTabActivity): List<List<String>> {
        val rv = list(main)
        val adapter = rv.adapter!!
        // Starts at 1 to skip the header. Creating and binding a holder per position is what lets
        // rows below the visible area be read.
        return (1 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            texts(holder.itemView)
        }
    }

    /**
     * Takes each row's first text as its name and keeps those with the prefix, which separates one
     * test's users from any others the server holds.
     */
    private fun names(main: MainTabActivity, prefix: String) = rows(main).map { it.first() }.filter { it.startsWith(prefix) }

    /** Scrolls the list down to its last row and waits while what that loads comes in. */
    private fun scrollToBottom(main: MainTabActivity) {
        val rv = list(main)
        val lm = rv.layoutManager as LinearLayoutManager
        // Returning to the top first makes each call a fresh scroll down to the end, which the
        // paging loop repeats to ask for one more page per call.
        rv.scrollToPosition(0)
        waitUntil(what = "the top") { lm.findFirstVisibleItemPosition() == 0 }
        // Read after the scroll to the top; rows that this scroll causes to load arrive after this
        // count is taken.
        val last = rv.adapter!!.itemCount - 1
        rv.scrollToPosition(last)
        waitUntil(what = "the bottom") { lm.findLastVisibleItemPosition() == last }
        // Waits for the refresh indicator to stop, that is, for whatever page this scroll asked
        // for.
        waitUntil(what = "the next page") { !loading(main) }
    }

    private fun dialog(main: MainTabActivity, tag: String) =
            main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun browseUsersWhoRecentlyGreeted() { // J11
        val other = server.addUser("Sora")
        api(other, "profile/edit/comment", """{"comment":"Tea lover"}""")
        greet(other)
        signIn("Rin")
        val main = openNow()
        // The first row shows the greeter's name, then the unset placeholder text, then the
        // comment set above.
        assertEquals(listOf("Sora", "未設定", "Tea lover"), rows(main).first().take(3))
    }

    @Test
    fun greetingPutsMeOnTopOfOthersListsAndStartsTheCooldown() { // J12
        val me = signIn("Mei")
        val main = openNow()
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        waitUntil(what = "the cooldown bar") { cooling(main) }
        // A brand-new user's greeting list is read from the API, and its top entry must be the
        // user who just greeted.
        val first = api(server.addUser("Taro"), "greeting/list", """{"offset":0,"limit":20}""")["users"].asJsonArray[0]
        assertEquals(server.userNo(me), first.asJsonObject["userno"].asInt)
    }

    @Test
    fun firstGreetingWithoutCommunitiesShowsTutorialThatLeadsToCommunityTab() { // J12
        signIn("Nao")
        val main = openNow()
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        // The tutorial is a DialogFragment tagged "empty_community". Its positive button switches
        // the main screen's container to CommunityTopFragment.
        waitUntil(what = "the tutorial") { dialog(main, "empty_community")?.dialog?.isShowing == true }
        (dialog(main, "empty_community")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the community tab") {
            main.supportFragmentManager.findFragmentById(R.id.fragmentLayout) is CommunityTopFragment
        }
    }

    @Test
    fun greetingWithAJoinedCommunityShowsNoTutorial() { // J12
        val me = signIn("Kai")
        // Joining a community before the first greeting is what leaves the tutorial out.
        api(me, "community/join", """{"communityno":1}""")
        val main = openNow()
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        waitUntil(what = "the cooldown bar") { cooling(main) }
        // settle gives a late tutorial the time to appear before the test asserts that none was
        // added.
        settle()
        assertNull(dialog(main, "empty_community"))
    }

    @Test
    fun greetingButtonIgnoresTapsWhileSendingAndForFiveSeconds() { // J12
        val me = signIn("Emi")
        val main = openNow()
        val button = header(main).findViewById<View>(R.id.greetingButton)
        // Two quick taps while the first greeting is still sending, then a third once the cooldown
        // shows: the server must count only one greeting.
        button.performClick()
        button.performClick()
        waitUntil(what = "the cooldown bar") { cooling(main) }
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        settle()
        assertEquals(1, greetingCount(me))
        // A longer wait than the default lets the cooldown bar clear, after which a tap greets
        // again and the count reaches 2.
        waitUntil(8_000, "the end of the cooldown") { !cooling(main) }
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        waitUntil(what = "the second greeting") { cooling(main) }
        assertEquals(2, greetingCount(me))
    }

    @Test
    fun editCommentFromHeader() { // J13
        signIn("Yuki")
        val main = openNow()
        header(main).findViewById<View>(R.id.commentButton).performClick()
        assertEquals(EditCommentActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun tapUserOpensMessageAndIconOpensProfile() { // J14
        val other = server.addUser("Hiro")
        greet(other)
        signIn("Aoi")
        val main = openNow()
        // Position 1 is the first user row below the header, expected to be the user who just
        // greeted.
        val row = list(main).findViewHolderForAdapterPosition(1)!!.itemView
        row.performClick()
        val message = nextStarted()
        assertEquals(MessageActivity::class.java.name, message.component!!.className)
        assertEquals(server.userNo(other), message.getIntExtra("userNo", 0))
        row.findViewById<View>(R.id.iconImageView).performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(server.userNo(other), profile.getIntExtra("userNo", 0))
    }

    @Test
    fun scrollingToBottomLoadsNextPagesUntilAnEmptyOneAndGreetingStillSends() { // J11 paging, J12
        // A prefix derived from System.nanoTime keeps these 25 users apart from users other tests
        // added.
        val page = "P${System.nanoTime() % 100_000}-"
        (1..25).forEach { greet(server.addUser("$page$it")) }
        val me = signIn("Ren")
        val main = openNow()
        // The first page holds 20 of them, newest first: 25 down to 6.
        assertEquals((25 downTo 6).map { "$page$it" }, names(main, page))
        scrollToBottom(main)
        // One scroll to the bottom loads the remaining five, so all 25 appear, from 25 down to 1.
        assertEquals((25 downTo 1).map { "$page$it" }, names(main, page))
        var count: Int
        // Keeps scrolling until a scroll adds no rows, so count ends as the size once the list has
        // reached its end.
        do {
            count = list(main).adapter!!.itemCount
            scrollToBottom(main)
        } while (list(main).adapter!!.itemCount > count)
        // A greeting sent after the end was reached is not picked up by further scrolls: the item
        // count stays at count.
        greet(server.addUser("Late"))
        scrollToBottom(main)
        settle()
        assertEquals(count, list(main).adapter!!.itemCount)
        list(main).scrollToPosition(0)
        // The header must be laid out again before it can be tapped. The greeting still sends,
        // becoming this user's first.
        waitUntil(what = "the header") { list(main).findViewHolderForAdapterPosition(0) != null }
        header(main).findViewById<View>(R.id.greetingButton).performClick()
        waitUntil(what = "the greeting after the list's end") { greetingCount(me) == 1 }
    }
}
