package com.bytedance.ies.abmock.datacenter;

/**
 * Where a lookup comes from. LOCAL lookups (every typed read of the app) may be answered by the mock
 * layer; REMOTE lookups read the stored values only.
 */
public final class AbSource {
    public static final int LOCAL = 0;
    public static final int REMOTE = 1;

    private AbSource() {
    }

    public static boolean isMockEnabled(int source) {
        return source == LOCAL;
    }
}
