/*
 * preload starts at most one download per video key. The key comes from the aweme's address, which
 * is the H.264 one once onH265Disabled was called. The call sits in calls until it ends, and the
 * requested byte count is kept in targets for getPreloadPercent. cancelPreload, cancelAll and
 * release only cancel calls that are still running; files already on disk stay.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.preload

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ttnet.HostMapping
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Preloads the head of feed videos: the first bytes of a video's play address are fetched (HTTP
 * range request over OkHttp, backend hosts mapped) into the app's cache dir, one file per video
 * key. Progress and sizes are read from those files. While paused, new preloads are dropped.
 */
class FeedVideoPreloader : VideoPreloader {
    /**
     * In-flight downloads by key. An entry blocks a second download of the same key, and it is
     * removed when its call fails, finishes or is cancelled.
     */
    private val calls = ConcurrentHashMap<String, Call>()
    /**
     * The last byte count requested per key. Entries are not removed, so getPreloadPercent keeps
     * measuring against the last target.
     */
    private val targets = ConcurrentHashMap<String, Long>()
    /**
     * setHeaders replaces this map with a copy, so later changes to the caller's map are not seen.
     */
    private var headers: Map<String, String> = emptyMap()

    @Volatile
    private var paused = false

    @Volatile
    private var h265Disabled = false

    /**
     * With H.265 disabled only the H.264 address is used, so keys and files follow that address
     * from then on.
     */
    private fun addressOf(aweme: Aweme): VideoUrlModel? {
        val video = aweme.video ?: return null
        return if (h265Disabled) video.playAddrH264 else video.properPlayAddr
    }

    /**
     * The first non-empty of source id, url key and uri. When all are missing, every method taking
     * a model does nothing or reports 0 or false.
     */
    private fun keyOf(model: VideoUrlModel?): String? =
        model?.sourceId?.takeIf { it.isNotEmpty() }
            ?: model?.urlKey?.takeIf { it.isNotEmpty() }
            ?: model?.uri?.takeIf { it.isNotEmpty() }

    private fun fileOf(key: String): File {
        val dir = File(AppContextHolder.getContext().cacheDir, DIR)
        dir.mkdirs()
        // Characters other than letters, digits, dot, underscore and dash become underscores, so
        // the key a/b:c is stored as the file a_b_c.
        return File(dir, key.replace(Regex("[^A-Za-z0-9._-]"), "_"))
    }

    override fun preload(aweme: Aweme) = preload(aweme, DEFAULT_SIZE)

    /** [postion] is the number of bytes to preload (the feed passes its preload size). */
    override fun preload(aweme: Aweme, postion: Int) {
        if (paused) return
        val model = addressOf(aweme) ?: return
        val key = keyOf(model) ?: return
        val url = model.urlList?.firstOrNull { it.isNotEmpty() } ?: return
        // A size of 0 or less falls back to DEFAULT_SIZE, which is 819200 bytes.
        val size = if (postion > 0) postion.toLong() else DEFAULT_SIZE.toLong()
        val file = fileOf(key)
        // Nothing is requested when the file already holds the size (819200 bytes on disk for a
        // request of 819200) or when the key is already downloading.
        if (file.length() >= size || calls.containsKey(key)) return
        targets[key] = size
        // The range end is inclusive, so a size of 819200 asks for bytes 0-819199.
        val builder = Request.Builder().url(url).header("Range", "bytes=0-${size - 1}")
        headers.forEach { (name, value) -> builder.header(name, value) }
        val call = client.newCall(builder.build())
        // The call is put here before enqueue, so the callback's remove always comes after this
        // put.
        calls[key] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(key)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body() ?: return
                        if (!it.isSuccessful) return
                        // The download goes to a .part file that is renamed only at the end, so
                        // readers of the key's file never see a download in progress.
                        val tmp = File(file.path + ".part")
                        body.byteStream().use { input ->
                            tmp.outputStream().use { out ->
                                val buffer = ByteArray(8192)
                                var total = 0L
                                // Reading stops at size even if the server ignores the Range
                                // header; an earlier end of stream keeps what arrived.
                                while (total < size) {
                                    val n = input.read(buffer, 0, minOf(buffer.size.toLong(), size - total).toInt())
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    total += n
                                }
                            }
                        }
                        tmp.renameTo(file)
                    }
                } catch (e: IOException) {
                    // a cancelled or broken download leaves no file
                } finally {
                    // Runs on every exit, freeing the key for a later preload.
                    calls.remove(key)
                }
            }
        })
    }

    override fun cancelPreload(aweme: Aweme, postion: Int) {
        // Removing the call first means its callback's remove finds nothing. The position is not
        // used.
        keyOf(addressOf(aweme))?.let { calls.remove(it)?.cancel() }
    }

    override fun cancelAll() {
        calls.values.forEach { it.cancel() }
        calls.clear()
    }

    /** Percent of the requested head that is on disk (0 to 100). */
    override fun getPreloadPercent(userVideoInfo: VideoUrlModel?): Int {
        val key = keyOf(userVideoInfo) ?: return 0
        val length = fileOf(key).length()
        // Without a recorded target, any bytes on disk count as 100.
        val target = targets[key] ?: return if (length > 0) 100 else 0
        // For example, 409600 bytes of an 819200 target gives 50; a longer file is capped at 100.
        return (length * 100 / target).coerceIn(0, 100).toInt()
    }

    override fun hasCache(userVideoInfo: VideoUrlModel?): Boolean {
        val key = keyOf(userVideoInfo) ?: return false
        return fileOf(key).length() > 0
    }

    override fun getFileSize(videoUrlModel: VideoUrlModel?): Long {
        val key = keyOf(videoUrlModel) ?: return 0L
        return fileOf(key).length()
    }

    /**
     * code goes straight to fileOf as the key, without keyOf.
     */
    override fun getCacheSize(code: String): Long = fileOf(code).length()

    override fun setHeaders(map: Map<String, String>) {
        headers = HashMap(map)
    }

    override fun release() = cancelAll()

    override fun getPlayer(): SimPlayer = SimKit.getInstance().simPlayer

    /**
     * The key of some running download in the map's iteration order, or null when none runs.
     */
    override fun getTask(): Any? = calls.keys.firstOrNull()

    override fun pause() {
        // This only stops new preloads; running downloads continue.
        paused = true
    }

    override fun resume() {
        paused = false
    }

    override fun onH265Disabled() {
        // This affects later calls only; downloads already started keep their address.
        h265Disabled = true
    }

    companion object {
        const val DIR = "feed_video_preload"
        const val DEFAULT_SIZE = 800 * 1024

        /**
         * Shared by every preloader instance and built on first use.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HostMapping())
                .build()
        }
    }
}
