package com.bytedance.sdk.account.region

import java.util.Locale

/**
 * Brings an email address to the form region lookups are keyed by: trimmed and lower-case.
 */
class EmailNormalizer {
    fun normalize(email: String): String = email.trim().lowercase(Locale.ROOT)
}
