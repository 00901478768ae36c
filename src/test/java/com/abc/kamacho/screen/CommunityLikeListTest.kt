/*
 * Checks the screen that shows who liked a post. Two users like one post, and the list must show
 * the post as a header row followed by the likers, newest like first. The test then taps a liker
 * and the header and checks which activity each tap starts and with which extras.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunityLikeListTest : AppTest() {

    @Test
    fun likeListShowsPostAndItsLikersNewestFirst() { // J73
        val owner = server.addUser("Owner")
        // The nanoTime suffix gives each run a different community name.
        val no = Community.create(owner, "Likes ${System.nanoTime() % 100000}", 10)
        val post = Community.post(owner, no, "Look at my cat")
        Community.like(server.addUser("Ami"), post)
        val bo = server.addUser("Bo")
        Community.like(bo, post)
        logIn("Me")
        val likes = start(CommunityLikeListActivity::class.java, CommunityLikeListActivity.createIntent(app, post)).get()
        val rv = likes.findViewById<RecyclerView>(R.id.userRecyclerView)
        // Three children means row 0 is the post header and rows 1 and 2 are the two likers.
        waitUntil(what = "the likers") { rv.childCount == 3 }
        val header = rv.getChildAt(0)
        assertEquals("Look at my cat", header.findViewById<TextView>(R.id.headerMessageTextView).text.toString())
        assertEquals("いいね 2件", header.findViewById<TextView>(R.id.headerLikeCountTextView).text.toString())
        // Bo liked after Ami, so newest first puts Bo in row 1 and Ami in row 2.
        assertEquals(listOf("Bo", "Ami"), (1..2).map { rv.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() })

        // A liker row opens that user's profile, keyed by the server's user number for Bo.
        rv.getChildAt(1).performClick()
        assertEquals(server.userNo(bo), nextStarted().getIntExtra(ProfileActivity.EXTRA_USER_NO, 0))
        // The header opens the post's thread, so the intent must carry both the community number
        // and the post as parent.
        header.performClick()
        val thread = nextStarted()
        assertEquals(CommunityMessageThreadActivity::class.java.name, thread.component!!.className)
        assertEquals(no, thread.getIntExtra(CommunityMessageThreadActivity.EXTRA_COMMUNITY_NO, 0))
        assertEquals(post, thread.getIntExtra(CommunityMessageThreadActivity.EXTRA_PARENT, 0))
    }
}
