/*
 * Loads a user's profile videos page by page into a grid and decides which of three views is
 * shown: a progress spinner, the grid, or a placeholder with an icon, a title and text. load
 * resets to loading and builds a new VideoGridAdapter. It then checks the network, privacy and
 * block state in order, and fetches only when none of them applies. Each page goes through
 * handleVideoList, which filters and de-duplicates items, appends them to the adapter and
 * republishes the accumulated list to the feed view model. The adapter's focus callback requests
 * further pages from maxCursor.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.count.CountFormatter
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common2.TvCommonBase
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.utils.NetworkUtils

class ProfileVideoListViewModel(
    private val application: Application
) : BaseViewModel<ProfileAwemeLoader>(
    application,
    ProfileAwemeLoader()
) {
    private var isOwnProfile = false
    private var listType = 0
    /**
     * This cursor is sent with the next request and is replaced by each accepted page's maxCursor.
     */
    private var maxCursor = 0L
    /**
     * Counts accepted items across all pages. A value of 0 is how handleVideoList tells that
     * nothing has been shown yet.
     */
    private var itemCount: Int = 0

    private val items = mutableListOf<Aweme>()
    /**
     * Ids of accepted items, which isVisibleAweme uses to drop repeats across pages.
     */
    private val awemeIds = mutableListOf<String>()
    /**
     * maxCursor values of pages already handled. A page that returns a seen cursor is ignored
     * whole.
     */
    private val cursors = mutableListOf<Long>()

    val loading = MutableLiveData(true)
    val progressVisibility = MutableLiveData(View.VISIBLE)
    val emptyIcon = MutableLiveData<Drawable?>(null)
    val emptyTitle = MutableLiveData("")
    val emptyDescription = MutableLiveData("")
    /**
     * The grid and the placeholder start hidden while the progress view shows, which matches
     * showLoading.
     */
    val recyclerVisibility = MutableLiveData(hiddenVisibility)
    val placeholderVisibility = MutableLiveData(hiddenVisibility)

    internal lateinit var adapter: VideoGridAdapter
        private set

    private lateinit var user: User

    fun load(user: User, isSelf: Boolean, listType: Int) {
        this.user = user
        isOwnProfile = isSelf
        this.listType = listType
        showLoading()
        // The adapter is replaced on every load before any early return, so it is initialised even
        // when a placeholder is shown. Its focus callback drives pagination.
        adapter = VideoGridAdapter(
            AppContextHolder.getApplication(),
            isSelf,
            listType,
            ::focusChangedCallback
        )
        // With no connection nothing is fetched, and the network-error placeholder stays until
        // load is called again.
        if (!NetworkUtils.isNetworkConnected(application)) {
            showNetworkError()
            return
        }
        // For the user's own profile only the secret flag stops the list. The block and liked-list
        // checks apply to other users only.
        if (isSelf) {
            if (user.isSecret) {
                showPrivateAccount()
                return
            }
        } else {
            // This check comes first, so a secret user whose followStatus is neither 1 nor 2 gets
            // the private placeholder even if also blocked. After that, isBlock leads to
            // showBlocked(true) and isBlocked to showBlocked(false).
            if (user.isSecret && user.followStatus != 2 && user.followStatus != 1) {
                showPrivateAccount()
                return
            } else if (user.isBlock) {
                showBlocked(true)
                return
            } else if (user.isBlocked) {
                showBlocked(false)
                return
            } else if (listType == 1 && !user.isShowFavoriteList) {
                showLikedHidden()
                return
            }
        }
        fetchVideos()
    }

    private fun fetchVideos() {
        // Requests the page after maxCursor. Results go to handleVideoList and failures to
        // handleError; duplicate pages are dropped there by the cursor check.
        ProfileAwemeLoader.loadAwemesByType(user, listType, maxCursor).subscribe(
            {
                handleVideoList(it)
            }, {
                handleError(it)
            })
    }

    private fun handleVideoList(list: FeedItemList) {
        // Status code 4 shows the server-error placeholder and 7 the liked-hidden one. Both return
        // before any item is used.
        if (list.status_code == 4) {
            showServerError()
            return
        }
        if (list.status_code == 7) {
            showLikedHidden()
            return
        }
        // A missing item list shows the empty placeholder only when nothing was loaded before, so
        // a later empty page leaves the grid as it is.
        if (list.items == null) {
            if (itemCount == 0) {
                showEmpty()
            }
            return
        }
        // A page whose maxCursor was seen before is dropped whole, so the same page is never
        // appended twice.
        if (cursors.contains(list.maxCursor)) {
            return
        }
        cursors.add(list.maxCursor)
        maxCursor = list.maxCursor
        // Filtered-out items are removed from the response list itself through iterator.remove.
        // Each kept item is added to the adapter batch, awemeIds and items, and itemCount is
        // incremented.
        val iterator = list.items.iterator()
        val newItems = mutableListOf<VideoItemViewModel>()
        while (iterator.hasNext()) {
            val aweme = iterator.next()
            if (isVisibleAweme(aweme)) {
                newItems.add(toItemViewModel(aweme))
                awemeIds.add(aweme.aid)
                items.add(aweme)
                itemCount++
            } else {
                iterator.remove()
            }
        }
        // Publishes the accumulated items from all pages, not just this page.
        MainTvActivity.getFeedViewModel()?.awemeListLiveData?.value = items
        // itemCount spans all pages. For example, a first page of 12 items that are all filtered
        // out leaves 0 and shows the empty placeholder. A later page with no new items still calls
        // appendList with an empty list and then showVideos.
        if (itemCount == 0) {
            showEmpty()
        } else {
            adapter.appendList(newItems)
            showVideos()
        }
    }

    private fun toItemViewModel(aweme: Aweme): VideoItemViewModel {
        val awemeViewModel = VideoItemViewModel(TvCommonBase()).apply {
            awemeField.set(aweme)
            isTop = aweme.isTop
            playCountField.set(CountFormatter.format(aweme.statistics.playCount))
        }
        return awemeViewModel
    }

    // Loads the next page once the focused item is within ten items of the end.
    private fun focusChangedCallback(index: Int) {
        // Republishes items on every focus. With itemCount 30, focus at index 21 gives 9 < 10 and
        // fetches from maxCursor, while index 20 gives 10 and does not.
        MainTvActivity.getFeedViewModel()?.awemeListLiveData?.value = items
        if (itemCount - index < 10) {
            fetchVideos()
        }
    }

    private fun isVisibleAweme(aweme: Aweme): Boolean {
        if (aweme.isPrivate || aweme.isProhibited || aweme.isDelete) {
            return false
        }
        // Private, prohibited or deleted items are dropped. Any other item is kept only if its aid
        // is not already in awemeIds.
        return !awemeIds.contains(aweme.aid)
    }

    private fun showVideos() {
        loading.value = false
        recyclerVisibility.value = View.VISIBLE
        progressVisibility.value = hiddenVisibility
        placeholderVisibility.value = hiddenVisibility
    }

    private fun showPrivateAccount() {
        if (isOwnProfile) {
            emptyTitle.value = UiHelper.getStringById(R.string.tttv_myprofile_privacc_title)
            emptyDescription.value = UiHelper.getStringById(R.string.tttv_myprofile_privacc_desc)
        } else {
            emptyTitle.value = UiHelper.getStringById(R.string.tttv_userprofile_title_new)
            emptyDescription.value = UiHelper.getStringById(R.string.tttv_profile_title_new_desc)
        }

        emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.ic_generic_feedback_lock)
        showPlaceholder()
    }

    private fun showLikedHidden() {
        if (isOwnProfile) {
            emptyTitle.value = UiHelper.getStringById(R.string.tttv_myprofile_private_video_liked_title)
            emptyDescription.value = UiHelper.getStringById(R.string.tttv_myprofile_private_video_liked_desc)
        } else {
            // For another user, the {1} token in the description is replaced with that user's
            // nickname.
            emptyTitle.value = UiHelper.getStringById(R.string.tttv_userprofile_liked_title)
            emptyDescription.value = UiHelper.getStringById(R.string.tttv_userprofile_liked_desc)
                .replace("{1}", user.nickname)
        }
        emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.ic_generic_feedback_lock)
        showPlaceholder()
    }

    /**
     * blockedByYou picks only the description; the title and icon are the same in both cases.
     */
    private fun showBlocked(blockedByYou: Boolean) {
        emptyTitle.value = UiHelper.getStringById(R.string.tttv_userprofile_you_block_title)
        emptyDescription.value = if (blockedByYou) {
            UiHelper.getStringById(R.string.tttv_userprofile_you_block_desc)
        } else {
            UiHelper.getStringById(R.string.tttv_userprofile_other_block_desc)
        }
        emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.ic_generic_feedback_lock)
        showPlaceholder()
    }

    private fun showEmpty() {
        // listType 0 uses the video icon and texts, and any other listType uses the like icon and
        // texts.
        if (listType == 0) {
            emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.ic_generic_feedback_video)
            if (isOwnProfile) {
                emptyTitle.value = UiHelper.getStringById(R.string.tttv_myprofile_privacc_title2)
                emptyDescription.value = UiHelper.getStringById(R.string.tttv_myprofile_privacc_desc2)
            } else {
                emptyTitle.value = UiHelper.getStringById(R.string.tttv_userprofile_no_video_title)
                emptyDescription.value = UiHelper.getStringById(R.string.tttv_userprofile_no_video_desc)
            }
        } else {
            emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.ic_generic_feedback_like)
            if (isOwnProfile) {
                emptyTitle.value = UiHelper.getStringById(R.string.tttv_myprofile_likedvideo_title)
                emptyDescription.value = UiHelper.getStringById(R.string.tttv_myprofile_likedvideo_desc)
            } else {
                emptyTitle.value = UiHelper.getStringById(R.string.tttv_userprofile_no_liked_video_title)
                emptyDescription.value = UiHelper.getStringById(R.string.tttv_userprofile_no_liked_video_desc)
            }
        }
        showPlaceholder()
    }

    private fun showLoading() {
        loading.value = true
        recyclerVisibility.value = hiddenVisibility
        progressVisibility.value = View.VISIBLE
        placeholderVisibility.value = hiddenVisibility
    }

    private fun showNetworkError() {
        emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.tv_network_error_icon)
        emptyTitle.value = application.getString(R.string.tv_error_nonetwork_header)
        emptyDescription.value = application.getString(R.string.tv_error_nonetwork_desc)
        showPlaceholder()
    }

    /**
     * A non-null description replaces the default server-error text, which handleError uses to
     * show the error code.
     */
    private fun showServerError(description: String? = null) {
        emptyIcon.value = DrawableUtils.loadDrawable(application, R.drawable.tv_server_error_icon)
        emptyTitle.value = application.getString(R.string.tv_error_server_header)
        emptyDescription.value = description ?: application.getString(R.string.tv_error_server_desc)
        showPlaceholder()
    }

    /**
     * Ends loading and shows only the placeholder. The caller must set the icon and texts before
     * calling this.
     */
    private fun showPlaceholder() {
        loading.value = false
        progressVisibility.value = hiddenVisibility
        placeholderVisibility.value = View.VISIBLE
        recyclerVisibility.value = hiddenVisibility
    }

    private fun handleError(error: Throwable) {
        // An ApiException with a positive errorCode shows that code, for example "Error Code: 8".
        // Any other error, or a code of 0 or less, shows the default text.
        if (error is ApiException && error.errorCode > 0) {
            showServerError("Error Code: " + error.errorCode)
        } else {
            showServerError()
        }
    }

    companion object {
        /**
         * Set to GONE, so hidden views take no layout space.
         */
        const val hiddenVisibility = View.GONE
    }
}
