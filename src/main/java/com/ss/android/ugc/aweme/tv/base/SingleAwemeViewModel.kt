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
}
