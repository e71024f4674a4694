package com.ss.android.ugc.aweme.feed.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * Floating hearts over a video: a performance adds a heart at the bottom every interval for its
 * duration; each rises and fades out over that duration.
 */
open class PeriscopeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var intervalMs = 0L
    private var durationMs = 0L
    private val animators = mutableListOf<Animator>()

    /** True while hearts are being added. */
    var isPerforming = false
        private set

    private val addHeart = object : Runnable {
        override fun run() {
            if (!isPerforming) return
            addItem()
            handler.postDelayed(this, intervalMs)
        }
    }

    private val endPerformance = Runnable { stopItems() }

    protected open val itemDrawable: Int = R.drawable.ic_periscope_heart

    /** Starts (or restarts) a performance: an item every [interval] ms for [duration] ms, each rising for [duration] ms. */
    fun bindPerformanceListener(interval: Int, duration: Int) {
        stopItems()
        intervalMs = interval.toLong().coerceAtLeast(1L)
        durationMs = duration.toLong().coerceAtLeast(1L)
        isPerforming = true
        handler.post(addHeart)
        handler.postDelayed(endPerformance, durationMs)
    }

    /** Stops adding items; those on screen finish their way up. */
    fun stopPeriscope() = stopItems()

    /** Stops adding items and removes those on screen. */
    fun clearPeriscope() = clearItems()

    protected fun stopItems() {
        isPerforming = false
        handler.removeCallbacks(addHeart)
        handler.removeCallbacks(endPerformance)
    }

    protected fun clearItems() {
        stopItems()
        animators.toList().forEach { it.cancel() }
        animators.clear()
        removeAllViews()
    }

    private fun addItem() {
        val item = ImageView(context)
        item.setImageResource(itemDrawable)
        addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val rise = ObjectAnimator.ofFloat(item, TRANSLATION_Y, 0f, -height.toFloat().coerceAtLeast(1f))
        val fade = ObjectAnimator.ofFloat(item, ALPHA, 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(rise, fade)
        set.duration = durationMs
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animators.remove(animation)
                removeView(item)
            }
        })
        animators.add(set)
        set.start()
    }

    override fun onDetachedFromWindow() {
        clearItems()
        super.onDetachedFromWindow()
    }
}
