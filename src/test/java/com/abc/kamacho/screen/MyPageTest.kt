/*
 * Tests the my-page tab of MainTabActivity: the profile data it shows, icon and header changes,
 * the age-band and direct-message settings, and its links to other screens. logInAfter signs in,
 * lets a test change the account through the API, and then runs the splash login so the app loads
 * that state. Image changes skip the real cropper. crop taps an edit button, checks the recorded
 * crop request, and answers it with a result naming a PNG file or carrying an error. Each outcome
 * is checked through a snackbar and through the server's profile.
 */
package com.abc.kamacho.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.RealMediaStoreBitmaps
import com.abc.kamacho.presentation.view.activity.CommunityJoinListActivity
import com.abc.kamacho.presentation.view.activity.CommunityMessageActivity
import com.abc.kamacho.presentation.view.activity.EditNameActivity
import com.abc.kamacho.presentation.view.activity.MainTabActivity
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.presentation.view.fragment.MyPageFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.theartofdev.edmodo.cropper.CropImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.IOException

@Config(shadows = [RealMediaStoreBitmaps::class])
class MyPageTest : AppTest() {

    /** Signs in as a new user, lets [before] change it on the server, then logs in through the splash screen. */
    private fun logInAfter(before: (String) -> Unit = {}): String {
        val token = signIn("Rin")
        before(token)
        // Starts the splash screen and takes the intent it fires, so that later nextStarted calls
        // return only intents fired from the tab.
        start(SplashActivity::class.java)
        nextStarted()
        return token
    }

    /** Opens MainTab and taps the first bottom tab, "マイページ". */
    private fun openMyPage(): MainTabActivity {
        val main = start(MainTabActivity::class.java).get()
        // Bottom-navigation items are found by class name, and index 0 is the first tab.
        itemViews(main.findViewById(R.id.bottomNavigation))[0].performClick()
        // Passes once the fragment container holds a MyPageFragment whose view has been created.
        waitUntil(what = "my page") { (main.supportFragmentManager.findFragmentById(R.id.fragmentLayout) as? MyPageFragment)?.view != null }
        return main
    }

