package com.ss.android.ugc.aweme.utils

import java.lang.reflect.Type

/** JSON through the app's Gson (see [GsonHolder2]). */
object JsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String = GsonHolder2.getGson().toJson(value)

    /** Throws JsonSyntaxException when [json] is not a [type]. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = GsonHolder2.getGson().fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = GsonHolder2.getGson().fromJson(json, type)
}
