/*
 * Tests the community tab of the main screen and holds the Community helper that every community
 * screen test uses. The tab tests cover the joined, new and hot lists, the first-visit tutorial,
 * category rows, search input limits and tapping a featured community. Community creates
 * communities, members, posts and likes straight through the server API, and it runs the splash
 * login so the app holds the signed-in user. It opens the tab by clicking the fourth bottom
 * navigation item and polling until the fragment has a view. The dialog helpers find
 * DialogFragments by tag in the activity's support fragment manager.
 */
package com.abc.kamacho.screen

import android.app.Activity
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.CommunitySearchListActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.presentation.view.fragment.CommunityTopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class CommunityTopTest : AppTest() {

    @Test
    fun communityTabShowsHotNewAndJoinedListsSideBySide() { // J20
        val other = server.addUser("Riku")
        val no = Community.create(other, "Top Lounge ${System.nanoTime() % 100000}", 3)
        // signIn is used so that the join can go to the server before the app's own splash login
        // loads the user's data.
        val token = signIn("Sora")
        Community.join(token, no)
        Community.login(this)
        val top = Community.openTab(this)
        val fav = top.view!!.findViewById<RecyclerView>(R.id.communityFavRecyclerView)
        val new = top.view!!.findViewById<RecyclerView>(R.id.communityNewRecyclerView)
        waitUntil(what = "the lists") { fav.childCount > 0 && new.childCount > 0 }
        // The joined community must appear in the joined list and in the new list.
        assertTrue(texts(fav).any { it.startsWith("Top Lounge") })
        assertTrue(texts(new).any { it.startsWith("Top Lounge") })
        assertTrue(top.view!!.findViewById<RecyclerView>(R.id.communityHotRecyclerView).adapter!!.itemCount > 0)
        // the items run from left to right with the grid margin before each one
        assertEquals(LinearLayoutManager.HORIZONTAL, (new.layoutManager as LinearLayoutManager).orientation)
        val gap = app.resources.getDimensionPixelOffset(R.dimen.margin_community_grid)
        // The first item starts one margin from the left, and the second starts one margin after
        // the first one's right edge.
        assertEquals(gap, new.getChildAt(0).left)
        assertEquals(new.getChildAt(0).right + gap, new.getChildAt(1).left)
        // The tutorial dialog, tagged "add", must not appear once a community is joined.
        assertNull("no tutorial once a community is joined", Community.dialog(top.activity, "add"))
    }

    @Test
    fun firstVisitWithoutCommunitiesShowsTutorialWhoseJoinOpensCommunity22() { // J20
        logIn("Nagi")
        val top = Community.openTab(this)
        // With no joined communities, the tutorial appears, and its positive button opens board
        // 22.
        waitUntil(what = "the tutorial") { Community.dialog(top.activity, "add") != null }
        Community.clickPositive(this, top.activity, "add")
        val next = nextStarted()
        assertEquals(CommunityMessageActivity::class.java.name, next.component!!.className)
        assertEquals(22, next.getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0))
    }

    @Test
    fun tappingCategoryRowOpensThatCategory() { // J21
        logIn("Mei")
        val top = Community.openTab(this)
        val categories = top.view!!.findViewById<ListView>(R.id.categoryListView)
        assertEquals("ゲーム", categories.adapter.getItem(3))
        // Position and id 3 go to the list's item click listener, which must send category 3.
        categories.performItemClick(categories.getChildAt(3), 3, 3)
        val next = nextStarted()
        assertEquals(CommunityListActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra(CommunityListActivity.EXTRA_CATEGORY, -1))
    }

    @Test
    fun searchOpensResultsForTrimmedWord() { // J22
        logIn("Toa")
        val top = Community.openTab(this)
        top.view!!.findViewById<EditText>(R.id.searchEditText).setText("  Music ")
        // The counter counts the untrimmed text: "  Music " has 8 characters and 20 - 8 = 12,
        // while the search itself sends the trimmed word.
        assertEquals("12", top.view!!.findViewById<TextView>(R.id.searchCountTextView).text.toString())
        top.view!!.findViewById<Button>(R.id.searchButton).performClick()
        val next = nextStarted()
        assertEquals(CommunitySearchListActivity::class.java.name, next.component!!.className)
        assertEquals("Music", next.getStringExtra(CommunitySearchListActivity.EXTRA_WORD))
    }

    @Test
    fun emptyOrOverLongSearchOpensNothing() { // J22
        logIn("Yuna")
        val top = Community.openTab(this)
        val search = top.view!!.findViewById<EditText>(R.id.searchEditText)
        search.setText("   ")
        top.view!!.findViewById<Button>(R.id.searchButton).performClick()
        // 21 characters leaves 20 - 21 = -1, so this search is refused as well.
        search.setText("a".repeat(21))
        assertEquals("-1", top.view!!.findViewById<TextView>(R.id.searchCountTextView).text.toString())
        top.view!!.findViewById<Button>(R.id.searchButton).performClick()
        settle()
        // Neither tap on the search button started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun tappingFeaturedCommunityOpensItsBoard() { // J24
        logIn("Kai")
        val top = Community.openTab(this)
        val hot = top.view!!.findViewById<RecyclerView>(R.id.communityHotRecyclerView)
        waitUntil(what = "the hot list") { hot.childCount > 0 }
        val name = hot.getChildAt(0).findViewById<TextView>(R.id.nameTextView).text.toString()
        hot.getChildAt(0).performClick()
        val next = nextStarted()
        assertEquals(CommunityMessageActivity::class.java.name, next.component!!.className)
        // A fresh user asks the server for the opened community and compares its name with the
        // tapped item's name.
        assertEquals(name, api(server.addUser("Probe"), "community/${next.getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0)}")
                .get("name").asString)
    }
}

