/*
 * Wraps a key pair and, at construction, encodes its public key into publicKey. For an EC key the
 * encoder writes "04", then X, then Y; each coordinate loses a leading zero byte, is padded to the
 * field size and passes through Delta.c. The joined string then goes through Delta.a and Base64.
 * Any other key type yields an empty string.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.util.Base64
import java.security.KeyPair
import java.security.interfaces.ECPublicKey
import java.util.Arrays
import net.bytedance.zdplib.Delta

class TeeKey(generated: Boolean, val keyPair: KeyPair)
    : KeyHandle(generated) {

    val publicKey: String

    init {
        val publicKey = keyPair.public ?: null
        this.publicKey = if (publicKey is ECPublicKey) {
            PublicKeyEncoder.encode(publicKey) ?: ""
        } else ""
        "tee public key=${this.publicKey}"
    }

    companion object PublicKeyEncoder {
        /**
         * Left-pads with zeros, and returns input that is already at least size long unchanged.
         * For example, 31 bytes with a size of 32 give one zero byte followed by the 31 bytes.
         */
        private fun padded(bytes: ByteArray, size: Int): ByteArray {
            if (bytes.size >= size) return bytes
            val out = ByteArray(size)
            System.arraycopy(bytes, 0, out, size - bytes.size, bytes.size)
            return out
        }

        private fun encodePoint(publicKey: ECPublicKey): String {
            with(publicKey.w) {
                // toByteArray is signed two's complement. A coordinate with its top bit set gains
                // a leading zero byte, which is dropped below, so 33 bytes become 32.
                // A shorter coordinate is left-padded with zeros to the field size.
                val size = (publicKey.params.curve.field.fieldSize + 7) / 8
                // A 256-bit field gives a size of (256+7)/8 = 32, and a 521-bit field gives 66.
                val xArray = affineX.toByteArray()
                val yArray = affineY.toByteArray()
                val x0 = xArray[0].toInt()
                val y0 = yArray[0].toInt()
                var result = "04"
                // The coordinates are never negative, so a zero first byte is only sign padding. A
                // zero coordinate gives [0], which becomes empty and then size zero bytes.
                if (x0 == 0) {
                    result += Delta.c(padded(Arrays.copyOfRange(xArray, 1, xArray.size), size))
                } else {
                    result += Delta.c(padded(xArray, size))
                }
                if (y0 == 0) {
                    result += Delta.c(padded(Arrays.copyOfRange(yArray, 1, yArray.size), size))
                } else {
                    result += Delta.c(padded(yArray, size))
                }
                return result
            }
        }

        /**
         * DEFAULT Base64 output may contain line breaks, unlike the NO_WRAP used by ReeKey.
         */
        fun encode(publicKey: ECPublicKey): String? =
                Base64.encodeToString(Delta.a(encodePoint(publicKey)), Base64.DEFAULT)
    }
}
