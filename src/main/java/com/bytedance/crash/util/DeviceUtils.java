package com.bytedance.crash.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device facts for crash and perf reports: model, brand, CPU, storage, and whether the device is
 * one the native fixes must not run on (emulators, whose ABI is x86).
 */
public final class DeviceUtils {
    private static volatile Boolean unsupported;

    private DeviceUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Looks the device up once; isUnsupportedDevice answers from it. */
    public static void checkDevice() {
        if (unsupported == null) {
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
            unsupported = abi.startsWith("x86") || fingerprint.startsWith("generic")
                    || fingerprint.contains("emulator");
        }
    }

    public static boolean isUnsupportedDevice() {
        checkDevice();
        return unsupported;
    }

    /** The CPU model from /proc/cpuinfo ("Hardware" or "model name"), else Build.HARDWARE. */
    public static String getCpuModel() {
        String info = FileUtils.readFile(new File("/proc/cpuinfo"));
        if (info != null) {
            for (String line : info.split("\n")) {
                int idx = line.indexOf(':');
                if (idx > 0) {
                    String key = line.substring(0, idx).trim();
                    if (key.equals("Hardware") || key.equals("model name")) {
                        return line.substring(idx + 1).trim();
                    }
                }
            }
        }
        return Build.HARDWARE;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Free bytes of the data partition. */
    public static long getInternalStorage() {
        return freeBytes(Environment.getDataDirectory());
    }

    /** Free bytes of the shared storage, 0 when it is not mounted. */
    public static long getExternalStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0L;
        }
        return freeBytes(Environment.getExternalStorageDirectory());
    }

    private static long freeBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBytes();
        } catch (Throwable ignored) {
            return 0L;
        }
    }
}
