package com.abc.kamacho.screen

import android.preference.PreferenceManager
import android.widget.Button
import android.widget.EditText
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SignupActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashSignupTest : AppTest() {

    @Test
    fun startWithoutAccountGoesToSignup() {
        start(SplashActivity::class.java)
        assertEquals(SignupActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun startWithAccountLogsInToMainTab() {
        val token = signIn("Aki")
        start(SplashActivity::class.java)
        assertEquals(MainTabActivity::class.java.name, nextStarted().component!!.className)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(server.userNo(token), prefs.getInt("userno", 0))
        assertEquals("Aki", prefs.getString("name", ""))
    }

    @Test
    fun signupWithNameLandsOnMainTab() {
        val signup = start(SignupActivity::class.java).get()
        signup.findViewById<EditText>(R.id.nameEditText).setText("Mio")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        assertEquals(MainTabActivity::class.java.name, nextStarted(20_000).component!!.className)
        val token = PreferenceManager.getDefaultSharedPreferences(app).getString("accesstoken", "")!!
        assertTrue(server.userNo(token) > 0)
    }
}
