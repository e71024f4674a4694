/*
 * Holds the top bar's avatar image URI string, which the layout binds to. refreshUserInfo sets it
 * from the current user's medium avatar.
 */
package com.ss.android.ugc.kidsmode.topbar

import android.app.Application
import androidx.databinding.ObservableField
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.utils.UserUtils

class TopBarViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
  val userInfo: ObservableField<String> = ObservableField<String>()

  fun refreshUserInfo() {
    // When no user is logged in, the field keeps its previous value.
    if (com.ss.android.ugc.aweme.account.AccountService2.userService().isLogin) {
      val user = com.ss.android.ugc.aweme.account.AccountService2.userService().getCurUser()
      val medium = UserUtils.getAvatarMedium(user)
      userInfo.set(ImageUriUtils.getUri(medium))
    }
  }
}
