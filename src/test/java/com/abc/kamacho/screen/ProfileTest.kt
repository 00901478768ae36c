/*
 * Exercises another user's profile as seen by a signed-in user. users() creates the partner "Rin",
 * signs in as "Sora", and stores both tokens and user numbers in fields that every test reads.
 * openProfile starts the screen for the partner and waits until the name is shown. Each test sets
 * the partner's data through the API, acts on the screen through taps, menu items and confirm
 * dialogs, then checks the next started intent, the texts on screen, or what the server recorded.
 * uploadImage posts a generated PNG for the icon and header tests.
 */
package com.abc.kamacho.screen

import android.content.Intent
import android.graphics.Bitmap
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.domain.model.message.MessageBoxModel
import com.abc.kamacho.presentation.view.activity.CommunityJoinListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.ExpandImageActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream

class ProfileTest : AppTest() {

    /**
     * These fields are only set in users(), so every test calls it first; reading a lateinit field
     * before that throws.
     */
    private lateinit var partner: String
    private var partnerNo = 0
    private lateinit var me: String
    private var myNo = 0

    private fun users() {
        partner = server.addUser("Rin")
        partnerNo = server.userNo(partner)
        me = signIn("Sora")
        myNo = server.userNo(me)
    }

    /**
     * The profile counts as loaded once nameTextView reads "Rin", the partner created in users().
     */
    private fun openProfile(): ActivityController<ProfileActivity> =
            start(ProfileActivity::class.java, ProfileActivity.createIntent(app, partnerNo)).also { screen ->
                waitUntil(what = "profile") { screen.get().findViewById<TextView>(R.id.nameTextView).text == "Rin" }
            }

    /**
     * Searches every text in the window, so snackbars and list rows count as well as fixed labels.
     */
    private fun ProfileActivity.shows(text: String) = texts(window.decorView).contains(text)

    @Test
    fun viewProfileAndCollapseHeader() { // J43
        users()
        // The partner's age and community are set through the API before the screen opens; the
        // labels checked below must then appear.
        api(partner, "profile/edit/age", """{"age":2}""")
        api(partner, "community/join", """{"communityno":1}""")
        val screen = openProfile().get()
        waitUntil(what = "communities") { screen.shows("Music Lounge") }
        assertTrue(screen.shows("20代") && screen.shows("オンライン"))
        val toolbarName = screen.findViewById<TextView>(R.id.toolbarNameTextView)
        // With the header expanded, the toolbar name is fully transparent. Collapsing without
        // animation must fade it in, and expanding must fade it out again, with waitWithClock
        // advancing time.
        assertEquals(0f, toolbarName.alpha)
        screen.findViewById<AppBarLayout>(R.id.appbarLayout).setExpanded(false, false)
        waitWithClock("toolbar to fade in") { toolbarName.alpha == 1f }
        screen.findViewById<AppBarLayout>(R.id.appbarLayout).setExpanded(true, false)
        waitWithClock("toolbar to fade out") { toolbarName.alpha == 0f }
    }

    @Test
    fun tapIconOrHeaderToEnlarge() { // J44
        users()
        val icon = uploadImage(partner, "icon")
        val header = uploadImage(partner, "header")
        val screen = openProfile().get()
        screen.findViewById<View>(R.id.iconImageView).performClick()
        // Each tap must hand the expand screen the exact URL the upload returned for that image.
        assertEquals(icon, nextStarted().getStringExtra(ExpandImageActivity.EXTRA_URL))
        screen.findViewById<View>(R.id.headerImageView).performClick()
        assertEquals(header, nextStarted().getStringExtra(ExpandImageActivity.EXTRA_URL))
    }

