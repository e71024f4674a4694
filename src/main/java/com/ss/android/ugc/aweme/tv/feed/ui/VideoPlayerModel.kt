/*
 * Supplies the player framework with one Aweme's cover: its layout, placeholder image, cover view
 * binding and video metadata. The controller and layoutInfo objects are rebuilt on every read but
 * share this instance's state. bindView and unbindView set placeholderView, and getPlaceholderFor
 * shows it. hasCoverView sets delayedHideView, unbindView schedules the hide message, the handler
 * hides that view when the message arrives, and cancelPendingHide drops the pending hide.
 * Experiment flags choose between these paths, and a positive splash-to-first-video delay
 * postpones showing the first cover.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.lighten.core.Priority
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.base.ImageUrlHelper
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.CustomShowCoverDisabledExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.VideoCoverDelayExp
import com.ss.android.ugc.aweme.tv.exp.WebpCoverExp
import com.ss.android.ugc.aweme.tv.exp.perf.SplashVideoGate
import com.ss.android.ugc.aweme.tv.exp.perf.StartupDeteriorationDelayHelper
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupPlayerStartExp
import com.ss.android.ugc.aweme.tv.feed.player.meta.VideoInfoProviderFactory
import com.ss.android.ugc.aweme.tv.feed.utils.AspectRatioCalculator
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.model.CoverController
import com.ss.android.ugc.mediabox.playerui.model.CoverLayoutInfo
import com.ss.android.ugc.mediabox.playerui.model.CoverPlaceholder
import com.ss.android.ugc.mediabox.playerui.model.CoverSource
import com.ss.android.ugc.mediabox.playerui.model.ImageCoverPlaceholder
import com.ss.android.ugc.mediabox.playerui.model.VideoMetaProvider

class VideoPlayerModel(
    val playerContainer: PlayerSession?,
    val aweme: Aweme,
    val size: Size?
) : Attachment, CoverSource {
    private val tag = "VideoPlayerModel"
    /**
     * Every instance uses the same id, but the handler only checks or removes messages sent
     * through this instance's own handler.
     */
    private val hideMessageId = tag.hashCode()
    /**
     * With the startup player experiment on, all instances share the one lazily created drawable;
     * otherwise each instance creates its own.
     */
    private var background = if (StartupPlayerStartExp.isEnabled()) {
        getDefaultBackground()
    } else {
        createBackground()
    }

    // Hides the delayed cover view once the delayed hide message arrives
    val handler: Handler = Handler(Looper.getMainLooper()) {
        // Other ids return false, so this callback does not handle them.
        return@Handler if (it.what == hideMessageId) {
            delayedHideView?.visibility = View.INVISIBLE
            true
        } else {
            false
        }
    }

    private var placeholderView: View? = null
    private var delayedHideView: View? = null

    /**
     * Each read returns a fresh object whose values come from aweme.video at the time they are
     * accessed.
     */
    override val layoutInfo: CoverLayoutInfo get() = object : CoverLayoutInfo {
        override val width: Int get() {
            return aweme.video.width
        }

        override val height: Int get() {
            return aweme.video.height
        }

        override val margin: Int get() {
            return if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) {
                2
            } else {
                1
            }
        }

        override val layoutParams: ConstraintLayout.LayoutParams? get() {
            // No params are returned with the surface-view cover experiment on, or when either
            // video dimension is 0 or size is null, so fillSize never gets a zero source dimension
            // here.
            return if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) {
                null
            } else {
                if (aweme.video.width != 0 && aweme.video.height != 0 && size != null) {
                    val videoResolution = AspectRatioCalculator
                        .fillSize(
                            aweme.video.width,
                            aweme.video.height,
                            size.width,
                            size.height,
                            true
                        )
                    // Constraining all four edges to the parent centers the fitted cover inside
                    // it.
                    ConstraintLayout.LayoutParams(
                        videoResolution.width,
                        videoResolution.height
                    ).also {
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Only the hide scheduled by unbindView is dropped; the delayed show posted by bindView uses a
     * separate Handler and still runs.
     */
    fun cancelPendingHide() {
        handler.removeMessages(hideMessageId)
    }

    override val controller: CoverController get() = object : CoverController {
        override val videoId: String get() {
            return aweme.aid
        }

        override fun getPlaceholderFor(videoId: String?): CoverPlaceholder {
            // When the custom cover is disabled, short-circuiting skips
            // consumeSplashAnimationPending entirely and placeholderView keeps its visibility.
            // Otherwise the view is shown unless a splash animation is pending and a positive
            // splash delay is set.
            if ((!CustomShowCoverDisabledExp.isCustomShowCoverDisabled() && (
                    !SplashVideoGate.consumeSplashAnimationPending() ||
                        StartupDeteriorationDelayHelper.splashEndToFirstVideoDelay <= 0
                    ))
            ) {
                placeholderView?.visibility = View.VISIBLE
            }
            // The cover URL is chosen by WebpCoverExp, with this instance's background and
            // bg_video_cover_placeholder as fallbacks.
            return ImageCoverPlaceholder(
                model = ImageUrlHelper.getUrl(WebpCoverExp.getCoverUrl(aweme.video)),
                placeholder = background,
                placeholderRes = R.drawable.bg_video_cover_placeholder
            )
        }

        override fun isActiveFor(videoId: String?): Boolean {
            // Active only when there is both a player session and a target size; as a side effect,
            // it resizes the session's primary UI view to the fitted size.
            if (playerContainer == null) {
                return false
            }
            if (size != null) {
                val videoResolution = AspectRatioCalculator
                    .fillSize(
                        aweme.video.width,
                        aweme.video.height,
                        size.width,
                        size.height,
                        true
                    )
                val params = playerContainer.primaryUi?.view?.layoutParams
                params?.width = videoResolution.width
                params?.height = videoResolution.height
                playerContainer.primaryUi?.view?.layoutParams = params
                return true
            } else {
                return false
            }
        }

        override fun shouldHideFor(videoId: String?): Boolean {
            return false
        }

        override fun isAttachedTo(container: View?): Boolean {
            return false
        }

        override fun bindView(coverView: View) {
            // On launch, with a pending launch video and a positive delay, the cover is hidden and
            // shown again after splashEndToFirstVideoDelay ms. For example, 500 makes it reappear
            // half a second later. In this case the view is not stored as placeholderView.
            if (SplashVideoGate.consumeLaunchVideoPending() &&
                StartupDeteriorationDelayHelper.splashEndToFirstVideoDelay > 0
            ) {
                coverView?.visibility = View.INVISIBLE
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        showView(coverView)
                    },
                    StartupDeteriorationDelayHelper.splashEndToFirstVideoDelay
                )
                return
            }

            // With the custom cover disabled, the view is neither hidden nor recorded.
            if (CustomShowCoverDisabledExp.isCustomShowCoverDisabled()) return

            // The view is stored so getPlaceholderFor can reveal it later; until then it stays
            // hidden and its old bitmap is cleared.
            placeholderView = coverView
            coverView?.visibility = View.INVISIBLE
            if (coverView is SmartImageView) {
                coverView.setImageBitmap(null)
            }
        }

        private fun showView(coverView: View?) {
            if (coverView == null) return
            coverView.visibility = View.VISIBLE
        }

        override fun unbindView(coverView: View) {
            // The view is recorded even when delayed hiding is off.
            placeholderView = coverView
            if (!isDelayedHideEnabled()) {
                return
            }
            if (handler.hasMessages(hideMessageId)) {
                handler.removeMessages(hideMessageId)
            }
            // Any pending hide is replaced by one after the configured delay. For example, with
            // 300 ms, a second unbind 200 ms after the first moves the hide to 500 ms after the
            // first.
            handler.sendEmptyMessageDelayed(hideMessageId, VideoCoverDelayExp.getVideoCoverDelay())
        }

        override fun hasCoverView(container: View?): Boolean {
            // The container is recorded as the view the hide message targets, and the result
            // reports whether delayed hiding is on.
            delayedHideView = container
            return isDelayedHideEnabled()
        }

        override val coverUrl: String? get() {
            return null
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent first calls create the drawable only once.
         */
        private val defaultBackgroundLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createBackground() }

        // Player background shared by all instances, loaded once on first use
        fun getDefaultBackground(): Drawable? {
            return defaultBackgroundLazy.value
        }

        private fun createBackground(): Drawable? {
            // The drawable loads through SplashDrawableCache when layout preload is on, or
            // directly from resources otherwise; both paths use the application context.
            return if (StartupLayoutPreloadExp.isEnable()) {
                SplashDrawableCache.load(
                    R.drawable.bg_video_player_background,
                    AppContextHolder.getContext()
                )
            } else {
                AppCompatResources.getDrawable(
                    AppContextHolder.getContext(),
                    R.drawable.bg_video_player_background
                )
            }
        }

        private fun isDelayedHideEnabled(): Boolean {
            // The delay is in milliseconds, since it is passed to sendEmptyMessageDelayed. Delays
            // under 100 turn delayed hiding off, so 99 returns false and 100 returns true.
            return VideoCoverDelayExp.getVideoCoverDelay() >= 100
        }
    }

    /**
     * Each read creates a new provider from aweme.video.
     */
    override val videoInfoProvider: VideoMetaProvider get() {
        return VideoInfoProviderFactory.create(aweme.video)
    }
}
