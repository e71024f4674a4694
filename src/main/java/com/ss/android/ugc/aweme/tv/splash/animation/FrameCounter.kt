/*
 * Counts display frames between start() and stop() by reposting a Choreographer callback on each
 * frame, and stop() returns the count. Choreographer.getInstance() is per thread, so both calls
 * belong on the same Looper thread.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.view.Choreographer

class FrameCounter {
  private var frameCount = 0
  private var stopped = false
  private val frameCallback = FrameTick()

  fun start() {
    frameCount = 0
    stopped = false
    Choreographer.getInstance().postFrameCallback(frameCallback)
  }

  fun stop(): Int {
    stopped = true
    Choreographer.getInstance().removeFrameCallback(frameCallback)
    return frameCount
  }

  private inner class FrameTick : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
      frameCount++
      if (stopped) {
        Choreographer.getInstance().removeFrameCallback(this)
      } else {
        Choreographer.getInstance().postFrameCallback(this)
      }
    }
  }
}
