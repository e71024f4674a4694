/*
 * Wraps one shared Gson instance: null serializes to an empty string, and any parse failure goes
 * to onError and comes back as null.
 */
package com.bytedance.pumbaa.common.business.json

import com.google.gson.Gson

object GsonCodec {
  private val gson = Gson()

  fun toJson(any: Any?): String {
    if (any == null) return ""
    return gson.toJson(any)
  }

  fun <T> fromJson(json: String?, classOfT: Class<T>, onError: ((Throwable) -> Unit)? = null): T? {
    return try {
      gson.fromJson(json, classOfT)
    } catch (t: Throwable) {
      onError?.invoke(t)
      null
    }
  }
}
