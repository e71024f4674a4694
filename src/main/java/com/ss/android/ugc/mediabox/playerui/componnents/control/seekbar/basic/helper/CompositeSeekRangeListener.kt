/*
 * Fans one range-change callback out to a list of listeners, so several observers can share a
 * single SeekRangeListener slot, in the order they were added.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper

import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine.Event
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine.State

/**
 * 组合的状态改变监听器
 */
internal class CompositeSeekRangeListener : SeekRangeListener {
    private val listeners: ArrayList<SeekRangeListener> = ArrayList()
    /**
     * Duplicates are not filtered, so a listener added twice is called twice per change.
     */
    fun addListener(listener: SeekRangeListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onRangeChanged(prev: State, next: State, event: Event?) {
        for (listener in listeners) {
            listener.onRangeChanged(prev, next, event)
        }
    }
}
