/*
 * String key-value persistence passed to consent SDK setup; reads may return null.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface KeyValueStorage {
    fun saveValue(key: String, value: String)
    fun readValue(key: String) : String?
    fun clearAllValue(tag:String)
}
