/*
 * Opens the full-size image viewer through its createIntent factory with an image URL and checks
 * both outcomes. An image uploaded to the test server appears in the image view with no toast. A
 * URL the server has no image for shows the failure toast. In both cases the test waits until the
 * progress bar is gone.
 */
package com.abc.kamacho.screen

import android.view.View
import android.widget.ImageView
import com.abc.kamacho.AppTest
import com.abc.kamacho.R
import com.abc.kamacho.presentation.view.activity.ExpandImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ExpandImageTest : AppTest() {

    private fun open(url: String) =
            start(ExpandImageActivity::class.java, ExpandImageActivity.createIntent(app, url)).get()

    @Test
    fun showsEnlargedImage() { // J44
        val url = uploadImage(signIn("Rin"), "icon")
        val screen = open(url)
        val progress = screen.findViewById<View>(R.id.loadingProgressBar)
        // The bar turning GONE marks the end of the load, so the drawable and toast checks only
        // run after it.
        waitWithClock("image") { progress.visibility == View.GONE }
        assertEquals(true, screen.findViewById<ImageView>(R.id.expandImageView).drawable != null)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun missingImageShowsToast() { // J44 check
        val screen = open("http://localhost:${server.port()}/image/999999")
        waitWithClock("toast") { ShadowToast.getTextOfLatestToast() == "画像を読み込めませんでした" }
        // The bar is hidden on failure too, not only after a successful load.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingProgressBar).visibility)
    }
}
