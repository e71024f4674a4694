/*
 * Supplies BaseKeyHelper's hooks for the TEE key: hasStoredKeys decides whether obtainKey tries
 * getKey or goes straight to createKey, and signData uses whichever pair obtainKey kept. Every
 * branch picks the keystore path or the preference path by the same provider check, so a key
 * written one way is read back the same way.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.content.Context
import android.util.Base64
import com.bytedance.android.sdk.ticketguard.TicketLog
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/**
 * The TEE key: an EC P-256 pair in AndroidKeyStore (KeyStoreUtilKt), signing with
 * SHA256withECDSA. Where the platform has no AndroidKeyStore (a JVM host), the pair is made by the
 * plain JDK KeyPairGenerator and kept in the preferences, as KeyStoreUtilKt does before API 23.
 */
class TeeKeyManager(context: Context, prefName: String) : BaseKeyHelper(context, prefName) {

    /**
     * Also the preference entry under which BaseKeyHelper stores the create log lines.
     */
    override fun getLogTag() = "tee_create_key_log"

    override fun getPublicKeyPrefKey() = "sp_key_public_key_tee"

    override fun getPrivateKeyPrefKey() = "sp_key_private_key_tee"

    override fun isRee() = false

    /**
     * Any exception counts as no stored key, which makes obtainKey create a new pair.
     */
    override fun hasStoredKeys(): Boolean = try {
        if (hasAndroidKeyStore()) {
            KeyStoreUtilKt.hasKeyPair(ALIAS, sharedPreferences, publicKeyStorageKey, privateKeyStorageKey)
        } else {
            // Without a keystore, both Base64 strings must be present and non-empty; one alone
            // does not count.
            !sharedPreferences.getString(publicKeyStorageKey, null).isNullOrEmpty() &&
                !sharedPreferences.getString(privateKeyStorageKey, null).isNullOrEmpty()
        }
    } catch (e: Exception) {
        false
    }

    override fun createKey(scene: String): TeeKey? = try {
        val pair = if (hasAndroidKeyStore()) {
            KeyStoreUtilKt.generateKeyPair(ALIAS, sharedPreferences.edit(), publicKeyStorageKey, privateKeyStorageKey)
        } else {
            val gen = KeyPairGenerator.getInstance("EC")
            // secp256r1 is the JDK name for the P-256 curve, the same curve as the keystore path.
            gen.initialize(ECGenParameterSpec("secp256r1"))
            gen.generateKeyPair().also {
                // apply updates the in-memory preferences at once and writes them to disk later.
                sharedPreferences.edit()
                    .putString(publicKeyStorageKey, it.public.encodeKey())
                    .putString(privateKeyStorageKey, it.private.encodeKey())
                    .apply()
            }
        }
        // A success is reported with code 0 and generated true; the catch reports -1 with the
        // exception text and returns null, so obtainKey logs a failure.
        TicketLog.reportKeyLoad(0, null, true, scene)
        TeeKey(true, pair)
    } catch (e: Throwable) {
        TicketLog.reportKeyLoad(-1, e.toString(), true, scene)
        null
    }

    override fun getKey(scene: String): TeeKey? = try {
        val pair = if (hasAndroidKeyStore()) {
            KeyStoreUtilKt.loadKeyPair(ALIAS, sharedPreferences, publicKeyStorageKey, privateKeyStorageKey)
        } else {
            val factory = KeyFactory.getInstance("EC")
            val pub = factory.generatePublic(X509EncodedKeySpec(
                Base64.decode(sharedPreferences.getString(publicKeyStorageKey, null), Base64.DEFAULT)))
            val priv = factory.generatePrivate(PKCS8EncodedKeySpec(
                Base64.decode(sharedPreferences.getString(privateKeyStorageKey, null), Base64.DEFAULT)))
            KeyPair(pub, priv)
        }
        // A null pair from the keystore path is reported as -1 without exception text and gives
        // null, so obtainKey falls back to createKey.
        TicketLog.reportKeyLoad(if (pair != null) 0 else -1, null, false, scene)
        pair?.let { TeeKey(false, it) }
    } catch (e: Throwable) {
        TicketLog.reportKeyLoad(-1, e.toString(), false, scene)
        null
    }

    /** SHA256withECDSA signature of data, or null without a key. */
    fun signData(data: ByteArray, scene: String): ByteArray? {
        val key = obtainKey(scene) as TeeKey? ?: return null
        return try {
            // Only the sign call is timed; when it fails, the cost is reported as 0.
            val start = System.currentTimeMillis()
            KeyStoreUtilKt.sign(key.keyPair.private, data).also {
                TicketLog.reportSign(true, null, System.currentTimeMillis() - start, scene)
            }
        } catch (e: Throwable) {
            TicketLog.reportSign(false, e.toString(), 0L, scene)
            null
        }
    }

    companion object {
        const val ALIAS = "ticket_guard_tee_key"

        @JvmStatic
        fun hasAndroidKeyStore(): Boolean = Security.getProvider("AndroidKeyStore") != null
    }
}
