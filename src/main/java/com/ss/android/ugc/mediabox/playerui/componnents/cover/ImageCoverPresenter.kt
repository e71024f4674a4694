/*
 * Shows an image cover over a video and hides it once playback shows frames. On bind, setViewScope
 * decides visibility, onPlayerEvent sizes the cover from the source's layout info, and bindCover
 * loads the placeholder image into a SmartImageView. onAttach registers a player listener that
 * hides the cover on the first rendered frame when unmuted, or on the first loop when muted.
 * Events count only when the player id equals the controller's videoId. The listener is removed in
 * onDetach, which the base onStop calls.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.cover

import android.text.TextUtils
import android.view.View
import com.bytedance.lighten.core.o
import com.bytedance.lighten.core.v
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.model.CoverController
import com.ss.android.ugc.mediabox.playerui.model.CoverSource
import com.ss.android.ugc.mediabox.playerui.model.ImageCoverPlaceholder
import com.ss.android.ugc.mediabox.playerui.state.ToggleState
import com.ss.android.ugc.mediabox.util.LayoutSizer
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import org.json.JSONObject

class ImageCoverPresenter(
        private val toggleState: ToggleState?
) : CoverPresenter(toggleState) {

    private val playerListener = object : PlayerEventListener {
        override fun onRenderFirstFrame(playerId: String?, info: PlayerFirstFrameInfo?) {
            // A null toggleState counts as unmuted. When muted, the first frame is ignored and the
            // cover stays until onPlayLooped fires.
            if (toggleState == null || !toggleState.muted) {
                hideCover(playerId)
            }
        }

        override fun onPlayLooped(playerId: String) {
            if (toggleState?.muted == true) {
                hideCover(playerId)
            }
        }

        // Re-runs setViewScope for the matching video to refresh visibility and the controller
        // binding. Its result is ignored, so bindCover does not run again.
        override fun onExtraInfo(playerId: String?, info: JSONObject?) {
            if (!TextUtils.isEmpty(playerId)) {
                val ucc = controller
                if (ucc?.videoId == playerId) {
                    setViewScope(controller)
                }
            }
        }

        // Null or empty ids and ids for other videos are ignored. For the matching video, the
        // controller is unbound from the cover view, and the host view is hidden unless the
        // controller still reports a cover view on it.
        private fun hideCover(playerId: String?) {
            if (!TextUtils.isEmpty(playerId)) {
                val ucc = controller
                if (ucc?.videoId == playerId) {
                    ucc?.unbindView(findCoverView())
                    if (ucc?.hasCoverView(view) != true) {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * There are three outcomes. If the controller asks to hide, the view becomes GONE and the
     * method returns false. If the player's layout is for the same video but not ready yet, it
     * returns false and visibility is left alone. Otherwise it binds the controller and returns
     * true.
     */
    override fun setViewScope(controller: CoverController?): Boolean {
        if (controller?.shouldHideFor(controller.videoId) == true) {
            view.visibility = View.GONE
            return false
        }
        val simPlayer = player?.handle?.player
        if (simPlayer != null) {
            val data = simPlayer.params.layout
            // For example, a layout videoId "a", a controller videoId "a" and isReady false give
            // false. A layout videoId "b" goes on to bindView instead.
            if (data?.videoId == controller?.videoId &&
                    !simPlayer.state.isReady) {
                return false
            }
        }
        controller?.bindView(findCoverView())
        // The view is made visible only when the controller does not report it as already
        // attached.
        if (controller?.isAttachedTo(view) != true) {
            view.visibility = View.VISIBLE
        }
        return true
    }

    override fun onPlayerEvent(attachment: Attachment) {
        // When the controller is active for its own video, sizing is skipped.
        if (controller?.isActiveFor(controller?.videoId) == true) {
            return
        }
        val coverLayoutInfo = (attachment as? CoverSource)?.layoutInfo
        if (coverLayoutInfo != null) {
            // Posting defers scaling to a later pass of the UI thread's message queue, using
            // width, height and margin from the layout info.
            view.post {
                LayoutSizer.scaleView(view.context, findCoverView(),
                        coverLayoutInfo.width, coverLayoutInfo.height, coverLayoutInfo.margin)
            }
        }
    }

    override fun bindCover(controller: CoverController?) {
        // Does nothing when the controller is null or gives no placeholder. A placeholder
        // background is applied to the host view.
        val placeholder = controller?.getPlaceholderFor(controller.videoId) ?: return
        placeholder.background?.also {
            view.background = it
        }
        val coverView = findCoverView()
        if (coverView is SmartImageView) {
            // A placeholderRes of -1 means no resource. If both a resource and a drawable are set,
            // the drawable is applied second and wins.
            if (placeholder.placeholderRes != -1) {
                coverView.setPlaceholderImage(placeholder.placeholderRes)
            }
            if (placeholder.placeholder != null) {
                coverView.setPlaceholderImage(placeholder.placeholder)
            }
            // The placeholder must be an ImageCoverPlaceholder; any other CoverPlaceholder type
            // makes this cast throw.
            val imgPlaceholder = placeholder as ImageCoverPlaceholder
            var requestBuilder = v.a(imgPlaceholder.model)
            // A non-null uri replaces the model as the image source.
            if (imgPlaceholder.uri != null) {
                requestBuilder = v.a(imgPlaceholder.uri)
            }
            val size = imgPlaceholder.getSize()
            if (size != null) {
                // The size pair becomes a two-int array, for example (720, 1280) gives [720,
                // 1280].
                requestBuilder.a(size.run {
                    intArrayOf(first, second)
                })
            }
            // Passes the presenter tag, scale type, cover view, disk cache strategy and
            // post-processor in that order.
            requestBuilder
                    .a(presenterTag)
                    .a(imgPlaceholder.scaleType)
                    .a(coverView as o)
                    .a(imgPlaceholder.diskCacheStrategy)
                    .a(imgPlaceholder.postProcessor)
        }
    }

    override fun onStop() {
        (view as? SmartImageView)?.apply {
            setImageBitmap(null)
        }
        super.onStop()
    }

    override fun onAttach() {
        player?.handle?.player?.addListener(playerListener)
    }

    override fun onDetach() {
        player?.handle?.player?.removeListener(playerListener)
    }
}
