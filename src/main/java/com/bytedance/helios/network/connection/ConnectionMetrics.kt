package com.bytedance.helios.network.connection

import android.os.SystemClock
import java.net.HttpURLConnection

/**
 * When a wrapped connection was made, and its URL, for the connection's cost report.
 */
class ConnectionMetrics(connection: HttpURLConnection) {
    val url: String = connection.url.toString()
    val createdAt: Long = SystemClock.elapsedRealtime()
}
