package com.ss.android.ugc.aweme.tv.feed.player.observable

import androidx.lifecycle.MutableLiveData

/**
 * A value that lifecycle owners observe (observe(owner, observer)) and that is set with setValue
 * on the main thread or postValue from any thread: the kids view model's player and video events,
 * the feed list view model's items.
 */
open class ObservableValue<T> : MutableLiveData<T>()
