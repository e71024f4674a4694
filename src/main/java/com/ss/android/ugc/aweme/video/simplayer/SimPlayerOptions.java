/*
 * Holds one mutable enabled switch that defaults to true. The Builder writes into a single
 * instance created along with the builder, so build returns that same object, and later enabled
 * calls still change it.
 */
package com.ss.android.ugc.aweme.video.simplayer;

public final class SimPlayerOptions {
    public static final Lock2 LOCK = new Lock2();

    public static final class Lock2 {
    }

    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class Builder {
        private final SimPlayerOptions target = new SimPlayerOptions();

        public final Builder enabled(boolean enabled) {
            target.setEnabled(enabled);
            return this;
        }

        public final SimPlayerOptions build() {
            return target;
        }
    }
}
