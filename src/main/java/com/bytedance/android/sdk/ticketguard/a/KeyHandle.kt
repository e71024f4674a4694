/*
 * Sealed base of ReeKey and TeeKey that records whether a key was newly generated.
 */
package com.bytedance.android.sdk.ticketguard.a

sealed class KeyHandle(val generated: Boolean)
