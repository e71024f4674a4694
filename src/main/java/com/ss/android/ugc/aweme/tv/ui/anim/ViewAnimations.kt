package com.ss.android.ugc.aweme.tv.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group

/**
 * The feed page's view animations: overlay fades and the slide between two videos (the old
 * picture, kept as a snapshot image, moves out while the new one shows).
 */
object ViewAnimations {
    private const val SLIDE_DURATION = 300L

    /** Fades [view] in or out over [duration] after [delay]; [onEnd] runs when it ends. */
    @JvmStatic
    fun fade(view: View, show: Boolean, duration: Long, delay: Long, onEnd: () -> Unit) {
        view.animate().cancel()
        if (show) {
            if (view.visibility != View.VISIBLE) view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(duration)
            .setStartDelay(delay)
            .setListener(endListener {
                if (!show) view.visibility = View.INVISIBLE
                view.alpha = 1f
                onEnd()
            })
            .start()
    }

    /**
     * Slides the snapshot of the old cover out of [frame]: up when moving to the next video, down
     * when moving back. [onEnd] runs when it has left.
     */
    @JvmStatic
    fun slideCover(cover: View, frame: View, showNext: Boolean, onEnd: () -> Unit) {
        val distance = (if (frame.height > 0) frame.height else cover.height).toFloat()
        cover.translationY = 0f
        cover.animate()
            .translationY(if (showNext) -distance else distance)
            .setDuration(SLIDE_DURATION)
            .setStartDelay(0L)
            .setListener(endListener {
                cover.translationY = 0f
                onEnd()
            })
            .start()
    }

    /**
     * Fades the snapshot of the whole page in ([show]) or out; [onStart] runs as it starts,
     * [onEnd] when it ends.
     */
    @JvmStatic
    fun animateSnapshot(snapshot: View, show: Boolean, onStart: (() -> Unit)?, onEnd: (() -> Unit)?) {
        snapshot.alpha = if (show) 0f else 1f
        snapshot.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(SLIDE_DURATION)
            .setStartDelay(0L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    animation.removeAllListeners()
                    snapshot.alpha = 1f
                    onEnd?.invoke()
                }
            })
            .start()
    }

    /**
     * Fades every view the constraint [group] references (looked up in [root]) in ([show]) or out
     * together; [onStart] runs first, [onEnd] once, when the last fade ends.
     */
    @JvmStatic
    fun fadeGroup(group: Group, root: ViewGroup, show: Boolean, onStart: (() -> Unit)?, onEnd: () -> Unit) {
        onStart?.invoke()
        val views = group.referencedIds.toList().mapNotNull { id -> root.findViewById<View>(id) }
        if (views.isEmpty()) {
            onEnd()
            return
        }
        var left = views.size
        views.forEach { v ->
            v.alpha = if (show) 0f else 1f
            v.animate()
                .alpha(if (show) 1f else 0f)
                .setDuration(SLIDE_DURATION)
                .setStartDelay(0L)
                .setListener(endListener {
                    v.alpha = 1f
                    if (--left == 0) onEnd()
                })
                .start()
        }
    }

    private fun endListener(onEnd: () -> Unit) = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeAllListeners()
            onEnd()
        }
    }
}
