package com.bytedance.crash.looper;

import com.bytedance.apm.j_2;
import com.bytedance.crash.entity.LooperMessageInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the active looper monitor implementation, either the real one from the APM library or an
 * empty one, and hands the data calls off to it.
 */
public final class LooperMonitorProxy implements j_2.a_2 {
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * The proxy starts with the empty monitor, so a() and b() return null before setEnabled runs,
     * never a null delegate.
     */
    private j_2.a_2 delegate = new EmptyMonitor();

    LooperMonitorProxy() {
    }

    @Override
    public final List<LooperMessageInfo> a() {
        // Any Throwable from the delegate becomes null, so a dump never fails on monitor errors.
        try {
            return delegate.a();
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public final LooperMessageInfo b() {
        try {
            return delegate.b();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Switch looper monitor recording on or off at runtime.
     */
    public final void setEnabled(boolean open) {
        // Turning off only uninstalls an existing LooperMonitor. The delegate is kept, and started
        // is reset so a later enable installs the monitor again.
        if (!open) {
            if (delegate instanceof LooperMonitor) {
                // If turning off, and the current proxy is a real LooperMonitor
                ((LooperMonitor) delegate).uninstall();
                this.started.set(false);
                return;
            }
        }
        // started is cleared only when nothing was installed or the monitor was turned off.
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        j_2.a_2 looperMonitor = j_2.a();
        if (looperMonitor != null) {
            // When j_2.a() returns a value, it is used and no LooperMonitor is built.
            this.delegate = looperMonitor;
            return;
        }
        // With open false and nothing from j_2.a(), the empty monitor stays in place.
        if (!open) {
            this.started.set(false);
            return;
        }
        this.delegate = new LooperMonitor(true);
        ((LooperMonitor) this.delegate).install();
    }

    /**
     * the empty monitor, used until a real one is set
     */
    static final class EmptyMonitor implements j_2.a_2 {
        @Override
        public final List<LooperMessageInfo> a() {
            return null;
        }

        @Override
        public final LooperMessageInfo b() {
            return null;
        }
    }
}
