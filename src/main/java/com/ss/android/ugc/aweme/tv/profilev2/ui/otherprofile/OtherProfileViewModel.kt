/*
 * Holds the state for viewing another user's profile on TV. It loads that user through
 * UserRepository and derives several things from the result: block status, the empty-content
 * state, header info and follow-button text. All of these are published through LiveData for the
 * UI. Follow and block clicks act on the cached user field, so fetchUser must have delivered a
 * user first; until then onFollowClick, onBlockClick and updateFollowStatus return early. A
 * block/report more-menu is built from cached report reasons off the main thread and published as
 * a title plus an item list. Menu clicks then either open a nested item or hand the leaf to the
 * caller.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common2.TvCommonBase
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MoreMenuItem
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.tv.profilev2.model.ProfileUserInfo
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.tv.profilev2.actions.FollowHelper
import com.ss.android.ugc.aweme.tv.profilev2.actions.TextFormatter
import com.ss.android.ugc.aweme.tv.profilev2.repository.UserRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonResponse
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OtherProfileViewModel(application: Application) : BaseViewModel<TvCommonBase>(application,TvCommonBase()) {
    /**
     * Kept as a field because loadMoreMenu resolves the menu title string with it.
     */
    private val application: Application = application
    private val userRepository = UserRepository.getInstance()
    /**
     * Last user delivered by a successful fetch; null until then.
     */
    var user: User? = null

    // 1 when the viewed user is blocked by the current user, 0 otherwise
    var blockStatus = 0
        /**
         * Written only from the fetched user's isBlock; toggleBlock and buildMenuItems read it to
         * choose the opposite action.
         */
        private set

    /**
     * Null means no error; cleared on each fetch that returns a user and set from the throwable
     * when the fetch fails.
     */
    private val mutableError = MutableLiveData<ErrorType?>(null)
    val error: LiveData<ErrorType?> = mutableError

    /**
     * Recomputed by updateContentState on each fetch; SHOW_CONTENT until the first one.
     */
    var contentState = ProfileEmptyState.SHOW_CONTENT

    /**
     * Resolved once, on first use in reportVideo; if nobody was logged in at that moment it stays
     * empty for the life of this view model.
     */
    private val currentUserId by lazy {
        if (AccountService2.getService().isLogin()) {
            AccountService2.getService().getCurUserId()
        } else {
            ""
        }
    }
    /**
     * Replaced as a whole by updateProfileInfo after each fetch; starts as an empty
     * ProfileUserInfo.
     */
    val headerState = MutableLiveData(ProfileUserInfo())

    private val mutableFollowing = MutableLiveData(false)
    val following: LiveData<Boolean> = mutableFollowing

    private val mutableNavigation = MutableLiveData<SecondaryFragmentData?>(null)
    val navigation: LiveData<SecondaryFragmentData?> = mutableNavigation

    private val mutableBlockDialog = MutableLiveData(false)
    val blockDialog: LiveData<Boolean> = mutableBlockDialog

    /**
     * Holds a clicked item that has a next level; hideBlockDialog resets it to null.
     */
    private val mutableSubMenu = MutableLiveData<MenuItem?>(null)
    val subMenu: LiveData<MenuItem?> = mutableSubMenu

    /**
     * Items of the menu currently shown; onMenuItemClick indexes into this list.
     */
    private val mutableSubMenuItems = MutableLiveData<List<MenuItem>>()
    val subMenuItems: LiveData<List<MenuItem>> = mutableSubMenuItems

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    /**
     * Holds a string resource id, not text; recomputed through getFollowButtonTextRes.
     */
    private val mutableFollowText = MutableLiveData(R.string.follow)
    val followText: LiveData<Int> = mutableFollowText

    private val mutableFollowEnabled = MutableLiveData(true)
    val followEnabled: LiveData<Boolean> = mutableFollowEnabled

    private val mutableLoading = MutableLiveData(false)
    val followLoading: LiveData<Boolean> = mutableLoading

    private val mutableReportVisible = MutableLiveData(false)
    val reportVisible: LiveData<Boolean> = mutableReportVisible

    fun showReport() {
        mutableReportVisible.value = true
    }

    fun showLoading() {
        mutableLoading.value = true
    }

    /**
     * Publishes d unchanged as the navigation value, null included.
     */
    fun createMenuItems(d: SecondaryFragmentData?) {
        mutableNavigation.value = d
    }

    fun showBlockDialog() {
        mutableBlockDialog.value = true
    }

    /**
     * Closing the dialog also clears any opened sub-menu, so the next open starts from the top
     * level.
     */
    fun hideBlockDialog() {
        mutableBlockDialog.value = false
        mutableSubMenu.value = null
    }

    fun disableFollow() {
        mutableFollowEnabled.value = false
    }

    /**
     * A null user makes fetchUserInfo return before any request is made.
     */
    fun fetchUser(user: User?, onFetched: (User) -> Unit) {
        fetchUserInfo(user, onFetched)
    }

    private fun fetchUserInfo(user: User?, onFetched: (User) -> Unit) {
        userRepository.fetchUser(user ?: return).subscribe(object : Observer<UserResponse> {
            override fun onSubscribe(b: Disposable) {
            }

            // A response without a user is ignored and leaves earlier state and error untouched.
            // The user field, block status and content state are set before onFetched so the
            // callback can read them; header info is built last.
            override fun onNext(u: UserResponse) {
                val user = u.user ?: return
                mutableError.value = null
                this@OtherProfileViewModel.user = user
                updateBlockStatus(user)
                updateContentState(user)
                onFetched(user)
                updateProfileInfo(user)
            }

            override fun onError(e: Throwable) {
                // The previously fetched user and header stay as they were after a failure.
                mutableError.value = ErrorType.fromThrowable(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Overwrites the cached user's followStatus and refreshes the button text; a status other than
     * 0, 1, 2 or 4 makes getFollowButtonTextRes throw.
     */
    fun updateFollowStatus(status: Int) {
        user?.let {
            it.followStatus = status
            user ?: return
            mutableFollowText.value = getFollowButtonTextRes(user!!)
        }
    }

    private fun updateBlockStatus(user: User) {
        // Only isBlock counts here; isBlocked does not change blockStatus.
        blockStatus = if (user.isBlock) 1 else 0
    }

    private fun updateContentState(user: User) {
        // First match wins: a private account that is also blocked reports OTHER_USER_PRIVATE_ACC.
        // The follow button is enabled only for SHOW_CONTENT.
        contentState = when {
            isPrivateAccount(user) -> ProfileEmptyState.OTHER_USER_PRIVATE_ACC
            user.isBlock -> ProfileEmptyState.OTHER_USER_BLOCKED_BY_ME
            user.isBlocked -> ProfileEmptyState.OTHER_USER_BLOCKED_ME
            else -> ProfileEmptyState.SHOW_CONTENT
        }
        mutableFollowEnabled.value = contentState == ProfileEmptyState.SHOW_CONTENT
    }

    // A secret account whose content is hidden unless the current user follows it
    private fun isPrivateAccount(user: User): Boolean {
        // Statuses 1 and 2 are labelled following and friends below; any other value, such as 0 or
        // 4, keeps a secret account hidden.
        return user.isSecret && user.followStatus != 2 && user.followStatus != 1
    }

    private fun updateProfileInfo(user: User) {
        // A missing avatar URL falls back to an empty string.
        val avatarUri = ImageUriUtils.getUrlPath(UserUtils.getAvatarThumb(user)) ?: ""
        // With the experiment on, the handle uses uniqueId, e.g. uniqueId abc gives @abc;
        // otherwise it uses the display id.
        val userHandle = if (StandardizeNamesExp.isStandardizeNamesEnabled())
            "@${user.uniqueId}"
        else
            "@"+UserNameUtils.getDisplayId(user)
        val description = TextFormatter.collapseBlankLines(user.signature)
        // An empty nickname is replaced by the handle only when the experiment is off; with it on,
        // the nickname is shown as it is.
        val name = if (!StandardizeNamesExp.isStandardizeNamesEnabled() && TextUtils.isEmpty(user.nickname))
            userHandle
        else
            user.nickname
        // Positional arguments; the last three are the following count, the follower count and
        // totalFavorited, each formatted by TextFormatter.
        headerState.value = ProfileUserInfo(
            avatarUri,
            userHandle,
            description,
            name,
            TextFormatter.formatCount(user.followingCount),
            TextFormatter.formatCount(user.followerCount),
            TextFormatter.formatCount(user.totalFavorited)
        )
        // Uses AccountUserChecks.isFollowing, not the companion isFollowing below.
        mutableFollowing.value = AccountUserChecks.isFollowing(user)
        mutableFollowText.value = getFollowButtonTextRes(user)
    }

    /**
     * Block takes priority, so a blocked user shows unblock whatever the follow status. For status
     * 0, followerStatus 1 wins over the secret-account text; e.g. followStatus 0, followerStatus
     * 1, isSecret true gives follow_back.
     */
    private fun getFollowButtonTextRes(user: User): Int {
        if (user.isBlock) {
            return R.string.tv_profile_nav_unblock
        }
        return when (user.followStatus) {
            0 -> when {
                user.followerStatus == 1 -> R.string.follow_back
                user.isSecret -> R.string.request_button_text
                else -> R.string.follow
            }
            1 -> R.string.following
            2 -> R.string.friends
            4 -> R.string.follow_requested
            else -> throw IllegalStateException("Unknown user.followStatus: ${user.followStatus}")
        }
    }

    /**
     * A null reasonKey loads nothing. A given menuItem is shown directly; otherwise a top-level
     * item wrapping the block and report entries is built from the cached reasons for reasonKey.
     */
    fun loadMoreMenu(reasonKey: String?, menuItem: MenuItem?) {
        if (reasonKey == null) {
            return
        }
        // Built on the io scheduler because it reads the reason cache; results are applied on the
        // main thread, where LiveData.value must be set.
        Observable.create<MenuItem> { emitter ->
            var item = menuItem
            if (item == null) {
                val response = ReportReasonCache.getCachedResponse(reasonKey)
                val subMenu = ObservableArrayList<MenuItem>()
                subMenu.addAll(buildMenuItems(response))
                // This wrapper's title resource becomes the published title, and its sub-menu list
                // becomes the shown items.
                item = MoreMenuItem(
                    0,
                    R.string.tv_profile_video_status_more,
                    false,
                    MenuItem.defaultIconRes(),
                    false,
                    null,
                    subMenu
                )
            }
            emitter.onNext(item)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { item ->
                mutableSubMenuItems.value = item.subMenu
                mutableTitle.value = item.getTitle(application)
            }
    }

    /**
     * The block click is logged before toggleBlock runs; with no cached user the logged uid is
     * empty and toggleBlock makes no request.
     */
    fun onBlockClick(
        onResult: (User, Int, String, Int) -> Unit,
        onFailure: (() -> Unit)?,
    ) {
        EventLogger.reportBlockAction(
            false,
            "others_homepage",
            "profile",
            user?.uid ?: ""
        )
        toggleBlock(onResult, onFailure)
    }

    private fun toggleBlock(
        onResult: (User, Int, String, Int) -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        // Requests the opposite of the current state: blockStatus 1 sends 0, and 0 sends 1.
        // blockStatus itself changes only on the next fetch.
        val newStatusCode = if (blockStatus == 1) 0 else 1
        val usr = user ?: return
        userRepository.blockUser(usr, newStatusCode).subscribe(
            BlockActionObserver(
                onResult = onResult,
                onFailure = onFailure,
                user = usr,
                viewModel = this
            )
        )
    }

    /**
     * A null list makes this a no-op, while an index outside the list throws from get. Items with
     * a next level open as a sub-menu; leaves go to onItemClick.
     */
    fun onMenuItemClick(index: Int, onItemClick: (MenuItem) -> Unit) {
        val value = mutableSubMenuItems.value?.get(index)
        value?.run {
            if (hasNextLevel()) {
                mutableSubMenu.value = this
            } else {
                onItemClick(value)
            }
        }
    }

    /**
     * The block entry's label follows blockStatus, with 1 giving unblock and anything else giving
     * block. The report entry carries response.reasons as its nested items.
     */
    private fun buildMenuItems(response: ReportReasonResponse): ArrayList<MenuItem> {
        val titleOfBlockButton =
            if (blockStatus == 1)
                R.string.tv_profile_nav_unblock
            else
                R.string.tv_profile_nav_block
        return arrayListOf<MenuItem>(
            MoreMenuItem(
                32,
                titleOfBlockButton,
                hasNextLevelValue = false,
                iconResId = R.drawable.ic_block,
                false,
                null,
                null
            ),
            MoreMenuItem(
                2,
                R.string.tv_feed_popup_report,
                hasNextLevelValue = true,
                iconResId = R.drawable.ic_report_menu_left,
                false,
                null,
                subMenuItems = response.reasons
            )
        )
    }

    fun reportVideo(
        objectId: String,
        reasonType: Int
    ) {
        // Both user-id arguments are the current user's id, which is empty if nobody was logged in
        // at first use.
        ReportReasonCache.reportFeedback2(
            objectId,
            reasonType,
            "video",
            "",
            "",
            currentUserId,
            currentUserId
        )
    }

    /**
     * When logged out, FollowHelper handles the click, and followUser runs only from its success
     * callback, without onFailed. When logged in, followUser runs directly. Either way nothing
     * happens if no user is cached.
     */
    fun onFollowClick(
        authorId: String,
        enterFrom: String,
        onFollowSucceed: (Int) -> Unit,
        onFailed: () -> Unit,
    ) {
        val frag = EventLogger.resolvePageName(
            MainTvActivity.activityReference.get()?.currentOrHomeFragment
        )
        if (!AccountService2.getService().isLogin()) {
            val currentUser = user ?: return
            FollowHelper.onFollowClick(
                user = currentUser,
                enterFrom = frag,
                enterType = "click_follow",
                followSource = enterFrom,
                authorId = authorId,
                contentId = "",
                onFollowSuccess = {
                    followUser(
                        currentUser,
                        frag,
                        "click_follow",
                        authorId,
                        enterFrom,
                        onFollowSucceed
                    )
                }
            )
        } else {
            val currentUser = user ?: return
            followUser(
                currentUser,
                frag,
                "click_follow",
                authorId,
                enterFrom,
                onFollowSucceed,
                onFailed
            )
        }
    }

    fun followUser(
        user: User,
        enterFrom: String,
        refer: String,
        authorId: String?,
        enterFrom2: String?,
        onFollowSucceed: (Int) -> Unit,
        onFailed: (() -> Unit)? = null,
    ) {
        val activity = MainTvActivity.activityReference.get()
        val preFrag = EventLogger.getPreviousPageName2(
            activity?.currentFragment
        ) ?: ""
        // The companion isFollowing is true only for followStatus 0; that flag goes both to the
        // analytics event and to fetchFollowStatus.
        val isFollowing = isFollowing(user)

        val aweme = MainTvActivity.FeedViewModelHolder.feedViewModel.awemeLiveData?.value

        val fromUser = AccountService2.getService().getCurUserId()
        val toUser = user.uid

        // The author variant is logged when either authorId or enterFrom2 is non-empty, with null
        // values sent as empty strings.
        if (!authorId.isNullOrEmpty() || !enterFrom2.isNullOrEmpty())
            EventLogger.reportFollowActionWithAuthor(
                aweme,
                isFollowing,
                enterFrom,
                refer,
                fromUser = fromUser,
                toUser = toUser,
                preFrag,
                authorId ?: "",
                enterFrom2 ?: ""
            )
        else
            EventLogger.reportFollowAction(
                aweme,
            isFollowing, enterFrom, refer, fromUser = fromUser, toUser = toUser, preFrag, "")

        // Success passes the response's follow status to onFollowSucceed, and errors call onFailed
        // if one was given. Neither path changes the cached user or the button text.
        userRepository.fetchFollowStatus(user, isFollowing).subscribe(
            { onFollowSucceed(it.getFollowStatus()) },
            { onFailed?.invoke() })

    }

    companion object {
        const val ITEM_LIMIT = 8

        @JvmStatic
        fun isFollowing(user: User): Boolean {
            val followStatus = user.followStatus
            return followStatus == 0
        }
    }

    /**
     * Passes the block result to the caller. onResult gets the user, the block status the server
     * returned, the uid, and the view model's blockStatus from before the request, which is still
     * the old value because nothing here updates it.
     */
    private class BlockActionObserver(
        private val onResult: (User, Int, String, Int) -> Unit,
        private val onFailure: (() -> Unit)? = null,
        private val user: User,
        private val viewModel: OtherProfileViewModel
    ) : Observer<Any> {

        @Suppress("UNCHECKED_CAST")
        override fun onNext(blockStatus: Any) {
            // The emitted value is treated as a BlockStruct; anything else throws on the cast.
            handleBlockStatus(blockStatus as BlockStruct)
        }

        private fun handleBlockStatus(blockStruct: BlockStruct) {
            onResult(user, blockStruct.blockStatus, user.uid, viewModel.blockStatus)
        }

        /**
         * A null onFailure makes errors silent.
         */
        override fun onError(e: Throwable) {
            // onFailure handles the error.
            onFailure?.invoke()
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
}
