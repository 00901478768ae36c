/*
 * Handles incoming cloud messaging broadcasts. Send errors and server-side deletions are only
 * logged; any other message is parsed from its string extras. When an activity of the app is in
 * the foreground, the payload is posted on the default EventBus as a typed event. Otherwise a
 * system notification is built that reopens the app through SplashActivity carrying a GcmModel,
 * with vibration taken from a setting use case assembled on each receive. Parse failures end
 * handling silently.
 */
package com.abc.kamacho.presentation.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.abc.kamacho.application.ActivityLifecycleHandler
import com.abc.kamacho.data.datasource.api.setting.SettingApiClient
import com.abc.kamacho.data.datasource.cache.SettingCacheImpl
import com.abc.kamacho.data.repository.setting.SettingRepositoryImpl
import com.abc.kamacho.domain.event.GcmCommunityLikeEvent
import com.abc.kamacho.domain.event.GcmCommunityMessageEvent
import com.abc.kamacho.domain.event.GcmMessageEvent
import com.abc.kamacho.domain.model.gcm.GcmModel
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCase
import com.abc.kamacho.domain.usecase.setting.GetPushVibrateUseCaseImpl
import com.abc.kamacho.presentation.view.activity.SplashActivity
import com.abc.kamacho.util.NotificationBuilder
import com.google.android.gms.gcm.GoogleCloudMessaging

import org.greenrobot.eventbus.EventBus

class GCMReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // getMessageType classifies the intent, and anything other than the two error types falls
        // to the else branch, ordinary messages included.
        val messageType = GoogleCloudMessaging.getInstance(context).getMessageType(intent)

        when (messageType) {
            GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR -> {
                Log.e("gcm", "Send error: " + intent.extras.toString())
            }

            GoogleCloudMessaging.MESSAGE_TYPE_DELETED -> {
                Log.e("gcm", "Deleted messages on server: " + intent.extras.toString())
            }

            else -> {
                Log.e("gcm", "Received: " + intent.extras.toString())
                val extras: Bundle = intent.extras
                // Every extra is read as a string and converted with toInt, so a missing or
                // non-numeric field throws. The catch at the end takes it and drops the whole
                // message, with no event and no notification.
                try {
                    val userNo: Int = extras.getString("userno").toInt()

                    val nid: Int = extras.getString("nid").toInt()

                    val body: String = extras.getString("body")

                    // The foreground check picks the delivery path: a running UI gets an in-app
                    // event instead of a notification.
                    if (ActivityLifecycleHandler.isApplicationInForeground()) {
                        // Only nid 2, 3 and 4 produce events; any other nid is ignored while in
                        // the foreground.
                        when (nid) {
                            2 -> {
                                // SUCCESS MESSAGE
                                EventBus.getDefault().post(GcmMessageEvent(userNo, body))
                            }

                            // A reply event also carries the community number and parent, read
                            // from extras that only this type needs.
                            3 -> {
                                // SUCCESS REPLY
                                val communityNo: Int = extras.getString("communityno").toInt()

                                val parent: Int = extras.getString("parent").toInt()

                                EventBus.getDefault().post(GcmCommunityMessageEvent(communityNo, parent, body))
                            }
                            4 -> {
                                // SUCCESS LIKE
                                val messageNo: Int = extras.getString("messageno").toInt()

                                EventBus.getDefault().post(GcmCommunityLikeEvent(messageNo, body))
                            }
                            else -> {
                            }
                        }
                    } else {
                        // APPLICATION ON BACKGROUND

                        val (notificationId, targetIntent) = when (nid) {
                            // The pair's first value becomes the notification id. For nid 2 with
                            // userno 15 it is 15, so a newer message from that sender replaces the
                            // earlier notification.
                            2 -> {
                                // SUCCESS MESSAGE

                                val message = GcmModel(nid, userNo, 0, 0, 0)

                                Pair(userNo, SplashActivity.createIntent(context, message))
                            }
                            3 -> {
                                // SUCCESS REPLY
                                val communityNo: Int = extras.getString("communityno").toInt()

                                val parent: Int = extras.getString("parent").toInt()

                                val message = GcmModel(nid, 0, communityNo, parent, 0)

                                // Replies also key their notification on userNo, not on
                                // communityNo or parent.
                                Pair(userNo, SplashActivity.createIntent(context, message))
                            }
                            4 -> {
                                // SUCCESS LIKE
                                val messageNo: Int = extras.getString("messageno").toInt()

                                val message = GcmModel(nid, 0, 0, 0, messageNo)

                                // Every like shares notification id 4, so only the newest like
                                // stays visible.
                                Pair(4, SplashActivity.createIntent(context, message))
                            }
                            else -> {
                                // Unknown nid values open the splash screen without a GcmModel and
                                // share notification id 1.
                                Pair(1, SplashActivity.createIntent(context))
                            }
                        }

                        // バイブ設定情報を取得
                        val getPushVibrateUseCase: GetPushVibrateUseCase = GetPushVibrateUseCaseImpl(
                                SettingRepositoryImpl(
                                        SettingApiClient(context),
                                        SettingCacheImpl(context)
                                )
                        )

                        // 通知を表示する
                        val notification = NotificationBuilder.create(context, NotificationBuilder.Channel.MESSAGE, body, getPushVibrateUseCase.execute(Unit),
                                PendingIntent.getActivity(context, notificationId, targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                        0x14 or PendingIntent.FLAG_UPDATE_CURRENT)
                        ).build()

                        // The PendingIntent above uses notificationId as its request code and
                        // FLAG_UPDATE_CURRENT, so a later notification with the same id
                        // overwrites the extras of the earlier one it replaces.
                        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(notificationId, notification)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
