/*
 * Persists logged-in sessions as one colon-joined string under a single SharedPreferences key.
 * Each method reads the whole string and hands every segment to LoggedInSession.parse, dropping
 * segments it maps to null; writes then replace the whole string. Lookup matches on userId, while
 * save and remove match on uid.
 */
package com.bytedance.sdk.account.core

import android.content.SharedPreferences

/**
 * 登录会话存储 — 管理 uid → userId + deviceId 的持久化
 */
internal object SessionStore {

    private const val KEY_SESSION_LIST = "logged_in_uid_session_list"

    /**
     * 按 userId 查找已登录会话
     */
    @JvmStatic
    fun findSessionByUid(uid: String, preferences: SharedPreferences): LoggedInSession? {
        // A missing key reads as an empty string, and splitting it gives one empty segment, which
        // parse must handle like any other.
        val raw = preferences.getString(KEY_SESSION_LIST, "") ?: ""
        return raw.split(":")
            .mapNotNull { LoggedInSession.parse(it) }
            .find { it.userId == uid }
    }

    /**
     * 保存/更新一条会话
     */
    @JvmStatic
    fun saveSession(session: LoggedInSession, preferences: SharedPreferences) {
        val raw = preferences.getString(KEY_SESSION_LIST, "") ?: ""
        val editor = preferences.edit()

        val sessions = raw.split(":")
            .mapNotNull { LoggedInSession.parse(it) }
            .toMutableList()

        // On a uid match, an empty userId or deviceId in the new session keeps the stored value.
        // For example, new ("7","","d2") over old ("7","u1","d1") becomes ("7","u1","d2").
        val existingIndex = sessions.indexOfFirst { it.uid == session.uid }
        if (existingIndex != -1) {
            val old = sessions[existingIndex]
            sessions[existingIndex] = LoggedInSession(
                uid = old.uid,
                userId = if (session.userId.isNotEmpty()) session.userId else old.userId,
                deviceId = if (session.deviceId.isNotEmpty()) session.deviceId else old.deviceId
            )
        } else {
            sessions.add(session)
        }

        // 去重 + 写回
        val distinct = sessions.distinctBy { it.uid }
        editor.putString(KEY_SESSION_LIST, distinct.joinToString(":") { it.toString() }).apply()
    }

    /**
     * 按 uid 删除会话
     */
    @JvmStatic
    fun removeSession(uid: Long, preferences: SharedPreferences) {
        val raw = preferences.getString(KEY_SESSION_LIST, "") ?: ""
        val editor = preferences.edit()

        val sessions = raw.split(":")
            .mapNotNull { LoggedInSession.parse(it) }
            .toMutableList()

        // The Long uid is compared as its decimal string; only the first match is removed, and
        // nothing is written when there is no match.
        val index = sessions.indexOfFirst { it.uid == uid.toString() }
        if (index != -1) {
            sessions.removeAt(index)
            editor.putString(KEY_SESSION_LIST, sessions.joinToString(":") { it.toString() }).apply()
        }
    }
}
