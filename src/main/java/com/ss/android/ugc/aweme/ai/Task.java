package com.ss.android.ugc.aweme.ai;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A unit of work the response chain may run for an API error code. handles() says whether the task
 * applies to a code (only codes given to the constructor); execute() runs call() and gives
 * defaultValue() when it throws.
 */
public abstract class Task<T> implements Callable<T> {
    private final Set<Integer> codes;

    protected Task(Integer... codes) {
        this.codes = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(codes)));
    }

    public abstract T defaultValue();

    public boolean handles(int errorCode) {
        return codes.contains(errorCode);
    }

    public T execute() {
        try {
            return call();
        } catch (Throwable t) {
            return defaultValue();
        }
    }
}
