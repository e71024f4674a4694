/*
 * Shows another user's profile in a right-hand pane on TV: a tab bar with four tabs (posts, liked
 * videos, following, followers), a title, and a child container that holds the selected tab's
 * content or an empty-state view. The view model is taken from the parent fragment and passed to
 * every content fragment. Tab selection builds a SecondaryFragmentData and hands it to the view
 * model's createMenuItems. The navigation observer then renders whatever page the view model
 * publishes. The user must be in the arguments, because initData assigns it before any lazily
 * built content fragment reads it.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileRightPaneBinding2
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListType
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.ProfileVideoGridFragmentV2
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.VideoGridQuery

class OtherProfileSecondaryFragment : BaseFragment<OtherProfileViewModel, ProfileRightPaneBinding2>() {
    /**
     * Assigned in initData; reading it earlier, including through any lazy content fragment,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User

    /**
     * Scoped to the parent fragment, so the parent and all four content fragments share one
     * instance; hosting this fragment without a parent fragment makes the cast throw.
     */
    override val mViewModel: OtherProfileViewModel by viewModels(ownerProducer = { parentFragment as ViewModelStoreOwner })

    /**
     * Lazy, so each content fragment is built once and reused on every tab switch, keeping its
     * state; its refresh callback sends focus back to the selected tab.
     */
    private val followingFragment by lazy {
        UserListFragment.newInstance(
                user = user,
                type = UserListType.FOLLOWING,
                listener = object : ProfileTabBarView.ProfileTabFocusCallback {
                    override fun onRefresh() {
                        requestViewPagerFocus()
                    }
                },
                enterFromCategory = "personal_following",
                isCurrentUser = false,
                otherProfileViewModel = mViewModel
        )
    }
    private val followersFragment by lazy {
        UserListFragment.newInstance(
                user = user,
                type = UserListType.FOLLOWER,
                listener = object : ProfileTabBarView.ProfileTabFocusCallback {
                    override fun onRefresh() {
                        requestViewPagerFocus()
                    }
                },
                enterFromCategory = "personal_followers",
                isCurrentUser = false,
                otherProfileViewModel = mViewModel
        )
    }
    private val likedVideosFragment by lazy {
        ProfileVideoGridFragmentV2.newInstance(
                user = user,
                isCurrentUser = false,
                awemeQueryType = ProfileVideoTab.LIKED_VIDEOS,
                videoGridQuery = VideoGridQuery.AwemeListQuery(ProfileVideoTab.LIKED_VIDEOS),
                enterFromCategory = "personal_liked",
                listener = object : ProfileTabBarView.ProfileTabFocusCallback {
                    override fun onRefresh() {
                        requestViewPagerFocus()
                    }
                },
                otherProfileViewModel = mViewModel
        )
    }
    /**
     * Unlike the other three, this one is public, and initData attaches a content-state callback
     * to it.
     */
    val videoPostsFragment by lazy {
        ProfileVideoGridFragmentV2.newInstance(
                user = user,
                isCurrentUser = false,
                awemeQueryType = ProfileVideoTab.PUBLISHED_VIDEOS,
                videoGridQuery = VideoGridQuery.AwemeListQuery(ProfileVideoTab.PUBLISHED_VIDEOS),
                enterFromCategory = "personal_post",
                listener = object : ProfileTabBarView.ProfileTabFocusCallback {
                    override fun onRefresh() {
                        requestViewPagerFocus()
                    }
                },
                otherProfileViewModel = mViewModel
        )
    }

    override fun initData() {
        super.initData()

        // Needs a non-null User stored under "user" by newInstance; a missing or null value makes
        // this cast throw.
        user = arguments?.getSerializable("user") as User
        // Only the posts fragment reports whether it has content, so that result alone drives the
        // follow and report buttons.
        videoPostsFragment.onContentStateChangedCallback = {
            onContentStateChanged(it)
        }

        // The posts page is pushed first, so it is the default content before any tab is selected.
        val creators = SecondaryFragmentData(
                textRes = R.string.tvProfile_posts_header,
                analyticsTabName = "others_homepage",
                contentFragment = videoPostsFragment
        )
        mViewModel.createMenuItems(creators)
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_other_profile_secondary_fragment
    }

    /**
     * Attached to the tab bar in onViewCreated; tab indexes 0 to 3 map to posts, likes, following
     * and followers in that order.
     */
    private var listener = object : ProfileTabBarView.TabSelectionListener {
            override fun onLeftEdge() {
                // Reaching the left edge of the tab bar switches the shared view model to its
                // loading state.
                mViewModel.showLoading()
            }

            override fun onTabSelected(index: Int) {
                // All four data objects are built on every call, so the first selection creates
                // all four lazy content fragments even though only one is used.
                val creator = SecondaryFragmentData(
                        textRes = R.string.tvProfile_posts_header,
                        analyticsTabName = "others_homepage",
                        contentFragment = videoPostsFragment
                )

                val likes = SecondaryFragmentData(
                        textRes = R.string.tvProfile_likedvids_header,
                        analyticsTabName = "liked_videos",
                        contentFragment = likedVideosFragment
                )

                val following = SecondaryFragmentData(
                        textRes = R.string.tv_profile_following,
                        analyticsTabName = "following",
                        contentFragment = followingFragment
                )

                val followers = SecondaryFragmentData(
                        textRes = R.string.tv_profile_followers,
                        analyticsTabName = "followers",
                        contentFragment = followersFragment
                )
                // Indexes outside 0 to 3 fall through without pushing a page.
                when (index) {
                    0 -> mViewModel.createMenuItems(creator)
                    1 -> mViewModel.createMenuItems(likes)
                    2 -> mViewModel.createMenuItems(following)
                    3 -> mViewModel.createMenuItems(followers)
                }
            }

            override fun onDownPressed(index: Int) {
                // A null error means no load result has arrived yet, so the down key does nothing.
                if (mViewModel.error.value == null) {
                    // loading state might has not finished
                    // just return
                    return
                }
                // Focus moves into the selected tab's error view only for an error other than
                // NO_ERROR or HIDDEN_PROFILE_ERROR; for example, index 2 with such an error calls
                // followingFragment.focusError().
                if (mViewModel.error.value != ErrorType.NO_ERROR &&
                    mViewModel.error.value != ErrorType.HIDDEN_PROFILE_ERROR
                ) {
                    when (index) {
                        0 -> videoPostsFragment.focusError()
                        1 -> likedVideosFragment.focusError()
                        2 -> followingFragment.focusError()
                        3 -> followersFragment.focusError()
                    }
                }
            }
        }

    /**
     * Sets the tab container's forceFocus flag; requestViewPagerFocusIfHasContent sets it right
     * before focusing the selected tab.
     */
    fun forceFocusViewPagerPosition() {
        mBinding.paneTitleContainer.forceFocus = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        // Level 1 shows the single-title container and level 2 shows the tab container; other
        // levels leave both at their layout visibility, but the listener is attached either way.
        if (ProfileOptimizationV2Exp.getProfileOptimizationV2Level() == 1) {
            mBinding.paneTitleContainerSingle.isVisible = true

        } else if (ProfileOptimizationV2Exp.getProfileOptimizationV2Level() == 2) {
            mBinding.paneTitleContainer.isVisible = true
        }
        mBinding.paneTitleContainer.profileListener = listener
    }

    /**
     * Tag of the content fragment now in the container; replaceFragment compares against it to
     * skip a repeated transaction.
     */
    private var currentContentFragmentTag: String? = null

    private fun onContentStateChanged(hasContent: Boolean) {
        // An empty posts list disables follow; the report button appears only if the view model
        // still reports SHOW_CONTENT.
        if (!hasContent) {
            mViewModel.disableFollow()
        }
        if (!hasContent && mViewModel.contentState == ProfileEmptyState.SHOW_CONTENT) {
            // show report btn
            mViewModel.showReport()
        }
    }

    override fun onResume() {
        super.onResume()
        (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // A null followEnabled counts as enabled; only an explicit false skips moving focus into
        // the content area.
        if (mViewModel.followEnabled.value != false) {
            // if content is not empty
            // focus it
            if (mViewModel.contentState == ProfileEmptyState.SHOW_CONTENT) {
                // focus tab
                mBinding.paneTitleContainer.highlightSelectedTab()
                // set focus to content area
                mBinding.paneContent.requestFocus()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        (view as ViewGroup?)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun requestViewPagerFocus() {
        mBinding.paneTitleContainer.focusSelectedTab()
    }

    fun requestViewPagerFocusIfHasContent() {
        forceFocusViewPagerPosition()
        mBinding.paneTitleContainer.focusSelectedTab()
    }

    private fun setupObservers() {
        // Showing the report button pulls focus back to the selected tab.
        mViewModel.reportVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                requestViewPagerFocus()
            }
        }

        mViewModel.navigation.observe(viewLifecycleOwner) { page ->
            if (page == null) {
                return@observe
            }

            // The pane title follows the page's text resource; a detached fragment has no context
            // and leaves the title unchanged.
            mBinding.paneTitle.text = context?.resources?.getString(page.textRes)

            // The state worked out from the user only decides whether to show the feedback view;
            // that view displays the view model's contentState. Example: a secret account with
            // followStatus 0 yields OTHER_USER_PRIVATE_ACC, so feedback shows and the content is
            // not replaced.
            if (mViewModel.contentState != ProfileEmptyState.SHOW_CONTENT) {
                val state = when {
                    // Checks run in order, so a private account is reported before either block
                    // state.
                    isAccountPrivateToCurUser(user) ->ProfileEmptyState.OTHER_USER_PRIVATE_ACC
                    user.isBlock -> ProfileEmptyState.OTHER_USER_BLOCKED_BY_ME
                    user.isBlocked -> ProfileEmptyState.OTHER_USER_BLOCKED_ME
                    else -> ProfileEmptyState.SHOW_CONTENT
                }
                if (state != ProfileEmptyState.SHOW_CONTENT) {
                    mBinding.feedbackStatus.showState(mViewModel.contentState)
                    mBinding.feedbackStatus.isVisible = true

                    return@observe
                }
            }
            // Reached when contentState is SHOW_CONTENT or the user is neither private nor
            // blocked; the feedback view is hidden before the content is swapped in.
            mBinding.feedbackStatus.isVisible = false
            showContentFragment(page)
        }
    }

    private fun isAccountPrivateToCurUser(user: User): Boolean {
        // Private unless followStatus is 1 or 2; isSecret true with followStatus 0 returns true,
        // and with followStatus 2 it returns false.
        return user.isSecret && user.followStatus != 2 && user.followStatus != 1
    }

    private fun showContentFragment(data: SecondaryFragmentData) {
        // The tag comes from the data's hash value, so pushing equal page data again gives the
        // same tag and causes no transaction.
        val newTag = "PROFILE_SECONDARY_FRAG_${data.hashValue()}"
        replaceFragment(data.contentFragment as Fragment, newTag)
    }

    private fun replaceFragment(fragment: Fragment, newTag: String) {
        // Same tag means the requested content is already shown, so no transaction or back-stack
        // entry is added.
        if (currentContentFragmentTag == newTag) {
            return
        }
        // The transaction goes on the back stack so back pops to the previous content, and the tag
        // is recorded before commit so a repeat request right away is skipped.
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_right_pane_content, fragment, newTag)
            .addToBackStack(null)
            .also {
                currentContentFragmentTag = newTag
            }.commit()
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return -1
    }

    companion object {

        /**
         * Stores the user under "user", the key initData reads back when the fragment sets up its
         * data.
         */
        fun newInstance(
                user: User?
        ): OtherProfileSecondaryFragment {
            return OtherProfileSecondaryFragment().apply {
                arguments = Bundle().apply { putSerializable("user", user) }
            }
        }
    }
}
