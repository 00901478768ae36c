/*
 * Checks the member list that opens from a community board's menu. Cho joins a community made by
 * its owner, and the viewer opens the board and waits for the community to load before tapping the
 * member menu item. The member screen is started from the intent the board fired. It must show the
 * community name, list Cho before Owner, and open Cho's profile when the first row is tapped.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityMemberActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CommunityMemberTest : AppTest() {

    @Test
    fun membersOfCommunityShowNewestFirstAndOpenProfiles() { // J74
        val owner = server.addUser("Owner")
        val name = "Members ${System.nanoTime() % 100000}"
        val no = Community.create(owner, name, 11)
        val cho = server.addUser("Cho")
        Community.join(cho, no)
        logIn("Me")
        val board = start(CommunityMessageActivity::class.java, CommunityMessageActivity.createIntent(app, no)).get()
        // The test waits for the board's name to appear, because the member screen receives the
        // community from the board and shows its name.
        waitUntil(what = "the community") { board.findViewById<TextView>(R.id.nameTextView).text.isNotEmpty() }
        shadowOf(board).clickMenuItem(R.id.memberButton)
        // Robolectric records started intents instead of launching them, so the test starts the
        // member screen itself from the recorded intent.
        val members = start(CommunityMemberActivity::class.java, nextStarted()).get()
        assertEquals(name, members.findViewById<TextView>(R.id.nameTextView).text.toString())
        val rv = members.findViewById<RecyclerView>(R.id.userRecyclerView)
        // The creator counts as a member, so Cho's join makes two.
        waitUntil(what = "the members") { rv.childCount == 2 }
        assertEquals(listOf("Cho", "Owner"), (0..1).map { rv.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() })
        rv.getChildAt(0).performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(server.userNo(cho), profile.getIntExtra(ProfileActivity.EXTRA_USER_NO, 0))
    }
}
