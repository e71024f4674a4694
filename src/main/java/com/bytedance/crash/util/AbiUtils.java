package com.bytedance.crash.util;

import android.os.Build;

/**
 * Whether the process runs as 64-bit, worked out once in init from the ABIs the device supports
 * for 64-bit code and the process's own pointer size.
 */
public final class AbiUtils {
    private static volatile Boolean is64Bit;

    private AbiUtils() {
    }

    public static void init() {
        if (is64Bit == null) {
            boolean device64 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
            String model = System.getProperty("os.arch", "");
            boolean process64 = model.contains("64");
            is64Bit = device64 && process64;
        }
    }

    public static boolean is64Bit() {
        init();
        return is64Bit;
    }
}
