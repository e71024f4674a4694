package com.ss.android.ugc.aweme.lancet.network.monitor

import com.google.gson.annotations.SerializedName

/**
 * to toggle a network monitor
 * @property networkMonitorEnabled whether we can monitor any network requests or not
 */
data class NetworkMonitorConfig(
    @SerializedName("enableNetworkMonitor")
    val networkMonitorEnabled: Boolean = true,
    @SerializedName("enableTTNetMonitor")
    val ttNetMonitorEnabled: Boolean = true,
    @SerializedName("enableOkHttpMonitor")
    val okHttpMonitorEnabled: Boolean = true,
    @SerializedName("enableUrlConnectionMonitor")
    val urlConnectionMonitorEnabled: Boolean = true,
    @SerializedName("enableHttpClientMonitor")
    val httpClientMonitorEnabled: Boolean = true,
    @SerializedName("enableWebMonitor")
    val webMonitorEnabled: Boolean = true,
)
