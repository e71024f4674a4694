/*
 * Profile video lists; loadAwemesByTab maps each one to an endpoint.
 */
package com.ss.android.ugc.aweme.tv.profilefeed

enum class ProfileVideoTab {
    PUBLISHED_VIDEOS,
    LIKED_VIDEOS,
    FAVORITE_VIDEOS
}
