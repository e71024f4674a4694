package com.ss.android.ugc.aweme.tv.feed.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ss.android.ugc.aweme.homepage.lite.R

/**
 * The layer over a video that shows the double-click like: each [showDiggAnimation] pops a heart
 * centred on the given point, which grows, rises a little and fades out, then is removed. The
 * page clears what is left with removeAllViews when it stops.
 */
class DiggLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Shows one heart centred on ([x], [y]), in this layout's coordinates. */
    fun showDiggAnimation(x: Float, y: Float) {
        val size = (HEART_SIZE_DP * resources.displayMetrics.density).toInt()
        val heart = ImageView(context)
        heart.setImageResource(R.drawable.ic_periscope_heart)
        heart.x = x - size / 2f
        heart.y = y - size / 2f
        addView(heart, LayoutParams(size, size))

        val grow = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(heart, SCALE_X, 0.4f, 1.2f),
                ObjectAnimator.ofFloat(heart, SCALE_Y, 0.4f, 1.2f)
            )
            duration = 200L
        }
        val fade = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(heart, ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, TRANSLATION_Y, heart.y, heart.y - size / 2f)
            )
            duration = 400L
            startDelay = 300L
        }
        AnimatorSet().apply {
            playSequentially(grow, fade)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            start()
        }
    }

    private companion object {
        const val HEART_SIZE_DP = 120
    }
}
