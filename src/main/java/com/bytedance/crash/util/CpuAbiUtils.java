package com.bytedance.crash.util;

/**
 * Same answers as AbiUtils, under the name the device metrics use.
 */
public final class CpuAbiUtils {
    private CpuAbiUtils() {
    }

    public static void init() {
        AbiUtils.init();
    }

    public static boolean is64Bit() {
        return AbiUtils.is64Bit();
    }
}
