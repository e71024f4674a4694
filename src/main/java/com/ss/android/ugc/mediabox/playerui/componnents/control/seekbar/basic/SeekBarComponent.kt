/*
 * Base class for pluggable seek bar parts: each one is attached to a SeekBarView, receives
 * SeekState updates and draws itself on a Canvas. The enable flag defaults to true.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

import android.graphics.Canvas
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.state.SeekState
import java.io.Serializable

abstract class SeekBarComponent : Serializable {
    var enable = true
    abstract fun onDraw(canvas: Canvas)
    abstract fun attach(view: SeekBarView)
    abstract fun updateData(progressData: SeekState)
}
