/*
 * Maps each stream key to its file hash, and each hash to the FileStreams registered under it;
 * register writes both maps and the getters only read them. CacheManager uses getHashOf to decide
 * whether a report joins a composite entry, and getStreams to list a file's streams.
 */
package com.ss.android.ugc.playerkit.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * Key(url/vid) -> Hash
 * Hash -> Map{ Key -> Bitrate }
 */
object StreamRegistry {

    // key 是直接的 key，value 是文件 hash
    private val hashByKey = ConcurrentHashMap<String, String>()

    private val streamsByHash = ConcurrentHashMap<String, FileStreams>()

    @JvmStatic
    fun register(
        key: String?,
        hash: String?,
        bitrate: Int,
        fileSize: Long,
        type: StreamType
    ) {
        // A null key or hash registers nothing.
        if (key == null || hash == null) {
            return
        }
        // Registering a key again under another hash repoints the key, but its stream stays in the
        // old hash's FileStreams as well.
        hashByKey[key] = hash
        val fileStreams = streamsByHash.getOrPut(hash) {
            FileStreams(hash)
        }
        fileStreams.putStream(key, bitrate, fileSize, type)
    }

    fun getHashOf(key: String?): String? {
        if (key == null) {
            return null
        }
        return hashByKey[key]
    }

    fun getBitrateOf(key: String?): Int? {
        if (key == null) {
            return null
        }
        // Takes two lookups, key to hash and then the stream under that hash, and returns null if
        // either is missing.
        val hash = hashByKey[key]
        if (hash != null) {
            return streamsByHash[hash]?.getBitrateOf(key)
        }
        return null
    }

    /**
     * 通过 FileHash 来查找 FileStreams
     */
    fun getStreams(hash: String?): FileStreams? {
        if (hash == null) {
            return null
        }
        return streamsByHash[hash]
    }
}
