/*
 * Its Store writes remote A/B values into the data center's config storage, one method per value
 * kind, looking the storage up on each call. Alongside the writes, it records which keys were read
 * during launch and with what type, and it provides a Serializer for turning JSON into values.
 */
package com.bytedance.ies.abmock.datacenter.loader;

import com.bytedance.ies.abmock.SaveConfigType;
import com.bytedance.ies.abmock.datacenter.AbEnvironment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store that ConfigLoader and ConfigUpdateManager write remote A/B values into: the data
 * center's config storage, plus the list of keys read during launch with their types.
 */
public final class OptionsState {

    public static final Store store = new Store();

    private OptionsState() {
    }

    public static final class Store {
        /**
         * One type per key: adding a key again replaces its earlier type. A null key or type makes
         * put throw NullPointerException.
         */
        private final Map<String, SaveConfigType.ConfigType> launchItems = new ConcurrentHashMap<>();
        private final Serializer serializer = new Serializer();

        private ConfigStorage target() {
            return AbEnvironment.getInstance().getStorageProvider().getConfigStorage();
        }

        public void putInt(String key, int value) {
            target().putInt(key, value);
        }

        public void putBoolean(String key, boolean value) {
            target().putBoolean(key, value);
        }

        public void putString(String key, String value) {
            target().putString(key, value);
        }

        public void putLong(String key, long value) {
            target().putLong(key, value);
        }

        public void putDouble(String key, double value) {
            target().putDouble(key, value);
        }

        public void putFloat(String key, float value) {
            target().putFloat(key, value);
        }

        public void putStringArray(String key, String[] value) {
            target().putStringArray(key, value);
        }

        /**
         * Goes through removeKey, which checks hasKey first; its true/false result is dropped, so
         * both paths leave the key absent.
         */
        public void remove(String key) {
            target().removeKey(key);
        }

        /**
         * Deletes without the presence check.
         */
        public void deleteKey(String key) {
            target().deleteKey(key);
        }

        public void addLaunchItem(String key, SaveConfigType.ConfigType type) {
            launchItems.put(key, type);
        }

        public Map<String, SaveConfigType.ConfigType> getLaunchItems() {
            // A read-only live view: items added later show up in it.
            return Collections.unmodifiableMap(launchItems);
        }

        public Serializer getSerializer() {
            return serializer;
        }
    }

    /** Turns a JSON element into a value of the given class. */
    public static final class Serializer {
        private final Gson gson = new Gson();

        public <T> T a(JsonElement element, Class<T> type) {
            // Throws JsonSyntaxException when the element does not fit type.
            return gson.fromJson(element, type);
        }
    }
}
