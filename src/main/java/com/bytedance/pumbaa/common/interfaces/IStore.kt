package com.bytedance.pumbaa.common.interfaces

/**
 * Small persistent key-value store of the privacy modules.
 */
interface IStore {
    fun getString(key: String, default: String?): String?

    fun putString(key: String, value: String?)
}
