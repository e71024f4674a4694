/*
 * Frame layout that passes its touch events to an optional GestureHandler while keeping normal
 * dispatch to children.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class GestureFrameLayout constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var detector: GestureHandler? = null

    /**
     * 穿透子View的手势事件
     */
    var enableDetectChildTouch = false

    /**
     * With enableDetectChildTouch set, the detector sees every event after the children have had
     * it, even events they consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val res = super.dispatchTouchEvent(event)
        if (enableDetectChildTouch) detector?.handleTouch(event)
        return res
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = super.onInterceptTouchEvent(ev)

    /**
     * Returning true while a detector is set keeps the rest of the gesture coming here, and the
     * flag check stops one event from reaching the detector twice.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = when (detector) {
        null -> super.onTouchEvent(event)
        else -> {
            if (!enableDetectChildTouch) detector?.handleTouch(event)
            true
        }
    }

}
