/*
 * Runs the app from its launcher intent and follows each activity it starts until one stays idle,
 * then prints and draws that screen. The outer loop builds an activity from the current intent.
 * The inner loop runs the main looper and polls for a newly started activity. Both loops share one
 * 20-second deadline.
 */
package com.abc.kamacho.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (tools/start.sh), not a test: Robolectric hosts the app as Android would. The app is launched through the
 * manifest's launcher activity; each activity it starts is followed until the screen settles, then that screen's
 * activity and texts are printed and it is drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        val end = System.currentTimeMillis() + 20_000
        var settled = 0
        // settled counts polls with no new activity; 30 polls about 100 ms apart end the run, as
        // does the deadline.
        while (System.currentTimeMillis() < end && settled < 30) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
            settled = 0
            while (System.currentTimeMillis() < end && settled < 30) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(app).nextStartedActivity
                if (next != null) {
                    intent = next
                    // Leaving with settled under 30 makes the outer loop build the activity named
                    // by the new intent.
                    break
                }
                settled++
                Thread.sleep(100)
            }
        }
        val screen = activity!!
        println("Screen: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
        val root = screen.window.decorView
        // A view that was never laid out measures 0, and createBitmap rejects a zero size, so each
        // side is raised to 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Collects texts depth-first in child order, and an invisible view hides its whole subtree. A
     * TextView with blank text gives its hint in brackets, so an empty field hinted Name gives
     * [Name]; with neither, it gives nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
                ?: view.hint?.toString()?.let { "[$it]" })
        else -> emptyList()
    }
}
