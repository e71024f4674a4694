/*
 * Shows one user's videos in a five-column grid whose adapter comes from
 * ProfileVideoListViewModel. initData reads back the arguments that newInstance wrote and puts the
 * status view into its loading state. It then mirrors the view model's loading flag onto that
 * status view and asks the view model to load, passing the user, the self flag and the query type.
 * onViewCreated attaches the grid, and onResume moves focus to it.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileGridBindingBase
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileVideoListViewModel

class ProfileVideoGridFragment : BaseFragment<ProfileVideoListViewModel, ProfileGridBindingBase>(), KeyEventHandler {

    lateinit var user: User

    var isCurrentUser = false

    var queryType: Int = 0

    companion object {

        /**
         * Stores all three values under the keys that initData reads back; the Boolean and the Int
         * are boxed, so putSerializable accepts them.
         */
        fun newInstance(user: User, isCurrentUser: Boolean, queryType: Int) = ProfileVideoGridFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_USER", user)
                putSerializable("ARG_IS_CURRENT_USER", isCurrentUser)
                putSerializable("ARG_QUERY_TYPE", queryType)
            }
        }
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_profile_video_grid_layout
    }

    override fun getJustInitOneTime(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return 18
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.gridView.apply {
            setNumColumns(5)
            this.adapter = mViewModel.adapter
        }

        // queryType 0 fixes the content frame height at 300 times the density, truncated to an Int.
        // Density 1.5 gives 450 and 2.75 gives 825.
        if (queryType == 0) {
            mBinding.contentFrame.layoutParams.height = (300 * context!!.resources.displayMetrics.density).toInt()
        }
    }

    override fun onResume() {
        super.onResume()

        // Focus is requested on every resume, so returning to this fragment puts directional key
        // input back on the grid.
        mBinding.gridView.requestFocus()
    }

    override fun initData() {
        super.initData()

        user = arguments?.get("ARG_USER") as User
        isCurrentUser = arguments?.getBoolean("ARG_IS_CURRENT_USER") ?: false
        // If there is no arguments bundle, isCurrentUser stays false and queryType stays 0.
        queryType = arguments?.getInt("ARG_QUERY_TYPE") ?: 0

        mBinding.statusView.setBuilder(DmtStatusView.StatusViewBuilder.createDefaultBuilder(context))
        mBinding.statusView.showLoading()

        // The observer is tied to this fragment's lifecycle; a true value shows loading again and
        // a false one resets the status view.
        mViewModel.loading.observe(this, {
            if (it) mBinding.statusView.showLoading()
            else mBinding.statusView.reset()
        })

        mViewModel.load(user = user, isSelf = isCurrentUser, listType = queryType)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return 1
    }
}
