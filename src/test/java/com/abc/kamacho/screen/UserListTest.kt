/*
 * Checks that the user list shows a newly added user in its first row and that clicking that row
 * opens the profile screen for that user. It signs in, adds the user on the test server, starts
 * the list activity, waits for rows, then inspects the next started intent.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.abc.kamacho.presentation.view.activity.UserListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class UserListTest : AppTest() {

    @Test
    fun browseAllUsersAndOpenOne() { // J78
        signIn("Koto")
        val newest = server.addUser("Newcomer")
        val activity = start(UserListActivity::class.java, UserListActivity.createIntent(app)).get()
        val list = activity.findViewById<RecyclerView>(R.id.userRecyclerView)
        waitUntil(what = "the users") { list.childCount > 0 }
        val row = list.getChildAt(0)
        assertEquals("Newcomer", texts(row).first())
        row.performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        // The profile must receive the new user's number as the userNo extra; 0 is only the
        // fallback when the extra is absent.
        assertEquals(server.userNo(newest), profile.getIntExtra("userNo", 0))
    }
}
