/*
 * Takes one new user from signup through a greeting to a two-way chat, checking each step from
 * both sides. The new user acts only through the UI, while the second user, created with
 * server.addUser, acts only through api calls. The icon goes through the real cropper activity,
 * which is given a generated image file; its result is handed back to the signup screen by hand.
 * The access token that signup saves in default shared preferences maps the new user to its server
 * number for the later API checks.
 */
package com.abc.kamacho.screen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.SignupActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class MessageEndToEndTest : AppTest() {

    @Test
    fun newUserGreetsGetsMessagedAndReplies() { // issue 8
        // A signs up with a name and an icon.
        val signup = start(SignupActivity::class.java).get()
        signup.findViewById<View>(R.id.iconImageView).performClick()
        val cropRequest = nextStarted()
        // The cropper is built from the exact intent signup fired, so it receives the same extras.
        // Its own pick request is then answered with a red 300 by 200 PNG written to the cache
        // directory.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        val picked = File(app.cacheDir, "me.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Answers the cropper's own image-pick request with RESULT_OK and the file's URI, as a
        // gallery would.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(picked)))
        (crop.window.decorView.findViewWithText("Crop") as Button).performClick()
        // Passes the cropper's result code and intent back under signup's original request.
        // Clearing the recorded starts afterwards keeps the cropper launches from being returned
        // by the next nextStarted.
        shadowOf(signup).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(app).clearNextStartedActivities()
        signup.findViewById<EditText>(R.id.nameEditText).setText("Nagi")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        // This nextStarted call is given 20_000, a larger wait than the other calls use, because
        // signup uploads the icon before moving on.
        val mainIntent = nextStarted(20_000)
        assertEquals(MainTabActivity::class.java.name, mainIntent.component!!.className)
        // The !! fails the test at once if signup saved no access token.
        val tokenA = PreferenceManager.getDefaultSharedPreferences(app).getString("accesstoken", "")!!
        val userA = server.userNo(tokenA)

        // A greets from the "now" tab and is then first in the greeting list that B gets.
        val main = start(MainTabActivity::class.java, mainIntent).get()
        waitUntil(what = "greeting button") { main.findViewById<View>(R.id.greetingButton) != null }
        main.findViewById<View>(R.id.greetingButton).performClick()
        // With no community joined, the greeting leads to a tutorial dialog whose positive button
        // moves to the community tab.
        pressDialogPositive(main, "empty_community") // no community joined yet: the tutorial shows once
        // The community tab it leads to offers to join one once loaded; A cancels that before moving on.
        waitUntil(what = "the join offer") {
            val offer = Community.dialog(main, "add")?.dialog as AlertDialog?
            offer?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick() != null
        }
        val tokenB = server.addUser("Kai")
        // Polls the second user's greeting list until the new user is at index 0, then reads it
        // once more to check the name and that the icon string is non-empty.
        waitUntil(what = "A's greeting") {
            api(tokenB, "greeting/list", """{"offset":0,"limit":20}""").getAsJsonArray("users")[0].asJsonObject["userno"].asInt == userA
        }
        val top = api(tokenB, "greeting/list", """{"offset":0,"limit":20}""").getAsJsonArray("users")[0].asJsonObject
        assertEquals("Nagi", top["name"].asString)
        assertTrue(top["icon"].asString.isNotEmpty())

        // B writes to A; A finds it in the message tab, reads it and replies.
        api(tokenB, "message/direct", """{"partner":$userA,"message":"Hi Nagi!","offset":0,"limit":20,"direction":1}""")
        main.findViewById<View>(R.id.messageButton).performClick()
        val boxes = { main.findViewById<RecyclerView>(R.id.messageBoxRecyclerView) }
        waitUntil(what = "B's conversation") { boxes()?.let { texts(it).containsAll(listOf("Kai", "Hi Nagi!")) } == true }
        // The new user has only the second user's conversation, so the first attached row is that
        // one.
        boxes().getChildAt(0).performClick()
        val chat = start(MessageActivity::class.java, nextStarted()).get()
        val messages = chat.findViewById<RecyclerView>(R.id.messageRecyclerView)
        waitUntil(what = "B's message") { texts(messages).contains("Hi Nagi!") }
        chat.findViewById<EditText>(R.id.messageEditText).setText("Hello Kai")
        chat.findViewById<Button>(R.id.sendButton).performClick()
        waitUntil(what = "reply") { texts(messages).contains("Hello Kai") }
        // The second user reads the room from the server and must see both messages in the order
        // they were sent.
        val room = api(tokenB, "message", """{"roomid":"","partner":$userA,"offset":-1,"limit":20,"direction":0}""")
        assertEquals(listOf("Hi Nagi!", "Hello Kai"), room.getAsJsonArray("messages").map { it.asJsonObject["message"].asString })
    }
}

/**
 * Returns the first view under this one whose text matches, or null when none does; this is used
 * to find the cropper's Crop button by its label.
 */
private fun View.findViewWithText(text: String): View? {
    val out = ArrayList<View>()
    findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
    return out.firstOrNull()
}
