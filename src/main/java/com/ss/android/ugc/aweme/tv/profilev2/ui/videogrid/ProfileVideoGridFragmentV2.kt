/*
 * Shows a user's profile videos as a paged grid and opens the detail feed when one is picked.
 * newInstance packs query data into the arguments Bundle, and initData reads it back, builds the
 * adapter, configures the grid and starts mViewModel.load. Each Result the view model emits is
 * handled on the grid: Loading shows placeholders, Success shows items, Error and ResourceMessage
 * swap the grid for the feedback view. Focusing near the end of the grid fetches the next page.
 * Every empty or error state is recorded in lastFeedbackStatus and mostly mirrored into the shared
 * otherProfileViewModel, and onResume reapplies it.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.VideoGridItem
import com.ss.android.ugc.aweme.tv.profilev2.ui.AbsProfileSecondaryFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist.CollectionListFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.favorites.FavoriteFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.ProfileTabBarView
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils

class ProfileVideoGridFragmentV2 :
	AbsProfileSecondaryFragment<ProfileVideoGridViewModel, FeedbackBindingBase>() {

	companion object {
		fun newInstance(
			user: User,
			isCurrentUser: Boolean,
			awemeQueryType: ProfileVideoTab,
			videoGridQuery: VideoGridQuery,
			enterFromCategory: String?,
			alignFocusToTop: Boolean = false,
			numVideoColumns: Int = 4,
			awemeQueryId: String? = null,
			listener: ProfileTabBarView.ProfileTabFocusCallback? = null,
			shouldRequestFocusInitially: Boolean = true,
			type: VideoGridType = VideoGridType.POST,
			otherProfileViewModel: OtherProfileViewModel? = null,
		): ProfileVideoGridFragmentV2 {
			// listener, shouldRequestFocusInitially, otherProfileViewModel and type go into plain
			// fields, not the Bundle, so a fragment rebuilt from its arguments alone keeps the
			// field defaults for them, such as type POST.
			val fragment = ProfileVideoGridFragmentV2()
			val args = Bundle()
			args.putSerializable("user", user)
			args.putSerializable("isCurrentUser", isCurrentUser)
			args.putSerializable("awemeQueryType", awemeQueryType)
			args.putSerializable("videoGridQuery", videoGridQuery)
			args.putString("enterFromCategory", enterFromCategory)
			args.putBoolean("alignFocusToTop", alignFocusToTop)
			args.putInt("numVideoColumns", numVideoColumns)
			args.putString("awemeQueryId", awemeQueryId)
			fragment.arguments = args
			fragment.listener = listener
			fragment.shouldRequestFocusInitially = shouldRequestFocusInitially
			fragment.otherProfileViewModel = otherProfileViewModel
			fragment.type = type
			return fragment
		}
	}

	/**
	 * Read once in initData when the adapter is built, so it must be assigned before initData runs
	 * or content switching gets no callback.
	 */
	var contentSwitchListener: CollectionListFragment.ContentSwitchListener? = null
	lateinit var user: User
	var isCurrentUser: Boolean = false
	/**
	 * Like contentSwitchListener, it is checked in initData: when it is null the adapter gets no
	 * top-row callback.
	 */
	var listener: ProfileTabBarView.ProfileTabFocusCallback? = null
	var shouldRequestFocusInitially = false
	var type: VideoGridType = VideoGridType.POST
	var errorListener: FavoriteFragment.ErrorListener? = null

	private var awemeQueryType: ProfileVideoTab? = null
	private var videoGridQuery: VideoGridQuery? = null
	private var numVideoColumns: Int = 4
	private var otherProfileViewModel: OtherProfileViewModel? = null

	private var isInitialLoad = false
	/**
	 * Adapter position of the last focused cell; used to send focus back into the grid and to
	 * decide the left-pane switch.
	 */
	private var lastFocusedPosition = 0
	private var profileVideoGridAdapter: ProfileVideoGridAdapter? = null
	/**
	 * Last empty, error or content state shown, kept so onResume can push it again into
	 * otherProfileViewModel.
	 */
	private var lastFeedbackStatus: ProfileEmptyState? = null

	/**
	 * True when the last focused cell is in the first column, e.g. with 4 columns position 8 gives
	 * 8 % 4 = 0 (true) and 9 gives 1 (false); numVideoColumns must not be zero.
	 */
	override val isFocusSwitchToLeftPane: Boolean
		get() = lastFocusedPosition % numVideoColumns == 0

	/**
	 * COLLECTION selects a different grid alignment and passes onScrollCollections to the adapter;
	 * POST is the default.
	 */
	enum class VideoGridType {
		COLLECTION, POST,
	}

	override fun initContentView(
		inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?,
	): Int {
		return R.layout.tv_profile_video_grid_layout_v2
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		isInitialLoad = false
		super.onViewCreated(view, savedInstanceState)
		// Each state is handled in a Runnable queued on the grid view, so it runs later on the
		// main thread, not inside the observer call.
		mViewModel.state.observe(viewLifecycleOwner) {
			mBinding.videoGrid.post {
				when (it) {
					is Result.Loading -> onLoading()
					is Result.Success -> onNewVideoItemsLoaded(it.newItems)
					is Result.Error -> onError(it)
					is Result.ResourceMessage -> onNoVideosLoaded(it.resId)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Pushes the last recorded state back into the shared view model, then retries the page if
		// the last state was an error.
		lastFeedbackStatus?.let { otherProfileViewModel?.contentState = it }
		if (mViewModel.state.value is Result.Error) {
			mViewModel.fetchPage()
		}
	}

	override fun getJustInitOneTime(): Boolean {
		return true
	}

	override fun initVariableId(): Int {
		return -1
	}

	override fun initData() {
		super.initData()
		// Both casts throw if the key is missing, so the arguments must come from newInstance;
		// awemeQueryType alone falls back to PUBLISHED_VIDEOS.
		user = arguments?.get("user") as User
		isCurrentUser = arguments?.getBoolean("isCurrentUser") ?: false
		awemeQueryType = arguments?.getSerializable("awemeQueryType")
				as ProfileVideoTab? ?: ProfileVideoTab.PUBLISHED_VIDEOS
		videoGridQuery = arguments?.getSerializable("videoGridQuery") as VideoGridQuery
		numVideoColumns = arguments?.getInt("numVideoColumns") as Int
		val topRowFocusable = arguments?.getBoolean("alignFocusToTop") ?: false
		val awemeQueryId = arguments?.getString("awemeQueryId")
		if (!isCurrentUser) {
			// On another user's profile the top padding becomes the overlay-height dimension; with
			// no context the current paddingTop is kept.
			mBinding.videoGrid.apply {
				val toTopPadding = this@ProfileVideoGridFragmentV2.context?.resources?.getDimension(R
					.dimen.profile_top_mask_overlay_height_other_profile)?.toInt() ?: paddingTop
				setPadding(paddingLeft, toTopPadding, paddingRight, paddingBottom)
			}
		}
		// Callbacks are optional: top-row-up only when listener is set, content switching only
		// when contentSwitchListener is set, collection scrolling only for COLLECTION.
		profileVideoGridAdapter = ProfileVideoGridAdapter(
			AppContextHolder.getApplication(), listener?.let { ::onTopRowClickedUp },
			::onVideoGridItemFocusGained, ::onVideoGridItemClicked,
			this.contentSwitchListener?.let { ::onSwitchContent },
			if (type == VideoGridType.COLLECTION) {
				::onScrollCollections
			} else null, type
		)
		mBinding.videoGrid.apply {
			setNumColumns(numVideoColumns)
			// With alignFocusToTop the focused row is aligned 20 px plus 24 percent (collections)
			// or 20 percent (posts) down the grid; posts also get 260 units of bottom padding,
			// converted by DimensionUtils.toPx.
			if (topRowFocusable) {
				if (type == VideoGridType.COLLECTION) {
					windowAlignmentOffset = 20
					windowAlignmentOffsetPercent = 24f
				} else {
					windowAlignmentOffset = 20
					windowAlignmentOffsetPercent = 20f
					val toBottomPadding = DimensionUtils.toPx(260)
					setPadding(
						paddingLeft, paddingTop, paddingRight, toBottomPadding
					)
				}
			}
			adapter = profileVideoGridAdapter
		}
		// When the grid view itself takes focus, focus is passed to the item frame at
		// lastFocusedPosition; if that row is not bound, the call chain yields null and nothing is
		// focused.
		mBinding.videoGrid.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus && shouldRequestFocusInitially) {
				mBinding.videoGrid.findViewHolderForAdapterPosition(lastFocusedPosition)?.itemView
					?.findViewById<FrameLayout>(R.id.video_grid_item)?.requestFocus()
			}
		}

		// awemeQueryId is passed on as the view model's secUid; paging always starts at cursor 0.
		mViewModel.load(
			user = user,
			isOwnProfile = isCurrentUser,
			query = videoGridQuery,
			secUid = awemeQueryId
		)
	}

	/**
	 * Shared by the adapter's top-row callback and the error view's second action: asks the
	 * listener to refresh and scrolls back to the first item.
	 */
	private fun onTopRowClickedUp() {
		listener?.onRefresh()
		mBinding.videoGrid.scrollToPosition(0)
	}

	private fun onSwitchContent(isCollection: Boolean) {
		this.contentSwitchListener?.onContentSwitched(isCollection)
	}

	fun focusError() {
		mBinding.feedbackView.mBinding.actionButton.requestFocus()
	}

	/**
	 * Prefetch rule: fetch when fewer than two full rows are left past the focused cell, e.g. 20
	 * items, 4 columns: position 13 leaves 7 < 8 and fetches, position 12 leaves 8 and does not.
	 */
	private fun onVideoGridItemFocusGained(position: Int) {
		lastFocusedPosition = position
		if (profileVideoGridAdapter!!.itemCount - position < numVideoColumns * 2
			&& mViewModel.hasMore()
		) {
			mViewModel.fetchPage()
		}
	}

	private fun onScrollCollections(isLeft: Boolean) {}

	/**
	 * Hands the view model's whole list and the clicked position to the shared feed view model,
	 * then posts a navigation event carrying the detail parameters; if there is no feed view
	 * model, logging still runs but nothing opens.
	 */
	private fun onVideoGridItemClicked(item: VideoGridItem, position: Int) {
		val feedViewModel = MainTvActivity.getFeedViewModel()
		val aweme = item.awemeModel
		// A missing id or author uid is logged as an empty string.
		val awemeId = aweme.aid ?: ""
		val uid = aweme.authorUid ?: ""

		val currentPage = EventLogger.resolvePageName(
			MainTvActivity.activityReference.get()?.currentOrHomeFragment
		)

		feedViewModel?.awemeListLiveData?.value = mViewModel.awemeList
		feedViewModel?.positionLiveData?.value = position

		val detailParams = Bundle()
		detailParams.putString("detail_type", getDetailFeedType())
		detailParams.putBoolean("detail_mode", true)
		detailParams.putString("detail_category_name", user.nickname)
		detailParams.putString("enter_from_category", arguments?.getString("enterFromCategory"))
		detailParams.putSerializable("user", user)
		detailParams.putSerializable("isCurrentUser", isCurrentUser)
		detailParams.putSerializable("awemeQueryType", awemeQueryType)
		// hasMore and the max cursor are passed on so the detail feed can carry on paging the same
		// list.
		detailParams.putBoolean("detail_has_more", mViewModel.hasMore())
		detailParams.putLong("detail_request_cursor", mViewModel.getMaxCursor())

		if (isCurrentUser) {
			val query = videoGridQuery
			val queryType = if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
				"personal_homepage"
			} else {
				"liked_videos"
			}
			if (query is VideoGridQuery.AwemeListQuery) {
				query.awemeQueryType.ordinal
			}
			EventLogger.reportFeedEnter("personal_homepage", awemeId, queryType, uid, currentPage)
		} else {
			EventLogger.reportPersonalHomepageEnter(
				"others_homepage", awemeId, uid
			)
		}
		(parentFragment as? FavoriteFragment)?.restoreFocus = true
		PlaybackTracker.setSourcePage(PlaybackTracker.SourcePage.PROFILE_PAGE)
		// The navigation event is set last, after the list, position and parameters are ready; its
		// name comes from getDetailFeedStatus.
		feedViewModel?.navigationLiveData?.value = FeedViewModel.createNavigationEvent(getDetailFeedStatus(), detailParams)
	}

	/**
	 * Takes away the placeholders before the new items are set, then records and shows
	 * SHOW_CONTENT and calls clear on the Result that state currently holds.
	 */
	private fun onNewVideoItemsLoaded(items: List<VideoGridItem>) {
		profileVideoGridAdapter!!.apply {
			// Each Success carries the page's new items (an empty one keeps what is shown), so
			// they are appended after the placeholders are taken away.
			hidePlaceholders()
			setItems(items)
		}

		lastFeedbackStatus = ProfileEmptyState.SHOW_CONTENT
		mBinding.feedbackView.showState(ProfileEmptyState.SHOW_CONTENT)
		mViewModel.state.value?.clear()
		if (items.isNotEmpty() && isInitialLoad && !isCurrentUser) {
			isInitialLoad = false
			mBinding.videoGrid.requestFocus()
			val layoutManager = mBinding.videoGrid.layoutManager ?: return
			val firstCell = layoutManager.findViewByPosition(0) ?: return
			firstCell.requestFocus()
		}
	}

	/**
	 * Any tab other than PUBLISHED_VIDEOS, including null, counts as liked videos; the result is
	 * one of four strings chosen by tab and by whether the profile is the current user's.
	 */
	private fun getDetailFeedType(): String {
		return if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
			if (isCurrentUser) {
				"type_my_videos"
			} else {
				"type_others_videos"
			}
		} else {
			if (isCurrentUser) {
				"type_my_liked_videos"
			} else {
				"type_others_liked_videos"
			}
		}
	}

	/**
	 * Same tab and ownership split as getDetailFeedType, giving the navigation event name.
	 */
	private fun getDetailFeedStatus(): String {
		return if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
			if (isCurrentUser) {
				"goto_detail_page_from_my_videos"
			} else {
				"goto_detail_page_from_others_videos"
			}
		} else {
			if (isCurrentUser) {
				"goto_detail_page_from_my_liked_videos"
			} else {
				"goto_detail_page_from_others_liked_videos"
			}
		}
	}

	/**
	 * For another user the shared state and the false content callback say no published videos,
	 * while the view shows the private-liked message with {1} replaced by the nickname; in both
	 * cases the grid is hidden.
	 */
	private fun handleNoPrivateLikedVideos() {
		if (isCurrentUser) {
			lastFeedbackStatus = ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE
			mBinding.feedbackView.showState(ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE)
		} else {
			lastFeedbackStatus = ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS
			otherProfileViewModel?.contentState = (
				ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS
			)
			onContentStateChangedCallback?.invoke(false)
			mBinding.feedbackView.showState(
				ProfileEmptyState.OTHER_USER_LIKED_VIDEOS_PRIVATE, mapOf("{1}" to user.nickname)
			)
		}
		mBinding.feedbackView.setVisibility(View.VISIBLE)
		mBinding.videoGrid.setVisibility(View.GONE)
	}
	

	/**
	 * The query's own type decides the message: code 7 shows private liked videos, published tab
	 * splits on isCurrentUser, and anything else, including a query that is not an AwemeListQuery,
	 * shows no liked videos.
	 */
	private fun handleNoPublishedVideosForCurrentUser(errorCode: Int?) {
		val query = videoGridQuery
		if (query is VideoGridQuery.AwemeListQuery) {
			if (errorCode != null && errorCode == 7) {
				lastFeedbackStatus = ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE
				otherProfileViewModel?.contentState = ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE
				mBinding.feedbackView.showState(ProfileEmptyState.CUR_USER_LIKED_VIDEOS_PRIVATE)
			} else {
				if (query.awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
					if (isCurrentUser) {
						lastFeedbackStatus = ProfileEmptyState.CUR_USER_NO_PUBLISHED_VIDEOS
						otherProfileViewModel?.contentState = ProfileEmptyState.CUR_USER_NO_PUBLISHED_VIDEOS
						mBinding.feedbackView.showState(ProfileEmptyState.CUR_USER_NO_PUBLISHED_VIDEOS)
					} else {
						lastFeedbackStatus = ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS
						onContentStateChangedCallback?.invoke(false)
						otherProfileViewModel?.contentState = (
							ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS
						)
						mBinding.feedbackView.showState(
							ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS, mapOf("{s_username}" to user.nickname)
						)
					}
				} else {
					lastFeedbackStatus = ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS
					onContentStateChangedCallback?.invoke(false)
					otherProfileViewModel?.contentState = ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS
					mBinding.feedbackView.showState(ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS)
				}
			}
		} else {
			lastFeedbackStatus = ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS
			otherProfileViewModel?.contentState = ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS
			mBinding.feedbackView.showState(ProfileEmptyState.CUR_USER_NO_LIKED_VIDEOS)
		}
	}

	/**
	 * Except when the current user's liked tab hands the code to errorListener, each branch hides
	 * the grid and shows the feedback view.
	 */
	private fun onNoVideosLoaded(messageResId: Int?) {
		// Code 7 is handled as a private liked-videos list
		if (messageResId != null && messageResId == 7) {
			handleNoPrivateLikedVideos()
			return
		}

		// On the liked tab the current user's code is forwarded, to errorListener; another user's
		// liked tab shows its own empty state.
		if (awemeQueryType == ProfileVideoTab.PUBLISHED_VIDEOS) {
			if (isCurrentUser) {
				handleNoPublishedVideosForCurrentUser(messageResId)
				mBinding.feedbackView.setVisibility(View.VISIBLE)
				mBinding.videoGrid.setVisibility(View.GONE)
			} else {
				lastFeedbackStatus = ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS
				mBinding.feedbackView.showState(
					ProfileEmptyState.OTHER_USER_NO_PUBLISHED_VIDEOS, mapOf("{s_username}" to user.nickname)
				)
				mBinding.feedbackView.setVisibility(View.VISIBLE)
				mBinding.videoGrid.setVisibility(View.GONE)
			}
		} else {
			if (isCurrentUser) {
				errorListener?.onErrorCode(messageResId)
			} else {
				lastFeedbackStatus = ProfileEmptyState.OTHER_USER_NO_LIKED_VIDEOS
				mBinding.feedbackView.showState(ProfileEmptyState.OTHER_USER_NO_LIKED_VIDEOS)
				mBinding.feedbackView.setVisibility(View.VISIBLE)
				mBinding.videoGrid.setVisibility(View.GONE)
			}
		}
	}

	/**
	 * Any error is recorded as NON_NETWORK_ERROR, whatever its type; retry calls fetchPage, and
	 * onResume also refetches while state still holds an error.
	 */
	private fun onError(item: Result.Error) {
		mBinding.feedbackView.showError(
			ErrorType.fromThrowable(item.error), null,
			item.message, { mViewModel.fetchPage() },
			{ onTopRowClickedUp() }
		)
		lastFeedbackStatus = ProfileEmptyState.NON_NETWORK_ERROR
		otherProfileViewModel?.contentState = ProfileEmptyState.NON_NETWORK_ERROR
		mBinding.feedbackView.setVisibility(View.VISIBLE)
		mBinding.videoGrid.setVisibility(View.GONE)
	}

	/**
	 * Relies on initData having built the adapter; the grid becomes visible again and shows
	 * placeholders until the next Success.
	 */
	private fun onLoading() {
		mBinding.feedbackView.setVisibility(View.GONE)
		mBinding.videoGrid.setVisibility(View.VISIBLE)
		profileVideoGridAdapter!!.showPlaceholders()
	}
}
