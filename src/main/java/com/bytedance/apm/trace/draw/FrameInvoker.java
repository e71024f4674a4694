package com.bytedance.apm.trace.draw;

import android.view.View;

/**
 * Keeps a view redrawing (every 10 ms, FrameTicker) while a trace measures drawing, so there are
 * frames to measure even when nothing on screen changes.
 */
public final class FrameInvoker {
    final View view;
    volatile boolean running;

    public FrameInvoker(View view) {
        this.view = view;
    }

    public void start() {
        if (running) return;
        running = true;
        view.post(new FrameTicker(this));
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
