/*
 * Small view helpers for display names, formatted counts, the verified badge and fade animations.
 * The count formatters clamp negatives to zero, format them with CountFormatter and insert the
 * text into a string resource. The badge drawable and its padding depend on the standardize-names
 * experiment.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.animation.ObjectAnimator
import android.widget.TextView
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.tv.ui.interpolator.CubicBezierInterpolator
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.utils.UserNameUtils
import kotlin.math.max

object UiHelper {

    fun getStringById(id: Int): String {
        return AppContextHolder.getApplication().getString(id)
    }

    fun getDisplayName(user: User?): String =
        if (user == null) {
            ""
        } else {
            // A null or empty userDisplayName falls back to UserNameUtils.getDisplayName.
            user.userDisplayName.takeIf { !it.isNullOrEmpty() } ?: UserNameUtils.getDisplayName(user)
        }

    fun formatFansCount(count: Long): String {
        // A negative count shows as zero; the resource string must hold one placeholder for the
        // formatted text.
        val displayCount: String = CountFormatter.format(max(0L, count))

        return String.format(
            getStringById(R.string.simple_fans_cnt),
            displayCount
        )
    }

    fun formatLikesCount(count: Long): String {
        val displayCount: String = CountFormatter.format(max(0L, count))

        return String.format(
            getStringById(R.string.player_likes),
            displayCount
        )
    }

    fun setVerifiedBadge(textView: TextView, isVerified: Boolean, badgeSize: Float = 10f) {
        if (isVerified) {
            val drawable = if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                DrawableUtils.getDrawable(textView.context, R.drawable.ic_blue_v_white_check)
            } else {
                DrawableUtils.getDrawable(textView.context, R.drawable.ic_blue_v_black_check)
            }
            // badgeSize is converted to pixels; the padding is a quarter of that size under the
            // experiment and half otherwise.
            val size = DimensionUtils.toPx(badgeSize)
            drawable?.setBounds(0, 0, size, size)
            textView.setCompoundDrawables(null, null, drawable, null)
            textView.compoundDrawablePadding = if (StandardizeNamesExp.isStandardizeNamesEnabled()) {
                size / 4
            } else {
                size / 2
            }
        } else {
            // Clears all four compound drawables, not only the end slot used by the badge.
            textView.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Animates a bare value, from 1 to 0 for fade-out or 0 to 1 otherwise, and passes each frame's
     * value to callback; no view is bound.
     */
    fun animateFade(callback: (Float) -> Unit, fadeOut: Boolean, duration: Long = 250) {
        val args = if (fadeOut) floatArrayOf(1.0f, 0.0f) else floatArrayOf(0.0f, 1.0f)
        ObjectAnimator.ofFloat(*args).apply {
            interpolator = CubicBezierInterpolator()
            this.duration = duration
            addUpdateListener { callback(it.animatedValue as Float) }
        }.start()
    }

    /**
     * Linear remap with no clamping: value 5 in 0..10 mapped onto 100..200 gives 150, and equal
     * start1 and stop1 give NaN or infinity.
     */
    fun mapProgress(value: Float, start1: Float, stop1: Float, start2: Float, stop2: Float): Float {
        return ((value - start1) / (stop1 - start1)) * (stop2 - start2) + start2
    }
}
