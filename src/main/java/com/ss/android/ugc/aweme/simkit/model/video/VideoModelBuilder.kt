package com.ss.android.ugc.aweme.simkit.model.video

import com.ss.android.ugc.aweme.simkit.api.PlaySource
import com.ss.android.ugc.aweme.simkit.api.VideoSource
import com.ss.android.ugc.playerkit.model.MediaType

/**
 * Builds the video the first splash plays from its copied file:
 * `VideoModelBuilder().setVideoId(id).enableCache().setPlayUrl(path).setDefaults().build()`, its
 * options (preload, scene), then
 * `model.setMediaType(MediaType.VIDEO).setAutoPlay(false).setCacheEnabled().setPrepare().build()`
 * gives the VideoSource the simkit player plays.
 */
class VideoModelBuilder {
    private var videoId: String? = null
    private var playUrl: String? = null
    private var cache = false

    fun setVideoId(id: String?) = apply { videoId = id }

    /** The engine may keep the video's bytes in its cache. */
    fun enableCache() = apply { cache = true }

    fun setPlayUrl(url: String?) = apply { playUrl = url }

    /** No further settings: the defaults of [VideoModel.Options]. */
    fun setDefaults() = apply { }

    fun build(): VideoModel = VideoModel(videoId, listOfNotNull(playUrl?.takeIf { it.isNotEmpty() }), cache)
}

/** One video to play: its id, URLs and options; [setMediaType] starts the player's source. */
class VideoModel internal constructor(val videoId: String?, val urls: List<String>, val cacheAllowed: Boolean) {
    private val options = Options()

    fun getOptions(): Options = options

    fun setMediaType(type: MediaType): SourceBuilder = SourceBuilder(this, type)

    class Options {
        var preload = false
            private set
        var scene: String? = null
            private set

        fun setPreload(value: Boolean) = apply { preload = value }
        fun setScene(value: String?) = apply { scene = value }
    }

    class SourceBuilder internal constructor(private val model: VideoModel, val mediaType: MediaType) {
        private val opts = HashMap<String, Any>()

        fun setAutoPlay(value: Boolean) = apply { opts["auto_play"] = value }

        /** Caching as the model allows it. */
        fun setCacheEnabled() = apply { opts["cache"] = model.cacheAllowed }

        /** Prepare the player as soon as the source is set. */
        fun setPrepare() = apply { opts["prepare"] = true }

        fun build(): VideoSource {
            val id = model.videoId
            val urls = model.urls
            val options = HashMap(opts)
            options["preload"] = model.options.preload
            model.options.scene?.let { options["scene"] = it }
            val stream = object : PlaySource {
                override fun getUrl(): String? = urls.firstOrNull()
                override fun getFilePath(): String? = urls.firstOrNull()?.takeIf { it.startsWith("/") }
                override fun getWidth(): Int = 0
                override fun getUrlList(): List<String> = urls
                override fun getSize(): Long = 0
            }
            return object : VideoSource {
                override fun getId(): String? = id
                override fun getTag(): String? = options["scene"] as? String
                override fun getStreams(): List<PlaySource> = listOf(stream)
                override fun getOptions(): HashMap<String, Any> = options
            }
        }
    }
}
