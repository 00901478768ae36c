/*
 * Schedules and cancels repeating alarms that broadcast to LocalNotificationReceiver, each
 * identified by its id used as the PendingIntent request code.
 */
package com.abc.kamacho.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.abc.kamacho.presentation.receiver.LocalNotificationReceiver;

import java.util.Calendar;

public class NotificationUtils {

    /**
     * ローカル通知のキャンセル
     *
     * @param context Context
     * @param id      通知ID
     */
    public static void cancelLocalNotification(Context context, int id) {
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        // This matches the PendingIntent made by setLocalNotification through the same request
        // code and target component; extras such as intentId play no part in that match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * ローカル通知のセット
     *
     * @param context Context
     * @param id      通知ID
     * @param sec     最初の通知までの秒数
     * @param type    繰り返し間隔(秒)
     */
    public static void setLocalNotification(Context context, int id, int sec, long type) {
        Calendar calendar = Calendar.getInstance();
        // 現在時刻からsec秒後
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, sec);
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.putExtra("intentId", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // type is in seconds and is turned into milliseconds, so 3600 repeats about hourly; the
        // first trigger is sec seconds from now, and inexact delivery lets the system shift both.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), type * 1000L, pendingIntent);
    }

}
