/*
 * Keeps one MonitorEntry per tag in a shared map and creates it disabled on first lookup. clearAll
 * empties the map, so later lookups create new entries.
 */
package com.ss.android.ugc.aweme.tv.perf.tracking

class EntryRegistry {
    companion object {
        private var entries = HashMap<String, MonitorEntry>()

        @JvmStatic
        fun get(
            tag: String,
        ): MonitorEntry {
            return getOrCreate(tag)
        }

        private fun getOrCreate(key: String): MonitorEntry =
            entries[key] ?: MonitorEntry(key, false).also { entries[key] = it }

        fun clearAll() {
            entries.clear()
        }
    }
}
