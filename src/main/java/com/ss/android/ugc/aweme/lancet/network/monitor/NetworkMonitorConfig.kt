package com.ss.android.ugc.aweme.lancet.network.monitor

/**
 * All switches default to false, so a bare instance monitors nothing.
 */
data class NetworkMonitorConfig(
    val networkMonitorEnabled: Boolean = false, //总开关
    val ttNetMonitorEnabled: Boolean = false,
    val okHttpMonitorEnabled: Boolean = false,
    val urlConnectionMonitorEnabled: Boolean = false,
    val httpClientMonitorEnabled: Boolean = false,
    val webMonitorEnabled: Boolean = false
)
