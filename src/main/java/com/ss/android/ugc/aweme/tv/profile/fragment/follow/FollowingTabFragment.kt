/*
 * Provides the following tab by giving AbsFollowTabFragment a FollowingListViewModel. newInstance
 * writes the user and the self flag under the keys that the base class reads in initData.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.profile.model.User

class FollowingTabFragment : AbsFollowTabFragment<FollowingListViewModel>() {

    companion object {
        fun newInstance(user: User, isCurrentUser: Boolean) = FollowingTabFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_USER", user)
                putSerializable("ARG_IS_CURRENT_USER", isCurrentUser)
            }
        }
    }

    /**
     * The view model is created on first access and scoped to this fragment; the factory gets its
     * Application from AppContextHolder.
     */
    override val mViewModel: FollowingListViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(
                AppContextHolder.get() as Application
            )
        ).get(
            FollowingListViewModel::class.java
        )
    }
}
