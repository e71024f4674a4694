/*
 * Records timestamped fragment events into a crash attachment, keeping only the latest 50 lines.
 * Each crash report gets them joined by newlines under "realign_crash_track".
 */
package com.ss.android.ugc.aweme.tv.utils

import androidx.fragment.app.Fragment
import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

object RealignCrashTracker : AttachUserData {
    private val realignTrack = BoundedList<String>(50)

    @JvmStatic
    fun trackFragment(fragment: Fragment, event: String) {
        realignTrack.add("${DateFormatter.format(System.currentTimeMillis())} : ${fragment::class.simpleName} - $event")
    }

    override fun getUserData(type: CrashType): MutableMap<out String, out String> {
        return mutableMapOf("realign_crash_track" to realignTrack.joinToString("\n"))
    }

    class BoundedList<T>(private val maxSize: Int): kotlin.collections.ArrayList<T>() {
        override fun add(element: T): Boolean {
            // When full, the oldest entry at index 0 is dropped before the append. For example, a
            // 51st add leaves entries 2 to 51.
            if (size >= maxSize) {
                removeAt(0)
            }
            return super.add(element)
        }
    }
}
