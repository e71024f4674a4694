/*
 * Holds the report switches for stack and CPU data and the listener to notify. Builder sets them,
 * and because the constructor is package-private, code outside the package must go through
 * Builder. Values left unset default to false and null.
 */
package com.bytedance.otis.report;

public final class ReportConfig {
    boolean stackEnabled;
    boolean cpuEnabled;
    /**
     * Stays null when setListener is never called, so users must check it before calling.
     */
    public ReportListener listener;

    ReportConfig(boolean stackEnabled, boolean cpuEnabled, ReportListener listener) {
        this.stackEnabled = stackEnabled;
        this.cpuEnabled = cpuEnabled;
        this.listener = listener;
    }

    public static final class Builder {
        boolean stackEnabled;
        boolean cpuEnabled;
        ReportListener listener;

        // Sets the option to the given value.
        public Builder setStackEnabled(boolean enabled) {
            this.stackEnabled = enabled;
            return this;
        }

        // Sets the option to the given value.
        public Builder setCpuEnabled(boolean enabled) {
            this.cpuEnabled = enabled;
            return this;
        }

        public Builder setListener(ReportListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build copies the current values, so changing the builder afterwards does not alter
         * configs it has already built.
         */
        public ReportConfig build() {
            return new ReportConfig(stackEnabled, cpuEnabled, listener);
        }
    }
}
