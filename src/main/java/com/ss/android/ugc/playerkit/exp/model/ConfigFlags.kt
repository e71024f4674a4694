package com.ss.android.ugc.playerkit.exp.model

/**
 * Reads switches packed into one experiment int: switch i is bit i (1 shl i).
 */
object ConfigFlags {
    @JvmStatic
    fun getFlag(config: Int, index: Int): Boolean =
        index in 0..31 && (config ushr index) and 1 == 1
}
