/*
 * Exercises the conversation tab of MainTabActivity. Conversations are seeded either through the
 * fake server's direct-message API or by writing straight into Realm. The app then logs in through
 * the splash screen and the tab is opened. The helper chain list, rows, shown and row reads only
 * the RecyclerView's attached child views and takes each row's first text as the partner's name.
 * Assertions check both the screen and the stored MessageBoxRealm and MessageRealm records, so
 * deletions are verified in local storage rather than on the server.
 */
package com.abc.kamacho.screen

import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.data.entity.realm.MessageBoxRealm
import com.abc.kamacho.data.entity.realm.MessageRealm
import com.abc.kamacho.extension.realm.getRealm
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.MessageActivity
import com.abc.kamacho.presentation.view.activity.ProfileActivity
import com.abc.kamacho.presentation.view.activity.SettingPushActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MessageBoxTest : AppTest() {


    /** [from] writes to [to] directly; returns the room id. */
    private fun write(from: String, to: String, text: String): String = api(from, "message/direct",
            """{"roomid":"","message":"$text","partner":${server.userNo(to)},"offset":0,"limit":20,"direction":1}""")["roomid"].asString

    /** Logs in (the user signed in before) and opens the message tab, waiting for the conversations with [partners]. */
    private fun openMessages(vararg partners: String): MainTabActivity {
        // Starts the splash screen and takes the intent it fires, so that later nextStarted calls
        // in a test return only intents fired from the tab or the chat.
        start(SplashActivity::class.java)
        nextStarted()
        // MainTabActivity is started directly rather than from the splash intent, and the message
        // button switches it to the conversation tab.
        val main = start(MainTabActivity::class.java).get()
        main.findViewById<View>(R.id.messageButton).performClick()
        // The wait needs the list view to exist. With no partners requested, the empty layout must
        // show its placeholder; otherwise every requested name must be among the row names.
        // Because containsAll is used, extra rows do not matter: openMessages("Gen", "Rui") passes
        // as soon as both names are shown.
        waitUntil(what = "the conversations") {
            list(main) != null && if (partners.isEmpty()) emptyShown(main) else shown(main).containsAll(partners.toList())
        }
        return main
    }

    private fun list(main: MainTabActivity) = main.findViewById<RecyclerView>(R.id.messageBoxRecyclerView)

    /**
     * Only attached children are read, so a row scrolled off screen would be missed; the tests
     * here seed at most two conversations.
     */
    private fun rows(main: MainTabActivity) = (0 until list(main).childCount).map { list(main).getChildAt(it) }

    /**
     * The first text of each row is treated as the partner name.
     */
    private fun shown(main: MainTabActivity) = rows(main).map { texts(it).first() }

    /**
     * Throws NoSuchElementException when no attached row has that name.
     */
    private fun row(main: MainTabActivity, name: String) = rows(main).first { texts(it).first() == name }

    private fun confirm(main: MainTabActivity, tag: String) {
        // Waits until the fragment under this tag has a showing dialog and then presses its
        // positive button. The settle call that follows lets the work triggered by the press
        // finish before the test reads Realm or the list.
        waitUntil(what = "the $tag dialog") { (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.isShowing == true }
        ((main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Room ids of every stored MessageBoxRealm, so the result is an empty list once all
     * conversations are deleted.
     */
    private fun boxes() = getRealm(app).where(MessageBoxRealm::class.java).findAll().map { it.roomId }

    /**
     * Message texts stored for one room, matched on its roomId field.
     */
    private fun messages(room: String) = getRealm(app).where(MessageRealm::class.java).equalTo("roomId", room).findAll().map { it.message }

    /**
     * Compares the whole text list of the empty layout to one string, so any additional text in
     * that layout makes this false.
     */
    private fun emptyShown(main: MainTabActivity) = texts(main.findViewById(R.id.emptyLayout)) == listOf("メッセージはまだありません")

    /**
     * The incoming conversation must both appear as a row and be stored as a MessageBoxRealm under
     * the room id the server returned.
     */
    @Test
    fun conversationsFromServerAreStoredAndShown() { // J15
        val me = signIn("Mana")
        val room = write(server.addUser("Kumi"), me, "Hi there")
        val main = openMessages("Kumi")
        // A row's texts begin with the partner name, and the third is the latest message.
        assertEquals(listOf("Kumi", "未設定", "Hi there"), texts(row(main, "Kumi")).take(3))
        assertEquals(listOf(room), boxes())
    }

    @Test
    fun greetingOnlyConversationsAreHiddenLeavingTheEmptyView() { // J15
        signIn("Sae")
        // A box of type 1 with a timestamp in seconds is written directly to Realm. It is expected
        // to be hidden, so the adapter holds no items and the empty layout shows instead.
        getRealm(app).executeTransaction {
            it.copyToRealmOrUpdate(MessageBoxRealm(roomId = "g1", partner = 1, name = "Hana", type = 1, message = "Hello",
                    time = (System.currentTimeMillis() / 1000).toInt()))
        }
        val main = openMessages()
        assertTrue(emptyShown(main))
        assertEquals(0, list(main).adapter!!.itemCount)
    }

    @Test
    fun tapOpensTheConversationWithItsMessagesAndIconOpensProfile() { // J16
        val me = signIn("Toa")
        val other = server.addUser("Jun")
        write(other, me, "Are you there?")
        val main = openMessages("Jun")
        // The icon and the row are separate tap targets. The icon launches ProfileActivity with
        // the partner's userNo extra, while the row itself launches the chat.
        row(main, "Jun").findViewById<View>(R.id.iconImageView).performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(server.userNo(other), profile.getIntExtra("userNo", 0))
        row(main, "Jun").performClick()
        val chat = openedChat()
        assertTrue(texts(chat).contains("Are you there?"))
    }

    /**
     * Checks that the next started intent targets MessageActivity and starts that activity with
     * the same intent, because Robolectric only records the start. It then waits until at least
     * one message row is attached.
     */
    private fun openedChat(): View {
        val intent: Intent = nextStarted()
        assertEquals(MessageActivity::class.java.name, intent.component!!.className)
        val chat = start(MessageActivity::class.java, intent).get()
        val view = chat.findViewById<RecyclerView>(R.id.messageRecyclerView)
        waitUntil(what = "the messages") { view.childCount > 0 }
        return view
    }

    @Test
    fun longPressDeletesTheConversationAndItsMessagesLocally() { // J17
        val me = signIn("Io")
        val room = write(server.addUser("Sho"), me, "See you")
        val main = openMessages("Sho")
        row(main, "Sho").performClick()
        openedChat()
        // After the chat opens, the room's message is in MessageRealm. The checks after the long
        // press therefore show that the deletion removed the messages as well as the box.
        assertEquals(listOf("See you"), messages(room))
        row(main, "Sho").performLongClick()
        confirm(main, "delete")
        assertEquals(emptyList<String>(), boxes())
        assertEquals(emptyList<String>(), messages(room))
        assertTrue(emptyShown(main))
    }

    @Test
    fun menuDeleteRemovesTheSelectedConversations() { // J18
        val me = signIn("Uta")
        val kept = write(server.addUser("Gen"), me, "Morning")
        write(server.addUser("Rui"), me, "Evening")
        val main = openMessages("Gen", "Rui")
        // Robolectric's clickMenuItem takes a menu item id, so 1 here and 0 in
        // bellOpensPushSettings are the ids of this tab's items. settle lets selection mode start
        // before the done button's visibility is read.
        shadowOf(main).clickMenuItem(1)
        settle()
        val done = main.findViewById<View>(R.id.messageBoxDeleteDoneButton)
        assertEquals(View.VISIBLE, done.visibility)
        // In selection mode a row tap marks Rui for deletion instead of opening the chat, so after
        // confirming only Gen's box and row remain.
        row(main, "Rui").performClick()
        done.performClick()
        confirm(main, "select_delete")
        assertEquals(listOf(kept), boxes())
        assertEquals(listOf("Gen"), shown(main))
    }

    @Test
    fun bellOpensPushSettings() { // J19
        signIn("Hal")
        val main = openMessages()
        shadowOf(main).clickMenuItem(0)
        assertEquals(SettingPushActivity::class.java.name, nextStarted().component!!.className)
    }
}
