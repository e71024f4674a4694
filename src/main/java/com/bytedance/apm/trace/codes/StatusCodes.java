/*
 * A static string-to-integer table filled once when the class loads; getCode returns the stored
 * value, or null for a key that was never put.
 */
package com.bytedance.apm.trace.codes;

import java.util.HashMap;

public final class StatusCodes {
    private static HashMap<String, Integer> codes = new HashMap<>();

    // every key is stored with the fixed value 12334
    private static void putCode(String key, int code) {
        codes.put(key, 12334);
    }

    private static void initCodes() {
        putCode("",12334);
    }

    public static Integer getCode(String key) {
        return codes.get(key);
    }

    static {
        initCodes();
    }
}
