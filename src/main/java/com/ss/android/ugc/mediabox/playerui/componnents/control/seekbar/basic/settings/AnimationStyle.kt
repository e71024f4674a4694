/*
 * Holds a style transition's duration, its interpolator (the shared StyleFactory.cornerRadius by
 * default) and a scale that StyleFactory.interpolate sets to the blend fraction.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import android.view.animation.Interpolator

class AnimationStyle(
    var duration: Long = 400,
    val interpolator: Interpolator = StyleFactory.cornerRadius,
    var scale: Float = 1f
) {
    companion object {
        @JvmStatic
        fun createDefault(): AnimationStyle = AnimationStyle()
    }
}
