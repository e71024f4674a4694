/*
 * Adapts the platform SeekBar callbacks to SeekBarListener, relaying each progress, start-tracking
 * and stop-tracking event to every registered listener in the order they were added.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper

import android.widget.SeekBar
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarListener
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarView

class SeekBarProgressDispatcher(private val seekBarView: SeekBarView) :
    SeekBar.OnSeekBarChangeListener {

    private val listeners: ArrayList<SeekBarListener> = ArrayList()

    fun addListener(listener: SeekBarListener) {
        // A listener already present is ignored, so each one is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: SeekBarListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        for (listener in listeners) {
            // Passes the wrapping seekBarView rather than the raw SeekBar, so listeners see the
            // custom view type.
            listener.onProgressChanged(seekBarView, progress, fromUser)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        for (listener in listeners) {
            listener.onStartTracking(seekBarView)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        for (listener in listeners) {
            listener.onStopTracking(seekBarView)
        }
    }
}
