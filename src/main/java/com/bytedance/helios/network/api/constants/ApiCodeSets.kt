package com.bytedance.helios.network.api.constants

/**
 * Ids of the hooked network APIs (see NetworkHookConfigs), by the event the network event factory
 * makes of them: requests with a URL whose event is completed after the call (afterCodes:
 * HttpURLConnection, OkHttp, TTNet), content handed to the app's loggers and monitors
 * (requestCodes: 400401/400402 app log, 400500/400501 monitor events) and stack collections
 * (stackCodes: 400600 Fresco). The network rules (fuse, modify) act on the request ones.
 */
object ApiCodeSets {
    val afterCodes: Set<Int> = setOf(400001, 400101, 400203)
    val requestCodes: Set<Int> = setOf(400401, 400402, 400500, 400501)
    val stackCodes: Set<Int> = setOf(400600)

    @JvmStatic
    fun getCodes(): Set<Int> = afterCodes + requestCodes
}
