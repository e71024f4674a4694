/*
 * Keeps an in-memory, insertion-ordered set of absolute file paths marked as deleted, backed by a
 * Keva string set under one key. loadDeletedFiles merges the stored set into memory once per
 * process and trims it. markDeleted changes only memory, so saveDeletedFiles must be called to
 * write the set back. isDeleted loads the stored set on first use before checking.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk

import com.bytedance.keva.Keva

internal object DeletedFilesCache {
    private val repo = Keva.getRepo("feed_cache_deleted_files")

    private var initialized = false

    private const val key = "feed_cache_deleted_files_key"

    /**
     * linkedSetOf keeps insertion order, so the first element is the earliest added and is the one
     * the trim loop removes.
     */
    private val deletedFiles = linkedSetOf<String>()

    @JvmStatic
    fun markDeleted(absPath: String) {
        deletedFiles.add(absPath)
    }

    @JvmStatic
    fun loadDeletedFiles() {
        if (initialized) return

        // Loading runs at most once. Paths marked before the first load stay ahead of the stored
        // ones in iteration order, so they are the first to be trimmed.
        initialized = true

        deletedFiles.addAll(repo.getStringSetJustDisk(key, setOf()))

        // Drop the oldest entries until at most 100 remain
        while (deletedFiles.size > 100) {
            // Each pass makes a fresh iterator, takes its first element and removes it; for
            // example, 130 entries take 30 passes to get down to 100.
            deletedFiles.iterator().apply {
                next()
            }.remove()
        }
    }

    @JvmStatic
    fun saveDeletedFiles() {
        // Writes the whole current set, including any trimming done by loadDeletedFiles.
        repo.storeStringSetJustDisk(key, deletedFiles)
    }

    fun isDeleted(absPath: String) = let {
        loadDeletedFiles()

        deletedFiles.contains(absPath)
    }
}
