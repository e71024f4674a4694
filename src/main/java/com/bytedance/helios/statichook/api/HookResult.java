package com.bytedance.helios.statichook.api;

/**
 * What a hook answers for one call: whether the call is intercepted (not made), and the value the
 * hook produced (for network hooks, the network HookResult of the request); result and value are
 * the same.
 */
public final class HookResult {
    private final boolean intercepted;
    private final Object value;

    public HookResult(boolean intercepted, Object value) {
        this.intercepted = intercepted;
        this.value = value;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public Object getValue() {
        return value;
    }

    public Object getResult() {
        return value;
    }
}
