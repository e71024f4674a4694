/*
 * After boot finishes, on Lollipop and later, starts ABufferFix when the device is not flagged as
 * unsupported and at least one of three fix flags is on.
 */
package com.ss.android.ugc.aweme.launcher.task

import android.content.Context
import android.os.Build
import com.bytedance.crash.util.DeviceUtils
import com.bytedance.sysoptimizer.ABufferFix
import com.ss.android.ugc.aweme.experiment.ABufferConfig
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class SysOptimizerTask: LegoTask {

    private val TAG = "SysOptimizerTask"

    override fun run(context: Context?) {
        tryABufferFix(context)
    }

    override fun type(): TaskType {
        return TaskType.BOOT_FINISH;
    }

    private fun tryABufferFix(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // checkDevice() runs before isUnsupportedDevice() is read.
            DeviceUtils.checkDevice()
            if (!DeviceUtils.isUnsupportedDevice()) {
                // The first flag comes from ABufferFixSettings; the other two come from the
                // primary provider.
                val fixEnabled = ABufferConfig.ABufferFixSettings.config.isFixEnabled()
                val primaryFix = ABufferConfig.Provider.primary().isFixEnabled()
                val extraFix = ABufferConfig.Provider.primary().isExtraFixEnabled()
                // For example, false, true and false start the fix with exactly those three
                // values, while all three false start nothing.
                if (fixEnabled || primaryFix || extraFix) {
                    ABufferFix.start(context, fixEnabled, primaryFix, extraFix)
                }
            }
        }
    }
}
