package com.ss.android.ugc.aweme.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * The secure user ids (sec_uid) seen in API answers, by uid, so requests that need a sec_uid can
 * be made from a uid alone. Filled as users and music owners are parsed.
 */
class SecUidManager private constructor() {
    private val secUids = ConcurrentHashMap<String, String>()

    /** Remembers [secUid] for [uid]; empty values are ignored. */
    fun putSecUid(uid: String?, secUid: String?) {
        if (uid.isNullOrEmpty() || secUid.isNullOrEmpty()) return
        secUids[uid] = secUid
    }

    /** The sec_uid seen for [uid], or "" when none was seen. */
    fun getSecUid(uid: String?): String = if (uid.isNullOrEmpty()) "" else secUids[uid] ?: ""

    companion object {
        private val INSTANCE = SecUidManager()

        @JvmStatic
        fun getInstance(): SecUidManager = INSTANCE
    }
}
