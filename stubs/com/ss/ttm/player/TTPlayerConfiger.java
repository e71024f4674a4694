// Stand-in for the native player's global settings (com.ss.ttm.player, not served): a value table.
package com.ss.ttm.player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TTPlayerConfiger {
    private static final Map<Integer, Object> VALUES = new ConcurrentHashMap<>();

    private TTPlayerConfiger() {}

    public static void setValue(int key, Object value) {
        if (value != null) {
            VALUES.put(key, value);
        }
    }

    public static void setValue(int key, int value) {
        VALUES.put(key, value);
    }

    public static void setValue(int key, boolean value) {
        VALUES.put(key, value);
    }

    public static void setValue(int key, String value) {
        setValue(key, (Object) value);
    }

    public static Object getValue(int key) {
        return VALUES.get(key);
    }
}
