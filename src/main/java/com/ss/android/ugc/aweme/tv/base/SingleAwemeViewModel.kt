package com.ss.android.ugc.aweme.tv.base

import android.app.Application
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.utils.VideoProvider

abstract class SingleAwemeViewModel<M : BaseModel> constructor(application: Application, model : M) :
    BaseViewModel<M>(application, model) {

    /**
     * State stays VideoProvider.DEFAULT, since this class offers no setter for it.
     */
    private var state: VideoProvider = VideoProvider.DEFAULT
    private var aweme : Aweme?= null

    fun getState() = state

    /**
     * Null is accepted and clears the held aweme.
     */
    fun setAweme(aweme: Aweme?) {
        this.aweme = aweme
    }

    /**
     * Aweme here is nullable
     */
    fun getAweme() = aweme

    /** Called with each aweme the model's feed emits (loadFeed subscribes). */
    open fun onAwemeReceived(aweme: Aweme?) {}

    /** Called when the feed request fails. */
    open fun onLoadError(e: Throwable?) {}

    /** Called when the feed request has emitted all its awemes. */
    open fun onLoadComplete() {}

    /** Starts loading the feed; the subclasses that own a feed model override it. */
    open fun loadFeed() {}
}
