/*
 * Holds one entry of a follower or following list. Gson fills user and the preview cover, and the
 * cover's setter is private to other code.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.profile.model.User

class UserCard {
    @SerializedName("user")
    var user: User? = null

    @SerializedName("video_preview_cover")
    var videoPreviewCover: UrlModel? = null
        private set
}
