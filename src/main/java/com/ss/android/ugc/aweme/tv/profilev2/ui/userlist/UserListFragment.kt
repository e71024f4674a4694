/*
 * Shows a paged follower or following list for a profile on a TV screen, switching between
 * placeholder rows, the list, an empty state and an error view as the view model's states LiveData
 * emits. initData reads the user and list type from the arguments, builds the adapter with focus,
 * click and top-row callbacks, and starts the load. onViewCreated observes those states and, for
 * following lists only, follow and unfollow events from the feed view model. The focused row
 * position is shared state: it restores focus, triggers more page fetches and limits D-pad moves.
 * onViewCreated reads userQueryType, so initData must have run first.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.userlist

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserListBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard
import com.ss.android.ugc.aweme.tv.profilev2.ui.AbsProfileSecondaryFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.ProfileTabBarView
import kotlinx.coroutines.launch

/**
 * Follower / following list of a profile, for the current user or another user.
 */
class UserListFragment : AbsProfileSecondaryFragment<UserListViewModel, UserListBindingBase>() {
    /**
     * Set in initData from the arguments; being lateinit, any read before that throws.
     */
    private lateinit var userQueryType: UserListType
    private lateinit var userListAdapter: UserListAdapter
    private lateinit var user: User
    /**
     * Adapter position of the last focused row, used to restore focus, to decide when to fetch
     * more and to stop D-pad down on the last loaded item.
     */
    private var lastFocusedPosition = 0
    private var otherProfileViewModel: OtherProfileViewModel? = null
    /**
     * Cleared on the first states emission, so follow events that arrive before any list state has
     * been shown are ignored.
     */
    private var isInitialLoad = true

    /**
     * Set by newInstance and defaults to true; chooses the empty-state texts, the analytics
     * enter_from value and the taller overlay used on other users' profiles.
     */
    private var isCurrentUser = true
    /**
     * When null at initData time, the adapter gets no top-row callback.
     */
    var listener: ProfileTabBarView.ProfileTabFocusCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.states.observe(viewLifecycleOwner) { data ->
            // use post to have the code running on UI thread
            mBinding.userList.post {
                // Only the first emission changes the flag; the follow observer below depends on
                // it.
                if (isInitialLoad) isInitialLoad = false

                when (data) {
                    is Result.Loading -> onLoading()
                    is Result.Success -> onNewUsersLoaded(data.newItems)
                    is Result.ResourceMessage -> onNoUsersLoaded()
                    is Result.Error -> onError(data)
                }
            }
        }

