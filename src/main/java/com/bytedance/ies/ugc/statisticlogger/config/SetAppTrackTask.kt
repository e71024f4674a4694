/*
 * Boot-finish Lego task that reads a JSON app-track string stored as the trailing comment of the
 * app's own package file. It hands the string to AppLog and saves it under app_track in the
 * device-register preferences.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import android.content.Context
import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.deviceregister.prefs.DeviceRegisterPrefs
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType
import com.tiktok.tv.legacy.keva.LegacyKevaProvider
import org.json.JSONObject
import java.io.IOException
import java.io.RandomAccessFile

class SetAppTrackTask : LegoTask {
    override fun type(): TaskType {
        return TaskType.BOOT_FINISH
    }

    override fun run(context: Context) {
        try {
            val appTrack = getComment(context.packageCodePath)
            // A null or empty comment skips both the AppLog call and the preference write.
            if (!TextUtils.isEmpty(appTrack)) {
                // Invalid JSON throws here, before anything is saved; the catch below swallows it
                // along with any IO error.
                AppLog.setAppTrack(JSONObject(appTrack!!))
                val sp = LegacyKevaProvider.getSharedPreferences(context, DeviceRegisterPrefs.getSpName(), Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putString("app_track", appTrack)
                editor.apply()
            }
        } catch (e: Throwable) {
            //ignore
        }
    }

    // The last two bytes of the file hold the comment length (little-endian); the comment precedes them.
    @Throws(IOException::class)
    fun getComment(path: String): String? {
        val file = RandomAccessFile(path, "r")
        try {
            file.seek(file.length() - 2)
            val b1 = file.read() and 0xff
            val b2 = file.read() and 0xff
            // Example: bytes 0x2A then 0x01 give 42 | 256 = 298 bytes of comment.
            val size = b1 or (b2 shl 8)
            if (size == 0) {
                return null
            }
            // Steps back over the comment and the two length bytes, so the read ends right before
            // the length field.
            file.seek(file.length() - size - 2)
            val buf = ByteArray(size)
            file.read(buf)
            return String(buf)
        } finally {
            file.close()
        }
    }
}
