/*
 * Callbacks for one seek bar drag: a start, each progress change with whether the user caused it,
 * then a stop.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

interface SeekBarListener {
    fun onStartTracking(seekBar: SeekBarView)
    fun onProgressChanged(seekBar: SeekBarView, progress: Int, fromUser: Boolean)
    fun onStopTracking(seekBar: SeekBarView)
}
