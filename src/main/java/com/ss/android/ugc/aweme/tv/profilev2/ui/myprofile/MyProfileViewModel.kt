/*
 * Holds the profile screen's shared state as LiveData: the tab list, the selected tab, the
 * displayed user info and several private-account flags. bindUser is the entry point. It stores
 * tabs and user, derives the private-account values from the user's isSecret, then builds the
 * display info. After that, selectTab picks a tab from the bound list, and hidePrivateAccountGate
 * clears only the gate state. Most holders stay private behind read-only LiveData views, but
 * userInfoLiveData and privateAccountFlag are exposed as mutable.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.util.AccountUserChecks
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common2.TvCommonBase
import com.ss.android.ugc.aweme.tv.exp.StandardizeLongNamesExp
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.profilev2.model.ProfileUserInfo
import com.ss.android.ugc.aweme.tv.profilev2.model.SecondaryFragmentData
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils

class MyProfileViewModel(application: Application) : BaseViewModel<TvCommonBase>(application, TvCommonBase()) {

    private val application: Application = application
    private var selectedIndex = 0

    /**
     * Starts with a default ProfileUserInfo, so observers receive a value before bindUser runs.
     */
    val userInfoLiveData = MutableLiveData(ProfileUserInfo())
    val privateAccountFlag = MutableLiveData(false)
    /**
     * Gate state: set from isSecret in bindUser and cleared by hidePrivateAccountGate.
     * privateAccountFlag is left unchanged when it is cleared.
     */
    private val privateAccountState = MutableLiveData(false)
    val privateAccountStateView: LiveData<Boolean> = privateAccountState
    // all observable data for MyProfile
    private val tabsData = MutableLiveData<List<SecondaryFragmentData>>()
    val tabsView: LiveData<List<SecondaryFragmentData>> = tabsData
    private val userData = MutableLiveData<User>()
    private val userView: LiveData<User> = userData

    /**
     * Stays null until selectTab runs. The fragment's observer skips null.
     */
    private val selectedTabData = MutableLiveData<SecondaryFragmentData?>(null)
    val selectedTabView: LiveData<SecondaryFragmentData?> = selectedTabData

    private val accountPrivateData = MutableLiveData(false)
    val accountPrivateView: LiveData<Boolean> = accountPrivateData

    /**
     * Uses setValue, so this must run on the main thread. Active observers are notified as each
     * line runs, so the tab list is in place before the private-account observers fire. The
     * selected tab is not reset here.
     */
    fun bindUser(user: User, tabs: ArrayList<SecondaryFragmentData>) {
        // update tab info
        tabsData.value = tabs

        // update user info
        userData.value = user
        privateAccountState.value = user.isSecret

        // update private account info
        privateAccountFlag.value = user.isSecret

        // update public user info
        updateUserInfo(user = user)
    }

    private fun updateUserInfo(user: User) {
        // When no URL is found, this falls back to an empty string rather than null.
        val userAvatarUrl = ImageUriUtils.getUrl(UserUtils.getAvatar(user)) ?: ""
        val userNickName = "@${UserNameUtils.getHandle(user)}"
        var userNickNameShow = userNickName
        var userAlias = user.nickname
        // Both names are cut to 10 characters only when both experiments are on.
        if (StandardizeNamesExp.isStandardizeNamesEnabled() && StandardizeLongNamesExp.isStandardizeLongNamesEnabled()) {
            // The leading @ counts toward the 10 characters. For example, the handle abcdefghijkl
            // becomes @abcdefghi.
            userNickNameShow = userNickName.take(10)
            userAlias = userAlias?.take(10)
        }
        userInfoLiveData.value = ProfileUserInfo(
            userAvatarUrl = userAvatarUrl,
            userNickName = userNickNameShow,
            userAlias = userAlias,
        )
        // Privacy for display comes from AccountUserChecks, separately from the isSecret value
        // used above.
        accountPrivateData.value = AccountUserChecks.isAccountPrivate(user)
    }

    fun selectTab(index: Int) {
        // Gives null when no tabs are bound. An index outside the list throws
        // IndexOutOfBoundsException before selectedIndex changes.
        selectedTabData.value = tabsData.value?.get(index)
        selectedIndex = index
    }

    fun hidePrivateAccountGate() {
        privateAccountState.value = false
    }

    /**
     * Reads the bound user: only isSecret equal to true gives account_privacy. No user yet, or
     * false, gives not_account_privacy.
     */
    val privacyTag: String
        get() = if (userView.value?.isSecret == true) {
            "account_privacy"
        } else "not_account_privacy"
}
