/*
 * Acts as a player URL hook that chooses the playback source for a video. It looks up the video's
 * URL model and asks FeedVideoCache for a non-empty cached file keyed by the model's sourceId,
 * returning that local path when one exists. Otherwise it asks the data loader for a URL built
 * from bitRatedRatioUri. A missing model yields a ProcessOutput holding null.
 */
package com.ss.android.ugc.aweme.tv.feed.preload.framework.hook

import android.text.TextUtils
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.playerkit.videoview.VideoUrlModels
import com.ss.android.ugc.playerkit.videoview.url.ProcessOutput
import com.ss.android.ugc.playerkit.videoview.url.UrlHook
import com.ss.ttvideoengine.DataLoaderHelper

internal object FeedCacheUrlHook : UrlHook {
    override fun process(input: UrlHook.Input): ProcessOutput {
        // The start time is used only in the log line on the local-file branch.
        val before = System.currentTimeMillis()

        val request = input.videoInfo
        val model = VideoUrlModels.getVideoUrlModel(request.videoId) ?: return ProcessOutput(null)

        val path = getLocalSourcePath(model)

        // The data loader branch also covers a null or empty sourceId, because getLocalSourcePath
        // returns null in those cases.
        val source = if (TextUtils.isEmpty(path)) {
            DataLoaderHelper.getDataLoader().getDataLoaderUrl(
                model.bitRatedRatioUri,
                model.bitRatedRatioUri,
                request.playParams,
                null,
                null
            )
        } else {
            FeedCacheManager.log(
                "play local video: $path cost: ${System.currentTimeMillis() - before}ms"
            )

            path
        }

        return ProcessOutput(source)
    }

    override fun getName(): String {
        return "FeedCacheUrlHook"
    }

    /**
     * A path comes back only when sourceId is non-empty and hasCachedVideo finds an existing,
     * non-empty file; getCachedPath then reads the same index entry.
     */
    private fun getLocalSourcePath(model: VideoUrlModel?): String? = model?.sourceId
        ?.takeIf { it.isNotEmpty() }
        ?.let { sourceId ->
            if (FeedVideoCache.hasCachedVideo(sourceId)) {
                FeedVideoCache.getCachedPath(sourceId)
            } else {
                null
            }
        }
}
