/*
 * Serves as the base for the follower and following tabs. It reads the user and the self flag from
 * the arguments and binds them to the view model. It then hands the grid and the loading, feedback
 * and load-more views to the view model, which decides what is shown.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoadingFeedbackBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.profile.api.UserListResponse

abstract class AbsFollowTabFragment
<VM : FollowListViewModel<out UserListResponse>> : BaseFragment<VM, LoadingFeedbackBinding>() {

    private lateinit var user: User
    private var isCurrentUser: Boolean = false

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.follow_tab_content
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return -1
    }

    companion object {}

    override fun initData() {
        super.initData()

        user = this.arguments?.getSerializable("ARG_USER") as User
        // If the arguments are missing, isCurrentUser stays false.
        isCurrentUser = this.arguments?.getBoolean("ARG_IS_CURRENT_USER") ?: false

        // The user is bound before the adapter is attached and before state observation starts.
        mViewModel.bindUser(user, isCurrentUser)

        mBinding.userGrid.adapter = mViewModel.adapter
        mBinding.userGrid.setNumColumns(4)
        mBinding.userGrid.verticalSpacing = 38

        mViewModel.observeState(
            this,
            mBinding.loadingIndicator,
            mBinding.feedback,
            mBinding.userGrid,
            mBinding.loadMoreIndicator
        )
    }
}
