/*
 * Adds to a base response a nullable user list, which Gson reads from the "user_list" key.
 */
package com.ss.android.ugc.aweme.discover.hitrank

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.message.model.SimpleUser

data class HitNotice(
    @SerializedName("user_list")
    var userList : ArrayList<SimpleUser>?): BaseResponse()
