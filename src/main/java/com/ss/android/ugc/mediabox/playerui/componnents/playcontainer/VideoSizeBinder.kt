/*
 * Sizes the video layout from cover info, from the player resolution and from external size
 * changes, and sets the play view when not looping. onBind registers the size listener and the
 * player listener and applies the cover size after a post, and onStop removes the player listener.
 * A cover size that is non-zero takes priority over the video resolution.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.playcontainer

import android.widget.FrameLayout
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.PlayViewHost
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.api.SizeChangeListener
import com.ss.android.ugc.mediabox.playerui.model.CoverLayoutInfo
import com.ss.android.ugc.mediabox.playerui.model.CoverSource
import com.ss.android.ugc.mediabox.playerui.state.PlaybackFlags
import com.ss.android.ugc.mediabox.util.LayoutSizer

class VideoSizeBinder(private val playerState: PlaybackFlags?) : PlayerUiComponent() {

    /**
     * Set from the attachment in onBind; it is null when the attachment is not a CoverSource, and
     * then applyLayoutSize does nothing.
     */
    private var sizeProvider: CoverLayoutInfo? = null

    override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)

        val sessionUi = player
        sessionUi?.tertiaryUi = sizeListener
        // Complements PlayContainerFactory, which sets the play view only when looping; null flags
        // count as not looping.
        if (playerState?.isLooping != true) {
            sessionUi?.handle?.player?.setPlayView(object : PlayViewHost {

                override fun getPlayViewContainer(): FrameLayout = rootView as FrameLayout
                override fun isAutoPlay(): Boolean = playerState?.isMuted != true
                override fun isFullscreen(): Boolean = playerState?.isLoading == true
            })
        }
        sizeProvider = (attachment as? CoverSource)?.layoutInfo
        sizeProvider?.let {
            // Posted so the resize runs later on the view's message queue instead of during bind.
            rootView?.post { applyLayoutSize(it.width, it.height) }
        }
        sessionUi?.handle?.player?.addListener(playerListener)
    }

    override fun onStop() {
        player?.handle?.player?.removeListener(playerListener)
        super.onStop()
    }

    /**
     * Explicit cover layoutParams replace the view's params as they stand; otherwise LayoutSizer
     * scales the view to the given size with the cover margin.
     */
    private fun applyLayoutSize(width: Int, height: Int) {
        sizeProvider?.run {
            layoutParams?.let {
                rootView?.layoutParams = it
            } ?: run {
                LayoutSizer.scaleView(
                    rootView!!.context,
                    rootView!!, width, height, margin
                )
            }
        }
    }

    private val playerListener = object : PlayerEventListener {

        override fun onResolutionChanged(playerId: String?, width: Int, height: Int) {
            if (width <= 0 || height <= 0) return
            // only follow the video size while the cover has no size of its own
            sizeProvider?.let {
                // A cover of 720x1280 ignores resolution updates, while a cover of 0x1280 lets a
                // 1080x1920 resolution through.
                if (it.width != 0 && it.height != 0) return
            }
            applyLayoutSize(width, height)
        }
    }

    private val sizeListener = object : SizeChangeListener {

        override fun onSizeChanged(width: Int, height: Int) {
            // A non-positive size falls back to the cover size, and a positive one is written into
            // the view's current layout params.
            if (width <= 0 || height <= 0) {
                sizeProvider?.let {
                    applyLayoutSize(it.width, it.height)
                }
            } else {
                rootView?.layoutParams = rootView?.layoutParams?.apply {
                    this.width = width
                    this.height = height
                }
            }
        }

    }
}