    @Test
    fun tapMissingIconDoesNothing() { // J44 check
        users()
        // With no icon uploaded, tapping the icon starts no activity.
        openProfile().get().findViewById<View>(R.id.iconImageView).performClick()
        settle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun messageButtonOpensChat() { // J45
        users()
        val controller = openProfile()
        val button = controller.get().findViewById<Button>(R.id.messageButton)
        assertEquals("メッセージを送る", button.text.toString())
        // The partner sends the first direct message. The pause and resume are what the test
        // relies on for the button label to change to the one that opens an existing room.
        api(partner, "message/direct", """{"partner":$myNo,"message":"hi","offset":0,"limit":20,"direction":1}""")
        controller.pause().resume()
        waitUntil(what = "room") { button.text.toString() == "メッセージを見る" }
        button.performClick()
        val chat = nextStarted()
        assertEquals(MessageActivity::class.java.name, chat.component!!.className)
        // The chat screen receives a MessageBoxModel whose partner is the profile's user number.
        assertEquals(partnerNo, (chat.getSerializableExtra(MessageActivity.EXTRA_MESSAGE_BOX) as MessageBoxModel).partner)
    }

    @Test
    fun messageButtonHiddenWhenUserRefusesMessages() { // J45 check
        users()
        // A directmessage value of 0 makes the partner refuse messages, and the button is then
        // GONE rather than just disabled.
        api(partner, "setting/directmessage", """{"directmessage":0,"sleep":0}""")
        assertEquals(View.GONE, openProfile().get().findViewById<View>(R.id.messageButton).visibility)
    }

    @Test
    fun addToFavoritesFromProfile() { // J46
        users()
        val screen = openProfile().get()
        // Menu items are clicked through the activity's shadow, and pressDialogPositive confirms
        // the dialog tagged "favorite".
        shadowOf(screen).clickMenuItem(R.id.favoriteButton)
        pressDialogPositive(screen, "favorite")
        waitWithClock("snackbar") { screen.shows("お気に入りに追加しました") }
        assertEquals(listOf(partnerNo), api(me, "favorite", """{"offset":0,"limit":20}""")
                .getAsJsonArray("users").map { it.asJsonObject["userno"].asInt })
    }

    @Test
    fun blockFromProfile() { // J47
        users()
        val screen = openProfile().get()
        shadowOf(screen).clickMenuItem(R.id.blockButton)
        pressDialogPositive(screen, "block")
        waitWithClock("snackbar") { screen.shows("ブロックしました") }
        // The server records exactly one block, of the partner, and the profile screen stays open
        // afterwards.
        assertEquals(setOf(partnerNo), server.blocks(myNo))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun reportFromProfile() { // J48
        users()
        val screen = openProfile().get()
        shadowOf(screen).clickMenuItem(R.id.reportButton)
        pressDialogPositive(screen, "report")
        waitWithClock("snackbar") { screen.shows("通報しました") }
        val report = server.reports().single { it.reporter == myNo }
        // Exactly one report by this user exists; it names the partner, with reason 0.
        assertEquals(partnerNo to 0, report.partner to report.reason)
    }

    @Test
    fun seeUsersCommunities() { // J49
        users()
        api(partner, "community/join", """{"communityno":1}""")
        val screen = openProfile().get()
        screen.findViewById<View>(R.id.communityListButton).performClick()
        val list = nextStarted()
        assertEquals(CommunityJoinListActivity::class.java.name, list.component!!.className)
        assertEquals(partnerNo, list.getIntExtra(CommunityJoinListActivity.EXTRA_USER_NO, 0))
        // The grid's first row is community 1, the one the partner joined above, and tapping it
        // opens that board with NEW_TASK and CLEAR_TOP set.
        val grid = screen.findViewById<RecyclerView>(R.id.communityRecyclerView)
        waitUntil(what = "community grid") { grid.childCount > 0 }
        grid.getChildAt(0).performClick()
        val board = nextStarted()
        assertEquals(CommunityMessageActivity::class.java.name, board.component!!.className)
        assertEquals(1, board.getIntExtra(CommunityMessageActivity.EXTRA_COMMUNITY_NO, 0))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, board.flags)
    }
}

/** Uploads a small picture as the user's icon or header (multipart, as the app's MyPage does); returns its URL. */
internal fun uploadImage(token: String, kind: String): String {
    // A blank 40×40 ARGB bitmap is compressed to PNG at quality 100 to produce the upload bytes.
    val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val reply = AppTest.upload(token, "profile/edit/$kind", png.toByteArray())
    // The reply's key is "icon" for an icon and "headerimage" for any other kind.
    return reply[if (kind == "icon") "icon" else "headerimage"].asString
}
