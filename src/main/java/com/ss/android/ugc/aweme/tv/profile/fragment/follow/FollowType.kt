/*
 * Tells a follow-list view model whether it pages followings or followers.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

enum class FollowType {
    FOLLOWING, FOLLOWER
}
