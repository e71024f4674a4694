/*
 * Holds up to two optional JSON objects and dumps their merged entries as lines of key and value
 * sorted by key.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import com.google.gson.JsonObject

object JsonLogStore {

    private var primaryLog: JsonObject? = null

    private var secondaryLog: JsonObject? = null

    fun setPrimaryLog(jsonObject: JsonObject?) {
        primaryLog = jsonObject
    }

    fun setSecondaryLog(jsonObject: JsonObject?) {
        secondaryLog = jsonObject
    }

    fun dumpLogs(): String {
        val jsonObject = JsonObject()
        if (primaryLog != null) {
            for (key in primaryLog!!.keySet()) {
                jsonObject.add(key, primaryLog!!.get(key))
            }
        }
        // The secondary entries are copied second, so on a duplicate key the secondary value
        // replaces the primary one.
        if (secondaryLog != null) {
            for (key in secondaryLog!!.keySet()) {
                jsonObject.add(key, secondaryLog!!.get(key))
            }
        }
        // With neither log set, there are no keys and the result is an empty string.
        val sortedKeys = jsonObject.keySet().sorted()
        return buildString {
            for (key in sortedKeys) {
                // Values are printed as JSON text, so string values appear in quotes.
                append("$key: ${jsonObject.get(key)}\n")
            }
        }
    }
}
