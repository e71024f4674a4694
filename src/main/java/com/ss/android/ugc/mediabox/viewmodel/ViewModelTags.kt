/*
 * ViewModel holding a string-keyed map of tag objects; every Closeable among them is closed when
 * the ViewModel is cleared. setTagIfAbsent keeps the first value stored under a key. Once the
 * model is cleared, whatever it returns is closed at once.
 */
package com.ss.android.ugc.mediabox.viewmodel

import androidx.lifecycle.ViewModel
import java.io.Closeable

open class ViewModelTags : ViewModel() {

    private val tags: MutableMap<String, Any> = HashMap()

    @Volatile
    private var cleared = false

    public override fun onCleared() {
        this.cleared = true
        synchronized(tags) {
            for (value in tags.values) {
                closeQuietly(value)
            }
        }
    }


    fun <T> setTagIfAbsent(s: String, o: T): T {
        val existing = synchronized(tags) {
            val prev = tags[s]
            if (prev == null) {
                tags[s] = o as Any
            }
            prev
        }
        // When the key was already taken, the earlier value is returned and o is not stored. For
        // example, a second call with a new object gets the first object back.
        val result: T = existing as T? ?: o
        // A tag added after clearing is closed right away
        if (cleared) {
            closeQuietly(result)
        }
        return result
    }

    fun <T> getTag(s: String): T? {
        synchronized(tags) {
            return tags[s] as T?
        }
    }

    companion object {
        /**
         * Values that are not Closeable are left alone, and close failures are printed rather than
         * rethrown.
         */
        private fun closeQuietly(o: Any?) {
            if (o is Closeable) {
                try {
                    o.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
