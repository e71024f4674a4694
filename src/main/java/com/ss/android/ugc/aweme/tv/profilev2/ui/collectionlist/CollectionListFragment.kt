/*
 * Shows a profile tab's video items as a focusable list and sends a clicked item to the feed view
 * model for detail playback. initData reads the arguments bundle, builds the adapter, wires list
 * focus and starts the first reload. onViewCreated then renders each Result the view model's state
 * emits. Moving focus near the end of the loaded items fetches another page. A click copies the
 * view model's videos and the clicked position into the feed view model, logs events, and emits a
 * navigation event whose strings depend on the tab and on whether the profile is the viewer's own.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionListBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.ui.AbsProfileSecondaryFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import com.ss.android.ugc.aweme.tv.profilev2.ui.favorites.FavoriteFragment
import kotlinx.coroutines.launch

class CollectionListFragment : AbsProfileSecondaryFragment<CollectionListViewModel, CollectionListBindingBase>() {

    // ==== override start ====
    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_profile_collection_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is read before super.onViewCreated, so it is true only when the fragment had not
        // been initialized before this view was created.
        isInitialLoad = !isInitialized

        super.onViewCreated(view, savedInstanceState)

        mViewModel.state.observe(viewLifecycleOwner) { state ->
            mBinding.collectionList.post {
                when (state) {
                    is Result.Loading -> onLoading()
                    is Result.Error -> handleError(state.error)
                    is Result.Success -> onNewVideoItemsLoaded(state.newItems)
                    is Result.ResourceMessage -> errorListener?.onErrorCode(state.resId)
                }
            }
        }
    }

    var errorListener: FavoriteFragment.ErrorListener? = null

    private fun handleError(e: Throwable) {
        errorListener?.onError(e)
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is turned on only when the profile belongs to someone else.
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = !isCurrentUser

        // If the last load failed, coming back to the fragment retries the fetch.
        if (mViewModel.state.value is Result.Error) {
            viewLifecycleOwner.lifecycleScope.launch {
                mViewModel.fetchVideos()
            }
        }
    }

    override fun initData() {
        super.initData()

        // The arguments must hold a User under "user", because this cast has no fallback.
        user = arguments?.get("user") as User
        isCurrentUser = arguments?.getBoolean("isCurrentUser") ?: false
        // newInstance accepts a null query type, which falls back to PUBLISHED_VIDEOS here.
        awemeQueryType = arguments?.getSerializable("awemeQueryType") as ProfileVideoTab? ?: ProfileVideoTab.PUBLISHED_VIDEOS
        collectionListAdapter = CollectionListAdapter(AppContextHolder.getContext(), ::onVideoGridItemFocusGained, ::onVideoGridItemClicked, contentSwitchListener)

        mBinding.collectionList.adapter = collectionListAdapter
        mBinding.collectionList.windowAlignmentOffset = 20
        mBinding.collectionList.windowAlignmentOffsetPercent = 13F

        // When the list itself takes focus, focus moves to the item at lastFocusedPosition, so
        // D-pad navigation returns to where it left off. If that holder is not laid out, no item
        // receives focus.
        mBinding.collectionList.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val focusItemView = mBinding.collectionList.findViewHolderForAdapterPosition(
                    lastFocusedPosition
                )?.itemView
                focusItemView?.findViewById<FrameLayout>(R.id.collection_list_item)?.requestFocus()
            }
        }

        // The reload runs last, after the adapter and the focus listener are in place to receive
        // its results.
        mViewModel.reload(user, isCurrentUser, awemeQueryType)
    }

    override fun getJustInitOneTime(): Boolean =
        true

    override fun initVariableId(): Int {
        return -1
    }

    /**
     * Focus may leave for the left pane only from the first item.
     */
    override val isFocusSwitchToLeftPane: Boolean get() {
        return lastFocusedPosition == 0
    }
    // ==== override end ====

    // ==== grid pane scroll start ===
    private var lastFocusedPosition: Int = 0

    internal fun onVideoGridItemFocusGained(position: Int) {
        lastFocusedPosition = position

        // This fetches when fewer than five items remain after the focused one and hasMore is set.
        // With 20 items, focusing position 16 leaves 4 and fetches, while position 15 leaves 5 and
        // does not.
        if (collectionListAdapter.itemCount - position < 5 && mViewModel.hasMore) {
            viewLifecycleOwner.lifecycleScope.launch {
                mViewModel.fetchVideos()
            }
        }
    }
    // ==== grid pane scroll end ===

    // ==== grid pane play detail start ====
    internal fun onVideoGridItemClicked(item: VideoGridItem, position: Int) {
        val feedVM = MainTvActivity.getFeedViewModel()
        // Missing ids are logged as empty strings.
        val aid = item.awemeModel.aid ?: ""
        val authorId = item.awemeModel.authorUid ?: ""
        val eventLogger = EventLogger
        val currentFragment = MainTvActivity.getActivityReference().get()?.getCurrentFragment()
        val pageName = eventLogger.resolvePageName(currentFragment)

        // The detail feed takes its list and start position from the feed view model, so both are
        // set before the navigation event at the end.
        feedVM?.awemeListLiveData?.value = mViewModel.videos
        feedVM?.positionLiveData?.value = position
        val options = Bundle().apply {
            putString("detail_type", detailFeedType)
            putBoolean("detail_mode", true)
            putSerializable("user", user)
            putSerializable("collectionInfo", item.collectionInfo)
            putString("detail_category_name", user.nickname)
            putString("enter_from_category", arguments?.getString("enterFromCategory"))
            putString("category_id", "")

        }
        if (isCurrentUser) {
            // On the viewer's own profile, the published tab logs "personal_homepage" and any
            // other tab logs "liked_videos".
            val tabName = if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) "personal_homepage" else "liked_videos"
            eventLogger.reportFeedEnterWithTab("personal_homepage", aid, tabName, authorId, pageName)
        } else {
            eventLogger.reportPersonalHomepageEnter("others_homepage", aid, authorId)
        }
        EventLogger.reportFavoriteCollectionClick("personal_homepage", position)
        (parentFragment as? FavoriteFragment)?.restoreFocus = true
        PlaybackTracker.sourcePage = PlaybackTracker.SourcePage.PROFILE_PAGE
        feedVM?.navigationLiveData?.value = FeedViewModel.buildNavigationEvent(detailFeedStatus, options)
    }
    // ==== grid pane play detail end ====

    private fun onNewVideoItemsLoaded(awemeList: List<VideoGridItem>) {
        // clear followed by setItems replaces the whole adapter content with the emitted list
        // instead of appending to it.
        collectionListAdapter.clear()
        collectionListAdapter.setItems(awemeList)
        mViewModel.state.value?.clear()

        // The first item is focused automatically only once: on a first creation, with a non-empty
        // list, and only on another user's profile.
        if (awemeList.isNotEmpty() && isInitialLoad && !isCurrentUser) {
            isInitialLoad = false

            mBinding.collectionList.requestFocus()
            mBinding.collectionList.layoutManager?.findViewByPosition(0)?.requestFocus()
        }
    }

    lateinit var user: User

    var isCurrentUser = false

    private lateinit var collectionListAdapter: CollectionListAdapter

    private lateinit var awemeQueryType: ProfileVideoTab

    /**
     * The four combinations of tab and ownership map to distinct detail types, for example another
     * user's liked tab gives "type_others_liked_videos".
     */
    private val detailFeedType: String
        get() {
            return if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
                if (isCurrentUser) "type_my_videos" else "type_others_videos"
            } else {
                if (isCurrentUser) "type_my_liked_videos" else "type_others_liked_videos"
            }
        }

    private val detailFeedStatus:String
        get() {
            return if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
                if (isCurrentUser) "goto_detail_page_from_my_videos" else "goto_detail_page_from_others_videos"
            } else {
                when {
                    // Only the viewer's own non-published tab opens the collection detail page.
                    isCurrentUser -> "goto_collection_detail"
                    else -> "goto_detail_page_from_others_liked_videos"
                }
            }
        }

    var contentSwitchListener: ContentSwitchListener?= null

    private fun onLoading() {
        mBinding.feedbackStatus.visibility = View.GONE
        mBinding.collectionList.visibility = View.VISIBLE
        // While loading, the feedback status is hidden and the list shows placeholders in its
        // place.
        collectionListAdapter.showPlaceholders()
    }

    interface ContentSwitchListener {
        fun onContentSwitched(show: Boolean)
        fun onContentSwitchCompleted(show: Boolean)
    }

    private var isInitialLoad = false

    companion object {

        /**
         * These bundle keys must match the ones initData and onVideoGridItemClicked read.
         */
        fun newInstance(
            user: User,
            isCurrentUser: Boolean,
            awemeQueryType: ProfileVideoTab?,
            enterFromCategory: String?
        ): CollectionListFragment {
            return CollectionListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("user", user)
                    putSerializable("isCurrentUser", isCurrentUser)
                    putSerializable("awemeQueryType", awemeQueryType)
                    putString("enterFromCategory", enterFromCategory)
                }
            }
        }
    }
}
