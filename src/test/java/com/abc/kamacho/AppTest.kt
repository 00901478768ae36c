package com.abc.kamacho

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the tests: the app under Robolectric, talking to the web-API stand-in, which runs on a free local port for
 * the whole test run. Helpers wait on the main looper while the app's background calls complete.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtServer() {
        System.setProperty("kamacho.api.url", "http://localhost:${server.port()}/")
    }

    /**
     * A test's activities are never destroyed, and EventBus's default instance outlives the test: the next gets a new
     * one. Snackbars still shown are let time out, as the next test's would otherwise wait behind them.
     */
    @After
    fun forgetSubscribers() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets the app's pending work run for a while (for checks that nothing happens). */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
            Robolectric.buildActivity(cls, intent).setup()

    /** The next activity the app started, waiting for it. */
    fun nextStarted(timeoutMs: Long = 10_000): Intent {
        var next: Intent? = null
        waitUntil(timeoutMs, "an activity to start") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** A user made on the server, its access token stored as signup stores it: the app is signed in as that user. */
    fun signIn(name: String): String {
        val token = server.addUser(name)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("accesstoken", token).commit()
        return token
    }

    /** Signs in as a new user named [name] and logs in through the splash screen, as the app does at start. */
    fun logIn(name: String): String {
        val token = signIn(name)
        start(com.abc.kamacho.presentation.view.activity.SplashActivity::class.java)
        val main = nextStarted()
        check(main.component!!.className.endsWith("MainTabActivity")) { "login ended on ${main.component}" }
        return token
    }

    /** Every text shown under [view], hints in brackets. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
                ?: view.hint?.toString()?.let { "[$it]" })
        else -> emptyList()
    }

    companion object {
        val server: ApiServer by lazy { ApiServer.start(0) }

        /**
         * Calls the web-API stand-in as [token]'s user, as that user's own phone would: POSTs [json] when given, else
         * GETs; returns the JSON reply.
         */
        fun api(token: String, path: String, json: String? = null): JsonObject {
            val connection = URL("http://localhost:${server.port()}/$path").openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", "Bearer $token")
            if (json != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(json.toByteArray()) }
            }
            return reply(connection, path)
        }

        /** POSTs [fields] and the picture [image] (as the form part "icon") as [token]'s user; returns the JSON reply. */
        fun upload(token: String, path: String, image: ByteArray, vararg fields: Pair<String, Any>): JsonObject {
            val connection = URL("http://localhost:${server.port()}/$path").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ")
            connection.outputStream.use {
                for ((name, value) in fields) it.write("--XyZ\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n".toByteArray())
                it.write("--XyZ\r\nContent-Disposition: form-data; name=\"icon\"; filename=\"a.png\"\r\n\r\n".toByteArray())
                it.write(image)
                it.write("\r\n--XyZ--\r\n".toByteArray())
            }
            return reply(connection, path)
        }

        private fun reply(connection: HttpURLConnection, path: String): JsonObject {
            check(connection.responseCode == 200) { "$path: ${connection.responseCode}" }
            return connection.inputStream.reader().use { JsonParser().parse(it).asJsonObject }
        }
    }
}

/** Robolectric answers MediaStore's getBitmap with a blank bitmap; this one reads the picture, as Android does. */
@Implements(MediaStore.Images.Media::class)
class RealMediaStoreBitmaps {
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap =
                resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}
