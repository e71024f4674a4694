/*
 * Runs an optional callback when an animation ends; a null callback makes the end a no-op.
 */
package com.ss.android.ugc.aweme.tv.ui.animation

import android.view.animation.Animation
import com.ss.android.ugc.aweme.tv.ui.listener.AnimationListenerAdapter

class AnimationEndListener(private val callback: (() -> Unit)?) : AnimationListenerAdapter() {

    override fun onAnimationEnd(animation: Animation) {
        callback?.invoke()
    }

}
