/*
 * Creates a notification by running the caller's lambda on a new NotificationCompat.Builder for
 * the context and returning builder.build().
 */
package com.abc.kamacho.extension.notification

import android.app.Notification
import android.content.Context
import android.support.v4.app.NotificationCompat

/**
 *
 * 通知を作成
 */
fun Notification.build(context: Context, func: NotificationCompat.Builder.() -> Unit): Notification {
    val builder = NotificationCompat.Builder(context)
    builder.func()
    return builder.build()
}
