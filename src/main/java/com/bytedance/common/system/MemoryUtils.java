/*
 * Reports the device's total memory through a reader chosen once by SDK level in the static
 * initializer: from JELLY_BEAN on it reads MemoryInfo.totalMem, and below that it returns 0.
 */
package com.bytedance.common.system;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public final class MemoryUtils {

    private static LegacyMemoryReader impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ModernMemoryReader();
        } else {
            impl = new LegacyMemoryReader();
        }
    }

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMem(memoryInfo);
    }

    static class LegacyMemoryReader {
        private LegacyMemoryReader() {
        }

        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            // On older releases the total is not read, so a result of 0 means the value was not
            // available.
            return 0;
        }
    }

    @TargetApi(16)
    static final class ModernMemoryReader extends LegacyMemoryReader {
        private ModernMemoryReader() {
            super();
        }

        @Override
        public final long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }
}
