/*
 * Counts distinct videos viewed per calendar day and keeps that count in a Keva repo. recordView
 * updates the in-memory count and seen set. load restores the stored count when the stored
 * timestamp falls on today. save writes the count together with the current time. All three do
 * nothing unless LoginPredictionManager.isEnabled is true. The seen set is never stored, so in a
 * new process a video already counted today can be counted again.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.prediction

import com.bytedance.keva.Keva
import java.util.Calendar

class ViewCounter {

    private val keva by lazy { Keva.getRepo("login_prediction_collecter") }
    private var everydayCount: Int = 0
    private val seenVideos = HashSet<String>()
    /**
     * Starts at construction time, so without a prior load the first recordView of the day takes
     * the same-day branch.
     */
    private var lastTimestamp = System.currentTimeMillis()

    fun recordView(awemeId: String) {
        if (!LoginPredictionManager.isEnabled()) return

        val currentTimestamp = LoginPredictionManager.currentTimeMillis()

        // same day, count unique videos
        if (currentTimestamp isSameDay lastTimestamp) {
            // Repeat views on the same day are ignored, e.g. views of A, B, A give a count of 2.
            if (!seenVideos.contains(awemeId)) {
                everydayCount++
                seenVideos.add(awemeId)
            }
        } else {
            // different day, reset count
            everydayCount = 1
            seenVideos.clear()
            seenVideos.add(awemeId)
            // Also zeroes the stored count and stamps today, so a stale stored count is not
            // restored later.
            resetForDay(currentTimestamp)
        }

        lastTimestamp = currentTimestamp
    }

    fun load() {
        if (!LoginPredictionManager.isEnabled()) return

        val currentTimestamp = LoginPredictionManager.currentTimeMillis()
        // A missing timestamp defaults to now, which takes the same-day path and reads the stored
        // count, or 0.
        val lastTimestampInKeva = keva.getLong(KEY_VV_LAST_TIMESTAMP, currentTimestamp)
        val lastDay = lastTimestampInKeva

        // different day
        if (currentTimestamp != lastDay) {
            if (!(lastDay isSameDay currentTimestamp)) {
                // new day, reset count
                everydayCount = 0
                resetForDay(currentTimestamp)
                lastTimestamp = currentTimestamp
                return
            }
        }
        // same day
        everydayCount = keva.getInt(KEY_VV_EVERYDAY, 0)
        lastTimestamp = lastTimestampInKeva
    }

    fun save() {
        if (!LoginPredictionManager.isEnabled()) return

        keva.storeLong(KEY_VV_LAST_TIMESTAMP, LoginPredictionManager.currentTimeMillis())
        keva.storeInt(KEY_VV_EVERYDAY, everydayCount)
    }

    fun getEverydayCount(): Int {
        return everydayCount
    }

    /**
     * Clears the whole repo but leaves the in-memory count and seen set as they are.
     */
    fun reset() = keva.clear()

    private fun resetForDay(currentTimestamp: Long) {
        keva.storeInt(KEY_VV_EVERYDAY, 0)
        keva.storeLong(KEY_VV_LAST_TIMESTAMP, currentTimestamp)
    }

    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 on consecutive
     * dates are different days.
     */
    private infix fun Long.isSameDay(other: Long): Boolean {
        val calendarThis = Calendar.getInstance().apply { timeInMillis = this@isSameDay }
        val calendarOther = Calendar.getInstance().apply { timeInMillis = other }
        return calendarThis.get(Calendar.YEAR) == calendarOther.get(Calendar.YEAR) &&
                calendarThis.get(Calendar.MONTH) == calendarOther.get(Calendar.MONTH) &&
                calendarThis.get(Calendar.DAY_OF_MONTH) == calendarOther.get(Calendar.DAY_OF_MONTH)
    }

    companion object {
        private const val KEY_VV_LAST_TIMESTAMP = "key_vv_last_timestamp"
        private const val KEY_VV_EVERYDAY = "key_vv_everyday"
    }

}
