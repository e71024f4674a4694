/*
 * Gives settings writers one overloaded put per value kind, each forwarding to the settings
 * storage of AbEnvironment. The storage is looked up again on every call, and writes land in the
 * file the data center reads server settings from.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.google.gson.Gson;

/**
 * The store that ConfigSync writes fetched settings into: the data center's settings storage, with
 * one put for each value kind.
 */
public final class ConfigSpHolder {

    public static final Store store = new Store();

    private ConfigSpHolder() {
    }

    public static final class Store {
        private final Gson gson = new Gson();

        private ConfigStorage target() {
            return AbEnvironment.getInstance().getStorageProvider().getSettingsStorage();
        }

        public void put(String key, int value) {
            target().putInt(key, value);
        }

        public void put(String key, boolean value) {
            target().putBoolean(key, value);
        }

        public void put(String key, long value) {
            target().putLong(key, value);
        }

        /**
         * Stored as decimal text by the storage, for example 1.5 as "1.5".
         */
        public void put(String key, double value) {
            target().putDouble(key, value);
        }

        public void put(String key, float value) {
            target().putFloat(key, value);
        }

        /**
         * A null string removes the key instead of storing it.
         */
        public void put(String key, String value) {
            target().putString(key, value);
        }

        public void put(String key, String[] value) {
            target().putStringArray(key, value);
        }

        /**
         * Deletes directly, with no check that the key exists.
         */
        public void remove(String key) {
            target().deleteKey(key);
        }

        /**
         * Handed out to callers; none of the put methods use it.
         */
        public Gson getGson() {
            return gson;
        }
    }
}
