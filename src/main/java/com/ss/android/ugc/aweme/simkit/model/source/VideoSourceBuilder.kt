/*
 * Collects a source id and a list of streams through nested builders, then wraps them, step by
 * step, into the VideoSource the player reads. Each video() opens a VideoEntryBuilder whose
 * settings, including those made through quality(), become an immutable VideoEntry only when its
 * end() runs. The built VideoSourceConfig holds one mutable Options object that BuiltVideoSource
 * reads on every call. So the id, streams and entries are fixed at build(), while the start
 * position, tag and option flags follow later changes to options().
 */
package com.ss.android.ugc.aweme.simkit.model.source

import com.ss.android.ugc.aweme.simkit.api.PlaySource
import com.ss.android.ugc.aweme.simkit.api.VideoSource
import com.ss.android.ugc.playerkit.model.MediaType

/**
 * Builds the source the simkit player plays, step by step:
 * `VideoSourceBuilder().sourceId(id).video().urls(list).codecType(0).extra(x).end()`, optionally
 * more `video()` entries (a gear with `quality()...end()`), then `build()` gives the config whose
 * `options()` take the play options, and `mediaType(...).build().toRequest().toVideoSource()` the
 * finished VideoSource. The first entry is the stream played.
 */
class VideoSourceBuilder {
    internal var sourceId: String? = null
    /**
     * Entries are appended in end() order; the first becomes the first stream, which the player's
     * URL choice tries first.
     */
    internal val entries = ArrayList<VideoEntry>()

    fun sourceId(id: String?) = apply { sourceId = id }

    fun video(): VideoEntryBuilder = VideoEntryBuilder(this)

    /**
     * Copies the entry list, so entries ended after build() do not reach this config.
     */
    fun build(): VideoSourceConfig = VideoSourceConfig(sourceId, entries.toList())

    /** One video stream of the source. */
    class VideoEntry(
        val urls: List<String>,
        val codecType: Int,
        val extra: String?,
        val bitRate: Long,
        val gearName: String?,
        val definition: String?,
        val qualityType: Int,
    )

    /**
     * Returned by video(); an entry left without end() never reaches the source.
     */
    class VideoEntryBuilder internal constructor(private val parent: VideoSourceBuilder) {
        private var urls: List<String> = emptyList()
        private var codecType = 0
        private var extra: String? = null
        private var bitRate = 0L
        internal var gearName: String? = null
        internal var definition: String? = null
        internal var qualityType = 0

        // A null list is stored as empty, so the stream's URL list is never null.
        fun urls(list: List<String>?) = apply { urls = list ?: emptyList() }
        fun codecType(type: Int) = apply { codecType = type }
        fun extra(value: String?) = apply { extra = value }
        fun bitRate(value: Long) = apply { bitRate = value }
        fun quality(): QualityBuilder = QualityBuilder(this)

        fun end(): VideoSourceBuilder {
            parent.entries.add(VideoEntry(urls, codecType, extra, bitRate, gearName, definition, qualityType))
            return parent
        }
    }

    /**
     * Writes straight into the entry builder's fields, so quality settings count only if made
     * before that entry's end().
     */
    class QualityBuilder internal constructor(private val entry: VideoEntryBuilder) {
        fun gearName(name: String?) = apply { entry.gearName = name }
        fun definition(value: String?) = apply { entry.definition = value }
        fun qualityType(type: Int) = apply { entry.qualityType = type }
        fun end(): VideoEntryBuilder = entry
    }
}

/** The built source before its media type is set; options() are the play options. */
class VideoSourceConfig internal constructor(
    val sourceId: String?,
    val entries: List<VideoSourceBuilder.VideoEntry>,
) {
    /**
     * Created once per config and shared with every VideoSource built from it.
     */
    private val options = Options()

    fun options(): Options = options

    fun mediaType(type: MediaType): MediaSourceConfig = MediaSourceConfig(this, type)

    class Options {
        var useSurfaceView = false
            private set
        var preloadEnabled = false
            private set
        var startPosition = 0
            private set
        var tag: String? = null
            private set
        var forceSoftwareDecode = false
            private set

        fun useSurfaceView(value: Boolean) = apply { useSurfaceView = value }
        fun enablePreload(value: Boolean) = apply { preloadEnabled = value }
        // Negative positions are clamped, so startPosition(-500) stores 0 and the source's start
        // time is 0.
        fun startPosition(ms: Int) = apply { startPosition = maxOf(0, ms) }
        fun tag(value: String?) = apply { tag = value }
        fun forceSoftwareDecode(value: Boolean) = apply { forceSoftwareDecode = value }

        // A new map on each call holding only the three flags; the tag and start position reach
        // the player through getTag and getStartTime instead, and no auto_play key is written.
        internal fun toMap(): HashMap<String, Any> = hashMapOf(
            "use_surface_view" to useSurfaceView,
            "enable_preload" to preloadEnabled,
            "force_software_decode" to forceSoftwareDecode,
        )
    }
}

/** The source with its media type (and optional audio meta). */
class MediaSourceConfig internal constructor(
    private val config: VideoSourceConfig,
    val mediaType: MediaType,
) {
    var meta: Any? = null
        private set

    fun meta(value: Any?) = apply { meta = value }

    fun build(): BuiltSource = BuiltSource(config, mediaType, meta)
}

/** A finished source description; toRequest().toVideoSource() hands it to the player. */
class BuiltSource internal constructor(
    private val config: VideoSourceConfig,
    val mediaType: MediaType,
    val meta: Any?,
) {
    fun toRequest(): SourceRequest = SourceRequest(config)
}

class SourceRequest internal constructor(private val config: VideoSourceConfig) {
    fun toVideoSource(): VideoSource = BuiltVideoSource(config)
}

private class BuiltVideoSource(private val config: VideoSourceConfig) : VideoSource {
    /**
     * Mapped once from the config's fixed entry list, so every getStreams call returns the same
     * PlaySource objects.
     */
    private val streams: List<PlaySource> = config.entries.map { EntryPlaySource(it) }

    override fun getId(): String? = config.sourceId
    /**
     * Read from options at call time, so changes to options() made after toVideoSource still show
     * here.
     */
    override fun getStartTime(): Long = config.options().startPosition.toLong()
    override fun getTag(): String? = config.options().tag
    override fun getStreams(): List<PlaySource> = streams
    override fun getOptions(): HashMap<String, Any> = config.options().toMap()
}

private class EntryPlaySource(private val entry: VideoSourceBuilder.VideoEntry) : PlaySource {
    override fun getBitrate(): Int = entry.bitRate.toInt()
    override fun getUrl(): String? = entry.urls.firstOrNull()
    override fun getFilePath(): String? = null
    override fun getWidth(): Int = 0
    override fun getUrlList(): List<String> = entry.urls
    override fun getSize(): Long = 0
    /**
     * Only codec type 1 gives h265; 0 and every other value give h264.
     */
    override fun getCodec(): String = if (entry.codecType == 1) "h265" else "h264"
    override fun getKey(): String? = entry.gearName
}
