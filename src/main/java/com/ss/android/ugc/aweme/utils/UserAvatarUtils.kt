package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.profile.model.User

/** The avatar shown for a person (the same choice as [UserUtils.getAvatar]). */
object UserAvatarUtils {
    @JvmStatic
    fun getAvatar(user: User?): UrlModel? = UserUtils.getAvatar(user)
}
