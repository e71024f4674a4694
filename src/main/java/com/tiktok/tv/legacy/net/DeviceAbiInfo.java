package com.tiktok.tv.legacy.net;

import android.os.Build;

/**
 * The device's CPU ABI facts sent with every request: the primary ABI the app runs on and whether
 * the CPU supports 64-bit code ("1" or "0").
 */
public final class DeviceAbiInfo {
    private DeviceAbiInfo() {
    }

    public static String getHostAbi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Build.CPU_ABI != null ? Build.CPU_ABI : "";
        }
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    public static String getCpuSupport64() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "0";
        }
        String[] abis = Build.SUPPORTED_64_BIT_ABIS;
        return abis != null && abis.length > 0 ? "1" : "0";
    }
}
