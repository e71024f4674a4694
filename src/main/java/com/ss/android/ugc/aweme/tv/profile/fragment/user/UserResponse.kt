package com.ss.android.ugc.aweme.tv.profile.fragment.user

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.profile.model.User

/** The profile answer (self or other): the status part and the user, null when not found. */
class UserResponse : BaseResponse() {
    @SerializedName("user")
    var user: User? = null
}
