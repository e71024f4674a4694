/*
 * Turns a play request into a VideoModel2. The request's bitrates are sorted from highest to
 * lowest, and one is picked according to an experiment mode. The chosen bitrate's URLs, key,
 * checksum and codec then replace the request defaults. Unless fallback is on, the URL list is
 * filtered by creation time and CDN expiry. selectWithSources also runs the result through a
 * provider chain, whose response sets the final URL list and software-decode flag.
 */
package com.ss.android.ugc.playerkit.videoview.url

import android.text.TextUtils
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.aweme.simkit.impl.preload.PreloadSource
import com.ss.android.ugc.aweme.video.preload.PreloadManager
import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import com.ss.android.ugc.playerkit.model.SelectedBitRate
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest

object BitrateSelector {

    /**
     * The chain lists the configured providers first, when the experiment allows it and a list
     * exists. The preload source is then appended, so it always comes last.
     */
    private fun buildSources(): ArrayList<SourceProvider> {
        val sources = ArrayList<SourceProvider>()

        val providers = SimKit.instance().config().videoUrlConfig().sourceProviders()
        if (PlayerExperiments.enableSourceProviders() && providers != null) {
            sources.addAll(providers)
        } else {
            SimKit.instance().config().videoUrlConfig()
            // no provider list is available on this path, so the chain holds only the preload source
        }

        sources.add(PreloadSource(PreloadManager.instance(), SimKit.instance().config().videoUrlConfig().preloadConfig()))
        return sources
    }

    private fun sortedByBitrate(
        request: PlayRequest,
        bitRates: List<BitRate2>?,
        isFallback: Boolean
    ): Array<BitRate2>? {
        val bitRate = bitRates ?: mutableListOf()
        if (!PlayerExperiments.skipBitrateConfig()) {
            SimKit.instance().config().bitrateConfig()
        }
        // A null or empty list yields null, and buildModel then keeps the request's own URLs, key,
        // codec and checksum.
        if (bitRate.isEmpty()) {
            return null
        }
        val array = bitRate.toTypedArray()
        array.sortWith { av1, av2 -> compareByBitrate(av1, av2) }
        return array
    }

    /**
     * The arguments are compared in reverse, so the sorted array runs in descending order: first()
     * is the highest bitrate and last() the lowest.
     */
    private fun compareByBitrate(av1: BitRate2, av2: BitRate2): Int {
        return av2.bitRate.compareTo(av1.bitRate)
    }

    /**
     * A linear scan keeps the entry closest to the target. Because the comparison is strict, a tie
     * keeps the earlier, higher entry. Example: with a target of 1,000,000 over 2,000,000,
     * 1,200,000 and 800,000, it picks 1,200,000, since 800,000 is also 200,000 away but not
     * strictly closer.
     */
    private fun closestToDefaultBitrate(defaultBitrate: Int, bitRates: Array<BitRate2>): BitRate2 {
        var chosen = bitRates.first()
        for (bitRate in bitRates) {
            if (Math.abs(bitRate.bitRate - defaultBitrate) < Math.abs(chosen.bitRate - defaultBitrate)) {
                chosen = bitRate
            }
        }
        return chosen
    }

    /**
     * Mode 1 takes the highest bitrate and mode 2 the lowest; any other value takes the one
     * nearest to rate.
     */
    private fun chooseBitrate(bitRates: Array<BitRate2>) : BitRate2{
        return when (PlayerExperiments.bitrateSelectMode()) {
            1 -> bitRates.first()
            2 -> bitRates.last()
            else -> closestToDefaultBitrate(rate, bitRates)
        }
    }

    private val rate = 1_000_000

    fun select(request: PlayRequest): VideoModel2 {
        return buildModel(request, null)
    }

    fun selectWithSources(request: PlayRequest): VideoModel2 {
        return buildModel(request, buildSources())
    }


    private fun isFallbackEnabled(request: PlayRequest): Boolean {
        if (!PlayerExperiments.enableUrlFallback()) return false
        SimKit.instance().config().videoUrlConfig().preloadConfig()
        return !TextUtils.isEmpty(null)
    }


    private fun buildModel(
        request: PlayRequest,
        sources: ArrayList<SourceProvider>?,
        allowFallback: Boolean = true
    ): VideoModel2 {
        val videoModel = VideoModel2()
        // defaults come from the request and are replaced by the chosen bitrate, if any
        var urlList = request.urlList.toTypedArray()
        var urlKey = request.urlKey
        var codecType = request.codecType
        var checksum = request.fileCheckSum
        var videoRatio = request.ratio
        var softwareEnabled = false
        val isFallback = allowFallback && isFallbackEnabled(request)
        val bitRates = sortedByBitrate(request, request.bitRate, isFallback)
        if (!bitRates.isNullOrEmpty()) {
            val bitRate = chooseBitrate(bitRates)
            // The chosen bitrate is written back onto the request as well as into the model's
            // selectedBitRate.
            request.hitBitrate = bitRate
            urlList = bitRate.urlList().toTypedArray()
            // If the bitrate's key or checksum is null, the request's value is kept. The URL list
            // and codec are always taken from the bitrate.
            urlKey = bitRate.urlKey ?: urlKey
            checksum = bitRate.checksum ?: checksum
            codecType = bitRate.isBytevc1()
            videoModel.selectedBitRate = SelectedBitRate(
                bitRate.bitRate, bitRate.gearName, bitRate.qualityType,
                bitRate.isBytevc1(), bitRate.urlKey, bitRate.urlList(),
                bitRate.checksum, bitRate.size, bitRate.simVideoExtra, bitRate.hdrType, bitRate.hdrBit
            )
        }
        if (!isFallback) {
            urlList = PlayerContext.filterUrls(urlList, request.createTime, request.cdnUrlExpired).toTypedArray()
        }
        videoModel.ratio = videoRatio
        videoModel.urlList = urlList.toList()
        videoModel.urlKey = urlKey
        videoModel.codecType = codecType
        videoModel.checksum = checksum
        videoModel.enabled = false
        if (sources != null) {
            val info = ProviderInfo(request, urlKey, urlList, softwareEnabled)
            // The chain starts at index 0 with the same info it is given, and its response
            // overrides the URL list set above.
            val response = ChainImpl(sources, info, 0).proceed(info)
            videoModel.urlList = response.url
            videoModel.forceSoftwareDecode = response.forceSoftwareDecode
        }
        return videoModel
    }

}
