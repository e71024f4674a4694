package com.bytedance.helios.network.api.constants

/**
 * Ids of the hooked network APIs (see NetworkHookConfigs): request hooks that the rules act on.
 */
object ApiCodeSets {
    val requestCodes: Set<Int> = setOf(400001, 400101, 400203)
    val afterCodes: Set<Int> = setOf(400402)
    val stackCodes: Set<Int> = requestCodes

    @JvmStatic
    fun getCodes(): Set<Int> = requestCodes + afterCodes
}
