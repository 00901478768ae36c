/*
 * Wraps a Unix timestamp in seconds and derives online status and display text from how long ago
 * it was. The nested OnlineStatusValue buckets that gap; onlineStatus computes it once per
 * instance and onlineIcon reads it, while the text properties recompute against the current clock
 * on every read.
 */
package com.abc.kamacho.domain.value

import com.abc.kamacho.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

data class TimeValue(val time: Long) : Serializable {
    enum class OnlineStatusValue (val id: Int, val value: String) {
        UNnknown(0, ""),
        Online(1, "オンライン"),
        In24Hours(2, "24時間以内"),
        In3Days(3, "3日以内"),
        In1Week(4, "1週間以内"),
        In2Weeks(5, "2週間以内"),
        In1Month(6, "1ヶ月以内"),
        In3Months(7, "3ヶ月以内"),
        Over3Months(8, "3ヶ月より前");

        companion object {
            @JvmStatic
            fun fromTime(loginTime: Long): OnlineStatusValue {
                // The input is in seconds but is compared in milliseconds; a month is taken as
                // four weeks, so 3 * month is 84 days.
                val minuete = 60 * 1000L
                val hour = 60 * minuete
                val day = 24 * hour
                val week = 7 * day
                val month = 4 * week

                val date = Date()
                date.time = loginTime * 1000L
                // ここはミリ秒で管理。
                val diff = System.currentTimeMillis() - date.time

                // The first matching bound wins: a login 2 days ago gives a diff of 172,800,000
                // ms, which is past hour and day, so In3Days; a future time gives a negative diff
                // and counts as Online.
                if (diff < hour) {
                    return Online
                } else if (diff < day) {
                    return In24Hours
                } else if (diff < 3 * day) {
                    return In3Days
                } else if (diff < week) {
                    return In1Week
                } else if (diff < 2 * week) {
                    return In2Weeks
                } else if (diff < month) {
                    return In1Month
                } else if (diff < 3 * month) {
                    return In3Months
                } else {
                    return Over3Months
                }
            }
        }
    }

    // 生成時点で24時間以内かどうかを判定する変数
    val isFirstDay: Boolean =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - time < 24 * 3600

    // 一度判定されたオンラインステータスは以後その状態を使い続ける。
    val onlineStatus: OnlineStatusValue
        by lazy { return@lazy OnlineStatusValue.fromTime(time) }

    /**
     * Because onlineStatus is fixed at its first read, the icon does not change as the instance
     * ages.
     */
    val onlineIcon: Int
        get() = when (onlineStatus) {
            OnlineStatusValue.Online -> R.drawable.common_ic_online
            OnlineStatusValue.In24Hours -> R.drawable.common_ic_offline_yellow
            else -> R.drawable.common_ic_offline
        }

    val elpasedTimeText: String
        get() {
            // ここは秒で管理。
            val diff = System.currentTimeMillis() / 1000 - time
            // diff is in seconds; zero or less shows zero seconds, then whole seconds, minutes or
            // hours below a day (for example, 7,300 s gives 2 hours); older times show month and
            // day.
            return if (diff <= 0) {
                "0秒前"
            } else if (diff < 60) {
                "${diff}秒前"
            } else if (diff < 3600) {
                "${diff / 60}分前"
            } else if (diff < 24 * 3600) {
                "${diff / 3600}時間前"
            } else {
                val date = Date(time * 1000)
                val sdf = SimpleDateFormat("MM/dd")
                sdf.format(date)
            }
        }

    val timeText: String
        get() {
            // Times under 24 hours old, or in the future, show only hour and minute; older ones
            // add month and day.
            return if (System.currentTimeMillis() / 1000 - time < 24 * 3600) {
                val date = Date(time * 1000)
                val sdf = SimpleDateFormat("HH:mm")
                sdf.format(date)
            } else {
                val date = Date(time * 1000)
                val sdf = SimpleDateFormat("MM/dd HH:mm")
                sdf.format(date)
            }
        }

    /**
     * Uses the same 24-hour cutoff as timeText, but older times drop the hour and minute.
     */
    val timeOnlyDaysText: String
        get() {
            return if (System.currentTimeMillis() / 1000 - time < 24 * 3600) {
                val date = Date(time * 1000)
                val sdf = SimpleDateFormat("HH:mm")
                sdf.format(date)
            } else {
                val date = Date(time * 1000)
                val sdf = SimpleDateFormat("MM/dd")
                sdf.format(date)
            }
        }
}
