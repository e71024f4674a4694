package com.bytedance.crash.looper;

import android.util.Printer;

import com.bytedance.apm.j_2;
import com.bytedance.crash.entity.LooperMessageInfo;

import java.util.List;

/**
 * A live piece of the looper monitor feature. It hooks the main looper's printer, reads the
 * messages going through, and keeps a rolling history so the app has something to attach to a
 * crash report.
 */
public final class LooperMonitor implements j_2.a_2 {
    private final MessageRecorder recorder;
    private final LooperPrinterHook hook;
    private boolean installed;

    /**
     * The hook is installed here already. The install() call that follows from the proxy returns
     * early because installed is set.
     */
    LooperMonitor(boolean isTrustPrinter) {
        this.recorder = new MessageRecorder();
        this.hook = new LooperPrinterHook();
        install();
    }

    /**
     * @return a snapshot of the message currently running
     */
    @Override
    public final LooperMessageInfo b() {
        return this.recorder.snapshot();
    }

    /**
     * @return a snapshot of the message history recorded so far
     */
    @Override
    public final List<LooperMessageInfo> a() {
        return this.recorder.getHistory();
    }

    /**
     * Hook into the main looper's printer so the start and end of every message is seen.
     * This is safe to call more than once, only the first install takes effect.
     */
    final void install() {
        // The guard stops the start and end printers being added twice, which would record every
        // boundary twice.
        if (installed) {
            return;
        }
        installed = true;
        hook.install();
        // The hook calls start printers only for strings beginning with '>', and end printers only
        // for '<'.
        hook.addStartPrinter(new Printer() {
            @Override
            public void println(String x) {
                onStart(x);
            }
        });
        hook.addEndPrinter(new Printer() {
            @Override
            public void println(String x) {
                onEnd(x);
            }
        });
    }

    /**
     * Remove our printer hook. No-op if nothing was ever installed.
     */
    final void uninstall(){
        if (installed) {
            // Clearing the flag lets a later install() run again.
            installed = false;
            hook.uninstall();
        }
    }

    /**
     * A message (start) is about to run. Record its timing.
     *
     * @param message message.toString
     */
    private void onStart(String message) {
        this.recorder.onMessageStart(message);
    }

    /**
     * A message (end) has finished running. Record its timing.
     *
     * @param message message.toString
     */
    private void onEnd(String message) {
        this.recorder.onMessageEnd(message);
    }
}
