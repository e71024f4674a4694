package com.ss.android.ugc.playerkit.videoview

import android.os.SystemClock
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest

/**
 * Turns the feed's play address ([VideoUrlModel]) into the [PlayRequest] the URL processors
 * select a gear from: source id, uri, urls, cache key, checksum, codec and every bitrate gear.
 * The address is registered in [VideoUrlModels] under its source id.
 */
object PlayRequestConverter {
    @JvmStatic
    fun fromUrlModel(model: VideoUrlModel): PlayRequest {
        VideoUrlModels.register(model)
        val request = PlayRequest()
        request.sourceId = model.sourceId
        request.uri = model.uri
        request.originUri = model.uri
        request.urlKey = model.urlKey
        request.dashVideoId = model.dashVideoId
        request.urlList = model.urlList
        request.fileCheckSum = model.fileCheckSum
        request.ratio = model.ratio
        request.codecType = if (model.isBytevc1) 1 else 0
        request.size = model.size
        request.createTime = SystemClock.elapsedRealtime()
        request.bitRate = model.bitRate?.filterNotNull()?.map { rate ->
            BitRate2(rate.bitRate, rate.gearName, rate.playAddr?.urlKey, rate.playAddr?.urlList).apply {
                qualityType = rate.qualityType
                setBytevc1(rate.isH265)
                size = rate.playAddr?.size ?: 0L
                checksum = rate.playAddr?.fileHash
            }
        }
        return request
    }
}