/** Shared steps of the community screen tests: the community tab, dialogs, and setting up server data. */
internal object Community {
    /** The splash login of the user signed in, as at app start (fills MyData prefs and Realm). */
    fun login(test: AppTest) {
        // Splash must move on to MainTab; check throws IllegalStateException if it went anywhere
        // else.
        test.start(SplashActivity::class.java)
        check(test.nextStarted().component!!.className == MainTabActivity::class.java.name)
    }

    /** Opens MainTab and taps its fourth bottom tab, "コミュニティ". */
    fun openTab(test: AppTest): CommunityTopFragment = openTabOf(test.start(MainTabActivity::class.java), test)

    fun openTabOf(controller: ActivityController<MainTabActivity>, test: AppTest): CommunityTopFragment {
        val main = controller.get()
        // Bottom navigation tabs are found among all descendants by a class name ending in
        // ItemView, and index 3 is the fourth tab.
        val tabs = views(main.findViewById(R.id.bottomNavigation)).filter { it.javaClass.simpleName.endsWith("ItemView") }
        tabs[3].performClick()
        var top: CommunityTopFragment? = null
        // The fragment and its view can appear after the click, so the test polls and keeps the
        // fragment found in top.
        test.waitUntil(what = "the community tab") {
            top = main.supportFragmentManager.findFragmentById(R.id.fragmentLayout) as? CommunityTopFragment
            top?.view != null
        }
        return top!!
    }

    /**
     * Lists the view and then each child's subtree depth-first, in child order.
     */
    fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Returns null if no fragment has the tag or if the fragment is not a DialogFragment; the cast
     * fails for an activity that is not an AppCompatActivity.
     */
    fun dialog(activity: Activity, tag: String): DialogFragment? =
            (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    /** Messages of the dialogs now shown by the activity's fragment manager. */
    fun dialogMessages(activity: Activity): List<String> =
            (activity as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                    .mapNotNull { it.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /**
     * Waits until the fragment's dialog exists, clicks its positive button, and then settles so
     * that the click's effects run.
     */
    fun clickPositive(test: AppTest, activity: Activity, tag: String) {
        test.waitUntil(what = "dialog $tag") { dialog(activity, tag)?.dialog != null }
        (dialog(activity, tag)!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        test.settle(100)
    }

    /** A community made by [token]'s user (who is then its member); returns its no. */
    fun create(token: String, name: String, category: Int): Int =
            AppTest.upload(token, "community/create", ByteArray(16), "name" to name, "category" to category)["no"].asInt

    fun join(token: String, no: Int) = AppTest.api(token, "community/join", """{"communityno":$no}""")

    /** Posts [text] on the board (a reply when [replyTo] is given); returns the new post's no. */
    fun post(token: String, no: Int, text: String, replyTo: Int = 0): Int =
            AppTest.api(token, "communitymessage/send",
                    """{"communityno":$no,"parent":$replyTo,"target":$replyTo,"message":"$text","offset":-1,"limit":1}""")
                    .getAsJsonArray("messages")[0].asJsonObject.get("no").asInt

    fun like(token: String, messageNo: Int) = AppTest.api(token, "communitymessage/like", """{"messageno":$messageNo}""")
}
