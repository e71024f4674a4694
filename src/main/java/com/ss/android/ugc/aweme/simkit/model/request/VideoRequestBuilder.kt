package com.ss.android.ugc.aweme.simkit.model.request

import com.ss.android.ugc.aweme.simkit.api.PlaySource
import com.ss.android.ugc.aweme.simkit.api.VideoSource
import com.ss.android.ugc.playerkit.model.MediaType

/**
 * Builds a play request for one URL (the splash video uses it):
 * `VideoRequestBuilder().setSourceId(id).beginPlayAddress().setUrl(url).endPlayAddress().build()`,
 * then `request.toPlayConfig(false).setMediaType(MediaType.VIDEO).withDefaultOptions()
 * .withDefaultStrategy().build()` gives the VideoSource the simkit player plays.
 */
class VideoRequestBuilder {
    private var sourceId: String? = null
    private val urls = ArrayList<String>()

    fun setSourceId(id: String?) = apply { sourceId = id }

    fun beginPlayAddress(): PlayAddressBuilder = PlayAddressBuilder(this)

    fun build(): VideoRequest = VideoRequest(sourceId, urls.toList())

    class PlayAddressBuilder internal constructor(private val parent: VideoRequestBuilder) {
        private val urls = ArrayList<String>()

        fun setUrl(url: String?) = apply { if (!url.isNullOrEmpty()) urls.add(url) }

        fun endPlayAddress(): VideoRequestBuilder {
            parent.urls.addAll(urls)
            return parent
        }
    }
}

/** A request for one video: its id, URLs and options. */
class VideoRequest internal constructor(val sourceId: String?, val urls: List<String>) {
    val options = Options()

    /** Turns the request into a play config; the flag asks for the engine's video model (unused here). */
    fun toPlayConfig(useVideoModel: Boolean): PlayConfigBuilder = PlayConfigBuilder(this)

    class Options {
        var enabled = false
            private set
        var scene: String? = null
            private set

        fun setEnabled(value: Boolean) = apply { enabled = value }
        fun setScene(value: String?) = apply { scene = value }
    }
}

class PlayConfigBuilder internal constructor(private val request: VideoRequest) {
    var mediaType: MediaType = MediaType.VIDEO
        private set
    private val options = HashMap<String, Any>()

    fun setMediaType(type: MediaType) = apply { mediaType = type }

    /** The request's options (enabled, scene) become the source's options. */
    fun withDefaultOptions() = apply {
        options["enabled"] = request.options.enabled
        request.options.scene?.let { options["scene"] = it }
    }

    /** Plays the first URL, falling back to the next ones. */
    fun withDefaultStrategy() = apply { options["strategy"] = "first_url" }

    fun build(): VideoSource {
        val id = request.sourceId
        val urls = request.urls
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
