package com.ss.android.ugc.aweme.tv.utils

import com.google.gson.annotations.SerializedName

/**
 * The "tiktok_android_tv_alog_config" setting: whether the log files go with a feedback report
 * (for feedbackSampleRate of 100 reports, covering the last feedbackPeriod days) and whether the
 * crash reporter collects them. A key absent from the JSON keeps its default.
 */
class CrashFeedbackConfig constructor(
    @SerializedName("enable_feedback") var enableFeedback: Boolean = true,
    @SerializedName("enable_crash") var enableCrash: Boolean = true,
    @SerializedName("feedback_sample_rate") var feedbackSampleRate: Int = 100,
    @SerializedName("feedback_period") var feedbackPeriod: Int = 3,
)
