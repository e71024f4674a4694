/*
 * Holds one session callback: its type and id, plus the session string and app_log JSON passed by
 * batch and end callbacks.
 */
package com.bytedance.ies.ugc.statisticlogger

import org.json.JSONObject

data class SessionChangeEvent(
        val type: SessionType,
        val sessionId: Long,
        val session: String? = "",
        val app_log: JSONObject? = null)
