// Stub: replaces the device-register SDK's ROM helper (not served). getRomInfo names the ROM the
// device runs: the vendor ROM version property when one is set, else the build's display id.
package com.ss.android.deviceregister.utils;

import android.os.Build;
import com.ss.android.deviceregister.util.SystemPropertiesReader;

public final class RomUtils {
    private RomUtils() {
    }

    /** The vendor ROM version (MIUI, EMUI, ColorOS, Flyme…), else Build.DISPLAY; never null. */
    public static String getRomInfo() {
        SystemPropertiesReader reader = new SystemPropertiesReader();
        String[] keys = {"ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
                "ro.vivo.os.version", "ro.build.display.id"};
        for (String key : keys) {
            String value = reader.get(key, null);
            if (value != null) {
                return value;
            }
        }
        return Build.DISPLAY != null ? Build.DISPLAY : "";
    }
}
