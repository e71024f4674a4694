/*
 * Gesture callbacks that ignore every gesture except a confirmed single tap, which is forwarded to
 * the listener.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 单击手势监听器
 */
class SingleTapListener(private val listener: TouchListener?) : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    override fun onShowPress(e: MotionEvent?) { /** nothing */
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent?): Boolean = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) { /** nothing */
    }

    /**
     * Because this class also implements OnDoubleTapListener, GestureDetector uses it for
     * double-tap tracking and calls this only when no second tap follows. The listener runs when
     * eventTime minus downTime is at most 500 ms: 400 passes and 600 is dropped, and true is
     * returned either way.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if ((e.eventTime - e.downTime) <= 500) {
            listener?.onTouch(e)
        }
        return true
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean = false

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean = false

}
