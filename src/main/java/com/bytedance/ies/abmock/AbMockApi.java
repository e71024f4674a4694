package com.bytedance.ies.abmock;

import android.app.Application;

import com.bytedance.ies.abmock.datacenter.AbDataCenter;
import com.bytedance.ies.abmock.datacenter.AbSettings;
import com.bytedance.ies.abmock.datacenter.AbSource;

/**
 * Singleton facade over AbDataCenter. The static overloads take an explicit source, and the
 * instance overloads always use LOCAL.
 */
public class AbMockApi {

    private static final Float DEFAULT_FLOAT = 0.74347335f;
    private static final Double DEFAULT_DOUBLE = 0.7434733377752801;
    private static final Integer DEFAULT_INT = 2690237;
    private static final Long DEFAULT_LONG = 992354881878L;
    private static final Boolean DEFAULT_BOOLEAN = false;

    private static volatile AbMockApi instance = null;

    private AbMockApi() {
    }

    /**
     * Double-checked locking; relies on the volatile field.
     */
    public static AbMockApi getInstance() {
        if (instance == null) {
            synchronized (AbMockApi.class) {
                if (instance == null) {
                    instance = new AbMockApi();
                }
            }
        }
        return instance;
    }

    /**
     * The data center is initialised with the default source before that source's own init runs.
     * The source init happens only when the manager is enabled. isEnabled dereferences the
     * manager's defaultConfig, so it must already be assigned.
     */
    public static void init2(AbSettings mockSettings, Application app) {
        AbDataCenter.getInstance().init(mockSettings, AbMockManager.getInstance().getDefaultConfig());

        if (AbMockManager.getInstance().isEnabled()) {
            AbMockManager.getInstance().getDefaultConfig().init(app);
        }
    }

    /**
     * Returns the experiment's int value
     *
     * @param expKey  The experiment's key, unique identifier
     * @param defaultValue The fallback value
     * @param enhance  not used, {@code false} is passed on
     * @return the experiment's current value. If can't find this experiment, return defaultValue
     */
    @Deprecated
    public final int getInt(String expKey, int defaultValue, boolean enhance) {
        // The enhance argument is ignored; false is always passed on.
        return getInt(expKey, defaultValue, false, AbSource.LOCAL);
    }

    @Deprecated
    public static int getInt(String expKey, int defaultValue, boolean enhance, int source) {
        return AbDataCenter.getInstance().getInt(expKey, defaultValue, enhance, source);
    }

    /**
     * Returns the experiment's boolean value
     *
     * @param expKey  The experiment's key
     * @param defaultValue The fallback value
     * @param enhance  not used, {@code false} is passed on
     * @return the experiment's current value
     */
    @Deprecated
    public final boolean getBoolean(String expKey, boolean defaultValue, boolean enhance) {
        return getBoolean(expKey, defaultValue, false, AbSource.LOCAL);
    }

    @Deprecated
    public static boolean getBoolean(String expKey, boolean defaultValue, boolean enhance, int source) {
        return AbDataCenter.getInstance().getBoolean(expKey, defaultValue, enhance, source);
    }

    /**
     * Returns the experiment's string value
     *
     * @param expKey The experiment's key
     * @param defaultValue The fallback value
     * @param enhance  not used, {@code false} is passed on
     * @return the experiment's current value
     */
    @Deprecated
    public final String getString(String expKey, String defaultValue, boolean enhance) {
        return getString(expKey, defaultValue, false, AbSource.LOCAL);
    }

    @Deprecated
    public static String getString(String expKey, String defaultValue, boolean enhance, int source) {
        return AbDataCenter.getInstance().getString(expKey, defaultValue, enhance, source);
    }

    @Deprecated
    public static float getFloat(String expKey, float defaultValue, boolean enhance, int source) {
        return AbDataCenter.getInstance().getFloat(expKey, defaultValue, enhance, source);
    }

    @Deprecated
    public final long getLong(String expKey, long defaultValue, boolean enhance) {
        return getLong(expKey, defaultValue, false, AbSource.LOCAL);
    }

    @Deprecated
    public static long getLong(String expKey, long defaultValue, boolean enhance, int source) {
        return AbDataCenter.getInstance().getLong(expKey, defaultValue, enhance, source);
    }


    /**
     * @param expKey The experiment's key, unique identifier
     * @param enhance not used, {@code false} is passed on
     * @param type   the data type to convert to
     * @param <T>    Data model
     * @return the parsed value
     * @throws Throwable Parsing failed
     */
    @Deprecated
    public final <T> T getObject(String expKey, boolean enhance, Class type) throws Throwable {
        return getObject(expKey, false, type, AbSource.LOCAL);
    }

    /**
     * Find and return the experiment option's data object
     *
     * @param expKey       Experiment id
     * @param enhance      Whether the cache should be used
     * @param type         the data type to convert to
     * @param source       the lookup source
     * @param <T>          Data model
     * @return the parsed value
     * @throws Throwable Parsing failed
     */
    @Deprecated
    public final <T> T getObject(String expKey, boolean enhance, Class type, int source) throws Throwable {
        // Converts the stored value to type. enhance is passed through unchanged.
        return getObjectInternal(expKey, enhance, false, type, source);
    }

    @Deprecated
    private static <T> T getObjectInternal(String expKey, boolean enhance, boolean forExpose, Class type, int source) throws Throwable {
        // The data center always receives false for the exposure flag, whatever forExpose holds.
        return (T) AbDataCenter.getInstance().getObject(expKey, enhance, false, type, source);
    }

    /**
     * @param expKey  The experiment's key, unique identifier
     * @param enhance not used, {@code false} is passed on
     * @param <T>    Data model
     * @return the experiment's value
     * @throws Throwable Parsing failed
     */
    @Deprecated
    public final <T> T getObject(String expKey, boolean enhance) throws Throwable {
        // Returns the raw stored value with no type conversion, unlike the overloads that take a
        // Class.
        return getObject(expKey, false, AbSource.LOCAL);
    }

    /**
     * Find and return the experiment option's data object
     *
     * @param expKey       Experiment id
     * @param enhance      Whether the cache should be used
     * @param source       the lookup source
     * @param <T>          Data model
     * @return the experiment's value
     * @throws Throwable Parsing failed
     */
    @Deprecated
    private static <T> T getObject(String expKey, boolean enhance, int source) throws Throwable {
        return (T) AbDataCenter.getInstance().getValue(expKey, enhance, source);
    }
}
