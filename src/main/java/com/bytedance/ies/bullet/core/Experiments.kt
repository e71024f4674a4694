package com.bytedance.ies.bullet.core

/**
 * A single controller for a wide variety of experiments
 */
data class Experiments(
    val useSourceUrlLast: Boolean = false,
    val convertToMapWhenUsingParamsBundle: Boolean = false,
    val lazyLoadKits: Boolean = false,
    val lazyLoadParams: Boolean = true,
    val lazyBridgesInit: Boolean = true
)
