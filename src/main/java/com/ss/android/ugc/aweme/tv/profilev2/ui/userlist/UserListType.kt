/*
 * Chooses which list UserListViewModel requests: followed accounts or followers.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.userlist

enum class UserListType {
    FOLLOWING, FOLLOWER
}
