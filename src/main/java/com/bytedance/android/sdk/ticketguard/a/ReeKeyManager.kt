/*
 * Manages a signing key kept in SharedPreferences, plus one lazily built Delta used by
 * getPublicKey, encrypt and decrypt. createKey makes a private key, derives its public key and
 * stores both. getKey reads them back and accepts them only if the public key derived again from
 * the stored private key matches. signData gets its key through obtainKey and signs with that
 * key's verifier. Failures return null instead of throwing, and each outcome is reported to
 * TicketLog.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.content.Context
import android.util.Log
import com.bytedance.android.sdk.ticketguard.TicketLog
import net.bytedance.zdplib.Delta
import net.bytedance.zdplib.DeltaSignerVerifier

class ReeKeyManager(context: Context, prefName: String) : BaseKeyHelper(context, prefName) {

    private val tag = "ReeKeyHelper"

    /**
     * Created on first use and then reused. lazy's default mode synchronizes that first creation,
     * and if Delta() throws, the next access tries again.
     */
    private val delta: Delta? by lazy { Delta() }

    override fun getLogTag() = "ree_create_key_log"

    override fun getPublicKeyPrefKey() = "sp_key_public_key_ree"

    override fun getPrivateKeyPrefKey() = "sp_key_private_key_ree"

    override fun isRee() = true

    override fun createKey(scene: String): ReeKey? = generateKey(scene)

    override fun getKey(scene: String): ReeKey? = loadStoredKey(scene)

    /**
     * Checks only that both strings are present. Whether they belong together is checked in
     * loadStoredKey.
     */
    override fun hasStoredKeys(): Boolean {
        val prefPublicKey = sharedPreferences.getString(publicKeyStorageKey, null)
        val prefPrivateKey = sharedPreferences.getString(privateKeyStorageKey, null)
        return !prefPublicKey.isNullOrEmpty() && !prefPrivateKey.isNullOrEmpty()
    }

    /**
     * Generate key pair.
     */
    private fun generateKey(scene: String): ReeKey? {
        return try {
            // The private key comes first and the public key is derived from it, which is the same
            // derivation loadStoredKey repeats to check a stored pair.
            val privateKey = DeltaSignerVerifier.b()

            val deltaSignerVerifier = DeltaSignerVerifier(privateKey)

            val publicKey = deltaSignerVerifier.a()
            sharedPreferences.edit()
                    .apply {
                        putString(publicKeyStorageKey, publicKey)
                        putString(privateKeyStorageKey, privateKey)
                    }
                    .apply()
            // Code 0 with true marks a successful generation, while loads pass false in that slot.
            TicketLog.reportKeyLoad(0, null, true, scene)
            ReeKey(true, publicKey, privateKey, deltaSignerVerifier)
        } catch (e: Throwable) {
            // Catching Throwable turns any failure, errors included, into a -1 report carrying the
            // stack trace, and returns a null key.
            TicketLog.reportKeyLoad(-1, Log.getStackTraceString(e), true, scene)
            null
        }
    }

    private fun loadStoredKey(scene: String): ReeKey? = try {
        val prefPublicKey = sharedPreferences.getString(publicKeyStorageKey, null)
        val prefPrivateKey = sharedPreferences.getString(privateKeyStorageKey, null)
        if (prefPrivateKey.isNullOrEmpty() || prefPublicKey.isNullOrEmpty()) {
            logLoadFailure(this, scene, "shared preferences is empty, priKey null? ${prefPrivateKey.isNullOrEmpty()}, pubKey null? ${prefPublicKey.isNullOrEmpty()}")
            null
        } else {
            val deltaSignerVerifier = DeltaSignerVerifier(prefPrivateKey)

            val actualPublicKey = deltaSignerVerifier.a()
            // For example, if the stored public string was overwritten by a different value, it no
            // longer equals the derived one, so the pair is rejected instead of being used to
            // sign.
            if (prefPublicKey == actualPublicKey) {
                logLoadSuccess(this, scene)
                ReeKey(false, prefPublicKey, prefPrivateKey, deltaSignerVerifier)
            } else {
                logLoadFailure(this, scene, "the public key from sp doesn't match the one from the deltaSignerVerifier")
                null
            }
        }
    } catch (e: Throwable) {
        logLoadFailure(this, scene, "exception=${e.message}")
        null
    }

    fun signData(data: ByteArray, scene: String): ByteArray? {
        // The nullable cast lets a null result from obtainKey through, and that case is reported
        // as a sign failure.
        val reeKey = obtainKey() as ReeKey? ?: run {
            logSignFailure(this, scene, "Failed to obtain private key")
            return null
        }
        return try {
            // The timing covers only the signing call, not obtaining the key.
            val signStart = System.currentTimeMillis()
            val result = reeKey.verifier.a(data)
            logSignTime(this, scene, System.currentTimeMillis() - signStart)
            result
        } catch (e: Throwable) {
            logSignFailure(this, scene, Log.getStackTraceString(e))
            null
        }
    }

    /**
     * These three use the shared Delta, not the key pair in preferences.
     */
    fun getPublicKey() = delta?.a()

    fun encrypt(data: ByteArray) = delta?.a(data)

    fun decrypt(data: ByteArray) = delta?.b(data)

    /**
     * Each helper turns an outcome into one TicketLog call. Loads report 0 or -1 with false as the
     * third argument, and a failed sign reports a cost of 0.
     */
    companion object {

        private fun logLoadSuccess(reeKeyHelper: ReeKeyManager, scene: String) {
            TicketLog.reportKeyLoad(0, null, false, scene)
        }

        private fun logLoadFailure(reeKeyHelper: ReeKeyManager, scene: String, errorMsg: String) {
            TicketLog.reportKeyLoad(-1, errorMsg, false, scene)
        }

        private fun logSignTime(reeKeyHelper: ReeKeyManager, scene: String, costMillis: Long) {
            TicketLog.reportSign(true, null, costMillis, scene)
        }

        private fun logSignFailure(reeKeyHelper: ReeKeyManager, scene: String, errorMsg: String) {
            TicketLog.reportSign(false, errorMsg, 0L, scene)
        }
    }

}
