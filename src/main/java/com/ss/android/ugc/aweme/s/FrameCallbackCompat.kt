package com.ss.android.ugc.aweme.s

import android.os.Build
import android.view.Choreographer

class FrameCallbackCompat {
    companion object {

        /**
         * Posts the callback through [ChoreographerHelper] on API 23 and above, falling back to
         * Choreographer#postFrameCallbackDelayed otherwise.
         * Returns true only when the internal path was used.
         */
        fun postFrame(choreographer:Choreographer, callback:Choreographer.FrameCallback) :Boolean{
            // A delay of 0 targets the next frame.
            return postFrame(choreographer, callback, 0)
        }

        /**
         * The helper is consulted only on API 23+, and the public API is used only when it returns
         * false, so each call posts the callback once.
         */
        private fun postFrame(choreographer: Choreographer, callback: Choreographer.FrameCallback, delay: Long) :Boolean{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ChoreographerHelper.postFrame(choreographer, callback, delay))
                return true

            choreographer.postFrameCallbackDelayed(callback, delay) // fall back to the public API
            return false
        }
    }
}
