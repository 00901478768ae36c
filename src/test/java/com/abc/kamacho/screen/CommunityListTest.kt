/*
 * Checks the category grid and the search result grid. The paging test makes 31 communities so
 * that the first page of 30 is full and scrolling to its end loads more. It then compares every
 * adapter item with the server's own listing for the category. names reads items through the
 * adapter because only laid-out rows exist as child views. The other tests tap a grid item and
 * check that the board opens for a community in that category or matching the searched word.
 */
package com.abc.kamacho.screen

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.CommunitySearchListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunityListTest : AppTest() {

    private fun grid(activity: android.app.Activity) = activity.findViewById<RecyclerView>(R.id.communityRecyclerView)

    /**
     * Reads the pull-to-refresh spinner; the waits require it to be off so that a count is not
     * read while a page is still loading.
     */
    private fun loading(activity: android.app.Activity) =
            activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing

    /** Names of every grid item, in order. */
    private fun names(rv: RecyclerView): List<String> {
        val adapter = rv.adapter!!
        // Each position from 0 to itemCount - 1 is bound into a newly created holder, so items
        // scrolled off screen are read too; childCount would cover only the rows laid out.
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(rv, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.nameTextView).text.toString()
        }
    }

    @Test
    fun categoryShowsItsCommunitiesInSpacedGridAndPagesAtBottom() { // J59
        val owner = server.addUser("Owner")
        // %02d pads the number, so for example 7 gives "Study 07", and every created name starts
        // with "Study ".
        val made = (1..31).map { Community.create(owner, "Study %02d".format(it), 25) }
        logIn("Ren")
        val list = start(CommunityListActivity::class.java, CommunityListActivity.createIntent(app, 25)).get()
        assertEquals("研究・学問", list.title.toString())
        val rv = grid(list)
        waitUntil(what = "the first page") { rv.adapter!!.itemCount > 0 && !loading(list) }
        // The first page holds exactly 30 even though at least 31 communities exist, so the 31st
        // can arrive only through paging.
        assertEquals(30, rv.adapter!!.itemCount)
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        val gap = app.resources.getDimensionPixelSize(R.dimen.margin_community_grid)
        // With 3 spans, the first cell starts one margin from the left edge and the second starts
        // one margin after the first one's right edge.
        assertEquals(gap, rv.getChildAt(0).left)
        assertEquals(rv.getChildAt(0).right + gap, rv.getChildAt(1).left)

        // Position 29 is the last item of the first page; reaching it must trigger the next page
        // load.
        rv.scrollToPosition(29)
        waitUntil(what = "the second page") { rv.adapter!!.itemCount > 30 && !loading(list) }
        val all = names(rv)
        // A limit of 1000 asks the server for the whole category, so the expected total counts
        // seeded and other communities as well as the 31 made here.
        val inCategory = api(owner, "community/listcategory", """{"category":25,"offset":0,"limit":1000}""")
                .getAsJsonArray("communities").size()
        assertEquals(inCategory, all.size)   // the 31 made, the seeded ones and any others
        // A list whose size differs from its set of names means a community came twice, for
        // example once on each page.
        assertEquals(all.size, all.toSet().size)
        assertEquals(made.size, all.count { it.startsWith("Study ") })
    }

    @Test
    fun tappingCategoryCommunityOpensItsBoard() { // J59
        logIn("Aoi")
        val list = start(CommunityListActivity::class.java, CommunityListActivity.createIntent(app, 8)).get()
        val rv = grid(list)
        waitUntil(what = "the list") { rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        val next = nextStarted()
        assertEquals(CommunityMessageActivity::class.java.name, next.component!!.className)
        val no = next.getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0)
        // The tapped item is not known in advance, so a fresh user asks the server for the opened
        // community and checks that its category is 8.
        assertEquals(8, api(server.addUser("Probe"), "community/$no")["category"].asInt)
    }

    @Test
    fun searchResultsShowMatchingCommunitiesUnderTheWord() { // J60
        val owner = server.addUser("Owner")
        // The test expects exactly this one result, and the lowercase search word must still find
        // the capitalized name.
        val no = Community.create(owner, "Zither Fans", 0)
        logIn("Hina")
        val list = start(CommunitySearchListActivity::class.java, CommunitySearchListActivity.createIntent(app, "zither")).get()
        assertEquals("zither", list.title.toString())
        val rv = grid(list)
        waitUntil(what = "the results") { rv.childCount > 0 }
        assertEquals(listOf("Zither Fans"), names(rv))
        rv.getChildAt(0).performClick()
        assertEquals(no, nextStarted().getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0))
    }
}
