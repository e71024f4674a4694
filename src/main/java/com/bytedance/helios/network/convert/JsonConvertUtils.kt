package com.bytedance.helios.network.convert

import com.bytedance.helios.network.api.event.NetworkContentEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns request bodies and content into their shape for reports: the keys, nested as in the
 * content, with each leaf value replaced by its type ("string", "number", "boolean", "null"), so
 * no value itself is reported.
 */
object JsonConvertUtils {
    @JvmStatic
    fun convertJsonObject(json: JSONObject): JSONObject {
        val result = JSONObject()
        json.keys().forEach { key -> result.put(key, shapeOf(json.opt(key))) }
        return result
    }

    @JvmStatic
    fun convertJsonArray(json: JSONArray): JSONArray {
        val result = JSONArray()
        for (i in 0 until json.length()) result.put(shapeOf(json.opt(i)))
        return result
    }

    /** The keys of a content event's map and JSON content, plus the keys it already holds. */
    @JvmStatic
    fun convertContentKeys(event: NetworkContentEvent): Set<String> {
        val keys = linkedSetOf<String>()
        event.contentKeys?.let { keys.addAll(it) }
        event.mapContent?.keys?.forEach { keys.add(it.toString()) }
        event.jsonObjectContent?.keys()?.forEach { keys.add(it) }
        return keys
    }

    private fun shapeOf(value: Any?): Any = when (value) {
        is JSONObject -> convertJsonObject(value)
        is JSONArray -> convertJsonArray(value)
        null, JSONObject.NULL -> "null"
        is Boolean -> "boolean"
        is Number -> "number"
        else -> "string"
    }
}
