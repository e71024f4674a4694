/*
 * Reports the size of a large map to APM monitoring, doubling the reporting threshold after each
 * report so that only ever-larger maps get reported.
 */
package com.ss.android.ugc.aweme.net

import com.bytedance.apm.ApmMonitor
import org.json.JSONException
import org.json.JSONObject

object RetrofitMapSizeReporter {
    private var sizeThreshold = 30

    @JvmStatic
    fun reportMapSize(map: Map<*, *>?) {
        if (map != null && map.size >= sizeThreshold) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("retrofit_map_size", map.size)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The threshold doubles even if the put failed. For example, sizes 35, 40 and 70
            // report 35 (threshold becomes 60), skip 40, then report 70 (threshold becomes 120).
            sizeThreshold *= 2
            ApmMonitor.monitorEvent("retrofit_map_size", jsonObject)
        }
    }
}
