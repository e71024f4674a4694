/*
 * Holds the streams registered under one file hash, keyed by stream key; a repeated key replaces
 * the earlier StreamInfo.
 */
package com.ss.android.ugc.playerkit.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * 每一个 FileStreams 是同一个文件 Hash 下各码流的集合
 */
class FileStreams(
    private val fileHash: String
) {
    private val streamMap = ConcurrentHashMap<String, StreamInfo>()

    fun putStream(key: String, bitrate: Int, fileSize: Long, type: StreamType) {
        // StreamInfo.fileHash receives the stream key, which CacheManager later passes to its
        // loader.
        streamMap[key] = StreamInfo(key, bitrate, fileSize, type)
    }

    fun getStreams(): List<StreamInfo> = streamMap.values.toList()

    fun getBitrateOf(key: String): Int? = streamMap[key]?.bitrate
}