    /**
     * Depth-first search that stops at each item view, so views nested inside an item are not
     * returned separately.
     */
    private fun itemViews(view: View): List<View> = when {
        view.javaClass.simpleName.endsWith("ItemView") -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { itemViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fetches the token owner's own profile by their user number.
     */
    private fun profile(token: String) = api(token, "profile/${server.userNo(token)}")

    private fun waitForSnackbar(activity: Activity, text: String) =
            waitUntil(what = "snackbar \"$text\"") { text in texts(activity.window.decorView) }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** A picture saved as a file, as the cropper returns it. */
    private fun imageFile(bitmap: Bitmap): Uri {
        val file = File.createTempFile("picked", ".png", app.cacheDir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Builds a horizontal gradient: red is x / 2, so it runs from 0 at x = 0 to 149 at x = 299,
     * with green 90 and blue 160 on every row.
     */
    private fun photo() = Bitmap.createBitmap(IntArray(300 * 300) { Color.rgb(it % 300 / 2, 90, 160) }, 300, 300, Bitmap.Config.ARGB_8888)

    private fun qrCode(): Bitmap {
        val matrix = QRCodeWriter().encode("https://example.com/", BarcodeFormat.QR_CODE, 300, 300)
        // Pixel index it maps to column it % 300 and row it / 300, and set matrix cells become
        // black.
        return Bitmap.createBitmap(IntArray(300 * 300) { if (matrix[it % 300, it / 300]) Color.BLACK else Color.WHITE },
                300, 300, Bitmap.Config.ARGB_8888)
    }

    /** Taps [button], checks the crop request's aspect ratio, and returns the cropper's result as CropImageActivity does. */
    private fun crop(main: MainTabActivity, button: Int, ratio: Pair<Int, Int>, resultCode: Int, result: Intent) {
        click(main, button)
        val request = shadowOf(main).nextStartedActivityForResult
        // Only the low 16 bits are compared, because the support library puts a fragment index in
        // the upper bits of requests started from a fragment.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode and 0xffff)
        // The icon is cropped 1 to 1 and the header 21 to 8.
        assertEquals(ratio, request.intent.getIntExtra("CROP_IMAGE_EXTRA_ASPECT_X", 0) to request.intent.getIntExtra("CROP_IMAGE_EXTRA_ASPECT_Y", 0))
        shadowOf(main).receiveResult(request.intent, resultCode, result)
    }

    /**
     * Result intent carrying the file URI under the cropper's result extra.
     */
    private fun cropped(uri: Uri) = Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", uri)

    /** Picks [position] in the list dialog tagged [tag] and taps its positive button. */
    private fun choose(main: MainTabActivity, tag: String, position: Int) {
        var dialog: AlertDialog? = null
        waitUntil(what = "the $tag dialog") {
            // The dialog is captured inside the wait, so the !! below holds once the wait returns.
            dialog = (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?
            dialog?.isShowing == true
        }
        // The list item is selected before the positive button is pressed, so the dialog confirms
        // that choice.
        dialog!!.listView.performItemClick(null, position, position.toLong())
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun myPageShowsMyDataDmSettingAndCommunities() { // J27
        logInAfter {
            api(it, "profile/edit/age", """{"age":2}""")
            api(it, "community/join", """{"communityno":1}""")
        }
        val shown = texts(openMyPage().window.decorView)
        // Age 2 is shown as 20代. Passing the full text list as the message shows every shown text
        // if an item is missing.
        assertTrue(shown.toString(), shown.containsAll(listOf("Rin", "20代", "受け取る", "Music Lounge")))
    }

    @Test
    fun communityJoinedOnItsScreenShowsOnMyPage() { // J27, J63
        logInAfter()
        val community = start(CommunityMessageActivity::class.java, CommunityMessageActivity.createIntent(app, 2)).get()
        // The join counts as done once the remove button becomes visible, and only then is my page
        // opened.
        waitUntil(what = "the join button") { community.findViewById<Button>(R.id.joinButton).visibility == View.VISIBLE }
        click(community, R.id.joinButton)
        waitUntil(what = "the join") { community.findViewById<Button>(R.id.removeButton).visibility == View.VISIBLE }
        assertTrue("Music Talk" in texts(openMyPage().findViewById<RecyclerView>(R.id.communityRecyclerView)))
    }

    @Test
    fun newIconIsUploadedAndShown() { // J28
        val token = logInAfter()
        val main = openMyPage()
        crop(main, R.id.iconEditImageView, 1 to 1, Activity.RESULT_OK, cropped(imageFile(photo())))
        waitForSnackbar(main, "アイコンを変更しました")
        val icon = profile(token)["icon"].asString
        assertTrue(icon, icon.isNotEmpty())
        // The new icon value is also saved in default preferences and must equal the server's
        // value.
        assertEquals(icon, PreferenceManager.getDefaultSharedPreferences(app).getString("icon", ""))
    }

    @Test
    fun newHeaderImageIsUploaded() { // J29
        val token = logInAfter()
        val main = openMyPage()
        crop(main, R.id.headerImageEditButton, 21 to 8, Activity.RESULT_OK, cropped(imageFile(photo())))
        waitForSnackbar(main, "ヘッダー画像を変更しました")
        assertTrue(profile(token)["headerimage"].asString.isNotEmpty())
    }

    @Test
    fun qrCodeImageAndCropErrorAreRejected() { // J28
        val token = logInAfter()
        val main = openMyPage()
        // The QR-code image is refused with its own snackbar. The header crop then fails with an
        // error result carrying an IOException.
        crop(main, R.id.iconEditImageView, 1 to 1, Activity.RESULT_OK, cropped(imageFile(qrCode())))
        waitForSnackbar(main, "QRコードの画像は使えません")
        crop(main, R.id.headerImageEditButton, 21 to 8, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_ERROR", IOException("unreadable")))
        waitForSnackbar(main, "画像を読み込めませんでした")
        // settle lets any pending upload finish before the server is checked, and both images must
        // still be empty strings there.
        settle()
        assertEquals("", profile(token)["icon"].asString)
        assertEquals("", profile(token)["headerimage"].asString)
    }

    @Test
    fun chosenAgeBandIsSavedAndShown() { // J30
        val token = logInAfter()
        val main = openMyPage()
        click(main, R.id.ageEditButton)
        // Position 3 becomes 30代 on screen and age 3 on the server.
        choose(main, "age", 3)
        waitForSnackbar(main, "年代を変更しました")
        assertEquals("30代", main.findViewById<TextView>(R.id.ageEditTextView).text.toString())
        assertEquals(3, profile(token)["age"].asInt)
    }

    @Test
    fun refusingDirectMessagesIsSavedAndShown() { // J31
        val token = logInAfter()
        val main = openMyPage()
        click(main, R.id.directMessageEditButton)
        // Position 0 refuses direct messages, which shows as 受け取らない and is stored as 0.
        choose(main, "directmessage", 0)
        waitForSnackbar(main, "メッセージの受信設定を変更しました")
        assertEquals("受け取らない", main.findViewById<TextView>(R.id.directMessageEditTextView).text.toString())
        assertEquals(0, profile(token)["directmessage"].asInt)
    }

    @Test
    fun nicknameButtonOpensEditName() { // J32
        logInAfter()
        click(openMyPage(), R.id.nameEditButton)
        assertEquals(EditNameActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun myCommunitiesOpenTheirListAndEachCommunity() { // J33
        val token = logInAfter { api(it, "community/join", """{"communityno":1}""") }
        val main = openMyPage()
        click(main, R.id.myCommunityListTextView)
        val list = nextStarted()
        assertEquals(CommunityJoinListActivity::class.java.name, list.component!!.className)
        // The list screen gets the user's own number, and the first community row opens community
        // 1, the one joined in logInAfter.
        assertEquals(server.userNo(token), list.getIntExtra("userNo", 0))
        main.findViewById<RecyclerView>(R.id.communityRecyclerView).getChildAt(0).performClick()
        val community = nextStarted()
        assertEquals(CommunityMessageActivity::class.java.name, community.component!!.className)
        assertEquals(1, community.getIntExtra("communityNo", 0))
    }
}
