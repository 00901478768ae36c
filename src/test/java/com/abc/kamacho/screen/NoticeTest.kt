/*
 * Checks the main screen's notice tab: replies to and likes of the signed-in user's post show as
 * notices, an empty view appears when there are none, taps open the right screens, and scrolling
 * pages through older notices. Tests build their data through the server API with post, reply and
 * a like call, then openNotices passes through the splash to the main tab and waits for the first
 * load. notices() binds every adapter position into a fresh view holder, so rows that are off
 * screen can be read too. scrollToBottom triggers the next page load and waits until it has
 * finished.
 */
package com.abc.kamacho.screen

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class NoticeTest : AppTest() {


    /** [token] joins community 1 and posts there; returns the post's number. */
    private fun post(token: String, text: String): Int {
        // The user joins community 1 before posting there. The send reply lists the new post
        // first, and its "no" is returned.
        api(token, "community/join", """{"communityno":1}""")
        return api(token, "communitymessage/send", """{"communityno":1,"parent":0,"target":0,"message":"$text","offset":-1,"limit":20}""")
                .getAsJsonArray("messages")[0].asJsonObject["no"].asInt
    }

    /** A new user named [name] replies to post [no]. */
    private fun reply(name: String, no: Int) {
        // Each reply comes from a newly added user, so every notice names a different person.
        val token = server.addUser(name)
        api(token, "community/join", """{"communityno":1}""")
        api(token, "communitymessage/sendparent", """{"communityno":1,"parent":$no,"target":0,"message":"Nice","offset":-1,"limit":20}""")
    }

    /** Logs in (the user signed in before) and opens the notice tab, waiting for its first load. */
    private fun openNotices(): MainTabActivity {
        // The splash is started and its next started intent is consumed before the main tab is
        // built directly.
        start(SplashActivity::class.java)
        nextStarted()
        val main = start(MainTabActivity::class.java).get()
        main.findViewById<View>(R.id.noticeButton).performClick()
        // The wait covers both outcomes, rows shown or the empty view, and also waits for
        // refreshing to stop. The null check allows for the list not existing yet right after the
        // tab is tapped.
        waitUntil(what = "the notices") { list(main) != null && !loading(main) && (list(main).childCount > 0 || emptyShown(main)) }
        return main
    }

    private fun list(main: MainTabActivity) = main.findViewById<RecyclerView>(R.id.noticeRecyclerView)

    private fun loading(main: MainTabActivity) = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing

    private fun emptyShown(main: MainTabActivity) = texts(main.findViewById(R.id.emptyLayout)) == listOf("お知らせはありません")

    /** The text of every notice in the list, in order, each drawn as it shows when scrolled to. */
    private fun notices(main: MainTabActivity): List<String> {
        val rv = list(main)
        val adapter = rv.adapter!!
        // Binding each position into a new holder reads rows that the RecyclerView has not laid
        // out.
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            texts(holder.itemView).first()
        }
    }

    /** Scrolls the list down to its last row and waits while what that loads comes in. */
    private fun scrollToBottom(main: MainTabActivity) {
        val rv = list(main)
        val lm = rv.layoutManager as LinearLayoutManager
        // Going back to the top first means the later jump to the last row is a real scroll, even
        // if the list already sat at the bottom.
        rv.scrollToPosition(0)
        waitUntil(what = "the top") { lm.findFirstVisibleItemPosition() == 0 }
        val last = rv.adapter!!.itemCount - 1
        rv.scrollToPosition(last)
        waitUntil(what = "the bottom") { lm.findLastVisibleItemPosition() == last }
        // The scroll to the last row starts a page load, and the test waits for that refresh to
        // end.
        waitUntil(what = "the next page") { !loading(main) }
    }

    @Test
    fun repliesAndLikesOfMyPostShowAsNotices() { // J25
        val me = signIn("Nami")
        val no = post(me, "Hello board")
        reply("Oto", no)
        api(server.addUser("Fumi"), "communitymessage/like", """{"messageno":$no}""")
        val main = openNotices()
        // Newest first: the like, added after the reply, is listed above it.
        assertEquals(listOf("Fumi liked your post.", "Oto replied to your post."), notices(main))
    }

    @Test
    fun noNoticesShowsTheEmptyView() { // J25
        signIn("Kyo")
        val main = openNotices()
        assertEquals(true, emptyShown(main))
    }

    @Test
    fun tapReplyOpensThreadAndTapLikeOpensLikeList() { // J26
        val me = signIn("Riko")
        val no = post(me, "Any tips?")
        reply("Masa", no)
        api(server.addUser("Chie"), "communitymessage/like", """{"messageno":$no}""")
        val main = openNotices()
        // Row 1 is the reply and row 0 is the like, matching the order asserted in the first test.
        list(main).getChildAt(1).performClick()
        val thread = nextStarted()
        assertEquals(CommunityMessageThreadActivity::class.java.name, thread.component!!.className)
        assertEquals(listOf(1, no), listOf(thread.getIntExtra("communityNo", 0), thread.getIntExtra("parent", 0)))
        list(main).getChildAt(0).performClick()
        val likes = nextStarted()
        assertEquals(CommunityLikeListActivity::class.java.name, likes.component!!.className)
        assertEquals(no, likes.getIntExtra("messageNo", 0))
    }

    @Test
    fun scrollingToBottomLoadsTheNextPageUntilAShortOne() { // J25 paging
        val me = signIn("Sana")
        val no = post(me, "Ask me anything")
        (1..25).forEach { reply("Fan$it", no) }
        val main = openNotices()
        // 25 replies, with the first page holding 20 newest first: Fan25 down to Fan6.
        assertEquals((25 downTo 6).map { "Fan$it replied to your post." }, notices(main))
        scrollToBottom(main)
        // The second page adds Fan5 down to Fan1. That is 5 rows, fewer than a full page of 20.
        assertEquals((25 downTo 1).map { "Fan$it replied to your post." }, notices(main))
        // After that short page, a new reply followed by another scroll to the bottom loads
        // nothing more, so the count stays 25.
        reply("Fan26", no)
        scrollToBottom(main)
        settle()
        assertEquals(25, notices(main).size)
    }
}
