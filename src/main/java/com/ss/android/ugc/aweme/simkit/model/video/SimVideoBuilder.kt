package com.ss.android.ugc.aweme.simkit.model.video

import com.ss.android.ugc.aweme.simkit.api.PlaySource
import com.ss.android.ugc.aweme.simkit.api.VideoSource
import com.ss.android.ugc.playerkit.model.MediaType

/**
 * Builds a video for one URL (the new-design splash uses it):
 * `SimVideoBuilder().setId(id).urlModel().setUrl(url).done().build()`, then the video's
 * [SimVideo.playConfig] (loop, source id) and
 * `video.toSourceBuilder(false).setMediaType(MediaType.VIDEO).withUrl().withConfig().build()`
 * give the VideoSource the simkit player plays.
 */
class SimVideoBuilder {
    private var id: String? = null
    private val urls = ArrayList<String>()

    fun setId(value: String?) = apply { id = value }

    fun urlModel(): UrlModelBuilder = UrlModelBuilder(this)

    fun build(): SimVideo = SimVideo(id, urls.toList())

    class UrlModelBuilder internal constructor(private val parent: SimVideoBuilder) {
        private val urls = ArrayList<String>()

        fun setUrl(url: String?) = apply { if (!url.isNullOrEmpty()) urls.add(url) }

        fun done(): SimVideoBuilder {
            parent.urls.addAll(urls)
            return parent
        }
    }
}

/** One video: its id, URLs and how it is played. */
class SimVideo internal constructor(val id: String?, val urls: List<String>) {
    val playConfig = PlayConfig()

    /** The builder of the player's source; the flag asks for the engine's video model (unused here). */
    fun toSourceBuilder(useVideoModel: Boolean): SimSourceBuilder = SimSourceBuilder(this)

    class PlayConfig {
        var loop = false
            private set
        var sourceId: String? = null
            private set

        fun setLoop(value: Boolean) = apply { loop = value }
        fun setSourceId(value: String?) = apply { sourceId = value }
    }
}

class SimSourceBuilder internal constructor(private val video: SimVideo) {
    var mediaType: MediaType = MediaType.VIDEO
        private set
    private var streams: List<String> = emptyList()
    private val options = HashMap<String, Any>()

    fun setMediaType(type: MediaType) = apply { mediaType = type }

    /** Plays the video's URLs, the first one first. */
    fun withUrl() = apply { streams = video.urls }

    /** The video's play config (loop, source id) becomes the source's options. */
    fun withConfig() = apply {
        options["loop"] = video.playConfig.loop
        video.playConfig.sourceId?.let { options["scene"] = it }
    }

    fun build(): VideoSource {
        val id = video.id
        val urls = streams
        val opts = HashMap(options)
        val stream = object : PlaySource {
            override fun getUrl(): String? = urls.firstOrNull()
            override fun getFilePath(): String? = null
            override fun getWidth(): Int = 0
            override fun getUrlList(): List<String> = urls
            override fun getSize(): Long = 0
        }
        return object : VideoSource {
            override fun getId(): String? = id
            override fun getTag(): String? = opts["scene"] as? String
            override fun getStreams(): List<PlaySource> = listOf(stream)
            override fun getOptions(): HashMap<String, Any> = opts
        }
    }
}
