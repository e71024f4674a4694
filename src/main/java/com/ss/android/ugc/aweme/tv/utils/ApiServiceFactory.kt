package com.ss.android.ugc.aweme.tv.utils

/** The profile APIs' service factory: a Retrofit service on the app's API host. */
object ApiServiceFactory {
    @JvmStatic
    fun <T> createService(clazz: Class<T>): T = RetrofitServiceFactory.createService(clazz)
}
