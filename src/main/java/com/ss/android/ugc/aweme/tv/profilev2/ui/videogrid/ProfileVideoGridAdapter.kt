/*
 * Binds the cells of a profile video grid driven by a TV remote. The base ProfileContentAdapter
 * reaches the cell through getPrimaryView, getSecondaryView and bindContent. Each of these casts
 * the binding to VideoGridItemBindingBase and hands off to private extension functions. On each
 * bind the cell gets POST-only margins, a cover image, its play count, a pinned banner, and focus,
 * click and key listeners that forward to the constructor callbacks. Key handling has two modes:
 * when onScrollEdge is set, up and down presses report scroll edges; otherwise up from the top
 * row, back or B leaves the grid through onBackEdge or onBoundaryReached.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoGridItemBindingBase
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter.BaseViewHolder
import com.ss.android.ugc.aweme.tv.exp.NoVideoCoverOverlayExp
import com.ss.android.ugc.aweme.tv.exp.ProfileVideoCoverWebpExp
import com.ss.android.ugc.aweme.tv.exp.StaticVideoCoverExp
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileContentAdapter
import com.ss.android.ugc.aweme.tv.utils.toPx
import com.ss.android.ugc.aweme.cover.VideoCoverLoader

internal class ProfileVideoGridAdapter(
    context: Context,
    private val onBoundaryReached: (() -> Unit)?,
    private val onPageSelected: (Int) -> Unit,
    private val onItemClick: (VideoGridItem, Int) -> Unit,
    private val onBackEdge: ((Boolean) -> Unit)?,
    private val onScrollEdge: ((Boolean) -> Unit)?,
    private val contentType: ProfileVideoGridFragmentV2.VideoGridType,
) : ProfileContentAdapter<ViewDataBinding, VideoGridItem>(context) {
    /**
     * The cast throws ClassCastException for any binding that is not a VideoGridItemBindingBase,
     * so the layout from getLayoutId must produce that binding.
     */
    override fun getPrimaryView(binding: ViewDataBinding): View = (binding as VideoGridItemBindingBase).getCoverView()

    override fun getSecondaryView(binding: ViewDataBinding): View = (binding as VideoGridItemBindingBase).getOverlayView()

    override fun bindContent(
        binding: ViewDataBinding,
        item: VideoGridItem,
        position: Int,
    ) {
        (binding as VideoGridItemBindingBase).bindItemView(item, position)
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // No video overlay
        if (NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled()) {
            // This runs before the superclass binds, and updateFocusState checks the same flag, so
            // later focus changes leave the tint hidden.
            holder.itemView.findViewById<View>(R.id.video_cover_tinted_overlay)?.visibility = View.INVISIBLE
        }

        super.bindViewHolder(holder, position)
    }

    override fun getLayoutId(viewType: Int): Int {
        // Every view type inflates this one layout.
        return R.layout.tv_profile_video_grid_item_v2
    }

    private fun VideoGridItemBindingBase.getCoverView(): View {
        return videoGridItem
    }

    private fun VideoGridItemBindingBase.getOverlayView(): View {
        return loadingFrame
    }

    private fun VideoGridItemBindingBase.bindItemView(
        item: VideoGridItem,
        position: Int,
    ) {
        // All listeners below are set again on each bind, so the lambdas capture the item and
        // position of the row now shown, not those of a recycled one.
        applyItemMargins()
        loadCover(item)
        totalPlayTimes.text = item.totalVideoPlayTimes
        pinnedBanner.isVisible = item.isPinned

        videoGridItem.setOnFocusChangeListener { _, hasFocus ->
            updateFocusState(position, hasFocus)
        }

        videoGridItem.setOnClickListener {
            onItemClick(item, position)
        }

        videoGridItem.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            // Scroll-edge mode always returns false, so the press still reaches the default focus
            // search after the callback runs.
            if (onScrollEdge != null) {
                handleKeyNavigation(event, keyCode, position)
                return@setOnKeyListener false
            }
            when {
                // Leaving the grid: up from the first four items, back or B
                (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 4)
                        || keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_B -> if (onBackEdge != null) {
                    // The callback gets true only for DPAD_UP and false for back or B. Returning
                    // false lets the event keep propagating.
                    onBackEdge.invoke(keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    false
                } else if (onBoundaryReached != null) {
                    // Returns true to consume the press once the boundary callback has run.
                    onBoundaryReached.invoke()
                    true
                } else {
                    false
                }

                // Consuming right on the last item stops the default focus search from moving
                // focus past the end of the grid.
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == itemCount - 1 -> true
                else -> false
            }
        }
    }

    /**
     * Down from any position reports true. Up reports false only from positions 5 to 9: up from 7
     * calls onScrollEdge(false), while up from 3 does nothing.
     */
    private fun handleKeyNavigation(event: KeyEvent, keyCode: Int, position: Int) {
        if (onScrollEdge != null) {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                onScrollEdge.invoke(true)
            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && position in 5..9) {
                onScrollEdge.invoke(false)
            }
        }
    }

    private fun VideoGridItemBindingBase.applyItemMargins() {
        // Only POST grids get these extra margins; other content types keep the margins from the
        // layout.
        if (contentType != ProfileVideoGridFragmentV2.VideoGridType.POST) return

        // This assumes the parent gives MarginLayoutParams. Assigning the params back triggers a
        // new layout pass.
        videoGridItem.layoutParams = (videoGridItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin = 2.toPx()
            bottomMargin = 6.toPx()
        }
    }

    private fun VideoGridItemBindingBase.loadCover(item: VideoGridItem) {
        val coverView = videoCover
        val video = item.awemeModel.video
        // The chosen url is used only by the static loadImage branch below.
        val url = when {
            ProfileVideoCoverWebpExp.isProfileVideoCoverWebpEnabled() -> video.webpCover
            else -> video.cover
        }
        val awemeId = item.awemeModel.aid
        when {
            // The animated cover needs perfLevel above 2, an SDK above M, and the static-cover
            // experiment turned off. At perfLevel 2 the static image is loaded.
            PerformanceConfig.perfLevel > 2
                    && Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                    && !StaticVideoCoverExp.isStaticVideoCoverEnabled() -> VideoCoverLoader.loadAnimatedCover(
                coverView,
                video,
                awemeId
            )

            else -> ImageLoadUtils.loadImage(coverView, url)
        }
    }

    private fun VideoGridItemBindingBase.updateFocusState(
        position: Int,
        hasFocus: Boolean,
    ) {
        val coverView: SmartImageView = videoCover

        // The border is shown first and hidden again in the unfocused branch, so it ends up
        // visible only on focus.
        videoBorder.visibility = View.VISIBLE

        if (hasFocus) {
            // Reports the focused position before the cover and overlay change.
            onPageSelected(position)
            coverView.setAttached(true)

            if (!NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled())
                videoCoverTintedOverlay.visibility = View.INVISIBLE

            // The threshold here is >= 2, unlike the > 2 in loadCover, so at perfLevel 2 these
            // calls run on a cover that loadCover loaded as a static image.
            if (PerformanceConfig.perfLevel >= 2) {
                coverView.b()
            }
        } else {
            coverView.setAttached(false)

            if (!NoVideoCoverOverlayExp.isNoVideoCoverOverlayEnabled())
                videoCoverTintedOverlay.visibility = View.VISIBLE

            videoBorder.visibility = View.GONE

            if (PerformanceConfig.perfLevel >= 2) {
                coverView.c()
            }
        }
    }
}
