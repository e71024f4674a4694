package com.bytedance.pumbaa.base

/**
 * Told when a module has finished its init.
 */
interface InitCallback {
    fun onInitialized()
}
