/*
 * Shows the progress bar according to the cached enable_video_progress_bar flag; on API level 23
 * (M) and below, EnableSeekbarBelowM must also allow it.
 */
package com.ss.android.ugc.aweme.tv.exp

import android.os.Build
import com.bytedance.ies.abmock.AbMock
import com.ss.android.ugc.aweme.tv.settingconfigs.EnableSeekbarBelowM

object VideoProgressBarExp {
    private val progressBarFlag: Boolean by lazy {
        AbMock.getInstance().getBoolean(true, "enable_video_progress_bar", 31744, false)
    }

    private val canShowProgressBar: Boolean
        get() = progressBarFlag

    fun isProgressBarEnabled(): Boolean {
        // The comparison is strictly greater, so API 23 itself still needs EnableSeekbarBelowM.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            canShowProgressBar
        } else {
            EnableSeekbarBelowM.enable() && canShowProgressBar
        }
    }
}
