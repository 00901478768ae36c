/*
 * Builds the app's notifications. On API 26 and later, the app registers one system notification
 * channel for each Channel entry. `create` returns a preset NotificationCompat builder that
 * callers can adjust before posting. `initNotificationChannel` should run before any notification
 * is posted, so the channel id given to the builder already exists. On older devices, each
 * channel's importance is mapped to a builder priority instead.
 */
package com.abc.kamacho.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.annotation.StringRes
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.abc.kamacho.R

object NotificationBuilder {

    fun initNotificationChannel(context: Context) {
        // Notification channels exist only from API 26. Below that this does nothing, and the
        // per-notification priority plays their role.
        if (26 <= Build.VERSION.SDK_INT) {
            Channel.values().forEach {
                initNotificationChannel(context, it)
            }
        }
    }

    @RequiresApi(26)
    private fun initNotificationChannel(context: Context, channel: Channel) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(
                        channel.value,
                        context.getString(channel.nameId),
                        channel.importance))
    }

    @JvmOverloads
    fun create(context: Context, channel: Channel, contentText: String, vibrate: Boolean, pendingIntent: PendingIntent): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channel.value).apply {
            setContentTitle(context.getString(R.string.app_name))
            setContentText(contentText)
            // When `vibrate` is false, DEFAULT_VIBRATE is left out, so only the default lights and
            // sound apply.
            if (vibrate) {
                setDefaults(Notification.DEFAULT_ALL)
            } else {
                setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND)
            }
            // Auto-cancel removes the notification once the user taps it and the content intent
            // fires.
            setAutoCancel(true)
            color = ContextCompat.getColor(context, R.color.colorMain)
            setWhen(System.currentTimeMillis())
            setContentIntent(pendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(channel.priority)
            setSmallIcon(R.mipmap.ic_launcher)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            setTicker(contentText)
        }
    }

    /**
     * `value` is the channel id used both when registering the channel and when building
     * notifications. `nameId` is the user-visible channel name.
     */
    enum class Channel(val value: String, @StringRes val nameId: Int, val importance: Int) {
        MESSAGE("message", R.string.notify_channel_message, NotificationManager.IMPORTANCE_HIGH);

        // Priority used on devices without notification channels, derived from the channel importance
        val priority by lazy {
            // IMPORTANCE_DEFAULT and any unlisted value fall through to PRIORITY_DEFAULT. For
            // example, MESSAGE's IMPORTANCE_HIGH yields PRIORITY_HIGH.
            when (importance) {
                NotificationManager.IMPORTANCE_MIN,
                NotificationManager.IMPORTANCE_NONE -> NotificationCompat.PRIORITY_MIN
                NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                NotificationManager.IMPORTANCE_MAX -> NotificationCompat.PRIORITY_MAX
                else -> NotificationCompat.PRIORITY_DEFAULT
            }
        }
    }
}
