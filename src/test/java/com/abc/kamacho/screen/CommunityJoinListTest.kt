/*
 * Checks the list of communities that one user has joined. One owner makes three communities and a
 * second user joins two of them. The logged-in viewer then opens that second user's list, waits
 * for exactly two rows and compares their names in creation order. Tapping the second row must
 * open a board whose intent carries that community's number.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityJoinListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunityJoinListTest : AppTest() {

    @Test
    fun userCommunitiesListWhatTheyJoinedAndOpenBoard() { // J75
        val owner = server.addUser("Owner")
        val first = Community.create(owner, "Joined A", 12)
        val second = Community.create(owner, "Joined B", 13)
        // Dan never joins this community, so the list must leave it out, or it would show a third
        // row.
        Community.create(owner, "Not joined", 13)
        val dan = server.addUser("Dan")
        Community.join(dan, first)
        Community.join(dan, second)
        logIn("Me")
        // The list is built for Dan's user number, not for the logged-in viewer, so the screen
        // must load another user's memberships.
        val joined = start(CommunityJoinListActivity::class.java, CommunityJoinListActivity.createIntent(app, server.userNo(dan))).get()
        val rv = joined.findViewById<RecyclerView>(R.id.communityRecyclerView)
        waitUntil(what = "the communities") { rv.childCount == 2 }
        assertEquals(listOf("Joined A", "Joined B"), (0..1).map { rv.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() })
        rv.getChildAt(1).performClick()
        assertEquals(second, nextStarted().getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0))
    }
}
