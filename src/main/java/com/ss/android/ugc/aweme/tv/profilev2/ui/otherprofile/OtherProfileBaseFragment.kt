/*
 * Shows another user's profile. initData reads the user and entry ids from the arguments, shows a
 * loading spinner and asks the view model to fetch the user. onUserFetched then places a primary
 * fragment in the menu container and a secondary fragment in the content container. View model
 * errors swap the spinner for a feedback view whose retry repeats the fetch. While blockDialog is
 * true, more-options menus are stacked as child fragments, and onKeyDown sends keys to the top
 * menu first; otherwise focus rules return 0, 1 or 2.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileFragmentBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationV2Exp
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.moremenu.ProfileMoreMenuFragment
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class OtherProfileBaseFragment : BaseFragment<OtherProfileViewModel, ProfileFragmentBinding>(),
    KeyEventHandler {

    private var enterFromAwemeGroupId: String? = null
    private var enterFromAwemeAuthorId: String? = null
    private var user: User? = null
    override val mViewModel: OtherProfileViewModel by viewModels()

    /**
     * Built on first access and keeps the user and entry ids present at that moment; onUserFetched
     * assigns user before it first touches either lazy fragment.
     */
    private val otherProfilePrimaryFragment: OtherProfilePrimaryFragment by lazy {
        OtherProfilePrimaryFragment.newInstance(user, enterFromAwemeGroupId, enterFromAwemeAuthorId)
    }

    private val otherProfileSecondaryFragment: OtherProfileSecondaryFragment by lazy {
        OtherProfileSecondaryFragment.newInstance(user)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The player-style background is set here only when the background preload experiment is
        // off.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.rootLayout.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }

        setupMoreMenuObservers()
    }

    override fun onResume() {
        super.onResume()
        // Autoplay on the shared feed view model is on while this screen is resumed and turned off
        // again in onPause.
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = true
    }

    override fun onPause() {
        super.onPause()
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = false
    }

    override fun initData() {
        super.initData()
        mBinding.loadingStatus.setBuilder(DmtStatusView.StatusViewBuilder.createDefault(context))
        mBinding.loadingStatus.showLoading()
        enterFromAwemeGroupId =
            arguments?.getString("enterFromAwemeGroupId")
        enterFromAwemeAuthorId =
            arguments?.getString("enterFromAwemeAuthorId")
        val user = arguments?.getSerializable("user") as User
        // onUserFetched is passed as the completion callback, so content fragments are attached
        // only after a fetch succeeds.
        mViewModel.fetchUser(user, ::onUserFetched)
        // A null error is ignored. Otherwise the spinner is reset and the feedback view is shown;
        // its retry hides feedback, shows loading and fetches the same argument user again.
        mViewModel.error.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            mBinding.loadingStatus.reset()
            mBinding.feedback.showError(it, mViewModel, null, {
                mBinding.feedback.visibility = View.GONE
                mBinding.loadingStatus.showLoading()
                mViewModel.fetchUser(user, ::onUserFetched)
            }, {
                // The second callback hands focus to the secondary fragment's pager when it has
                // content.
                otherProfileSecondaryFragment.requestViewPagerFocusIfHasContent()
            })
            mBinding.feedback.visibility = View.VISIBLE
        }
    }

    private fun setupMoreMenuObservers() {
        mViewModel.blockDialog.observe(viewLifecycleOwner) {
            if (it) {
                // A repeated true emission while a menu is already attached does nothing, so menus
                // are not opened twice.
                if (isMoreMenuOpen()) return@observe
                mBinding.fullScreenOverlay.visibility = View.VISIBLE
                initMoreOptionsMenu()
            } else {
                // A false value only hides the overlay; any attached menu fragments are left to
                // their own back stack handling.
                mBinding.fullScreenOverlay.visibility = View.GONE
            }
        }

        mViewModel.subMenu.observe(viewLifecycleOwner) {
            // Sub-menus open only while the block dialog is active. Each non-null item adds
            // another menu fragment on top of the stack.
            if (mViewModel.blockDialog.value == true && it != null) {
                showMenuItemInMoreOptionsMenu(it)
            }
        }
    }

    internal fun onUserFetched(user: User) {
        mBinding.loadingStatus.reset()
        this.user = user
        // After a retry succeeds, this guard stops the two content fragments from being added a
        // second time; user is still updated.
        if (otherProfilePrimaryFragment.isAdded || otherProfileSecondaryFragment.isAdded) return
        // Primary and secondary fragments are added in two separate commits, primary first.
        childFragmentManager.beginTransaction()
            .add(R.id.profile_menu,
                otherProfilePrimaryFragment,
                otherProfilePrimaryFragment.javaClass.simpleName).commit()
        childFragmentManager.beginTransaction().add(
            R.id.profile_content,
            otherProfileSecondaryFragment,
            otherProfileSecondaryFragment.javaClass.simpleName
        )
            .commit()
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_other_profile_base_fragment
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        if (isMoreMenuOpen()) {
            // When no fragment is found in the menu container, 2 is used, which is the same value
            // returned for back keys below.
            val ret = getMoreMenuFragment()?.onKeyDown(keyCode, event) ?: 2
            return if (ret != -1 && isMoreMenuOpen()) {
                // menu is still open: keep the menu's result
                ret
            } else {
                // menu closed or released the key: move focus back to the user details
                onShiftFocusToUserDetails()
                0
            }
        }
        // Up or right from the profile menu may be swallowed (0). Example: experiment level 2,
        // more button focused, contentState not SHOW_CONTENT, so focus jumps to the secondary
        // pager and 0 is returned.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            && mBinding.profileMenu.hasFocus()
        ) {
            if (otherProfilePrimaryFragment.ifUserMoreBtnHasFocus && user!!.isBlock)
                return 0

            if (otherProfilePrimaryFragment.ifUserMoreBtnHasFocus &&
                mViewModel.contentState == ProfileEmptyState.OTHER_USER_PRIVATE_ACC
            )
                return 0

            if (ProfileOptimizationV2Exp.getProfileOptimizationV2Level() == 2
                && otherProfilePrimaryFragment.ifUserMoreBtnHasFocus && (mViewModel.contentState != ProfileEmptyState.SHOW_CONTENT ||
                        mViewModel.error.value != null && mViewModel.error.value != ErrorType.NO_ERROR)
            ) {
                otherProfileSecondaryFragment.requestViewPagerFocusIfHasContent()
                return 0
            }

            // Any other up/right press from the menu falls through with 1, as do keys not matched
            // at all.
            return 1
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            return 2
        }

        return 1
    }

    private fun onShiftFocusToUserDetails() {
        // Focus returns to the more button inside the primary fragment. If that fragment has no
        // view yet, nothing happens.
        otherProfilePrimaryFragment.view?.findViewById<View>(R.id.user_more_btn)?.requestFocus()
    }

    private fun getMoreMenuFragment(): KeyEventHandler? {
        return childFragmentManager.findFragmentById(
            R.id.profile_more_menu_container
        ) as KeyEventHandler?
    }

    /**
     * The menu counts as open exactly when its container view has children, so this depends on
     * showMoreOptionsMenu having run synchronously.
     */
    private fun isMoreMenuOpen(): Boolean =
        mBinding.moreMenuContainer.childCount > 0

    private fun initMoreOptionsMenu() {
        showMoreOptionsMenu(ProfileMoreMenuFragment().apply {
            arguments = Bundle().apply {
                // The menu receives the view model's fetched user, not the argument user kept in
                // this fragment.
                putSerializable("user", this@OtherProfileBaseFragment.mViewModel.user)
            }
        })
    }

    private fun showMenuItemInMoreOptionsMenu(
        menuItem: MenuItem? = null,
        title: String? = null,
    ) {
        showMoreOptionsMenu(ProfileMoreMenuFragment().apply {
            arguments = Bundle().apply {
                putString("params_title", title)
                putSerializable("params_menu_item", menuItem)
                putSerializable("user", this@OtherProfileBaseFragment.mViewModel.user)
            }
        })
    }

    private fun showMoreOptionsMenu(frag: ProfileMoreMenuFragment) {
        // All menus share one tag and are pushed to the back stack, so each back press pops one
        // menu level with its exit animation.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                frag.enterAnim,
                frag.exitAnim,
                frag.enterAnim,
                frag.exitAnim
            )
            .add(R.id.profile_more_menu_container, frag, "other_profile_menu_fragment_stack")
            .addToBackStack("other_profile_menu_fragment_stack")
            .commit()
        // Running the transaction at once attaches the menu right away. isMoreMenuOpen then
        // reflects it before the next observer or key event.
        childFragmentManager.executePendingTransactions()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the primary fragment, which creates it if it was not
        // yet accessed.
        otherProfilePrimaryFragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Stores the three values under the same keys that initData reads back. The ids are plain
         * Strings, so getString returns them.
         */
        fun newInstance(
            user: User?,
            enterFromAwemeGroupId: String?,
            enterFromAwemeAuthorId: String?,
        ): OtherProfileBaseFragment {
            val fragment = OtherProfileBaseFragment()
            val bundle = Bundle()
            bundle.putSerializable("user", user)
            bundle.putSerializable("enterFromAwemeGroupId", enterFromAwemeGroupId)
            bundle.putSerializable("enterFromAwemeAuthorId", enterFromAwemeAuthorId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getJustInitOneTime() = true
    override fun initVariableId() = -1
}
