/*
 * Holds a signing key pair kept as strings, together with the DeltaSignerVerifier built from its
 * private key.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.util.Base64
import net.bytedance.zdplib.Delta
import net.bytedance.zdplib.DeltaSignerVerifier

class ReeKey(
        generated: Boolean,
        private val publicKey: String,
        private val privateKey: String,
        val verifier: DeltaSignerVerifier) : KeyHandle(generated) {

    /**
     * Computed once at construction. NO_WRAP keeps the Base64 on one line.
     */
    val encodedPublicKey: String = Base64.encodeToString(Delta.a(publicKey), Base64.NO_WRAP)

    init {
        "ree public key=$publicKey"
    }
}
