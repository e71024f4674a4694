/*
 * Callback for a touch that the gesture layer has recognized and passes on.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.view.MotionEvent

interface TouchListener {

    fun onTouch(event: MotionEvent)
}
