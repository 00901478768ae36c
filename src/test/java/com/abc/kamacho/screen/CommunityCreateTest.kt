/*
 * Drives the community creation screen end to end. Each test logs in, opens
 * CommunityCreateActivity, picks an icon through the crop screen, types a name, picks a category
 * and presses create. On success the tests check the local database, the server record and the
 * create timestamp. They also check the snackbar for each missing field, that an over-long name
 * opens no confirmation, and that a QR-code picture is refused as an icon. Both pictures are drawn
 * in code.
 */
package com.abc.kamacho.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.RealMediaStoreBitmaps
import com.abc.kamacho.data.datasource.db.community.CommunityDbImpl
import com.abc.kamacho.presentation.view.activity.CommunityCreateActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics and the MediaStore shadow keep the drawn pixels intact when a picture is saved
 * as PNG and read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RealMediaStoreBitmaps::class])
class CommunityCreateTest : AppTest() {

    private fun open(): CommunityCreateActivity {
        logIn("Maki")
        return start(CommunityCreateActivity::class.java).get()
    }

    /** Taps the icon, picks [image] in the crop screen, crops it and hands the result back. */
    private fun chooseIcon(create: CommunityCreateActivity, image: Bitmap) {
        create.findViewById<View>(R.id.iconEditButton).performClick()
        // The icon button starts the crop screen for a result. Its intent is then replayed into a
        // real CropImageActivity.
        val cropIntent = shadowOf(create).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropIntent.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent.intent).setup().get()
        val file = File(app.cacheDir, "picked${System.nanoTime()}.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The crop screen first starts its own picker for a result. It is answered with the saved
        // file's URI, as a gallery would answer.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(file)))
        Community.views(crop.window.decorView).first { it is Button && it.text == "Crop" }.performClick()
        // The crop result is delivered to the creation screen under the original request, as
        // Android does when the crop screen finishes.
        shadowOf(create).receiveResult(cropIntent.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // A short settle lets the creation screen handle the returned picture before the test
        // continues.
        settle(100)
    }

    /** Opens the category dialog and picks the row at [position]. */
    private fun chooseCategory(create: CommunityCreateActivity, position: Int) {
        create.findViewById<View>(R.id.categoryEditButton).performClick()
        waitUntil(what = "the category dialog") { Community.dialog(create, "category")?.dialog != null }
        val list = (Community.dialog(create, "category")!!.dialog as AlertDialog).listView
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        // Selecting a row is followed by the positive button, which confirms the choice.
        Community.clickPositive(this, create, "category")
    }

    private fun photo(): Bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply {
        // Each pixel gets its own colour in a gradient. For example, pixel (150,150) is
        // rgb(127,127,90), unlike the black-and-white QR picture below.
        for (y in 0 until height) for (x in 0 until width) setPixel(x, y, Color.rgb(x * 255 / width, y * 255 / height, 90))
    }

    private fun qrCode(): Bitmap {
        // A 400x400 black-and-white QR image, used as an icon the app should refuse.
        val matrix = QRCodeWriter().encode("https://example.com/community", BarcodeFormat.QR_CODE, 400, 400)
        return Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 400) for (x in 0 until 400) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    /**
     * Waits until the text appears anywhere in the visible view tree of the window, where the
     * snackbar is drawn.
     */
    private fun snackbarShows(create: Activity, text: Int) =
            waitUntil(what = app.getString(text)) { texts(create.window.decorView).contains(app.getString(text)) }

    @Test
    fun createWithIconNameAndCategoryStoresItAndCloses() { // J61
        val create = open()
        chooseIcon(create, photo())
        create.findViewById<EditText>(R.id.nameEditText).setText(" Knitting Circle ")
        val count = create.findViewById<TextView>(R.id.nameCountTextView)
        // With a space at each end, the typed name is 17 characters long, and the counter is
        // expected to read 3 in hint colour.
        assertEquals("3", count.text.toString())
        assertEquals(app.getColor(R.color.text_black_hint), count.currentTextColor)
        chooseCategory(create, 15)
        assertEquals("趣味全般", create.findViewById<TextView>(R.id.categoryTextView).text.toString())
        create.findViewById<Button>(R.id.createButton).performClick()
        Community.clickPositive(this, create, "create")
        waitUntil(what = "the screen to close") { create.isFinishing }

        // The new community must be the only one in the local database, and its name must be
        // stored trimmed.
        val mine = CommunityDbImpl(app).getCommunityList().blockingGet().single()
        assertEquals("Knitting Circle", mine.name)
        // The record is read back as a separate new user, so the check does not depend on the
        // creator's session.
        val onServer = api(server.addUser("Probe"), "community/${mine.no}")
        assertEquals("Knitting Circle", onServer["name"].asString)
        assertEquals(15, onServer["category"].asInt)
        val created = PreferenceManager.getDefaultSharedPreferences(app).getLong("community_create_time", 0)
        // The create time, in seconds, must be recent. This is the value the hourly gate in
        // CommunityCreateGatesTest reads.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - created) < 60)
    }

    @Test
    fun eachMissingFieldShowsItsSnackbar() { // J61
        val create = open()
        val createButton = create.findViewById<Button>(R.id.createButton)
        // Each press follows the fix for the previous missing field, so the snackbars must come in
        // order: name, then icon, then category.
        createButton.performClick()
        snackbarShows(create, R.string.communitycreate_toast_error_name_empty)
        create.findViewById<EditText>(R.id.nameEditText).setText("Origami")
        createButton.performClick()
        snackbarShows(create, R.string.communitycreate_toast_error_image_empty)
        chooseIcon(create, photo())
        createButton.performClick()
        snackbarShows(create, R.string.communitycreate_toast_error_category_empty)
        // No confirmation dialog appears, because a field was missing at every press.
        assertNull(Community.dialog(create, "create"))
    }

    @Test
    fun overLongNameAsksNothing() { // J61
        val create = open()
        chooseIcon(create, photo())
        chooseCategory(create, 0)
        // A 21-character name must be refused even though the icon and category are set.
        create.findViewById<EditText>(R.id.nameEditText).setText("n".repeat(21))
        create.findViewById<Button>(R.id.createButton).performClick()
        // settle is used instead of waitUntil, because the check is that nothing happens.
        settle()
        assertNull(Community.dialog(create, "create"))
        assertFalse(create.isFinishing)
    }

    @Test
    fun qrCodeIconIsRejected() { // J61
        val create = open()
        // The QR picture is refused and no icon is kept, so create later reports the icon as
        // empty.
        chooseIcon(create, qrCode())
        snackbarShows(create, R.string.signup_toast_qrcode)
        create.findViewById<EditText>(R.id.nameEditText).setText("Scanners")
        create.findViewById<Button>(R.id.createButton).performClick()
        snackbarShows(create, R.string.communitycreate_toast_error_image_empty)
    }
}
