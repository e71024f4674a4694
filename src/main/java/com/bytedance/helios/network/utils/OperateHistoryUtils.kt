/*
 * Converts values to JSON text by walking them recursively: an OperateHistory becomes an object
 * with its type and a list of key and value pairs, collections become arrays, maps become objects,
 * and any other value goes through JSONObject.wrap.
 */
package com.bytedance.helios.network.utils

import com.bytedance.helios.api.consumer.OperateHistory
import org.json.JSONArray
import org.json.JSONObject

/**
 * Operate histories (and other report lists such as milestones) as JSON text for reports.
 */
object OperateHistoryUtils {
    @JvmStatic
    fun toJson(value: Any?): String = toJsonValue(value).toString()

    /**
     * Map keys become text with toString, so a null key turns into "null"; a null pairs list gives
     * an empty array.
     */
    private fun toJsonValue(value: Any?): Any? = when (value) {
        is OperateHistory -> JSONObject().apply {
            put("type", value.type)
            put("pairs", JSONArray().apply {
                value.pairs?.forEach { (k, v) -> put(JSONObject().put("key", k).put("value", v)) }
            })
        }
        is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJsonValue(v)) } }
        else -> JSONObject.wrap(value)
    }
}
