/*
 * Decides whether a cover view sits over a video. It hides the cover once a player holding the
 * cover's video is active and shows it otherwise. onPrepare binds the ExtendedCoverController and
 * observes the shared PlayerSources, moving the play listener onto the primary player on each
 * update. The listener hides the cover on the matching video's first frame and re-runs
 * setViewScope when that video stops. Each show or hide decision is also reported to SimKit's view
 * event listener with the cover URL and video id, and bindCover loads the controller's placeholder
 * into the cover view.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.cover

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.lighten.core.v
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener
import com.ss.android.ugc.aweme.simkit.SimKit
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.model2.PlayerSources
import com.ss.android.ugc.mediabox.playerui.model2.SourcesLiveHolder
import com.ss.android.ugc.mediabox.playerui.model.CoverController
import com.ss.android.ugc.mediabox.playerui.model.ExtendedCoverController
import com.ss.android.ugc.mediabox.playerui.model.ImageCoverPlaceholder
import com.ss.android.ugc.mediabox.playerui.state.ToggleState
import com.ss.android.ugc.playerkit.model.PlayerInfo
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import org.json.JSONObject

class LegacyCoverPresenter(
    private val host: ToggleState
) : CoverPresenter(host) {

    /**
     * Null until onPrepare runs, or when the controller is not an ExtendedCoverController; then
     * every video-id comparison below is made against null.
     */
    private var coverInfo: ExtendedCoverController? = null

    private companion object {
        private fun getRootView(presenter: LegacyCoverPresenter): View {
            return presenter.rootView
        }

        private fun getCoverInfo(presenter: LegacyCoverPresenter): ExtendedCoverController? {
            return presenter.coverInfo
        }

        // Attaches the play listener to the primary player and detaches it from the secondary one,
        // hiding the cover if the secondary player is still on this video.
        private fun handlePlayEvent(presenter: LegacyCoverPresenter, sources: PlayerSources) {
            // The listener is added to the primary and removed from the secondary on every sources
            // update, so it follows whichever player becomes primary.
            sources.primary?.addUIPlayListener(presenter.playListener)
            sources.secondary?.apply {
                // Hiding here needs the secondary player to still hold this cover's video and not
                // be released; the listener removal below runs either way.
                if (entity?.request?.sourceId == getCoverInfo(presenter)?.videoId && !status.isReleased) {
                    SimKit.getInstance().getViewEventListener().onViewEvent(
                        "LegacyCoverUiPresenter",
                        getRootView(presenter),
                        false,
                        getCoverInfo(presenter)?.coverUrl,
                        getCoverInfo(presenter)?.videoId
                    )
                    getRootView(presenter).visibility = View.GONE
                }
                removeUIPlayListener(presenter.playListener)
            }
        }
    }

    // Hides the cover once the bound video renders its first frame and re-evaluates it when playback stops.
    private val playListener by lazy {
        // Created once per presenter by lazy, so the instance added in onAttach and in sources
        // updates is the same one later removed.
        object : OnUIPlayListener {
            override fun onRenderFirstFrame(sourceId: String?, info: PlayerFirstFrameInfo?) {
                // The emptiness check keeps a null sourceId from matching when no cover is bound,
                // since null == null would otherwise pass.
                if (!TextUtils.isEmpty(sourceId) && getCoverInfo(this@LegacyCoverPresenter)?.videoId == sourceId) {
                    SimKit.getInstance().getViewEventListener().onViewEvent(
                        "LegacyCoverUiPresenter",
                        getRootView(this@LegacyCoverPresenter),
                        false,
                        getCoverInfo(this@LegacyCoverPresenter)?.coverUrl,
                        getCoverInfo(this@LegacyCoverPresenter)?.videoId
                    )
                    getRootView(this@LegacyCoverPresenter).visibility = View.GONE
                    // Runs only when the session player has an entity and a cover controller is
                    // bound; the cover is reset before it is attached again.
                    this@LegacyCoverPresenter.player?.videoPlayer?.entity?.apply {
                        if (getCoverInfo(this@LegacyCoverPresenter) != null) {
                            resetCover()
                            attachCover()
                        }
                    }
                }
            }

            override fun onPlayStop(sourceId: String?, playSessionStats: JSONObject?, stopInfo: PlayerInfo?) {
                if (!TextUtils.isEmpty(sourceId) && getCoverInfo(this@LegacyCoverPresenter)?.videoId == sourceId) {
                  // Re-evaluating may show the cover again, because after a stop the session
                  // player may no longer hold this video.
                  setViewScope(controller)
                }
            }
        }
    }

    /**
     * Returns true only when the cover is made visible. The checks run in order. First, the
     * controller's own hide rule for its video hides the cover and returns false. Next, a session
     * player already holding this video and not released returns false with visibility unchanged.
     * Otherwise the cover is shown.
     */
    override fun setViewScope(controller: CoverController?): Boolean {
        if(getCoverInfo(this)!=null && getCoverInfo(this)!!.shouldHideFor(getCoverInfo(this)!!.videoId))                                                                                                                            {
            SimKit.getInstance().getViewEventListener()
                .onViewEvent(
                    "LegacyCoverUiPresenter",
                    rootView,
                    false,
                    getCoverInfo(this)?.let{it.coverUrl},
                    getCoverInfo(this)?.let{it.videoId})
            rootView?.visibility = View.GONE
            return false
        }
        player?.videoPlayer?.apply {
            if (entity?.request?.sourceId == getCoverInfo(this@LegacyCoverPresenter)?.videoId
                && !status.isReleased) {
                SimKit.getInstance().getViewEventListener()
                    .onViewEvent(
                        "LegacyCoverUiPresenter",
                        rootView,
                        false,
                        getCoverInfo(this@LegacyCoverPresenter)?.let{it.coverUrl},
                        getCoverInfo(this@LegacyCoverPresenter)?.let{it.videoId})
                return false
            }
        }
        SimKit.getInstance().getViewEventListener().onViewEvent(
            "LegacyCoverUiPresenter",
            rootView,
            true,
            getCoverInfo(this)?.let{it.coverUrl},
            getCoverInfo(this)?.let{it.videoId})
        // Example: coverInfo is bound, shouldHideFor is false, and the player is null or on
        // another source id, so both guards fail and the cover is shown.
        rootView?.visibility = View.VISIBLE
        return true
    }

    override fun onPlayerEvent(event: Attachment) {

        coverInfo?.run {
            isActiveFor(videoId)

        }
    }

    override fun bindCover(controller: CoverController?) {
        // With no controller bound the placeholder is null, so neither a background nor an image
        // is applied.
        val placeholder = coverInfo?.getPlaceholderFor(coverInfo?.let { it.videoId })
        placeholder?.background?.apply {
            findCoverView()?.background = this
        }
        // Only an ImageCoverPlaceholder starts an image load; other placeholder types contribute
        // just their background.
        when (placeholder) {
            is ImageCoverPlaceholder -> {
                v.a(placeholder.model)
                    .apply {
                        // A size is passed only when getSize returns a pair, as first then second.
                        placeholder.getSize()?.let { pair ->
                            a(
                                intArrayOf(pair.first, pair.second)
                            )
                        }
                    }
                    .a(presenterTag)
                    .a(placeholder.scaleType)
                    .a(
                     findCoverView() as? SmartImageView
                    )
                    .a(placeholder.diskCacheStrategy)
                    .a(placeholder.postProcessor)
            }
        }
    }

    override fun onStop() {
        // After the base stop handling, the image is cleared only when the root view itself is a
        // SmartImageView.
        super.onStop()
        (rootView as? SmartImageView)?.setImageBitmap(null)
    }

    override fun onPrepare() {
        // Null when the view scope holds no SourcesLiveHolder; then no observer is registered and
        // only coverInfo is set.
        val sources = viewScope.get(SourcesLiveHolder::class.java)?.run { sources }
        // Set first: LiveData can deliver the held sources from within observe once the owner is
        // started, and the handler compares against coverInfo.
        coverInfo = controller as? ExtendedCoverController
        // Tied to the lifecycle owner, so updates stop when it is destroyed.
        sources?.observe(viewScope.lifecycleOwner, Observer {
            // Runs on every sources emission while the owner is active.
            handlePlayEvent(this, it)
        })
    }

    /**
     * The listener is registered on the session player only while this presenter is attached.
     */
    override fun onAttach() {
        player?.videoPlayer?.addUIPlayListener(playListener)
    }

    override fun onDetach() {
        // Removes the same lazy instance that onAttach added.
        player?.videoPlayer?.removeUIPlayListener(playListener)
    }
}
