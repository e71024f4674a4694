/*
 * Fans one touch out to every registered listener in the order they were added.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.view.MotionEvent

/**
 * 手势监听列表
 */
class TouchListenerList : TouchListener {

    private val listeners = mutableListOf<TouchListener>()

    /**
     * A listener that is already present, compared by equals, is not added a second time.
     */
    fun addListener(listener: TouchListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun onTouch(event: MotionEvent) {
        listeners.forEach { it.onTouch(event) }
    }
}
