// Stub of the account SDK (sign-in service client): one signed-in account of the session list
// (uid, user id, device id; host and session key of its region). toString() gives the stored
// form "uid,userId,deviceId" and parse() reads it back (null for anything else). Replaces
// com.bytedance.sdk.account.core.LoggedInSession.
package com.bytedance.sdk.account.core

class LoggedInSession @JvmOverloads constructor(
    val uid: String,
    val userId: String,
    val deviceId: String,
    val host: String = "",
    val sessionKey: String = ""
) {
    override fun toString(): String = "$uid,$userId,$deviceId"

    companion object {
        @JvmStatic
        fun parse(raw: String?): LoggedInSession? {
            val parts = raw?.split(",") ?: return null
            if (parts.size != 3 || parts[0].isEmpty()) return null
            return LoggedInSession(parts[0], parts[1], parts[2])
        }
    }
}
