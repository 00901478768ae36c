/*
 * Posts a fixed reminder notification when its broadcast arrives; tapping it opens the app through
 * SplashActivity. The intentId extra serves as both the PendingIntent request code and the
 * notification id, so a repeat with the same id replaces the shown reminder and updates its
 * intent. Sound and lights are always on, and vibration follows the stored push setting, read
 * through a use case stack built for each broadcast.
 */
package com.abc.kamacho.presentation.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat

import com.abc.kamacho.R
import com.abc.kamacho.data.datasource.api.setting.SettingApiClient
import com.abc.kamacho.data.datasource.cache.SettingCacheImpl
import com.abc.kamacho.data.repository.setting.SettingRepositoryImpl
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCaseImpl
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.util.NotificationBuilder

class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing intentId extra falls back to 0, which then becomes both the request code and
        // the notification id.
        val intentId = intent.getIntExtra("intentId", 0)

        // バイブ設定情報を取得
        val getPushVibrateUseCase: GetPushVibrateUseCase = GetPushVibrateUseCaseImpl(
                SettingRepositoryImpl(
                        SettingApiClient(context),
                        SettingCacheImpl(context)
                )
        )

        val notification = Notification()
        // The channel id is taken from the value of the MESSAGE channel.
        val builder = NotificationCompat.Builder(context, NotificationBuilder.Channel.MESSAGE.value)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText("たくさんの暇人たちが待ってますよー( ´ ▽ ` )ﾉ")
        builder.setTicker("そろそろ かまちょ しましょ☆")
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true)
        builder.setContentIntent(PendingIntent.getActivity(context, intentId, SplashActivity.createIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }, 0x14 or PendingIntent.FLAG_UPDATE_CURRENT))

        if (getPushVibrateUseCase.execute(Unit)) {
            builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND)
        }

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(intentId, builder.build())
    }
}
