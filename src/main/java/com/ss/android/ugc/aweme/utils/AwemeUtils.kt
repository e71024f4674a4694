package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.feed.model.Aweme

/** The signed-in person's relation to a post's author, as the author object reports it. */
object AwemeUtils {
    /** The signed-in person follows the author (the author's follow_status is 1, or 2 for each other). */
    @JvmStatic
    fun isFollowerOfAuthor(aweme: Aweme?): Boolean = aweme?.author?.let { it.followStatus == 1 || it.followStatus == 2 } == true

    /** The signed-in person and the author follow each other (follow_status 2). */
    @JvmStatic
    fun isFriendOfAuthor(aweme: Aweme?): Boolean = aweme?.author?.followStatus == 2
}
