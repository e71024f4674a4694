/*
 * While the invoker's running flag is set, each run invalidates the invoker's view and reposts
 * itself 10 ms later; clearing the flag ends the redraw loop.
 */
package com.bytedance.apm.trace.draw;

final class PulseTicker implements Runnable {
    final PulseInvoker invoker;

    PulseTicker(PulseInvoker pulseInvoker) {
        this.invoker = pulseInvoker;
    }

    @Override
    public final void run() {
        PulseInvoker pulseInvoker = invoker;
        if (pulseInvoker.running) {
            pulseInvoker.view.invalidate();
            pulseInvoker.view.postDelayed(this, 10L);
        }
    }
}
