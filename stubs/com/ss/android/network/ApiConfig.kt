// Stub: the maker's API host constants (com.ss.android.network.ApiConfig), written from its callers,
// which pass each of them as the base URL of a Retrofit. The host is the app's placeholder API host;
// the "backend.url" setting (com.bytedance.ttnet.HostMapping) points it at the backend replacement.
package com.ss.android.network

object ApiConfig {
    const val HOST_NAME = "api.host.example"
    const val API_HOST = "https://$HOST_NAME"
    const val BASE_URL = API_HOST
    const val API_URL = API_HOST
    const val HOST = API_HOST

    @JvmField
    val apiHost: String = API_HOST

    @JvmField
    val baseUrl: String = BASE_URL
}
