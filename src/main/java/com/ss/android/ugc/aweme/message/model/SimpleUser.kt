package com.ss.android.ugc.aweme.message.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

/**
 * A user as a notice lists them: id, names and avatar only (the hit-rank notice's user_list).
 */
class SimpleUser {
    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("sec_uid")
    var secUid: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("unique_id")
    var uniqueId: String? = null

    @SerializedName("avatar_thumb")
    var avatarThumb: UrlModel? = null
}
