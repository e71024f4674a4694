/*
 * Turns a key's encoded bytes into Base64 text, and turns four subject fields into one
 * distinguished-name string.
 */
package com.bytedance.android.sdk.ticketguard.a

import android.util.Base64
import java.security.Key

/**
 * Key encoding.
 */
fun Key.encodeKey(): String = Base64.encodeToString(encoded, Base64.DEFAULT)

/**
 * The array is spread into the varargs, so each field fills one %s in order. For example, ("a",
 * "b", "c", "US") gives "CN=a, OU=b, O=c, C=US".
 */
fun formatSubject(commonName: String, orgUnit: String, org: String, country: String): String {
    @Suppress("RemoveExplicitTypeArguments")
    return String.format("CN=%s, OU=%s, O=%s, C=%s",
            *arrayOf<Any?>(commonName, orgUnit, org, country))
}
