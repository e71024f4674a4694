package com.ss.android.ugc.aweme.comment.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * How long ago the comment was written (create_time is in seconds): "just now" under a minute,
 * then "5m", "3h", "2d" up to a week, then the date ("03-14", with the year when it is not this
 * year's). A time in the future reads "just now".
 */
fun Comment.getTimeDesc(): String = describeTime(createTime * 1000L, System.currentTimeMillis())

internal fun describeTime(timeMillis: Long, nowMillis: Long): String {
    val diff = nowMillis - timeMillis
    val minute = 60_000L
    val hour = 60 * minute
    val day = 24 * hour
    return when {
        diff < minute -> "just now"
        diff < hour -> "${diff / minute}m"
        diff < day -> "${diff / hour}h"
        diff < 7 * day -> "${diff / day}d"
        else -> {
            val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
            val now = Calendar.getInstance().apply { timeInMillis = nowMillis }
            val pattern = if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) "MM-dd" else "yyyy-MM-dd"
            SimpleDateFormat(pattern, Locale.US).format(Date(timeMillis))
        }
    }
}
