/*
 * While the invoker's running flag is set, each run invalidates the invoker's view and reposts
 * itself 10 ms later; clearing the flag ends the redraw loop.
 */
package com.bytedance.apm.trace.draw;

final class FrameTicker implements Runnable {
    final FrameInvoker invoker;

    FrameTicker(FrameInvoker frameInvoker) {
        this.invoker = frameInvoker;
    }

    @Override
    public final void run() {
        FrameInvoker frameInvoker = invoker;
        if (frameInvoker.running) {
            frameInvoker.view.invalidate();
            frameInvoker.view.postDelayed(this, 10L);
        }
    }
}
