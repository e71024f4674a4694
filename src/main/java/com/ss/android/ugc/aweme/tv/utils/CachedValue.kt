package com.ss.android.ugc.aweme.tv.utils

import io.reactivex.Observable

/**
 * A value kept in a preference and refreshed from a source once per process: value gives the kept
 * value at once (null before the first fetch ever succeeded) and starts the refresh on first read;
 * a fetched value is kept and handed to onUpdate.
 */
class CachedValue<T : Any>(
    private val pref: KevaPref<T>,
    private val fetch: () -> Observable<T>,
    private val onUpdate: (T) -> Unit,
) {
    @Volatile
    private var refreshed = false

    val value: T?
        get() {
            refresh()
            return pref.load()
        }

    @Synchronized
    fun refresh() {
        if (refreshed) return
        refreshed = true
        try {
            fetch().subscribe({ fetched ->
                pref.save(fetched)
                onUpdate(fetched)
            }, {
                // A failed fetch keeps the stored value; the next process start tries again.
            })
        } catch (e: Exception) {
            // The source could not even be set up (no network stack yet): keep the stored value.
        }
    }

    /**
     * Drops the kept value and lets the next read fetch it again (the debug panel's region mock
     * switches use it so the IP region is looked up anew).
     */
    @Synchronized
    fun reset() {
        pref.clear()
        refreshed = false
    }
}
