/*
 * Maps each empty, privacy, block and error case of a profile pane to optional resource ids for a
 * title, subtitle, action label and icon. ProfileGenericFeedback reads these ids, turns the
 * strings into text, and hides the parts that have none. Only the two error entries carry an icon,
 * and only those two plus CUR_USER_PRIVATE_ACC_GATE carry an action label.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui

import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Every id defaults to null, so an entry passes only its leading fields positionally. A null icon
 * or action label makes ProfileGenericFeedback hide the icon or action button.
 */
enum class ProfileEmptyState(
    val titleResId: Int? = null,
    val subtitleResId: Int? = null,
    val actionTextResId: Int? = null,
    val iconResId: Int? = null
) {
    CUR_USER_NO_PUBLISHED_VIDEOS(
        R.string.tvProfile_self_posts_empty_header,
        R.string.tvProfile_self_posts_empty_body
    ),
    OTHER_USER_NO_PUBLISHED_VIDEOS(
        R.string.tvProfile_other_posts_empty_header,
        R.string.tvProfile_other_posts_empty_body
    ),
    CUR_USER_NO_LIKED_VIDEOS(
        R.string.tvProfile_self_liked_empty_header,
        R.string.tvProfile_self_liked_empty_body
    ),
    CUR_USER_NO_FOLLOWING(R.string.tvProfile_self_following_empty_header, R.string.tvProfile_self_following_empty_body),
    CUR_USER_NO_FOLLOWERS(R.string.tvProfile_self_followers_empty_header, R.string.tvProfile_self_followers_empty_body),
    /**
     * The subtitle is passed as null so that the action label can still be set by position.
     */
    CUR_USER_PRIVATE_ACC_GATE(
        R.string.tvProfile_self_privateProfile_header, null, R.string.tvProfile_self_privateProfile_CTA
    ),
    CUR_USER_LIKED_VIDEOS_PRIVATE(
        R.string.tttv_myprofile_private_video_liked_title, R.string.tttv_myprofile_private_video_liked_desc
    ),
    CUR_USER_NO_FAVORITES(
        R.string.tvProfile_self_favs_empty_header,
        R.string.tvProfile_self_favs_empty_body
    ),
    OTHER_USER_LIKED_VIDEOS_PRIVATE(
        R.string.tttv_userprofile_liked_title, R.string.tttv_userprofile_liked_desc
    ),
    CUR_USER_PRIVATE_ACC(R.string.tttv_myprofile_private_account_following_title, R.string.tttv_myprofile_privacc_desc),
    OTHER_USER_PRIVATE_ACC(R.string.tvProfile_other_privateProfile_header, R.string.tvProfile_other_privateProfile_body),
    OTHER_USER_BLOCKED_BY_ME(R.string.tttv_userprofile_you_block_title, R.string.tttv_userprofile_you_block_desc),
    OTHER_USER_NO_LIKED_VIDEOS(R.string.tttv_userprofile_no_liked_video_title, R.string.tttv_userprofile_no_video_desc),
    OTHER_USER_NO_FOLLOWING(R.string.tttv_userprofile_follower_title, R.string.tttv_userprofile_following_desc),
    /**
     * This entry reuses the current user's followers header with an other-user body.
     */
    OTHER_USER_NO_FOLLOWERS(R.string.tvProfile_self_followers_empty_header, R.string.tttv_userprofile_follower_desc),
    OTHER_USER_BLOCKED_ME(R.string.tttv_userprofile_other_block_title, R.string.tttv_userprofile_other_block_desc),
    OTHER_USER_HIDDEN_FOLLOWING(R.string.tttv_userprofile_private_following_title, R.string.tttv_userprofile_private_following_desc),
    //─────────── ERRORS ────────────
    NETWORK_ERROR(
        R.string.tv_error_nonetwork_header,
        R.string.tv_error_nonetwork_desc,
        R.string.tv_error_refresh_btn,
        R.drawable.tv_network_error_icon
    ),
    /**
     * ProfileGenericFeedback.showError picks this entry for server errors, non-network errors and
     * any error type it does not match.
     */
    NON_NETWORK_ERROR(
        R.string.ttv_serverError_header,
        R.string.ttv_serverError_body,
        R.string.tv_error_refresh_btn,
        R.drawable.tv_server_error_icon
    ),
    /**
     * It carries no resources, so showState with it hides the title, icon and action button and
     * leaves the subtitle text unchanged.
     */
    SHOW_CONTENT
}
