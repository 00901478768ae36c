/*
 * Covers the splash routing and the signup screen. The splash sends a user without an account to
 * signup, and one with an account to the main tab after saving their user number and name. Signup
 * tests type a name and press the button, then check the saved access token and, when an icon was
 * chosen, that it was uploaded. chooseIcon walks the crop library's screens by hand, with native
 * graphics and RealMediaStoreBitmaps so that real bitmaps are decoded; photo and qrCode supply the
 * images. The name rules are checked through the counter and assertNothingSent.
 */
package com.abc.kamacho.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.RealMediaStoreBitmaps
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SignupActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.presentation.view.activity.WebViewActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * Native graphics make bitmap pixels real, which the crop and QR code tests read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RealMediaStoreBitmaps::class])
class SplashSignupTest : AppTest() {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun startWithoutAccountGoesToSignup() { // J1
        start(SplashActivity::class.java)
        assertEquals(SignupActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun startWithAccountLogsInToMainTab() { // J1
        val token = signIn("Aki")
        start(SplashActivity::class.java)
        assertEquals(MainTabActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(server.userNo(token), prefs.getInt("userno", 0))
        assertEquals("Aki", prefs.getString("name", ""))
    }

    @Test
    fun signupWithNameLandsOnMainTab() { // J4
        val signup = start(SignupActivity::class.java).get()
        signup.findViewById<EditText>(R.id.nameEditText).setText("Mio")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        // Signup gets up to 20,000 ms to reach the main tab.
        assertEquals(MainTabActivity::class.java.name, nextStarted(20_000).component!!.className)
        val token = prefs.getString("accesstoken", "")!!
        assertTrue(server.userNo(token) > 0)
    }

    @Test
    fun choosingAPhotoAsIconThenSigningUpUploadsIt() { // J2, J4
        val signup = start(SignupActivity::class.java).get()
        chooseIcon(signup, photo())
        val icon = (signup.findViewById<ImageView>(R.id.iconImageView).drawable as BitmapDrawable).bitmap
        // The 600×800 photo comes back from cropping 400 pixels wide.
        assertEquals(400, icon.width)
        signup.findViewById<EditText>(R.id.nameEditText).setText("Sora")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        assertEquals(MainTabActivity::class.java.name, nextStarted(20_000).component!!.className)
        val token = prefs.getString("accesstoken", "")!!
        val iconUrl = api(token, "profile/${server.userNo(token)}")["icon"].asString
        // The icon URL the server reports must be non-empty and must serve actual bytes.
        assertTrue("icon url: '$iconUrl'", iconUrl.isNotEmpty() && URL(iconUrl).readBytes().isNotEmpty())
    }

    @Test
    fun choosingAQrCodeAsIconIsRefused() { // J2
        val signup = start(SignupActivity::class.java).get()
        val before = signup.findViewById<ImageView>(R.id.iconImageView).drawable
        chooseIcon(signup, qrCode())
        assertTrue(texts(signup.window.decorView).contains(signup.getString(R.string.signup_toast_qrcode)))
        // The icon keeps the same drawable object as before, so the refused image was never set.
        assertSame(before, signup.findViewById<ImageView>(R.id.iconImageView).drawable)
    }

    @Test
    fun typingANameCountsDownTheCharactersLeft() { // J3
        val signup = start(SignupActivity::class.java).get()
        val counter = signup.findViewById<TextView>(R.id.nameCountTextView)
        val name = signup.findViewById<EditText>(R.id.nameEditText)
        // The name limit is 10. "あいう😀" leaves 6, so the three kana and the emoji count as 4, one
        // each. Twelve letters leave −2, shown in red.
        assertEquals("10", counter.text.toString())
        name.setText("あいう😀")
        assertEquals("6", counter.text.toString())
        name.setText("abcdefghijkl")
        assertEquals("-2", counter.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.text_red), counter.currentTextColor)
    }

    @Test
    fun signupWithEmptyNameSendsNothing() { // J4 rule
        val signup = start(SignupActivity::class.java).get()
        signup.findViewById<EditText>(R.id.nameEditText).setText("   ")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        assertNothingSent()
    }

    @Test
    fun signupWithTooLongNameSendsNothing() { // J4 rule
        val signup = start(SignupActivity::class.java).get()
        // 11 characters, one over the limit of 10.
        signup.findViewById<EditText>(R.id.nameEditText).setText("abcdefghijk")
        signup.findViewById<Button>(R.id.signupButton).performClick()
        assertNothingSent()
    }

    @Test
    fun termsAndPrivacyLinksShowTheirPages() { // J5
        val signup = start(SignupActivity::class.java).get()
        for ((link, page) in listOf(R.id.userPolicyTextView to "userpolicy", R.id.privacyPolicyTextView to "privacypolicy")) {
            signup.findViewById<View>(link).performClick()
            // The intent the link started is used to build the web view screen.
            val web = start(WebViewActivity::class.java, nextStarted()).get()
            val title = signup.getString(if (page == "userpolicy") R.string.title_userpolicy else R.string.title_privacypolicy)
            assertEquals(title, web.findViewById<Toolbar>(R.id.toolbar).title.toString())
            val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            assertEquals("file:///android_asset/html/$page.html", url)
            val html = app.assets.open("html/$page.html").bufferedReader().readText()
            // The asset page's h1 must match the toolbar title.
            assertTrue(html.contains("<h1>$title</h1>"))
        }
    }

    private fun assertNothingSent() {
        settle()
        // Any dialog at all fails the test, since a progress or error dialog would mean a request
        // was made.
        assertNull("a signup was sent (progress or error dialog)", ShadowDialog.getLatestDialog())
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("", prefs.getString("accesstoken", ""))
    }

    /** Taps the icon, picks [image] in the crop screen the app opens, crops, and hands the result back. */
    private fun chooseIcon(signup: SignupActivity, image: Bitmap) {
        signup.findViewById<ImageView>(R.id.iconImageView).performClick()
        // The icon tap starts the crop activity for a result.
        val cropIntent = shadowOf(signup).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropIntent.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent.intent).setup().get()
        val file = File(app.cacheDir, "picked${System.nanoTime()}.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The crop screen itself starts a picker. Answering it with the PNG file's Uri is what
        // selects the image.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(file)))
        // The crop button is found by its text among all Buttons in the window.
        buttons(crop.window.decorView).first { it.text == "Crop" }.performClick()
        // The crop screen's result code and intent are handed back to signup as the result of
        // cropIntent.
        shadowOf(signup).receiveResult(cropIntent.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Drains the queued started intents, so later checks of nextStartedActivity see nothing
        // left over from this step.
        while (shadowOf(app).nextStartedActivity != null) Unit   // the crop and picker screens, done with
        settle(100)
    }

    /**
     * Collects Buttons depth-first through nested ViewGroups, in child order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun photo(): Bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until height step 4) for (x in 0 until width step 4) {
            // Fills 4×4 blocks with a gradient: red grows along x, green along y, and blue stays
            // at 128. For example, x = 300 gives red 300 × 255 / 600 = 127.
            val c = Color.rgb(x * 255 / width, y * 255 / height, 128)
            for (dy in 0 until 4) for (dx in 0 until 4) setPixel(x + dx, y + dy, c)
        }
    }

    private fun qrCode(): Bitmap {
        // Encodes a 400×400 QR matrix and paints each module black or white onto the bitmap.
        val matrix = QRCodeWriter().encode("https://example.com/kamacho", BarcodeFormat.QR_CODE, 400, 400)
        return Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 400) for (x in 0 until 400) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
}
