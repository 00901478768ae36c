/*
 * Tests the thread screen for one post. openThread makes a root post, Ken's reply to it and an
 * unrelated post, opens the thread for the root, and stores owner, ken, no, root and reply for the
 * helpers and assertions. shown reads the laid-out rows' texts from top to bottom, and row picks a
 * child by its index in that list. threadPosts fetches the thread from the server as the owner, so
 * the tests compare the server's state with what the screen shows.
 */
package com.abc.kamacho.screen

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.CommunityLikeListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageThreadActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunityMessageThreadTest : AppTest() {

    private lateinit var owner: String
    private lateinit var ken: String
    private var no = 0
    private var root = 0
    private var reply = 0

    /** A thread "Root" with the reply "Reply one" (by Ken) next to an unrelated post; I log in and open the thread. */
    private fun openThread(joined: Boolean): CommunityMessageThreadActivity {
        owner = server.addUser("Owner")
        no = Community.create(owner, "Thread ${System.nanoTime() % 100000}", 9)
        root = Community.post(owner, no, "Root")
        ken = server.addUser("Ken")
        Community.join(ken, no)
        reply = Community.post(ken, no, "Reply one", replyTo = root)
        // This post is on the same board but outside the thread, so the thread must leave it out.
        Community.post(owner, no, "Other topic")
        val me = signIn("Me")
        if (joined) Community.join(me, no)
        Community.login(this)
        val thread = start(CommunityMessageThreadActivity::class.java,
                CommunityMessageThreadActivity.createIntent(app, no, root)).get()
        waitUntil(what = "the thread") { list(thread).childCount > 0 }
        return thread
    }

    private fun list(thread: CommunityMessageThreadActivity) = thread.findViewById<RecyclerView>(R.id.messageRecyclerView)

    private fun shown(thread: CommunityMessageThreadActivity) = (0 until list(thread).childCount)
            .map { list(thread).getChildAt(it).findViewById<TextView>(R.id.messageTextView).text.toString() }

    /**
     * If text is not shown, indexOf gives -1, getChildAt finds no child, and the call fails.
     */
    private fun row(thread: CommunityMessageThreadActivity, text: String): View =
            list(thread).getChildAt(shown(thread).indexOf(text))

    private fun threadPosts(): List<JsonObject> = api(owner, "communitymessage/parent",
            """{"communityno":$no,"parent":$root,"offset":-1,"limit":50}""").getAsJsonArray("messages").map { it.asJsonObject }

    private fun write(thread: CommunityMessageThreadActivity, text: String) {
        thread.findViewById<EditText>(R.id.postEditText).setText(text)
        thread.findViewById<Button>(R.id.postButton).performClick()
    }

    @Test
    fun threadShowsOnlyItsPostsNewestFirst() { // J70
        val thread = openThread(joined = false)
        // Newest first puts Ken's reply above Root, and "Other topic" is left out.
        assertEquals(listOf("Reply one", "Root"), shown(thread))
        // The header name is compared with the name the server holds for the community.
        assertEquals(api(owner, "community/$no")["name"].asString, thread.findViewById<TextView>(R.id.nameTextView).text.toString())
    }

    @Test
    fun replyingInThreadAddsItToThread() { // J71
        val thread = openThread(joined = true)
        thread.findViewById<View>(R.id.postOpenButton).performClick()
        write(thread, "Me too")
        // The new reply appears at the top of the thread.
        waitUntil(what = "the reply") { shown(thread).firstOrNull() == "Me too" }
        val sent = threadPosts().first()
        assertEquals("Me too", sent["message"].asString)
        // A post sent from the thread's own input has the root as parent.
        assertEquals(root, sent["parent"].asInt)
    }

    @Test
    fun replyingToOnePostNamesItsPoster() { // J71
        val thread = openThread(joined = true)
        // Ken's reply button sets Ken as the partner, and the server records Ken as the partner of
        // the new post.
        row(thread, "Reply one").findViewById<View>(R.id.replyButton).performClick()
        assertEquals("Ken", thread.findViewById<TextView>(R.id.postPartnerNameTextView).text.toString())
        write(thread, "Hi Ken")
        waitUntil(what = "the reply") { shown(thread).firstOrNull() == "Hi Ken" }
        assertEquals("Ken", threadPosts().first()["partner"].asJsonObject["name"].asString)
    }

    @Test
    fun withoutJoiningOrWithEmptyOrOverLongTextNothingIsSent() { // J71
        val thread = openThread(joined = false)
        thread.findViewById<View>(R.id.postOpenButton).performClick()
        val notJoined = thread.getString(R.string.communitymessage_toast_message_use_not_joined)
        // Without joining, opening the post area shows the not-joined snackbar and keeps the post
        // layout GONE.
        waitUntil(what = "the snackbar") { texts(thread.window.decorView).contains(notJoined) }
        assertEquals(View.GONE, thread.findViewById<View>(R.id.postLayout).visibility)
        // Sending is still attempted, with whitespace and then one character over the limit.
        write(thread, " ")
        write(thread, "y".repeat(201))
        settle()
        // The thread still holds only Root and Reply one.
        assertEquals(2, threadPosts().size)
    }

    @Test
    fun likeTogglesAndPostOpensPosterProfile() { // J72
        val thread = openThread(joined = false)
        // Liking works without joining, and the count view becomes visible once the like lands.
        row(thread, "Reply one").findViewById<View>(R.id.likeButton).performClick()
        waitUntil(what = "the like") { row(thread, "Reply one").findViewById<View>(R.id.likeCountTextView).visibility == View.VISIBLE }
        // The first thread post is the newest, Reply one.
        assertEquals(1, threadPosts().first()["likecount"].asInt)
        row(thread, "Reply one").findViewById<View>(R.id.likeCountTextView).performClick()
        // Tapping the like count opens the like list for the reply's number.
        assertEquals(reply, nextStarted().getIntExtra(CommunityLikeListActivity.EXTRA_MESSAGE_NO, 0))
        // In the thread, tapping a row opens the poster's profile, whereas on the board it opens
        // the thread.
        row(thread, "Reply one").performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(server.userNo(ken), profile.getIntExtra(ProfileActivity.EXTRA_USER_NO, 0))
        // The direct button on Root opens a message to the owner.
        row(thread, "Root").findViewById<View>(R.id.directButton).performClick()
        val message = nextStarted()
        assertEquals(MessageActivity::class.java.name, message.component!!.className)
        assertEquals(server.userNo(owner), message.getIntExtra(MessageActivity.EXTRA_USER_NO, 0))
    }
}
