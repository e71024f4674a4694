/*
 * Gathers device and environment details once, when the object is first used, and copies them into
 * perf event payloads as JSON fields or as a Bundle. The cached values stay fixed for the process,
 * so later changes in network, storage or new-user state do not show up. The login state is the
 * one value that toJson reads again on every call.
 */
package com.ss.android.ugc.aweme.tv.perf.codec

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.deviceregister.util.SystemPropertiesReader
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.feed.FeedSettings
import com.ss.android.ugc.aweme.utils.DeviceUtils
import com.ss.android.ugc.aweme.utils.NetworkUtils
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils
import org.json.JSONObject

/**
 * Device info for perf event params: CPU, memory, storage,
 * login and new-user state, network and chip details.
 */
object DeviceInfo2 {
    private var cpuModel: String = DeviceUtils.getCpuModel()
    private var cpuClockSpeed: Int = CpuInfo.clockSpeed()
    private var memory: Long = CpuInfo.totalMemory(AppContextHolder.getContext())
    private var cpuCoreCount: Int = DeviceUtils.getCpuCoreCount()
    /**
     * This is the sum of the internal and external storage values that DeviceUtils reports.
     */
    private var availableStorage: Long = DeviceUtils.getInternalStorage() + DeviceUtils.getExternalStorage()
    private var isNewUser: Boolean = FeedSettings.isNewUser()
    private var networkType: Int = NetworkUtils.getNetworkType(AppContextHolder.getContext()).value
    private var networkBandwidth: Int = NetworkSpeedUtils.getBandwidth()
    private var chipHardware: String = Build.HARDWARE
    private var chipBoard: String = Build.BOARD
    /**
     * If reading the system property throws anything, the value falls back to "unknown", the same
     * default that is passed to the reader.
     */
    private var firmwareTag: String = try {
        SystemPropertiesReader().get("ro.build.firmwaretag", "unknown")
    } catch (e: Throwable) {
        "unknown"
    }

    /**
     * Inserts device info fields directly into [json].
     *
     * @param json - json object to be inserted
     * @param context - context
     */
    @JvmStatic
    fun toJson(json: JSONObject, context: Context?): JSONObject {
        // With a null context, a new empty object is returned and the given json is left
        // untouched. Otherwise, context is not used.
        if (context == null) {
            return JSONObject()
        }
        // Login state is read on each call, after LoginManager.refresh(), instead of being cached
        // when the object starts.
        LoginManager.refresh()
        val isLogin = LoginManager.isLogin()
        json.put("cpu_model", cpuModel)
        json.put("cpu_core_count", cpuCoreCount)
        json.put("cpu_clock_speed", cpuClockSpeed)
        json.put("memory", memory)
        json.put("available_storage", availableStorage)
        json.put("is_login", isLogin)
        json.put("is_new_user", isNewUser)
        json.put("network_type", networkType)
        json.put("network_bandwidth", networkBandwidth)
        json.put("chip_board", chipBoard)
        json.put("chip_hardware", chipHardware)
        json.put("firmwaretag", firmwareTag)
        return json
    }

    /**
     * Uses the same cached fields and keys as toJson, but leaves out is_login and needs no
     * context.
     */
    @JvmStatic
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("cpu_model", cpuModel)
        bundle.putInt("cpu_core_count", cpuCoreCount)
        bundle.putInt("cpu_clock_speed", cpuClockSpeed)
        bundle.putLong("memory", memory)
        bundle.putLong("available_storage", availableStorage)
        bundle.putBoolean("is_new_user", isNewUser)
        bundle.putInt("network_type", networkType)
        bundle.putInt("network_bandwidth", networkBandwidth)
        bundle.putString("chip_board", chipBoard)
        bundle.putString("chip_hardware", chipHardware)
        bundle.putString("firmwaretag", firmwareTag)
        return bundle
    }
}
