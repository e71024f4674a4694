/*
 * Interface a seek bar widget implements so player code can drive it. It reads and sets integer
 * progress against a max, reports whether it is dragging or frozen, and takes raw touch events and
 * SeekBarStateMachine events. It also accepts SeekBarListener registrations and an optional
 * SeekBarConfig.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

import android.view.MotionEvent
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.SeekBarConfig

interface SeekBarView {

    fun getProgress(): Int

    /**
     * fromUser defaults to false; it is the same flag that SeekBarListener.onProgressChanged
     * receives.
     */
    fun setProgress(progress: Int, fromUser: Boolean = false)

    fun setSecondaryProgress(secondaryProgress: Int)

    fun setResumeByDragRelease(sync: Boolean)

    fun setMax(max: Int)

    fun isDragging(): Boolean

    fun isFrozen(): Boolean

    fun show()

    fun hide()

    fun addListener(listener: SeekBarListener)

    fun removeListener(listener: SeekBarListener)

    fun setVisibility(visibility: Int)

    fun setEnableTimeOut(enable: Boolean)

    fun onTouchEvent(event: MotionEvent?): Boolean

    fun reset()

    fun dispatchEvent(message: SeekBarStateMachine.Event)

    fun setOnSimVisibilityChangeListener(listener: SimVisibilityChangeListener?)

    fun applyConfig(config: SeekBarConfig?)

    fun release()
}
