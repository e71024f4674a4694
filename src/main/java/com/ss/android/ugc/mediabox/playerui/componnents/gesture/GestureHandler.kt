/*
 * Runs raw touch events through an Android GestureDetector whose callbacks reach the given
 * TouchListener by way of SingleTapListener.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class GestureHandler(context: Context, private val listener: TouchListener) {

    private val gestureDetector: GestureDetector =
        GestureDetector(context, SingleTapListener(listener))

    fun handleTouch(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
