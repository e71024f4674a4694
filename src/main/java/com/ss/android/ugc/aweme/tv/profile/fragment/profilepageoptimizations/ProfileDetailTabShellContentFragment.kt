/*
 * Shows one user's profile as tab content: a follow button, a title badge driven by the
 * private-profile flag, and a nested video grid. initData reads the user and flags from the
 * arguments that newInstance packs, and passes them to the view model. It also binds the follow
 * button and starts observing privateProfile. onResume builds the grid once from the view model's
 * user, then places it into profile_detail_video_grid on every resume.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.profilepageoptimizations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FollowerItemBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.profile.fragment.ProfileVideoGridFragment
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileHeaderViewModel
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class ProfileDetailTabShellContentFragment :
    BaseFragment<ProfileHeaderViewModel, FollowerItemBindingBase>() {
    /**
     * Set from ARG_USER in initData; the follow button binding relies on it being non-null.
     */
    private var user: User? = null
    /**
     * Defaults to false when the arguments or the key are missing.
     */
    private var isCurrentUser = false
    /**
     * Cached so later resumes reuse the same grid fragment instead of building a new one.
     */
    private var videoGrid: Fragment? = null

    @CallSuper
    override fun initData() {
        super.initData()
        // A User must be stored under ARG_USER; the non-null cast throws on a missing or null
        // value.
        user = arguments?.get(ARG_USER) as User
        isCurrentUser = arguments?.getBoolean(ARG_IS_CURRENT_USER) ?: false

        // Must run before onResume reads mViewModel.user for the grid.
        mViewModel.updateProfile(user, isCurrentUser)

        with(mBinding.followButton) {
            bind(this@ProfileDetailTabShellContentFragment.user!!, "click_follow", "", arguments?.getString(
                ARG_ENTER_FROM_AWEME_GROUP_ID
            ), arguments?.getString(
                ARG_ENTER_FROM_AWEME_AUTHOR_ID
            ))
        }

        // Observed with the fragment as lifecycle owner, so the badge updates only while the
        // fragment is active.
        mViewModel.privateProfile.observe(this, { isPrivate ->
            UiHelper.setVerifiedBadge((mBinding.titleView as TextView), isPrivate, 17F)
        })
    }

    override fun onResume() {
        super.onResume()
        if (videoGrid == null) {
            // The last argument 0 is passed to newInstance unchanged.
            videoGrid = ProfileVideoGridFragment.newInstance(
                mViewModel.user!!,
                isCurrentUser,
                0
            )
        }

        // Runs on every resume, replacing with the cached instance and this fragment's own tag.
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_detail_video_grid, videoGrid!!, tag)
            .commit()
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    @LayoutRes
    override fun initContentView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.tv_profile_detail_tab_shell_content_layout

    override fun initVariableId(): Int = 17

    companion object {
        private const val ARG_USER = "ARG_USER"
        private const val ARG_IS_CURRENT_USER = "ARG_IS_CURRENT_USER"
        private const val ARG_ENTER_FROM_AWEME_GROUP_ID = "ARG_ENTER_FROM_AWEME_GROUP_ID"
        private const val ARG_ENTER_FROM_AWEME_AUTHOR_ID = "ARG_ENTER_FROM_AWEME_AUTHOR_ID"

        fun newInstance(
            user: User?,
            isCurrentUser: Boolean = true,
            enterFromGroupId : String? = null,
            enterFromAuthorId : String? = null
        ): ProfileDetailTabShellContentFragment {
            return ProfileDetailTabShellContentFragment().apply {
                arguments = Bundle().apply {
                    // The flag is stored as a Serializable, and initData reads it back with
                    // getBoolean.
                    putSerializable(ARG_USER, user)
                    putSerializable(ARG_IS_CURRENT_USER, isCurrentUser)
                    putSerializable(ARG_ENTER_FROM_AWEME_GROUP_ID, enterFromGroupId)
                    putSerializable(ARG_ENTER_FROM_AWEME_AUTHOR_ID, enterFromAuthorId)
                }
            }
        }
    }
}
