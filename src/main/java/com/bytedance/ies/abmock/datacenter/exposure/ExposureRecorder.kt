package com.bytedance.ies.abmock.datacenter.exposure

import com.google.gson.JsonObject

/**
 * Records the experiments of an exposure payload ({"key": {"vid": "123"}, ...}) as exposed.
 */
class ExposureRecorder {
    companion object {
        /**
         * Only [keys] are recorded when given, every key of [exposure] otherwise; entries without
         * a vid are skipped.
         */
        fun record(exposure: JsonObject, keys: Array<String>?) {
            val wanted = keys?.toList() ?: exposure.keySet().toList()
            for (key in wanted) {
                val entry = exposure.get(key)
                if (entry == null || !entry.isJsonObject) continue
                val vid = entry.asJsonObject.get("vid")
                if (vid != null && vid.isJsonPrimitive) {
                    AbExposureReporter.b.a(vid.asString, false)
                }
            }
        }
    }
}
