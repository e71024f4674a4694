/*
 * Tests whether a key appears in the device's model, brand, manufacturer and ROM info, ignoring
 * case.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.util

import com.bytedance.crash.util.DeviceUtils
import com.ss.android.deviceregister.utils.RomUtils

object DeviceInfoMatcher {
    fun containsDeviceInfo(key: String): Boolean {
        return try {
            StringBuilder().apply {
                append(DeviceUtils.getModel() ?: "")
                append(DeviceUtils.getBrand() ?: "")
                append(DeviceUtils.getManufacturer() ?: "")
                append(RomUtils.getRomInfo() ?: "")
            }.run {
                // The fields are joined with no separator, so a key can match across two fields;
                // an empty key matches, and any Throwable gives false.
                toString().lowercase().contains(key.lowercase())
            }
        } catch (ignored: Throwable) {
            false
        }
    }
}
