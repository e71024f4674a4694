/*
 * Implements each AbStorage read by handing the same key and arguments to the DefaultConfigReader
 * singleton and returning its answer unchanged.
 */
package com.bytedance.ies.abmock.datacenter;

import com.bytedance.ies.abmock.datacenter.loader.DefaultConfigReader;

/**
 * Reads through {@link DefaultConfigReader}, bound on first use (the reader needs the environment's
 * storage, which needs the application context).
 */
public final class AbStorageImpl implements AbStorage {

    /**
     * No field holds the reader, so creating this object does not touch DefaultConfigReader; its
     * INSTANCE is reached only when the first read runs.
     */
    private DefaultConfigReader reader() {
        return DefaultConfigReader.INSTANCE;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return reader().getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return reader().getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return reader().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return reader().getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return reader().getFloat(key, defaultValue);
    }

    /**
     * Unlike the other reads, no default is passed, so the reader alone decides what a missing key
     * gives.
     */
    @Override
    public String[] getStringArray(String key) {
        return reader().getStringArray(key);
    }

    @Override
    public Object getObject(String key, Class<?> clazz) {
        return reader().getObject(key, clazz);
    }
}
