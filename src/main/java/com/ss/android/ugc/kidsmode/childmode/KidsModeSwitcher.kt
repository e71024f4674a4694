/*
 * Switches the app into or out of kids mode by resetting its device identity. switchMode moves the
 * work to a background thread. There, applyMode first blanks the device id in the device
 * registrar, APM tags, video engine, crash reporter and security layer. It then stores the mode,
 * tags AppLog traffic and asks AppLog to reset the device id. The DeviceIdCallback pushes the new
 * ids to the same components and, on success or failure, runs the caller's callback on the UI
 * thread.
 */
package com.ss.android.ugc.kidsmode.childmode

import android.os.Bundle
import bolts.Task
import com.bytedance.apm.ApmClient
import com.bytedance.crash.CrashReporter
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.DeviceIdTracker
import com.ss.android.common.applog.AppLog
import com.ss.android.device.DeviceConfig
import com.ss.android.device.DeviceRegistrar
import com.ss.android.deviceregister.DeviceIdCallback
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.ttvideoengine.TTVideoEngine
import java.util.concurrent.Callable

object KidsModeSwitcher {

    private fun clearUserData(isChildMode: Boolean) {
        DeviceRegistrar.getInstance().apply {
            // Reusing the existing config keeps its other fields and blanks only deviceId. A fresh
            // DeviceConfig is used when none is set.
            val deviceConfig = config ?: DeviceConfig()
            deviceConfig.deviceId = ""
            config = deviceConfig
        }
        // Called after the registrar already holds the blank id.
        DeviceIdTracker.emitAllIds()
        ApmClient.putTag("device_id", "")
        ApmClient.putTag("install_id", "")
        TTVideoEngine.setAppInfo(AppContextHolder.get(), hashMapOf<String, String>().apply {
            put("deviceid", "")
        })
        CrashReporter.getInstance().setUserId("")
        SecInitializer.onIdsUpdated("", "")
        AppLog.clearWhenSwitchChildMode(isChildMode)
    }

    @JvmStatic
    fun switchMode(isChildMode: Boolean, callback: Runnable?) {
        // Task.callInBackground runs on the bolts background executor, so the id reset
        // never blocks the caller's thread.
        Task.callInBackground(Callable {
            applyMode(isChildMode, callback)
        })
    }

    private fun applyMode(isChildMode: Boolean, callback: Runnable?) {
        // Ids are blanked before the reset is requested, so these components hold empty ids until
        // onDeviceIdsReceived fills them.
        clearUserData(isChildMode)
        // Kept for the next start, which decides the mode before any account is loaded.
        KidsModeHelper.setKidsMode(isChildMode)
        AppLog.setCustomerHeader(Bundle().apply {
            putString("is_kids_mode", if (isChildMode) "1" else "0")
        })
        // In kids mode the filter is the kids_event_list string array; leaving kids mode passes
        // null.
        AppLog.setWhiteEventFilterForChildMode(
            if (isChildMode)
                AppContextHolder.get().resources.getStringArray(R.array.kids_event_list).toList()
            else null
        )
        AppLog.resetDidWhenSwitchChildMode(
            AppContextHolder.get(),
            isChildMode,
            30000,
            object : DeviceIdCallback {
                override fun onDeviceIdsReceived(deviceId: String?, installId: String?) {
                    // ApmClient and CrashReporter get deviceId as delivered, which may be null.
                    // The other components get an empty string in place of null.
                    ApmClient.putTag("device_id", deviceId)
                    ApmClient.putTag("install_id", installId)
                    CrashReporter.getInstance().setUserId(deviceId)
                    TTVideoEngine.setAppInfo(AppContextHolder.get(), hashMapOf<String, String>().apply {
                        put("deviceid", deviceId ?: "")
                    })
                    DeviceRegistrar.getInstance().apply {
                        val deviceConfig = config ?: DeviceConfig()
                        deviceConfig.deviceId = deviceId ?: ""
                        config = deviceConfig
                    }
                    DeviceIdTracker.emitAllIds()
                    SecInitializer.onIdsUpdated(deviceId ?: "", installId ?: "")
                    Task.call(
                        {
                            callback?.run()
                        },
                        Task.UI_THREAD_EXECUTOR
                    )
                }

                override fun onDeviceIdsFailed() {
                    // On failure the ids stay blank from clearUserData, but callback is still
                    // posted to the UI thread; a null callback is skipped.
                    Task.call(
                        {
                            callback?.run()
                        },
                        Task.UI_THREAD_EXECUTOR
                    )
                }
            })
    }
}
