/*
 * Holds side-navigation UI state: the user's display name, the current NavNode with its indicator
 * state, and a node paired with the sidebar state. Both state LiveData start with a null node,
 * IndicatorState.DEFAULT and COLLAPSED. The getters expose the mutable LiveData directly, so
 * callers set new state on them.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.IndicatorState
import com.ss.android.ugc.aweme.utils.UserNameUtils

class SideNavViewModel(application: Application) : BaseViewModel<SideNavModel>(application, SideNavModel()) {
    enum class SidebarState {
        COLLAPSED,
        OPEN,
        CHILDREN_OPEN
    }

    val userName = ObservableField<String>()
    private val navStateLiveData = MutableLiveData<Pair<NavNode?, IndicatorState>>(Pair(null, IndicatorState.DEFAULT))
    /**
     * getDefaultSidebarState runs during property initialization. That is only sound because it
     * reads no instance state.
     */
    private val sidebarStateLiveData = MutableLiveData(Pair<NavNode?, SidebarState>(null, getDefaultSidebarState()))

    val navState: MutableLiveData<Pair<NavNode?, IndicatorState>>
        get() = navStateLiveData
    val sidebarState: MutableLiveData<Pair<NavNode?, SidebarState>>
        get() = sidebarStateLiveData

    private fun getDefaultSidebarState(): SidebarState {
        return SidebarState.COLLAPSED
    }

    /**
     * Sets the signed-in user's handle. A logged-out user keeps whatever name was set before.
     */
    fun refreshUserName() {
        if (AccountService2.get().isLogin) {
            userName.set(UserNameUtils.getUserName(AccountService2.getAccount().curUser))
        }
    }

}
