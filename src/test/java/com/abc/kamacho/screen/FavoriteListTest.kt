/*
 * Checks the favourites list. openFavorites creates two users on the server, signs in as a third,
 * and adds both as favourites through the API before opening the screen. It records each name's
 * user number in favorites for later assertions. Rows are found by the texts they show, and names
 * keeps only texts that are favourite names, so other row text is ignored. Tapping a row opens
 * that user's profile. Long-pressing and confirming removes the favourite on the server as well as
 * from the list.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import android.view.View
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.FavoriteListActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class FavoriteListTest : AppTest() {

    /**
     * Set only in openFavorites, so each test must call it before using me.
     */
    private lateinit var me: String
    private val favorites = mutableMapOf<String, Int>()

    /** Me with two favourites, added as the app's favourite buttons do (POST favorite/add). */
    private fun openFavorites(): FavoriteListActivity {
        for (name in listOf("Rin", "Mei")) favorites[name] = server.userNo(server.addUser(name))
        me = signIn("Sora")
        favorites.values.forEach { api(me, "favorite/add", """{"userno":$it}""") }
        val screen = start(FavoriteListActivity::class.java).get()
        // The expected order, Mei before Rin, is the reverse of the order the favourites were
        // added in.
        waitUntil(what = "favourites") { screen.names() == listOf("Mei", "Rin") }
        return screen
    }

    private fun FavoriteListActivity.list() = findViewById<RecyclerView>(R.id.userRecyclerView)

    private fun FavoriteListActivity.names() = texts(list()).filter { it in favorites }

    /**
     * Searches only the child views the RecyclerView has attached, so the row must be laid out.
     * first throws if no row shows the name.
     */
    private fun FavoriteListActivity.row(name: String): View =
            (0 until list().childCount).map { list().getChildAt(it) }.first { texts(it).contains(name) }

    @Test
    fun browseFavoritesAndOpenProfile() { // J50
        val screen = openFavorites()
        screen.row("Rin").performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(favorites["Rin"], profile.getIntExtra(ProfileActivity.EXTRA_USER_NO, 0))
    }

    @Test
    fun longPressRemovesFavorite() { // J51
        val screen = openFavorites()
        screen.row("Rin").performLongClick()
        pressDialogPositive(screen, "remove")
        waitUntil(what = "row removed") { screen.names() == listOf("Mei") }
        // Reads the favourites back from the server, so the test proves the removal was sent and
        // not only drawn.
        val left = api(me, "favorite", """{"offset":0,"limit":20}""").getAsJsonArray("users")
        assertEquals(listOf(favorites["Mei"]), left.map { it.asJsonObject["userno"].asInt })
    }
}
