/*
 * Supplies the category bar screen with the category list, the profile entry label and the avatar
 * as LiveData, reading account state from AccountService2 on every call. loadCategories pulls the
 * list through CategoryListProvider, and refreshAccountLabel recomputes the label and then always
 * the avatar. Values are set with setValue, so these methods must run on the main thread.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.utils.UiHelper
import com.ss.android.ugc.aweme.utils.UserUtils

class CategoryViewModel(private val application: Application) :
    BaseViewModel<CategoryListProvider>(application, CategoryListProvider()) {

    val categories = MutableLiveData<List<Category>>()

    /**
     * Written only by updateAvatar and exposed read-only as bottomBarState.
     */
    private val _bottomBarState = MutableLiveData<ProfileIcon>()

    val bottomBarState: LiveData<ProfileIcon> = _bottomBarState

    val accountLabelData = MutableLiveData<String>()

    fun loadCategories() {
        categories.value = model.getCategories()
        // Guests get no avatar update here; refreshAccountLabel covers that case.
        if (AccountService2.getAccount().isLogin) {
            updateAvatar()
        }
    }

    fun refreshAccountLabel() {
        // A logged-in user sees the profile label. When isMultiAccount is true and other logged-in
        // accounts exist without an active login, the switch-account prompt is shown. Otherwise
        // the label is the login text.
        accountLabelData.value = when {
            AccountService2.getAccount().isLogin -> {
                application.getString(R.string.tv_nav_bar_profile)
            }
            AccountUtils.isMultiAccount() &&
                AccountService2.getService().userService().hasLoggedInAccounts() &&
                !AccountService2.getAccount().isLogin ->
                UiHelper.getStringById(R.string.tv_multipleAccounts_guest_switch_cta)
            else -> application.getString(R.string.tv_nav_bar_login)
        }
        updateAvatar()
    }

    private fun updateAvatar() {
        _bottomBarState.value = ProfileIcon(
            if (AccountUtils.isMultiAccount()) {
                if (AccountService2.getAccount().isLogin) {
                    AccountService2.getAccount().avatarUrl
                } else {
                    null
                }
            } else {
                ImageUriUtils.getUri(
                    UserUtils.getAvatarThumb(AccountService2.getAccount().curUser)
                )
            }
        )
    }
}