        // follow/unfollow events
        if (userQueryType == UserListType.FOLLOWING) {
            // Only a following list changes when the user follows or unfollows someone, so
            // follower lists don't subscribe.
            MainTvActivity.getFeedViewModel()?.profileLiveData?.observe(
                viewLifecycleOwner
            ) {
                // don't perform action on first load.
                if (isInitialLoad || it == null) return@observe

                // A follow adds the user and sends focus back to the top; an unfollow removes the
                // user.
                if (it.isFollowAction) {
                    userListAdapter.addUser(it.user)
                    // reset focus to the top of the list
                    lastFocusedPosition = 0
                } else {
                    userListAdapter.removeUser(it.user)
                }
                // we have handled this event, let's set it back to null
                MainTvActivity.getFeedViewModel()?.profileLiveData?.setValue(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // failed to load, let's retry
        if (mViewModel.states.value is Result.Error) {
            // Retries only when the last state was an error, e.g. after returning to this screen
            // from elsewhere.
            viewLifecycleOwner.lifecycleScope.launch {
                mViewModel.fetchPage()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The cast fails if the "user" argument is missing, so the fragment must be built through
        // newInstance.
        user = arguments?.get("user") as User

        val queryType = arguments?.getString("userQueryType")
        // A missing type falls back to FOLLOWER, while a name that matches no UserListType makes
        // valueOf throw.
        userQueryType = UserListType.valueOf(queryType ?: UserListType.FOLLOWER.toString())

        // top-row callback only when a tab listener is set
        val onTopRowClickedUp = if (listener != null) ::onTopRowClickedUp else null
        userListAdapter = UserListAdapter(
            AppContextHolder.getAppContext(),
            onTopRowClickedUp,
            ::onItemClick,
            ::onItemFocusGained
        )

        mBinding.userList.apply {
            adapter = userListAdapter
            setNumColumns(1)
        }

        // When focus lands on the list itself, it is passed to the row at lastFocusedPosition; if
        // that row has no bound view holder, nothing gets focus.
        mBinding.userList.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.userList.findViewHolderForAdapterPosition(lastFocusedPosition)?.itemView?.findViewById<LinearLayout>(
                    R.id.user_list_item
                )?.requestFocus()
            }
        }

        // Runs after the adapter is attached, so the first state emission has an adapter to fill.
        mViewModel.load(user, userQueryType)

        // other user: adjust the overlay height and the list padding
        if (isCurrentUser.not()) {
            // Falls back to the current height when there is no context.
            mBinding.topOverlay.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context?.resources?.getDimension(R.dimen.profile_top_mask_overlay_height_other_profile)?.toInt()
                    ?: mBinding.topOverlay.height
            )

            // The top padding uses the same dimension as the overlay height, so the first row
            // starts below the overlay.
            mBinding.userList.setPadding(
                mBinding.userList.paddingLeft,
                context?.resources?.getDimension(R.dimen.profile_top_mask_overlay_height_other_profile)?.toInt()
                    ?: mBinding.userList.paddingTop,
                mBinding.userList.paddingRight,
                mBinding.userList.paddingBottom
            )
        }
    }

    /**
     * Fetches when the focused row is within five of the end and mViewModel.isLoading() is true;
     * with 20 items, focusing position 15 gives 20 <= 20, so a fetch can start.
     */
    fun onItemFocusGained(position: Int) {
        lastFocusedPosition = position
        // try to fetch more if possible
        if (userListAdapter.itemCount <= position + 5 && mViewModel.isLoading()) {
            viewLifecycleOwner.lifecycleScope.launch {
                mViewModel.fetchPage()
            }
        }
    }

    /**
     * Shared by the adapter's top row and the error view; without a listener it only scrolls the
     * list back to the first item.
     */
    fun onTopRowClickedUp() {
        listener?.onRefresh()
        mBinding.userList.scrollToPosition(0)
    }

    /**
     * focus on the feedback view's action button if error exists
     */
    fun focusError() {
        mBinding.feedbackStatus.mBinding.actionButton.requestFocus()
    }

    /**
     * Builds analytics extras for the profile page; a row tapped in a follower list on another
     * user's profile sends click_head_followers and others_homepage.
     */
    fun onItemClick(user: User) {
        val bundle = Bundle()

        val enterMethod =
            if (userQueryType == UserListType.FOLLOWER) "click_head_followers" else "click_head_following"
        val enterFrom = if (isCurrentUser) "personal_homepage" else "others_homepage"

        bundle.putString("enter_method", enterMethod)
        bundle.putString("enter_from", enterFrom)
        bundle.putString("enter_from_category", arguments?.getString("enterFromCategory"))
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.value = FeedViewModel.createStatus(
            "creator_profile",
            bundle,
            user
        )
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return -1
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_profile_user_list
    }

    /**
     * Reports that content is present, through both the callback and the other-profile view model,
     * before the placeholders are swapped for the loaded cards.
     */
    private fun onNewUsersLoaded(list: List<UserCard>) {
        onContentStateChangedCallback?.invoke(false)
        otherProfileViewModel?.contentState = ProfileEmptyState.SHOW_CONTENT

        userListAdapter.apply {
            hidePlaceholders()
            setItems(list)
        }

        // This runs after setItems, so the adapter already holds the items when the state value is
        // cleared.
        mViewModel.states.value?.clear()
    }

    /**
     * Picks one of four empty states from isCurrentUser and the list type, shows it, stores it on
     * the other-profile view model and hides the list.
     */
    private fun onNoUsersLoaded() {
        val state = if (isCurrentUser) {
            if (userQueryType == UserListType.FOLLOWING) {
                // current user is with no following
                mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_NO_FOLLOWING)
                ProfileEmptyState.CUR_USER_NO_FOLLOWING
            } else {
                // current user is with no followers
                mBinding.feedbackStatus.showState(ProfileEmptyState.CUR_USER_NO_FOLLOWERS)
                ProfileEmptyState.CUR_USER_NO_FOLLOWERS
            }
        } else {
            if (userQueryType == UserListType.FOLLOWING) {
                // others is with no following
                mBinding.feedbackStatus.showState(ProfileEmptyState.OTHER_USER_NO_FOLLOWING)
                ProfileEmptyState.OTHER_USER_NO_FOLLOWING
            } else {
                // others is with no followers
                mBinding.feedbackStatus.showState(ProfileEmptyState.OTHER_USER_NO_FOLLOWERS)
                ProfileEmptyState.OTHER_USER_NO_FOLLOWERS
            }
        }
        otherProfileViewModel?.contentState = state

        mBinding.feedbackStatus.visibility = View.VISIBLE
        mBinding.userList.visibility = View.GONE
    }

    /**
     * The first callback retries the page fetch and the second behaves like moving up from the top
     * row; both run in the view lifecycle scope or on the tab listener.
     */
    private fun onError(error: Result.Error) {
        mBinding.feedbackStatus.showError(
            ErrorType.fromThrowable(error.error), otherProfileViewModel,
            error.message, {
                viewLifecycleOwner.lifecycleScope.launch { mViewModel.fetchPage() }
            }, {
                onTopRowClickedUp()
            }
        )

        mBinding.feedbackStatus.visibility = View.VISIBLE
        mBinding.userList.visibility = View.GONE
    }

    /**
     * Shows placeholder rows in the list until a success or empty result replaces them.
     */
    private fun onLoading() {
        mBinding.feedbackStatus.visibility = View.GONE
        mBinding.userList.visibility = View.VISIBLE

        userListAdapter.showPlaceholders()
    }

    companion object {
        /**
         * Fields set here are not in the bundle, so listener, isCurrentUser and
         * otherProfileViewModel are not rebuilt from arguments if the fragment is recreated.
         */
        fun newInstance(
            user: User,
            type: UserListType,
            listener: ProfileTabBarView.ProfileTabFocusCallback?,
            enterFromCategory: String?,
            isCurrentUser: Boolean,
            otherProfileViewModel: OtherProfileViewModel?
        ) = UserListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("user", user)
            bundle.putString("userQueryType", type.toString())
            bundle.putSerializable("isCurrentUser", isCurrentUser)
            bundle.putString("enterFromCategory", enterFromCategory)

            arguments = bundle
            this.listener = listener
            this.isCurrentUser = isCurrentUser

            this.otherProfileViewModel = otherProfileViewModel
        }
    }

    /**
     * Returns 1 whenever the list lacks focus; with focus, returns 0 for D-pad right and for D-pad
     * down on the last loaded item, else 1.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (!mBinding.userList.hasFocus()) return 1

        // last item of user list, block moving down
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && lastFocusedPosition == mViewModel.loadedCount - 1) {
            return 0
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) return 0

        return 1
    }
}
