package com.ss.android.ugc.aweme.tv.discover.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel

/**
 * View model of the challenge (hashtag) feed page opened by goto_challenge_feed.
 */
class DiscoverViewModel(application: Application) :
  BaseFeedViewModel<DiscoverFeedModel>(application, DiscoverFeedModel()) {

  /** The title shown for the page (the challenge name). */
  val categoryId = ObservableField<String?>()

  /** Points the feed at the challenge whose videos are played. */
  fun setCurrentAid(challengeId: String) {
    model.challengeId = challengeId
  }

  /** Loads the challenge's videos from the start. */
  fun liked() {
    refresh()
    fetchFeed()
  }
}
