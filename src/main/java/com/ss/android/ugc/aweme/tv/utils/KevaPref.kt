/*
 * Base for one typed value kept under key in the Keva repo "default_Keva". Subclasses supply only
 * readValue and writeValue. load returns null when the key is absent, so readValue only runs for
 * stored keys.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.bytedance.keva.Keva

abstract class KevaPref<out T : Any> {

    val key : String

    constructor(key: String) {
        this.key = key
    }

    fun load(): T? {
        val keva = getKevaRepo();
        if (!keva.contains(key)) {
            return null
        }
        return readValue(keva);
    }

    protected abstract fun readValue(keva: Keva): T

    fun save(value: @UnsafeVariance T){
        val keva = getKevaRepo();
        writeValue(keva, value);
    }

    protected abstract fun writeValue(keva: Keva, value: @UnsafeVariance T)

    /** Removes the kept value, so load() gives null again. */
    fun clear() {
        // Erases only this key; other values in the shared repo stay.
        getKevaRepo().erase(key)
    }

    companion object {

        private fun getKevaRepo(): Keva {
            return Keva.getRepo("default_Keva", 0);
        }

    }
}
