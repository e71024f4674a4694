package com.ss.android.ugc.aweme.tv.ui.listener

import android.view.animation.Animation

/**
 * An animation listener that does nothing, for subclasses that want only some of the events.
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
