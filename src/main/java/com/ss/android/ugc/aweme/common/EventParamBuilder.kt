package com.ss.android.ugc.aweme.common

import org.json.JSONObject

/**
 * Collects the string parameters of an analytics event in order and builds them into the JSON
 * object the event reporter sends. A null value is sent as an empty string; an empty key adds
 * nothing.
 */
class EventParamBuilder {
    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String?, value: String?): EventParamBuilder {
        if (!key.isNullOrEmpty()) {
            params[key] = value ?: ""
        }
        return this
    }

    /** A new JSON object each call; later additions to it don't reach this builder. */
    fun build(): JSONObject {
        val json = JSONObject()
        for ((key, value) in params) {
            json.put(key, value)
        }
        return json
    }
}
