/*
 * Samples and uploads ALog files. shouldUpload gates on the experiment, the feedback flag and a
 * random draw against the configured sample rate. upload collects logs from the ALog directory
 * over the last feedbackPeriod days. It first flushes buffered logs, then reports the outcome
 * through the optional callback. If ALog has no config or no directory, the callback gets false
 * with an error message right away.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.text.TextUtils
import com.bytedance.apm.b_2
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.tv.common.logging.TvLogger
import com.ss.android.ugc.aweme.tv.exp.AlogFeedbackExp
import org.json.JSONObject
import kotlin.random.Random

object TvUtils {

    fun shouldUpload(): Boolean {
        val sampleRate =
            ALogConfigs.settings.feedbackSampleRate
        // This draws from 0 to 100 inclusive. With a sample rate of 30, values 0 through 30 pass,
        // which is 31 of 101 draws.
        val value = Random.nextInt(0, 101)
        return AlogFeedbackExp.isEnabled()
                && ALogConfigs.isFeedbackEnabled()
                && (value <= sampleRate)
    }

    fun upload(callback: ((status: Boolean, message: String?) -> Unit)? = null) {
        val errorMessage: String = if (ALog.sConfig != null
            && !TextUtils.isEmpty(ALog.sConfig.logDirPath)
        ) {
            val tcur = System.currentTimeMillis()
            // The period is in days and is widened to Long before multiplying. For example, 3 days
            // gives 3 × 86,400,000 = 259,200,000 ms.
            val startTime: Long =
                tcur - (
                        ALogConfigs.settings.feedbackPeriod.toLong()
                                * 24 * 60 * 60 * 1000)
            // The start and end times are passed in seconds.
            b_2.a(
                ALog.sConfig.logDirPath,
                startTime / 1000,
                tcur / 1000,
                "ALogUploader",
                { flushAlogToFile() },
                { status: Boolean, json: JSONObject? ->
                    notifyResult(callback, status, json)
                }
            )
            // The result arrives later through notifyResult, so the callback is not invoked on
            // this path.
            return
        } else {
            "[uploadAlogInternal] Error : " +
                    if (ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!"
        }

        callback?.invoke(false, errorMessage)
    }

    private fun flushAlogToFile() {
        try {
            // Write buffered logs to file before they are collected.
            ALog.flush()
            // This waits one second after flushing so the written logs are in place before
            // collection continues.
            Thread.sleep(1000)
        } catch (e: Exception) {
            TvLogger.logError(TAG, "[uploadAlogInternal] Error in flush Alog to file! $e")
        }
    }

    private fun notifyResult(
        callback: ((status: Boolean, message: String?) -> Unit)?,
        status: Boolean,
        json: JSONObject?
    ) {
        if (status) {
            callback?.invoke(true, null)
        } else {
            // On failure, the message is the JSON text, or an empty string when no JSON was
            // returned.
            callback?.invoke(false, json?.toString() ?: "")
        }
    }

    private const val TAG = "ALogUploader"
}
