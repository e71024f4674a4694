package com.ss.android.ugc.playerkit.model

/**
 * The player error is named PlayerError by some of its Kotlin users; it is the same type as
 * PlayError.
 */
typealias PlayerError = PlayError
