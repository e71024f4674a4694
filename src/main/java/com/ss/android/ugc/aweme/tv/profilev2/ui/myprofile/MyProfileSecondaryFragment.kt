/*
 * Drives the right-hand pane of the profile screen from the activity-scoped MyProfileViewModel. It
 * shows the selected tab's title and swaps that tab's content fragment into
 * profile_right_pane_content. Observers set up in onViewCreated choose between content and
 * private-account UI. With ProfileOptimizationPhase2Exp on, a private account shows a gate; its
 * action clears the gate state, and the state observer then loads the content. With the flag off,
 * a static private-account state is shown instead. currentContentFragmentTag records the last
 * committed tag, so reselecting the same tab commits nothing new.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bytedance.common.utility.DimensionUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileRightPaneBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.ProfileOptimizationPhase2Exp
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileEmptyState
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListFragment

class MyProfileSecondaryFragment : BaseFragment<MyProfileViewModel, ProfileRightPaneBinding>(), KeyEventHandler {
    companion object {
        fun create(): MyProfileSecondaryFragment {
            return MyProfileSecondaryFragment()
        }
    }

    /**
     * Null until the first commit, and updated before each commit in replaceFragment.
     */
    private var currentContentFragmentTag: String? = null

    /**
     * Scoped to the activity, so this fragment sees the same tabs and private-account state as the
     * other fragments in the activity that bind it this way.
     */
    override val mViewModel: MyProfileViewModel by activityViewModels()

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int = R.layout.tv_my_profile_secondary_fragment

    override fun getJustInitOneTime(): Boolean =
        true

    override fun initVariableId(): Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        mViewModel.selectedTabView.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            val title = context?.resources?.let { res ->
                res.getString(it.textRes)
            }

            mBinding.rightPaneTitle.text = title

            // Content loads only when the flag chosen by the experiment is exactly false. A null
            // value blocks it as well.
            if (if (ProfileOptimizationPhase2Exp.isProfileOptimizationPhase2Enabled()) {
                    mViewModel.privateAccountStateView
                } else {
                    mViewModel.privateAccountFlag
                }.value == false) {
                showContentFragment(it)
            }
        }

        if (ProfileOptimizationPhase2Exp.isProfileOptimizationPhase2Enabled()) {
            mViewModel.privateAccountStateView.observe(viewLifecycleOwner) {
                // The phase-two state is true only until hidePrivateAccountGate is called, which
                // makes this observer run again with false.
                if (it) {
                    mBinding.privateAccountStatus.isVisible = true
                    showPrivateAccountGate()
                } else {
                    // show content fragment
                    val secondaryFragmentData = mViewModel.selectedTabView.value ?: return@observe
                    // If no tab has been selected yet, nothing is loaded; the tab observer handles
                    // it once a tab arrives.
                    showContentFragment(secondaryFragmentData)
                }
            }
        } else {
            // On this path, a flag turning false only hides the status views. The content is
            // loaded only by the selectedTabView observer.
            mViewModel.privateAccountFlag.observe(viewLifecycleOwner) {
                if (it) {
                    mBinding.feedbackStatus.showState(
                        state = ProfileEmptyState.CUR_USER_PRIVATE_ACC
                    )
                    mBinding.feedbackStatus.isVisible = true
                    mBinding.privateAccountStatus.isVisible = true
                } else {
                    mBinding.privateAccountStatus.isVisible = false
                    mBinding.feedbackStatus.isVisible = false
                }
            }
        }
    }

    private fun showPrivateAccountGate() {
        // The gate passes onClickEnterPrivateAccount as its action, along with the padding read
        // from dimension resources. The padding is null when the fragment has no context.
        mBinding.feedbackStatus.showState(
            state = ProfileEmptyState.CUR_USER_PRIVATE_ACC_GATE,
            onAction = ::onClickEnterPrivateAccount,
            verticalPadding = context?.resources?.getDimension(R.dimen.profile_private_profile_text_padding_vertical)?.toInt(),
            horizontalPadding = context?.resources?.getDimension(R.dimen.profile_private_profile_text_padding_horizontal)?.toInt()
        )
        mBinding.feedbackStatus.isVisible = true
    }

    /**
     * Clearing the gate state through the view model fires the privateAccountStateView observer,
     * which shows the selected tab's content. The click is logged only when a tab is selected.
     */
    internal fun onClickEnterPrivateAccount() {
        // hide gate UI
        mViewModel.hidePrivateAccountGate()
        mBinding.feedbackStatus.isVisible = false

        val secondaryFragmentData = mViewModel.selectedTabView.value ?: return
        EventLogger.reportPrivacyEnterClick(
            label = "personal_homepage",
            pageName = secondaryFragmentData.analyticsTabName,
            privacyTag = mViewModel.privacyTag
        )
    }

    private fun showContentFragment(secondaryFragmentData: SecondaryFragmentData) {
        // Example: data whose hashValue is 42 gets the tag PROFILE_SECONDARY_FRAG_42. Any data
        // with the same hash reuses that tag and is treated as already shown.
        val fragmentTag = "PROFILE_SECONDARY_FRAG_${secondaryFragmentData.hashValue()}"
        replaceFragment(secondaryFragmentData.contentFragment, fragmentTag)
    }

    /**
     * Zeroes both horizontal margins of the content area. The next replaceFragment call writes its
     * own margins again.
     */
    fun removeLayoutMargins() {
        val lp = mBinding.rightPaneContent.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = DimensionUtils.dipToPx(context, 0f).toInt()
        lp.marginStart = DimensionUtils.dipToPx(context, 0f).toInt()
        mBinding.rightPaneContent.layoutParams = lp
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        // The end margin is 35dp in both cases. The start margin is 30dp for a UserListFragment
        // and 26dp otherwise.
        val lp = mBinding.rightPaneContent.layoutParams as ViewGroup.MarginLayoutParams
        if (fragment is UserListFragment) {
            lp.marginEnd = DimensionUtils.dipToPx(context, 35f).toInt()
            lp.marginStart = DimensionUtils.dipToPx(context, 30f).toInt()
        } else {
            lp.marginEnd = DimensionUtils.dipToPx(context, 35f).toInt()
            lp.marginStart = DimensionUtils.dipToPx(context, 26f).toInt()
        }
        // On a repeat tag, the margin fields above have already been written to the live params
        // object, but they are not reassigned, so no new layout is requested.
        if (currentContentFragmentTag == tag) {
            return
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.profile_right_pane_content, fragment, tag)
            // Every switch adds a back-stack entry, so back presses inside the child manager step
            // through earlier tabs.
            addToBackStack(null)
            currentContentFragmentTag = tag
            // Commits even after state has been saved. A transaction committed then may be missing
            // when the fragment is restored.
            commitAllowingStateLoss()
            // Reassigning the params makes the view request a layout with the new margins. This
            // runs at once, while the commit itself executes later.
            mBinding.rightPaneContent.layoutParams = lp
        }
    }

    /**
     * Returns 1 for every key, whatever the code or event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int = 1
}
