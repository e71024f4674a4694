package com.bytedance.ies.abmock;

/**
 * Experiment reads that name the experiment class beside its key; the value follows the same order
 * as {@link AbMock} (mock layer, stored value, local default, the caller's default).
 */
public final class ABManager {

    private static final ABManager INSTANCE = new ABManager();

    public static ABManager getInstance() {
        return INSTANCE;
    }

    private ABManager() {
    }

    public boolean getBooleanValue(Class<?> experiment, boolean useCache, String key, int enhanceCode, boolean defaultValue) {
        return AbMock.getInstance().getBoolean(useCache, key, enhanceCode, defaultValue);
    }
}
