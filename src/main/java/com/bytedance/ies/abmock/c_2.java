/*
 * Forwards each typed read of an experiment value to the AbMock singleton, keeping the caller's
 * argument order. The compiler picks the overload from the static type of the default argument, so
 * the same call form reaches getBoolean, getInt, getLong, getFloat, getString or getObject.
 */
package com.bytedance.ies.abmock;

/**
 * The short-named form of {@link AbMock} that many experiment classes call:
 * {@code c_2.a().a(useCache, key, enhanceCode, default)}, one overload per value type.
 */
public final class c_2 {

    /**
     * Created when the class loads, so a() never returns null and needs no locking.
     */
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    private c_2() {
    }

    public boolean a(boolean useCache, String key, int enhanceCode, boolean defaultValue) {
        return AbMock.getInstance().getBoolean(useCache, key, enhanceCode, defaultValue);
    }

    /**
     * A literal default picks the overload: 0 lands here, 0L in the long form, 0f in the float
     * form.
     */
    public int a(boolean useCache, String key, int enhanceCode, int defaultValue) {
        return AbMock.getInstance().getInt(useCache, key, enhanceCode, defaultValue);
    }

    public long a(boolean useCache, String key, int enhanceCode, long defaultValue) {
        return AbMock.getInstance().getLong(useCache, key, enhanceCode, defaultValue);
    }

    public float a(boolean useCache, String key, int enhanceCode, float defaultValue) {
        return AbMock.getInstance().getFloat(useCache, key, enhanceCode, defaultValue);
    }

    public String a(boolean useCache, String key, int enhanceCode, String defaultValue) {
        return AbMock.getInstance().getString(useCache, key, enhanceCode, defaultValue);
    }

    /**
     * The only five-argument form: type is handed to AbMock.getObject together with the default.
     */
    public <T> T a(boolean useCache, String key, int enhanceCode, Class<T> type, T defaultValue) {
        return AbMock.getInstance().getObject(useCache, key, enhanceCode, type, defaultValue);
    }
}
