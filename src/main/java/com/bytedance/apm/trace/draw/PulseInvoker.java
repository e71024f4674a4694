package com.bytedance.apm.trace.draw;

import android.view.View;

/**
 * Keeps a view redrawing (every 10 ms, PulseTicker) in pulses while a pulse trace runs, so there are
 * frames to measure even when nothing on screen changes.
 */
public final class PulseInvoker {
    final View view;
    volatile boolean running;

    public PulseInvoker(View view) {
        this.view = view;
    }

    public void start() {
        if (running) return;
        running = true;
        view.post(new PulseTicker(this));
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
