/*
 * Settings flags, one per monitored network stack plus a master switch. @SerializedName maps the
 * JSON keys; every default is false, and because every parameter has a default, a no-arg
 * constructor exists, so absent keys stay false.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import com.google.gson.annotations.SerializedName

data class NetworkMonitorConfig(
    @SerializedName("enableNetworkMonitor")
    val networkMonitorEnabled: Boolean = false, //总开关
    @SerializedName("enableTTNetMonitor")
    val ttNetMonitorEnabled: Boolean = false,
    @SerializedName("enableOkHttpMonitor")
    val okHttpMonitorEnabled: Boolean = false,
    @SerializedName("enableUrlConnectionMonitor")
    val urlConnectionMonitorEnabled: Boolean = false,
    @SerializedName("enableHttpClientMonitor")
    val httpClientMonitorEnabled: Boolean = false,
    @SerializedName("enableWebMonitor")
    val webMonitorEnabled: Boolean = false
)
