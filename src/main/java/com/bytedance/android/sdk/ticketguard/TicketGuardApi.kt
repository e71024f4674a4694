/*
 * Creates one shared Gson instance lazily, on its first read through gson.
 */
package com.bytedance.android.sdk.ticketguard

import com.google.gson.Gson

private val gsonLazy = lazy { Gson() }

val gson: Gson get() = gsonLazy.value
