/*
 * Converts each DubbedItem into the engine's DubbedInfo in input order, always copying mainUrl,
 * mediaType and infoId but only the optional fields that are non-null; an empty input gives an
 * empty list.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge

import com.ss.android.ugc.aweme.player.sdk.model.DubbedItem
import com.ss.ttvideoengine.model.DubbedInfo

object DubbedInfoMapper {

    @JvmStatic
    fun toDubbedInfoList(dubbedItems: List<DubbedItem>): List<DubbedInfo> {
        val dubbedInfoList = mutableListOf<DubbedInfo>()
        for (dubbedInfo in dubbedItems) {
            val builder = DubbedInfo.Builder()
            builder.mainUrl(dubbedInfo.mainUrl)
                .mediaType(dubbedInfo.mediaType)
                .infoId(dubbedInfo.infoId)
            // Null optional fields are skipped rather than passed, so the builder keeps whatever
            // it has for them when build is called.
            dubbedInfo.bitrate?.let {
                builder.bitrate(it)
            }
            dubbedInfo.loudness?.let {
                builder.loudness(it)
            }
            dubbedInfo.peak?.let {
                builder.peak(it)
            }
            dubbedInfo.fileKey?.let {
                builder.fileKey(it)
            }
            dubbedInfoList.add(builder.build())
        }
        return dubbedInfoList
    }
}
