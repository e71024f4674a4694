/*
 * Declares a paged request for a challenge's videos. Callers need only the challenge id and
 * cursor, since count, query_type and source have defaults.
 */
package com.ss.android.ugc.aweme.tv.discover.api

import com.bytedance.retrofit2.c.h_2
import com.bytedance.retrofit2.c.z
import com.ss.android.ugc.aweme.tv.discover.challenge2.ChallengeFeedList
import io.reactivex.Observable

interface DiscoverApi {

    /**
     * Defaults are 18 items per page, query_type 0 and source challenge_video.
     */
    @h_2(a = "/tiktok/tv/challenge/aweme/v1/")
    fun fetchChallengeList(
        @z(a = "ch_id") challengeId: String,
        @z(a = "cursor") cursor: Int,
        @z(a = "count") count: Int = 18,
        @z(a = "query_type") queryType: Int = 0,
        @z(a = "source") source: String = "challenge_video"
    ): Observable<ChallengeFeedList>

    companion object
}
