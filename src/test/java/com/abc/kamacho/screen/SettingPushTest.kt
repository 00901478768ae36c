/*
 * Checks the push settings screen. All four boxes start checked; the test unchecks three, presses
 * the setting button and waits for the screen to finish. The choice must then appear in three
 * places: the server's login reply, the default shared preferences, and a newly started settings
 * screen.
 */
package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.widget.Button
import android.widget.CheckBox
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.SettingPushActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingPushTest : AppTest() {

    /**
     * The order of the boxes matches the order of the expected boolean lists below.
     */
    private val boxes = listOf(R.id.pushMessageCheckBox, R.id.pushCommunityMessageCheckBox,
            R.id.pushCommunityLikeCheckBox, R.id.vibrateCheckBox)

    private fun checked(screen: SettingPushActivity) = boxes.map { screen.findViewById<CheckBox>(it).isChecked }

    @Test
    fun chosenNotificationsAreSentSavedAndScreenCloses() { // J55
        val token = logIn("Nao")
        val screen = start(SettingPushActivity::class.java).get()
        assertEquals(listOf(true, true, true, true), checked(screen))
        for (id in listOf(R.id.pushMessageCheckBox, R.id.pushCommunityLikeCheckBox, R.id.vibrateCheckBox)) {
            screen.findViewById<CheckBox>(id).performClick()
        }
        screen.findViewById<Button>(R.id.settingButton).performClick()
        waitUntil(what = "the screen to close") { screen.isFinishing }

        val push = api(token, "login", "{}").getAsJsonObject("setting").getAsJsonObject("push")
        // Only the three push flags are on the server, as 0 for off and 1 for on; vibrate is
        // stored locally only.
        assertEquals(listOf(0, 1, 0), listOf("message", "community_message", "community_like").map { push[it].asInt })
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(listOf(false, true, false, false),
                listOf("pushflagmessage", "pushflagcommunitymessage", "pushflagcommunitylike", "flagvibrate")
                        .map { prefs.getBoolean(it, true) })
        assertEquals(listOf(false, true, false, false), checked(start(SettingPushActivity::class.java).get()))
    }
}
