/*
 * Gson-mapped login polling setting, in milliseconds, defaulting to 120000 (two minutes).
 */
package com.ss.android.ugc.aweme.tv.utils

import com.google.gson.annotations.SerializedName

class LoginPollingConfig constructor(
    @SerializedName("login_prediction_polling_interval") val pollingIntervalMillis: Long = 120000L
)
