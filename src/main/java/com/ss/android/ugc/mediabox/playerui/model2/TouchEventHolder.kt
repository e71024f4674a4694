/*
 * Holds one nullable MotionEvent, which only this class can set.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import android.view.MotionEvent

class TouchEventHolder {
    var touchEvent: MotionEvent? = null
        private set
}
