package com.ss.android.ugc.aweme.tv.profilev2.model

/**
 * What a profile header shows: avatar, handle ("@name"), bio, display name and the counts, as
 * text. The menu row reads the display name as its title and the handle as its subtitle.
 */
data class ProfileUserInfo(
    val userAvatarUrl: String = "",
    val userNickName: String? = "",
    val description: String? = "",
    val userAlias: String? = "",
    val followingCount: String? = "",
    val followerCount: String? = "",
    val likeCount: String? = "",
    val videoCount: String? = null,
    val country: String? = null,
    val location: String? = null,
) {
    val avatarUrl: String
        get() = userAvatarUrl
    val title: String?
        get() = userAlias
    val subtitle: String?
        get() = userNickName
}
