package com.ss.android.ugc.aweme.video.preload.enginepreloader

import android.text.TextUtils
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.IVideoModel
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import org.json.JSONObject

/**
 * Internal utility class responsible for:
 * 1. Creating VideoModel from JSON or Map data
 * 2. Managing VideoModel cache
 * 3. Calculating preload sizes
 */
object VideoModelFactory {

    /**
     * getPreloadSize asks the engine for the best match to this value, so the size it returns may
     * belong to a different resolution.
     */
    private val DEFAULT_RESOLUTION = Resolution.H_High

    /**
     * LinkedHashMap-based cache that drops the oldest inserted entry once it holds more than 50 entries.
     */
    private class VideoModelCache : LinkedHashMap<String, VideoModel>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, VideoModel>?): Boolean {
            // The map keeps insertion order and reads do not refresh an entry, so the 51st
            // distinct key evicts the first one inserted, however often that one was read.
            return size > 50
        }
    }

    private val videoModelCache = VideoModelCache()

    /**
     * Returns the default resolution used for preloading.
     */
    @JvmStatic
    fun getDefaultResolution(): Resolution = DEFAULT_RESOLUTION

    /**
     * Creates a [VideoModel] from a JSON string. When the `enable_video_dash_reconstruct`
     * flag is 1 the model is initialized from the whole JSON; otherwise a [VideoRef] is
     * extracted and its video infos are adjusted if
     * [PlayerExperiments.isVideoBitrateAdjustEnabled] is enabled.
     *
     * @param jsonString The JSON string to parse
     * @return The created VideoModel, or null if creation fails
     */
    fun createModelFromJson(jsonString: String): VideoModel? {
        if (TextUtils.isEmpty(jsonString)) return null
        try {
            val json = JSONObject(jsonString)
            // optInt yields 0 when the key is missing and also accepts a numeric string, so "1"
            // selects the reconstruct branch.
            val reconstructVal = json.optInt("enable_video_dash_reconstruct", 0)
            
            if (reconstructVal == 1) {
                val model = VideoModel()
                // A throw here makes this branch return null rather than an uninitialized model.
                try {
                    model.initWithJson(json)
                } catch (_: Throwable) {
                    return null
                }
                return model
            } else {
                val videoRef = VideoRef()
                videoRef.extractFields(JSONObject(jsonString))

                val model = VideoModel()
                model.setVideoRef(videoRef)

                // Failures are swallowed: infos updated before the throw keep their new values,
                // and the model is still returned.
                try {
                    val deCoding = PlayerExperiments.isVideoBitrateAdjustEnabled()
                    if (deCoding) {
                        adjustInfoBitrates(videoRef)
                    }
                } catch (_: Throwable) {
                }
                return model
            }
        } catch (_: Throwable) {}
        return null
    }

    /**
     * Creates a [VideoModel] from a Map. Mirrors [createModelFromJson] behavior:
     * when the `enable_video_dash_reconstruct` entry equals 1 the model is initialized
     * from the whole map; otherwise a [VideoRef] is extracted and its video infos are
     * adjusted if [PlayerExperiments.isVideoBitrateAdjustEnabled] is enabled.
     *
     * @param map The map to parse
     * @return The created VideoModel, or null if creation fails
     */
    fun createModelFromMap(map: Map<String, Any?>?): VideoModel? {
        if (map == null || map.isEmpty()) return null
        try {
            // Unlike the JSON path, only a boxed Int 1 passes the check below; 1L, 1.0 or "1" take
            // the VideoRef branch.
            val reconstructVal = map["enable_video_dash_reconstruct"] ?: 0
            
            if (reconstructVal == 1) {
                val model = VideoModel()
                try {
                    model.initWithMap(map)
                } catch (_: Throwable) {
                    return null
                }
                return model
            } else {
                val videoRef = VideoRef()
                videoRef.extractFields(JSONObject(map))

                val model = VideoModel()
                model.setVideoRef(videoRef)

                try {
                    val deCoding = PlayerExperiments.isVideoBitrateAdjustEnabled()
                    if (deCoding) {
                        adjustInfoBitrates(videoRef)
                    }
                } catch (_: Throwable) {
                }
                return model
            }
        } catch (_: Throwable) {
            return null
        }
    }

    /**
     * Sets value 3 of every video info to its value 12 times 8 divided by the
     * VideoRef's value 3. Does nothing when that VideoRef value is not positive.
     */
    @JvmStatic
    private fun adjustInfoBitrates(videoRef: VideoRef) {
        val bitrate = videoRef.getValueInt(3)
        // Keeps a zero or negative divisor out of the division below; every info then keeps its
        // value 3 unchanged.
        if (bitrate <= 0) {
            return
        }

        val list = videoRef.getVideoInfoList()
        list?.forEach { info ->
            if (info != null) {
                val br = info.getValueLong(12)
                // Example: a value 12 of 1_000_000 and a VideoRef value of 10 give 1_000_000 * 8 /
                // 10 = 800_000. Working in Double keeps br * 8 from overflowing Long, and toInt
                // truncates and clamps to the Int range.
                val newBitrate = (br * 8.0 / bitrate).toInt()
                info.setValue(3, newBitrate)
            }
        }
    }

    /**
     * Caches a VideoModel with the given cache key.
     *
     * @param cacheKey The cache key
     * @param videoModel The VideoModel to cache
     */
    @JvmStatic
    fun cacheModel(cacheKey: String, videoModel: VideoModel) {
        // Replacing an existing key keeps its original insertion slot, so caching it again does
        // not delay its eviction.
        videoModelCache[cacheKey] = videoModel
    }

    /**
     * Retrieves a cached VideoModel by cache key.
     *
     * @param cacheKey The cache key
     * @return The cached VideoModel, or null if not found
     */
    @JvmStatic
    fun getCachedModel(cacheKey: String): VideoModel? {
        return videoModelCache[cacheKey]
    }

    /**
     * Returns the byte size required to preload the given [VideoModel] at the default resolution.
     *
     * @param videoModel The video model
     * @return The preload size in bytes
     */
    @JvmStatic
    fun getPreloadSize(videoModel: VideoModel?): Long {
        var realSize = 0L
        if (null != videoModel && videoModel.videoRef != null) {
            val realResolution = TTVideoEngine.findBestResolution(videoModel, DEFAULT_RESOLUTION, 1)
            realSize = TTVideoEngine.getCacheFileSize(
                videoModel, realResolution,
            )
        }
        return realSize
    }

    /**
     * Returns the number of bytes from [videoModel] currently available in the engine cache.
     */
    @JvmStatic
    fun getCachedBytes(videoModel: VideoModel?): Long {
        var cacheSize = 0L
        if (videoModel != null && videoModel.videoRef != null) {
            val videoModelValue: IVideoModel = videoModel
            val maxVideoCacheInfo = TTVideoEngine.findMaxCacheInfo(
                videoModelValue,
                VideoRef.TYPE_VIDEO
            )

            // Video and audio are looked up and summed separately; a type with no cache info adds
            // nothing, so 0 means neither is cached.
            if (maxVideoCacheInfo != null) {
                cacheSize += TTVideoEngine.getCacheFileSize(maxVideoCacheInfo.getValueStr(15))
            }

            val maxAudioCacheInfo = TTVideoEngine.findMaxCacheInfo(
                videoModelValue,
                VideoRef.TYPE_AUDIO
            )
            if (maxAudioCacheInfo != null) {
                cacheSize += TTVideoEngine.getCacheFileSize(maxAudioCacheInfo.getValueStr(15))
            }
        }

        return cacheSize
    }
}
