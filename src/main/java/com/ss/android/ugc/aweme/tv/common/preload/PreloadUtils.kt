/*
 * Entry points for layout preloading. preloadLayouts sets up the inflater before it queues the
 * given layout ids. inflate creates a report named after the resource and hands it to
 * InflaterPreloader.inflateWithStats, which sends it only if statistics exist for that id.
 */
package com.ss.android.ugc.aweme.tv.common.preload

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.tv.common.preload.inflater.InflaterPreloader
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedLayoutPreloader
import com.ss.android.ugc.aweme.tv.feed.player.video.util.SeekBarHintHelper

object PreloadUtils {

    fun releaseFeed(activity: Activity) {
        FeedLayoutPreloader.preloadLayout(activity)
    }

    fun releasePlayer(activity: Activity) {
        SeekBarHintHelper.showSeekBarHint(activity)
    }

    fun preloadLayouts(activity: Activity, layouts: List<Int>) {
        // After the first call this does nothing, so repeated calls only queue more layouts.
        InflaterPreloader.initialize(activity)
        InflaterPreloader.preload(activity, layouts)
    }

    fun inflate(context: Context, id: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        val report = LayoutPreloadReport.create()
        // inflateWithStats sets the same name again whenever it has statistics to send.
        report.setLayoutName(context.resources.getResourceName(id))
        return InflaterPreloader.inflateWithStats(context, id, root, attachToRoot, report)
    }
}
