/*
 * Binds each VideoItemViewModel to a profile grid card and wires up its focus and click behaviour.
 * Binding sets the data, loads the cover, shows the card marker for top items and installs
 * listeners. Focus passes the card's position to onItemFocused, which the owning list uses for
 * paging, and scales the card. A click stores the position in the feed view model, logs the entry
 * and posts a navigation status carrying a bundle built from isSelf and tabType.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.cover.VideoCoverLoader
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardBindingBase
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.ui.interpolator.CubicBezierInterpolator

internal class VideoGridAdapter(
    context: Context,
    private val isSelf: Boolean,
    private val tabType: Int,
    private val onItemFocused: (Int) -> Unit
) : BaseRecyclerViewAdapter<ViewDataBinding, Any>(context) {
    /**
     * Every item uses the same layout, whatever its viewType.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.tv_profile_video_grid_item
    }

    override fun bindItem(binding: ViewDataBinding, item: Any, position: Int) {
        // Items are expected to be VideoItemViewModel; any other type fails the cast.
        bindVideoItem(binding as VideoCardBindingBase?, item as VideoItemViewModel, position)
    }

    private fun bindVideoItem(binding: VideoCardBindingBase?, viewModel: VideoItemViewModel, position: Int) {
        // When the binding is null, nothing is bound and no listeners are installed.
        binding ?: return
        binding.setProfile(viewModel)
        loadCover(binding, viewModel)
        setFocusListener(binding, position)
        // cardView is visible only for items marked isTop.
        binding.cardView.visibility = if (viewModel.isTop) View.VISIBLE else View.GONE
        setClickListener(binding, viewModel, position)
    }

    private fun loadCover(binding: VideoCardBindingBase, viewModel: VideoItemViewModel) {
        val coverView = binding.videoCover
        // With no aweme set, no cover is loaded.
        val aweme = viewModel.awemeField.get() ?: return
        val video = aweme.video
        val cover = aweme.video.cover
        val awemeId = aweme.aid
        // At perfLevel 2 or higher the cover loads through VideoCoverLoader with the video and its
        // id. Lower levels load only the static cover image.
        if (PerformanceConfig.perfLevel >= 2) {
            VideoCoverLoader.load(coverView, video, awemeId)
        } else {
            ImageLoadUtils.loadImage(coverView, cover)
        }
    }

    private fun setFocusListener(binding: VideoCardBindingBase, position: Int) {
        // The listener is set again on each bind and replaces the earlier one, so a recycled card
        // reports its current position.
        binding.borderFrame.setOnFocusChangeListener { _, focused ->
            if (focused) {
                onItemFocused(position)
                binding.coverImage.visibility = View.VISIBLE
            } else {
                binding.coverImage.visibility = View.INVISIBLE
            }
            // This runs on both gaining and losing focus, so a card scales up on focus and back
            // down when focus leaves.
            animateScale(binding, focused)
        }
    }

    private fun animateScale(binding: VideoCardBindingBase, scaleUp: Boolean) {
        val animator = if (scaleUp) {
            // Scales from 1 to 1.14, or back, over 250 ms. Each animation frame applies the
            // animated value to borderFrame.
            ObjectAnimator.ofFloat(1f, 1.14f)
        } else {
            ObjectAnimator.ofFloat(1.14f, 1f)
        }
        animator.apply {
            interpolator = CubicBezierInterpolator()
            duration = 250
            addUpdateListener {
                ImageLoadUtils.scaleView(binding.borderFrame, it.animatedValue as Float)
            }
            start()
        }
    }

    private fun setClickListener(binding: VideoCardBindingBase, viewModel: VideoItemViewModel, position: Int) {
        binding.borderFrame.setOnClickListener {
            val feedViewModel = MainTvActivity.getFeedViewModel()
            val aweme = viewModel.awemeField.get()
            val awemeId = aweme?.aid.orEmpty()
            val uid = aweme?.authorUid.orEmpty()
            val activity = MainTvActivity.activityReference.get()
            val pageName = EventLogger.resolvePageName(activity?.currentOrHomeFragment)
            // The position is written to indexLiveData before the navigation status is posted.
            feedViewModel?.indexLiveData?.value = position
            val bundle = Bundle().apply {
                putString("detail_type", detailType)
                putBoolean("detail_mode", true)
                if (isSelf) {
                    putString("detail_category_name", AccountService2.get().getCurUser().getNickname())
                    // tabType 0 logs the tab as personal_homepage and any other value as
                    // liked_videos. Cards on other users' profiles log a personal-homepage entry
                    // instead.
                    val tab = if (tabType == 0) "personal_homepage" else "liked_videos"
                    EventLogger.reportFeedEnterWithTab("personal_homepage", awemeId, tab, uid, pageName)
                } else {
                    putString("detail_category_name", viewModel.awemeField.get()?.author?.nickname)
                    EventLogger.reportPersonalHomepageEnter("others_homepage", awemeId, uid)
                }
            }
            PlaybackTracker.sourcePage = PlaybackTracker.SourcePage.PROFILE_PAGE
            feedViewModel?.navigationLiveData?.value = FeedViewModel.createStatus(gotoDetailAction, bundle)
        }
    }

    /**
     * Picks one of four strings from tabType and isSelf. tabType 0 gives the videos value and any
     * other tabType the liked value; for example, isSelf false with tabType 1 gives
     * type_others_liked_videos.
     */
    private val detailType: String
        get() {
            if (tabType == 0) {
                return if (isSelf) "type_my_videos" else "type_others_videos"
            }
            return if (isSelf) "type_my_liked_videos" else "type_others_liked_videos"
        }

    /**
     * Uses the same mapping as detailType; for example, isSelf true with tabType 0 gives
     * goto_detail_page_from_my_videos.
     */
    private val gotoDetailAction: String
        get() {
            if (tabType == 0) {
                return if (isSelf) "goto_detail_page_from_my_videos" else "goto_detail_page_from_others_videos"
            }
            return if (isSelf) "goto_detail_page_from_my_liked_videos" else "goto_detail_page_from_others_liked_videos"
        }
}
