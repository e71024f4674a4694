/*
 * Callback told when the seek bar state machine moves from one State to another; the causing Event
 * may be null.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper

import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine.Event
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine.State

/**
 * 用于监听SeekBar拖动范围改变的监听器
 */
interface SeekRangeListener {
    fun onRangeChanged(
        prev: State,
        next: State,
        /**
         * 引起变化的事件
         */
        event: Event?
    )
}
