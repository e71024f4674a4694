/*
 * Shows the header of another user's profile on TV and handles its follow and "more" buttons. The
 * view model is shared with the parent fragment. Its following, loading and enabled state drives
 * the verified badge and D-pad focus, and button clicks go to the view model while a spinner
 * covers the follow button. Activity results for request codes 10005 and 10006 replay a follow or
 * block on the chosen account and then show a switch-account toast. After a follow toggle, the new
 * status is pushed to the feed view model held by MainTvActivity.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserProfileHeaderBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.profilev2.actions.BlockHelper
import com.ss.android.ugc.aweme.tv.profilev2.actions.TextFormatter
import com.ss.android.ugc.aweme.tv.profilev2.model.FollowStatusUpdateData
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.tv.utils.drawable.toPxUnit

class OtherProfilePrimaryFragment :
    BaseFragment<OtherProfileViewModel, UserProfileHeaderBinding>(),
    KeyEventHandler {
    /**
     * The view model lives in the parent fragment's store, so profile data is shared with the
     * parent; the cast throws if there is no parent fragment or it is not a ViewModelStoreOwner.
     */
    override val mViewModel: OtherProfileViewModel by viewModels(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )

    companion object {
        // The argument keys must match the ones read back in initData; a null user is accepted
        // here but fails the cast there.
        fun newInstance(
            user: User?,
            enterFromAwemeGroupId: String?,
            enterFromAwemeAuthorId: String?
        ): OtherProfilePrimaryFragment {
            val f = OtherProfilePrimaryFragment()
            val b = Bundle()
            b.putSerializable("user", user)
            b.putSerializable("enterFromAwemeGroupId", enterFromAwemeGroupId)
            b.putSerializable("enterFromAwemeAuthorId", enterFromAwemeAuthorId)
            f.arguments = b
            return f
        }
    }

    override fun initVariableId() = 16

    override fun getJustInitOneTime(): Boolean =
        true

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_other_profile_primary_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a true value adds the badge; a false value leaves the location line unchanged. With
        // the experiment off, the tag is appended to the location line's current text.
        mViewModel.following.observe(viewLifecycleOwner) { isFollowing ->
            if (isFollowing) {
                if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                    UiHelper.setVerifiedBadge(mBinding.userLocation, isFollowing, 18F)
                } else {
                    TextFormatter.appendVerifiedTag(
                        context,
                        mBinding.userLocation,
                        R.dimen.other_profile_user_blue_icon_size,
                        mBinding.userLocation.text?.toString()
                    )
                }
            }
        }

        // Any change to followLoading, true or false, moves focus to the more button.
        mViewModel.followLoading.observe(viewLifecycleOwner) { _ ->
            mBinding.userMoreButton.requestFocus()
        }

        // When following is disabled, focus moves to the follow button so it does not stay on a
        // control that cannot be used.
        mViewModel.followEnabled.observe(viewLifecycleOwner) { canEnableFollow ->
            if (!canEnableFollow) {
                mBinding.followButton.requestFocus()
            }
        }
    }

    private var user: User? = null
    private var enterFromAwemeGroupId: String? = null
    private var enterFromAwemeAuthorId: String? = null

    override fun initData() {
        super.initData()

        enterFromAwemeGroupId = arguments?.getString("enterFromAwemeGroupId")
        enterFromAwemeAuthorId = arguments?.getString("enterFromAwemeAuthorId")
        // The user argument must be present and non-null; the non-null cast throws otherwise.
        user = arguments?.getSerializable("user") as User
        setupProfileNames()
        setupFollowBtn()
        setupMoreBtn()
    }

    private fun setupProfileNames() {
        if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
            mBinding.userCountry.apply {
                maxWidth = 456.toPxUnit()
                maxLines = 1
            }
            mBinding.userLocation.apply {
                maxWidth = 456.toPxUnit()
                maxLines = 1
            }
        }
    }

    private fun setupFollowBtn() {
        mBinding.followButton.setOnClickListener {
            // For a blocked user, the follow button runs the block action instead; only the
            // failure path hides the spinner here.
            if (mViewModel.user?.isBlock == true) {
                showLoading(true)
                mViewModel.onBlockClick(
                    this::onBlockActionComplete,
                    onFailure = {
                        showLoading(false)
                    }
                )
            } else {
                // The spinner is shown only for a logged-in user, but the failure lambda hides it
                // either way. Null entry IDs are sent as empty strings.
                if (AccountService2.userService().isLogin()) showLoading(true)
                mViewModel.onFollowClick(
                    enterFromAwemeGroupId ?: "",
                    enterFromAwemeAuthorId ?: "",
                    this::onToggleFollowStatusCompleted
                ) {
                    showLoading(false)
                }
            }
        }
    }

    private fun setupMoreBtn() {
        mBinding.userMoreButton.setOnClickListener {
            mViewModel.showBlockDialog()
        }
    }

    private fun onBlockActionComplete(user: User, newStatus: Int, enterFrom: String?, currentPositon: Int) {
        BlockHelper.updateBlockStatus(user, newStatus, enterFrom ?: "", currentPositon)
    }

    /**
     * True clears the button label and shows the spinner. False restores the label from the
     * followText string resource; if followText has no value, the label becomes null.
     */
    private fun showLoading(flag: Boolean) {
        if (flag) {
            mBinding.followButton.text = ""
            mBinding.loadingSpinner.visibility = View.VISIBLE
        } else {
            mBinding.followButton.text =
                mViewModel.followText.value?.let { context?.resources?.getString(it) }
            mBinding.loadingSpinner.visibility = View.GONE
        }
    }

    /**
     * The spinner is hidden first. The update is published only for a non-private user, and
     * isFollowAction is read from the user before updateFollowStatus runs. The status is then
     * stored in categoryIndexMap under the user's uid.
     */
    private fun onToggleFollowStatusCompleted(newStatus: Int) {
        showLoading(false)
        val user = mViewModel.user
        if (user != null && !user.isSecret) {
            mViewModel.user?.let { user ->
                MainTvActivity.feedViewModel?.profileLiveData?.value =
                    FollowStatusUpdateData(user = user, isFollowAction = OtherProfileViewModel.isFollowing(user))
            }
        }

        mViewModel.updateFollowStatus(newStatus)

        MainTvActivity.feedViewModel?.categoryIndexMap?.put(mViewModel.user?.uid, newStatus) ?: return
    }

    /**
     * Returns 0 only when D-pad right is pressed on the more button while following is disabled,
     * for example to stop focus moving toward the disabled follow button. Every other key or state
     * returns 1; the caller interprets these values.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mBinding.userMoreButton.hasFocus() &&
            mViewModel.followEnabled.value == false
        ) {
            return 0
        }
        return 1
    }

    /**
     * Lets other code check whether the more button currently holds focus.
     */
    val ifUserMoreBtnHasFocus: Boolean
        get() = mBinding.userMoreButton.hasFocus()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and request codes other than the two below are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10005 -> {
                    followMultiAccountSelection(data)
                }
                10006 -> {
                    blockMultiAccountSelection(data)
                }
            }
        }
    }

    private fun followMultiAccountSelection(data: Intent?) {
        // Without login or multi-account support, the method returns before doing anything, toast
        // included.
        if (!AccountService2.userService().isLogin() || !AccountUtils.isMultiAccountEnabled()) {
            return
        }

        // A missing extra, or one of another type, gives null; then no follow is sent, but the
        // toast below still shows.
        val user = data?.getSerializableExtra("multi_account_follow_user") as? User
        val followEventParams =
            data?.getSerializableExtra("multi_account_follow_event_param") as? FollowApi.FollowApiHolder.FollowEventParams
        if (user != null && followEventParams != null) {
            showLoading(true)
            // On success the back stack is popped before the follow completes. On failure the
            // spinner is hidden and the back stack is also popped.
            mViewModel.followUser(
                user = user,
                enterFrom = followEventParams.enterFrom,
                refer = followEventParams.enterMethod,
                authorId = followEventParams.enterFromAwemeGroupId,
                enterFrom2 = followEventParams.enterFromAwemeAuthorId,
                onFollowSucceed = { followStatus ->
                    activity?.supportFragmentManager?.popBackStack()
                    onToggleFollowStatusCompleted(followStatus)
                },
                onFailed = {
                    showLoading(false)
                    activity?.supportFragmentManager?.popBackStack()
                }
            )
        }
        // This runs as soon as the request starts, not after its result arrives.
        showSwitchAccountToast()
    }

    private fun blockMultiAccountSelection(data: Intent?) {
        if (!AccountService2.userService().isLogin() || !AccountUtils.isMultiAccountEnabled()) {
            return
        }
        val user = data?.getSerializableExtra("multi_account_block_user") as? User
        if (user != null) {
            // The back stack is popped before the menu opens. A successful block then goes to the
            // view model with no failure handler.
            activity?.supportFragmentManager?.popBackStack()

            BlockHelper.showMoreMenu(user, activity?.supportFragmentManager, onBlockSuccess = {
                mViewModel.onBlockClick(::onBlockActionCompleted, null)
            })
        }
        showSwitchAccountToast()
    }

    private fun showSwitchAccountToast() {
        // The activity reference may no longer hold an activity; the null fragment is then passed
        // on to the category resolvers.
        val mainTvActivity = MainTvActivity.activityReference.get()
        val activeFragment = mainTvActivity?.currentOrHomeFragment
        val category = CategoryUtils.resolveCategory(activeFragment, EventLogger.resolvePageName(activeFragment))
        val fromCategory =
            CategoryUtils.resolveFragmentCategory(activeFragment, EventLogger.resolvePageName(activeFragment))
        val fromCategoryId = CategoryUtils.currentCategoryId(fromCategory)
        Toasts.showLoginToast(
            category,
            fromCategory,
            fromCategoryId,
            "switch_to_other_account",
            context
        )
    }

    /**
     * Passed as the completion handler for blocks started after an account switch; a null entry
     * source becomes an empty string.
     */
    private fun onBlockActionCompleted(user: User, newStatus: Int, enterFrom: String?, currentPosition: Int) {
        BlockHelper.updateBlockStatus(user, newStatus, enterFrom ?: "", currentPosition)
    }
}
