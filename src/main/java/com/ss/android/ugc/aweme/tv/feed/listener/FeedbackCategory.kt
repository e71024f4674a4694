package com.ss.android.ugc.aweme.tv.feed.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * The video fragments' lifecycle hooks: added to the fragment's lifecycle, it hears pause, resume,
 * stop and destroy, and the fragment releases or keeps its player there.
 */
@Suppress("DEPRECATION")
interface FeedbackCategory : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
}
