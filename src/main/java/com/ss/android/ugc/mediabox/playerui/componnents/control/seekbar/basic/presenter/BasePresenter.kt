/*
 * Binds a presenter to the video metadata carried by a CoverSource attachment. onBind stores the
 * attachment's provider and its VideoMeta, clears the pending marker and passes the meta to the
 * subclass hook onPlayerBound on every such bind. onFirstBind runs once, after the first such
 * bind. Attachments that are not a CoverSource, or that have no provider, get only the super call.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.SContext
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.model.CoverMarker
import com.ss.android.ugc.mediabox.playerui.model.CoverSource
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta
import com.ss.android.ugc.mediabox.playerui.model.VideoMetaProvider
import com.ss.android.ugc.mediabox.playerui.model2.PlayerUiViewModel

/**
 * 通用播放器视图组件基类，封装播放器绑定流程，
 */
abstract class BasePresenter : PlayerUiComponent() {

    /**
     * Resolved from viewScope on first access and then cached, so a null result is kept too.
     */
    protected val playerService: PlayerUiViewModel? by lazy {
        viewScope.get(PlayerUiViewModel::class.java)
    }

    private var initialized = false

    private var started = false

    private var sourceInfo: VideoMetaProvider? = null

    protected var item: VideoMeta? = null
        private set

    private var pending: CoverMarker? = null

    /**
     * onPlayerBound runs before onFirstBind, so on the first bind a subclass is handed the meta
     * before its one-time setup runs.
     */
    final override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)
        (attachment as? CoverSource)?.videoInfoProvider?.let {
            sourceInfo = it
            item = it.videoMeta
            pending = null
            if (!started) {
                started = true
            }
            onPlayerBound(item)
            if (!initialized) {
                onFirstBind()
                initialized = true
            }
        }
    }

    open fun onFirstBind() {}

    /** The scope of the fragment hosting the player UI (its lifecycle owner and activity). */
    protected fun getHostFragment(): SContext = viewScope

    /** The player session of the hosting fragment; null before the first bind and after stop. */
    protected val playerSession: PlayerSession?
        get() = player

    abstract fun onPlayerBound(item: VideoMeta?)

    override fun onStop() {
        super.onStop()
    }
}
