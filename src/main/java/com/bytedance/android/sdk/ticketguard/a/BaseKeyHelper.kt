package com.bytedance.android.sdk.ticketguard.a

import android.content.Context
import android.content.SharedPreferences

/**
 * Common part of the TEE and REE key helpers: the preference file holding the key data and the
 * create log, and obtainKey, which loads the stored key or creates one and keeps it.
 */
abstract class BaseKeyHelper(context: Context, prefName: String) {

    protected val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    protected val publicKeyStorageKey: String get() = getPublicKeyPrefKey()

    protected val privateKeyStorageKey: String get() = getPrivateKeyPrefKey()

    @Volatile
    private var key: KeyHandle? = null

    abstract fun getLogTag(): String

    abstract fun getPublicKeyPrefKey(): String

    abstract fun getPrivateKeyPrefKey(): String

    abstract fun isRee(): Boolean

    abstract fun createKey(scene: String): KeyHandle?

    abstract fun getKey(scene: String): KeyHandle?

    abstract fun hasStoredKeys(): Boolean

    /** The stored key, else a new one; null when neither works. Written to the create log. */
    @Synchronized
    fun obtainKey(scene: String = "default"): KeyHandle? {
        key?.let { return it }
        val loaded = if (hasStoredKeys()) getKey(scene) else null
        val result = loaded ?: createKey(scene)
        appendLog(
            when {
                result == null -> "fail scene=$scene"
                result.generated -> "create scene=$scene"
                else -> "load scene=$scene"
            }
        )
        key = result
        return result
    }

    /** The lines written by obtainKey, oldest first, or null before the first. */
    fun createLog(): String? = sharedPreferences.getString(getLogTag(), null)

    private fun appendLog(line: String) {
        val old = sharedPreferences.getString(getLogTag(), null)
        val lines = (old?.split('\n') ?: emptyList()) + "${System.currentTimeMillis()} $line"
        sharedPreferences.edit().putString(getLogTag(), lines.takeLast(MAX_LOG_LINES).joinToString("\n")).apply()
    }

    companion object {
        private const val MAX_LOG_LINES = 10
    }
}
