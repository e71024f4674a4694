/*
 * A KevaPref for String values, stored with storeString and read back with getString under the
 * same key.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.keva.Keva

class KevaStringPref : KevaPref<String> {
    constructor(key: String) : super(key)

    override fun readValue(keva: Keva): String = keva.readString()

    override fun writeValue(keva: Keva, value: String)  {
        keva.writeString(value)
    }

    private fun Keva.readString(): String {
        // The null default is not reached through load, which first checks that the key exists.
        return this.getString(key, null)
    }

    private fun Keva.writeString(value: String) {
        this.storeString(key, value)
    }

}
