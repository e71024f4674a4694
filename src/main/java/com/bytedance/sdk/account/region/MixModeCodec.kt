package com.bytedance.sdk.account.region

/**
 * Reads a request parameter sent with mix_mode=1, where the client sends values hex-encoded
 * (UTF-8 bytes as two hex digits each). A value that is not such hex is returned as is; null gives
 * an empty string.
 */
object MixModeCodec {
    @JvmStatic
    fun a(value: String?): String {
        if (value == null) return ""
        if (value.isEmpty() || value.length % 2 != 0 || !value.all { Character.digit(it, 16) >= 0 }) return value
        val bytes = ByteArray(value.length / 2) { i ->
            ((Character.digit(value[2 * i], 16) shl 4) + Character.digit(value[2 * i + 1], 16)).toByte()
        }
        return String(bytes, Charsets.UTF_8)
    }
}
