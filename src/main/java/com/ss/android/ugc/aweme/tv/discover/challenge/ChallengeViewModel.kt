/*
 * Keeps the selected challenge's id, title and type, and opens its feed by pushing the title and a
 * navigation status through the main activity's feed view model.
 */
package com.ss.android.ugc.aweme.tv.discover.challenge

import android.app.Application
import android.os.Bundle
import com.ss.android.ugc.aweme.tv.base.FeedListViewModel
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class ChallengeViewModel(application: Application) :
    FeedListViewModel<ChallengeFeedViewModel>(application, ChallengeFeedViewModel()) {

    private var challengeType = 0

    private var challengeId: String? = ""

    private var title: String? = ""

    private fun getChallengeId(): String? {
        return challengeId
    }

    fun setChallengeId(challengeId: String?) {
        this.challengeId = challengeId
        // The id is also handed to the model as its challengeName.
        model.challengeName = challengeId
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun openChallengeFeed() {
        // The challenge type doubles as the feed position; when no feed view model exists, the
        // title and navigation steps are skipped without error.
        setFeedPosition(challengeType)
        MainTvActivity.getFeedViewModel()?.titleLiveData?.value = title
        MainTvActivity.getFeedViewModel()?.navigationLiveData?.let {
            it.value = FragmentStatus(
                "goto_challenge_feed",
                Bundle().apply { putString("challenge_id", getChallengeId()) }
            )
        }
    }

    fun setChallengeType(challengeType: Int) {
        this.challengeType = challengeType
    }

    fun getChallengeType(): Int {
        return challengeType
    }
}
