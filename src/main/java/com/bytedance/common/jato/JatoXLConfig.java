/*
 * Immutable setup for JatoXL: Builder setters store values and return the builder for chaining,
 * and build copies them into a new config. JatoXL.init keeps the config; isInitialized needs
 * enabled, and JatoXL logs only when debug is set.
 */
package com.bytedance.common.jato;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/** How JatoXL is set up: the context, the executor for its background work, and switches. */
public final class JatoXLConfig {
    final Context context;
    final ExecutorService executor;
    /**
     * Defaults to false in the builder, so a config built without setEnabled(true) leaves
     * JatoXL.isInitialized false.
     */
    final boolean enabled;
    final boolean debug;
    /**
     * May be null; JatoXL's debug log then writes only to logcat.
     */
    final JatoListener listener;

    private JatoXLConfig(Builder b) {
        context = b.context;
        executor = b.executor;
        enabled = b.enabled;
        debug = b.debug;
        listener = b.listener;
    }

    public static final class Builder {
        private Context context;
        private ExecutorService executor;
        private boolean enabled;
        private boolean debug;
        private JatoListener listener;

        public Builder setContext(Context c) {
            context = c;
            return this;
        }

        public Builder setExecutor(ExecutorService e) {
            executor = e;
            return this;
        }

        public Builder setEnabled(boolean e) {
            enabled = e;
            return this;
        }

        public Builder setDebug(boolean d) {
            debug = d;
            return this;
        }

        public Builder setListener(JatoListener l) {
            listener = l;
            return this;
        }

        /**
         * No field is checked, so unset values stay null or false.
         */
        public JatoXLConfig build() {
            return new JatoXLConfig(this);
        }
    }
}
