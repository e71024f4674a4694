/*
 * Int and Boolean helpers that map the codec numbers 0 to 2 to names and flags.
 */
package com.ss.android.ugc.playerkit

fun Int.isByteVc1() = 1 == this

fun Int.codecName() = when (this) {
    1 -> "bytevc1"
    2 -> "bytevc2"
    else -> "h264"
}

fun Int.isValidCodec() = this in 0..2

fun Boolean.boolToInt() = if (this) 1 else 0
