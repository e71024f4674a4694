package com.ss.android.ugc.aweme.utils

import com.google.gson.Gson

/**
 * JSON with the app's shared Gson: toJson() writes any object, fromJson() reads one back (and
 * throws on malformed JSON, as Gson does).
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
