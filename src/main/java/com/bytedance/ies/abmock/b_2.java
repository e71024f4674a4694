package com.bytedance.ies.abmock;

/**
 * The short-named form of {@link ABManager} that some experiment classes call:
 * {@code b_2.a().a(ExperimentClass.class, useCache, key, enhanceCode, default)}.
 */
public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    private b_2() {
    }

    public boolean a(Class<?> experiment, boolean useCache, String key, int enhanceCode, boolean defaultValue) {
        return ABManager.getInstance().getBooleanValue(experiment, useCache, key, enhanceCode, defaultValue);
    }
}
