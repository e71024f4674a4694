/*
 * Holds immutable settings for thread monitoring: an on/off flag, the thread keys and thread names
 * to watch, and three durations for idle timeout, check period and retention. Instances come only
 * from Builder, which starts from defaults and checks each value in its setters. The private
 * constructor checks them again, so a built config never holds a null list or a zero duration.
 */
package com.ss.android.ugc.aweme.thread;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ThreadMonitorConfig {

    private final boolean enabled;

    private final List<ThreadKey> keys;

    private final List<String> threadNames;
    private final long idleTimeoutMillis;

    private final long checkPeriodMillis;

    private final long retentionMillis;

    /**
     * get enable flag
     *
     * @return flag
     */
    public final  boolean isEnabled() {
        return enabled;
    }

    /**
     * get the thread keys need tobe monitor
     *
     * @return keys
     */
    public final List<ThreadKey> getKeys() {
        // Returns the stored list itself, with no copy made here; unless setKeys was called, it is
        // the immutable empty list from Collections.emptyList.
        return keys;
    }

    /**
     * get the thread names need tobe monitor
     *
     * @return thread names
     */
    public final List<String> getThreadNames() {
        return threadNames;
    }

    /**
     * get the idle timeout threshold
     *
     * @return time in millis
     */
    public final long getIdleTimeoutMillis() {
        return idleTimeoutMillis;
    }

    /**
     * get the check period of monitor
     *
     * @return time in millis
     */
    public final long getCheckPeriodMillis() {
        return checkPeriodMillis;
    }

    /**
     * get the retention time
     *
     * @return time in millis
     */
    public final long getRetentionMillis() {
        return retentionMillis;
    }



    /**
     * The rechecks cannot fail for a Builder-made config, because the Builder's fields are set
     * only by its defaults and by setters that run the same checks.
     */
    private ThreadMonitorConfig(Builder builder) {
        enabled = builder.enabled;
        keys = requireNotNull(builder.keys);
        threadNames = requireNotNull(builder.threadNames);
        idleTimeoutMillis = requireNonZero(builder.idleTimeoutMillis);
        checkPeriodMillis = requireNonZero(builder.checkPeriodMillis);
        retentionMillis = requireNonZero(builder.retentionMillis);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only exactly zero is rejected; a negative value passes, so setCheckPeriodMillis(-1) stores
     * -1. The stack trace is printed before throwing, so the failure reaches the log even if a
     * caller catches it.
     */
    private static long requireNonZero(long arg) {
        if (arg == 0) {
            RuntimeException exception = new IllegalStateException("should not be zero!");
            exception.printStackTrace();
            throw exception;
        }

        return arg;
    }

    /**
     * The returned value is the same reference that was passed in, which lets callers check and
     * assign in one expression.
     */
    private static <T> T requireNotNull(T arg) {
        if (arg == null) {
            RuntimeException exception = new IllegalStateException("should not be null!");
            exception.printStackTrace();
            throw exception;
        }

        return arg;
    }

    public static final class Builder {

        private boolean enabled;

        private List<ThreadKey> keys;

        private List<String> threadNames;

        private long idleTimeoutMillis;

        private long checkPeriodMillis;

        private long retentionMillis;

        /**
         * Default values are: enabled false (field default), idle timeout and check period of
         * 300000 ms, and retention of 900000 ms. The null checks on the empty lists can never
         * throw.
         */
        private Builder() {
            keys = requireNotNull(Collections.<ThreadKey>emptyList());
            threadNames = requireNotNull(Collections.<String>emptyList());
            idleTimeoutMillis = TimeUnit.MINUTES.toMillis(5);
            checkPeriodMillis = TimeUnit.MINUTES.toMillis(5);
            retentionMillis = TimeUnit.MINUTES.toMillis(15);
        }

        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final Builder setKeys(List<ThreadKey> keys) {
            this.keys = requireNotNull(keys);
            return this;
        }

        public final Builder setThreadNames(List<String> threadNames) {
            this.threadNames = requireNotNull(threadNames);
            return this;
        }

        /**
         * A rejected value throws before the assignment, so the builder keeps its previous
         * timeout; for example, setIdleTimeoutMillis(0) leaves the value at 300000.
         */
        public final Builder setIdleTimeoutMillis(long timeout) {
            idleTimeoutMillis = requireNonZero(timeout);
            return this;
        }


        public final Builder setCheckPeriodMillis(long period) {
            checkPeriodMillis = requireNonZero(period);
            return this;
        }

        public final Builder setRetentionMillis(long ms) {
            retentionMillis = requireNonZero(ms);
            return this;
        }

        public final ThreadMonitorConfig build() {
            return new ThreadMonitorConfig(this);
        }
    }

}
