/*
 * Tests the community board: its header and posts, a pull to refresh while it opens, the
 * foreground notice snackbar, joining and leaving, posting and replying, liking, and the screens
 * that taps open. openBoard builds a fresh community with one post by another user and stores
 * owner, no and hello in fields that posts() and the assertions read, so every test calls it
 * first. Most tests check both the screen and the server's data, which posts() fetches through the
 * API as the owner. Refusal tests let work settle and then confirm that no post was stored and no
 * activity was started.
 */
package com.abc.kamacho.screen

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.data.datasource.db.community.CommunityDbImpl
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.model.community.CommunityModel
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMemberActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CommunityMessageTest : AppTest() {

    /**
     * Token of the community's creator, set by openBoard; posts() calls the API with it.
     */
    private lateinit var owner: String
    /**
     * Community number; it stays 0 until openBoard runs.
     */
    private var no = 0
    /**
     * Number of the single seeded post, "Hello board".
     */
    private var hello = 0

    /**
     * A community by another user with one post; [me] logs in (joined when asked) and opens its board, pulling to
     * refresh as it opens, before the community has arrived, when asked.
     */
    private fun openBoard(joined: Boolean, likedByOwner: Boolean = false, pullAtOnce: Boolean = false): CommunityMessageActivity {
        owner = server.addUser("Owner")
        no = Community.create(owner, "Board ${System.nanoTime() % 100000}", 6)
        hello = Community.post(owner, no, "Hello board")
        if (likedByOwner) Community.like(owner, hello)
        // The join goes to the server with this token, and only afterwards does Community.login
        // run the app's splash login.
        val me = signIn("Me")
        if (joined) Community.join(me, no)
        Community.login(this)
        // The activity is only created and not yet started, so that pullAtOnce can fire a refresh
        // before the community has been fetched.
        val opening = Robolectric.buildActivity(CommunityMessageActivity::class.java, CommunityMessageActivity.createIntent(app, no)).create()
        // SwipeRefreshLayout has no getter for its refresh listener, so reflection reads the
        // private mListener field and calls onRefresh directly, as a user pull would.
        if (pullAtOnce) (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(opening.get().findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the optional early refresh, the rest of the lifecycle runs through visible() so
        // that the list lays out rows.
        val board = opening.start().postCreate(null).resume().visible().get()
        waitUntil(what = "the posts") { list(board).childCount > 0 }
        return board
    }

    private fun list(board: CommunityMessageActivity) = board.findViewById<RecyclerView>(R.id.messageRecyclerView)

    /**
     * Takes the first laid-out child whose message text equals text; children without a
     * messageTextView are skipped by the safe calls, and first throws if no shown row matches.
     */
    private fun row(board: CommunityMessageActivity, text: String): View =
            (0 until list(board).childCount).map { list(board).getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == text }

    private fun memberCount(board: CommunityMessageActivity) = board.findViewById<TextView>(R.id.memberCountTextView).text.toString()

    /**
     * The tests treat the first element as the newest post, for example the one just sent.
     */
    private fun posts(): List<JsonObject> = api(owner, "communitymessage", """{"communityno":$no,"offset":-1,"limit":50}""")
            .getAsJsonArray("messages").map { it.asJsonObject }

    /**
     * The method fills the field and taps the post button but does not wait; callers wait or
     * settle afterwards.
     */
    private fun write(board: CommunityMessageActivity, text: String) {
        board.findViewById<EditText>(R.id.postEditText).setText(text)
        board.findViewById<Button>(R.id.postButton).performClick()
    }

    /**
     * Searches every text under the window's decor view, so the snackbar is found wherever it is
     * attached in the window.
     */
    private fun snackbarShows(board: CommunityMessageActivity, text: String) =
            waitUntil(what = text) { texts(board.window.decorView).contains(text) }

    @Test
    fun boardShowsCommunityHeaderAndPosts() { // J62
        val board = openBoard(joined = false)
        val header = texts(board.findViewById(R.id.appbarLayout))
        // Because the viewer has not joined, the join label shows; "メンバー 1人" reflects the creator
        // alone, and "スポーツ" is expected for category 6.
        assertTrue(header.toString(), header.containsAll(listOf(board.getString(R.string.communitymessage_button_join),
                "スポーツ", "メンバー 1人")))
        assertTrue(header.any { it.startsWith("Board ") })
        assertEquals("Owner", row(board, "Hello board").findViewById<TextView>(R.id.nameTextView).text.toString())
    }

    @Test
    fun pullToRefreshAsTheBoardOpensStillShowsPosts() { // J62
        // The refresh fires before the community arrives, and the seeded post must still show
        // afterwards.
        val board = openBoard(joined = false, pullAtOnce = true)
        assertEquals("Owner", row(board, "Hello board").findViewById<TextView>(R.id.nameTextView).text.toString())
    }

    @Test
    fun foregroundReplyNoticeShowsSnackbar() { // J62
        val board = openBoard(joined = false)
        // The event goes on the default EventBus with this board's community and post; while the
        // board is in front, its text must appear in a snackbar.
        EventBus.getDefault().post(GcmCommunityMessageEvent(no, hello, "Ken replied to your post."))
        snackbarShows(board, "Ken replied to your post.")
    }

    @Test
    fun joiningAndLeavingUpdatesMembershipCountAndMyCommunities() { // J63
        val board = openBoard(joined = false)
        // Reads the app's local database of my communities, which is separate from the server's
        // member count checked on the next lines.
        val myCommunities = { CommunityDbImpl(app).getCommunityList().blockingGet().map { it.no } }
        board.findViewById<Button>(R.id.joinButton).performClick()
        // Joining swaps the buttons: remove becomes visible and join goes to GONE.
        waitUntil(what = "joined") { board.findViewById<Button>(R.id.removeButton).visibility == View.VISIBLE }
        assertEquals("メンバー 2人", memberCount(board))
        assertEquals(View.GONE, board.findViewById<Button>(R.id.joinButton).visibility)
        assertEquals(listOf(no), myCommunities())
        assertEquals(2, api(owner, "community/$no")["membercount"].asInt)

        board.findViewById<Button>(R.id.removeButton).performClick()
        waitUntil(what = "left") { board.findViewById<Button>(R.id.joinButton).visibility == View.VISIBLE }
        assertEquals("メンバー 1人", memberCount(board))
        assertEquals(emptyList<Int>(), myCommunities())
        assertEquals(1, api(owner, "community/$no")["membercount"].asInt)
    }

    @Test
    fun postingPutsNewPostOnTop() { // J64
        val board = openBoard(joined = true)
        board.findViewById<View>(R.id.postOpenButton).performClick()
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.postLayout).visibility)
        // The surrounding spaces are trimmed, so both the new top row and the server get "Anyone
        // up for a run?".
        write(board, "  Anyone up for a run?  ")
        waitUntil(what = "the new post") { list(board).getChildAt(0)?.findViewById<TextView>(R.id.messageTextView)?.text == "Anyone up for a run?" }
        // The input field is cleared after a send that succeeds.
        assertEquals("", board.findViewById<EditText>(R.id.postEditText).text.toString())
        val post = posts().first()
        assertEquals("Anyone up for a run?", post["message"].asString)
        // A top-level post has its own number as parent.
        assertEquals(post["no"].asInt, post["parent"].asInt)
    }

    @Test
    fun replyingToPostSendsItInItsThread() { // J64
        val board = openBoard(joined = true)
        // The reply button fills the partner name above the input with the poster of that row.
        row(board, "Hello board").findViewById<View>(R.id.replyButton).performClick()
        assertEquals("Owner", board.findViewById<TextView>(R.id.postPartnerNameTextView).text.toString())
        write(board, "Hi Owner")
        // posts() is called again on each poll, so the wait ends once the server holds the seed
        // and the reply.
        waitUntil(what = "the reply") { posts().size == 2 }
        val reply = posts().first()
        assertEquals(hello, reply["parent"].asInt)
        assertEquals("Owner", reply["partner"].asJsonObject["name"].asString)
        // The reply's row shows the partner layout once it has been reloaded.
        waitUntil(what = "the reply row") { row(board, "Hi Owner").findViewById<View>(R.id.partnerLayout).visibility == View.VISIBLE }
    }

    @Test
    fun emptyOrOverLongPostSendsNothing() { // J64
        val board = openBoard(joined = true)
        board.findViewById<View>(R.id.postOpenButton).performClick()
        // Whitespace alone counts as empty; the second text is one character over the limit, and
        // the counter shows 200 - 201 = -1.
        write(board, "   ")
        write(board, "x".repeat(201))
        assertEquals("-1", board.findViewById<TextView>(R.id.postCountTextView).text.toString())
        settle()
        // Only the seeded post is on the server, and a refused text stays in the field.
        assertEquals(1, posts().size)
        assertEquals("x".repeat(201), board.findViewById<EditText>(R.id.postEditText).text.toString())
    }

    @Test
    fun likingTogglesLikeAndCount() { // J65
        val board = openBoard(joined = false)
        // Liking works without joining; the count view becomes visible with the value 1.
        row(board, "Hello board").findViewById<View>(R.id.likeButton).performClick()
        waitUntil(what = "the like") { row(board, "Hello board").findViewById<TextView>(R.id.likeCountTextView).visibility == View.VISIBLE }
        assertEquals("1", row(board, "Hello board").findViewById<TextView>(R.id.likeCountTextView).text.toString())
        assertEquals(1, posts().first()["likecount"].asInt)
        row(board, "Hello board").findViewById<View>(R.id.likeButton).performClick()
        // At zero likes the count view is GONE, which is how the wait detects the unlike.
        waitUntil(what = "the unlike") { row(board, "Hello board").findViewById<TextView>(R.id.likeCountTextView).visibility == View.GONE }
        assertEquals(0, posts().first()["likecount"].asInt)
    }

    @Test
    fun tappingPostOpensItsThread() { // J66
        val board = openBoard(joined = true)
        // For a member, tapping a row opens its thread with the community and the post as parent.
        row(board, "Hello board").performClick()
        val next = nextStarted()
        assertEquals(CommunityMessageThreadActivity::class.java.name, next.component!!.className)
        assertEquals(no, next.getIntExtra(CommunityMessageThreadActivity.EXTRA_COMMUNITY_NO, 0))
        assertEquals(hello, next.getIntExtra(CommunityMessageThreadActivity.EXTRA_PARENT, 0))
    }

    @Test
    fun posterIconOpensProfileAndDirectOpensMessage() { // J67
        val board = openBoard(joined = false)
        val ownerNo = server.userNo(owner)
        // The icon opens the poster's profile and the direct button opens a message, and both
        // intents carry the owner's user number.
        row(board, "Hello board").findViewById<View>(R.id.iconImageView).performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(ownerNo, profile.getIntExtra(ProfileActivity.EXTRA_USER_NO, 0))
        row(board, "Hello board").findViewById<View>(R.id.directButton).performClick()
        val message = nextStarted()
        assertEquals(MessageActivity::class.java.name, message.component!!.className)
        assertEquals(ownerNo, message.getIntExtra(MessageActivity.EXTRA_USER_NO, 0))
    }

    @Test
    fun likeCountOpensWhoLiked() { // J68
        // likedByOwner makes the count non-zero, so the count view is visible and can be tapped.
        val board = openBoard(joined = false, likedByOwner = true)
        row(board, "Hello board").findViewById<View>(R.id.likeCountTextView).performClick()
        val next = nextStarted()
        assertEquals(CommunityLikeListActivity::class.java.name, next.component!!.className)
        assertEquals(hello, next.getIntExtra(CommunityLikeListActivity.EXTRA_MESSAGE_NO, 0))
    }

    @Test
    fun memberMenuOpensMembersOfThisCommunity() { // J69
        val board = openBoard(joined = false)
        // Robolectric's shadow calls the options menu handler for this item directly.
        shadowOf(board).clickMenuItem(R.id.memberButton)
        val next = nextStarted()
        assertEquals(CommunityMemberActivity::class.java.name, next.component!!.className)
        // The member screen gets the whole CommunityModel as a serializable extra, not just its
        // number.
        assertEquals(no, (next.getSerializableExtra(CommunityMemberActivity.EXTRA_COMMUNITY) as CommunityModel).no)
    }

    @Test
    fun withoutJoiningPostingReplyingAndThreadsAreRefused() { // J64, J66
        val board = openBoard(joined = false)
        // Without joining, opening the post area only shows this snackbar, the post layout stays
        // GONE, and the reply button and the row tap do nothing.
        val notJoined = board.getString(R.string.communitymessage_toast_message_use_not_joined)
        board.findViewById<View>(R.id.postOpenButton).performClick()
        snackbarShows(board, notJoined)
        assertEquals(View.GONE, board.findViewById<View>(R.id.postLayout).visibility)
        row(board, "Hello board").findViewById<View>(R.id.replyButton).performClick()
        row(board, "Hello board").performClick()
        settle()
        assertEquals(View.GONE, board.findViewById<View>(R.id.postLayout).visibility)
        // No activity was recorded, so the row tap did not open a thread.
        assertNull(shadowOf(app).nextStartedActivity)
        // The server still holds only the seeded post.
        assertFalse(posts().size > 1)
    }
}
