package com.bytedance.ies.abmock.datacenter;

/**
 * Listener types of the data center environment.
 */
public final class AbListeners {

    private AbListeners() {
    }

    /**
     * Told when a key is read for the first time in this process and when values are reset; every
     * callback has an empty default.
     */
    public interface AbListener {
        default void onKeyRead(String key, Object value) {
        }

        default void onReset() {
        }
    }
}
