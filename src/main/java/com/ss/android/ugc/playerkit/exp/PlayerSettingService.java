/*
 * Holds a process-wide settings service and debug flag that init sets; getInstance and isDebug
 * read them and fall back to InjectedConfigManager when init has not run. The base get returns the
 * supplied default, so an instance passed to init supplies the real lookups.
 */
package com.ss.android.ugc.playerkit.exp;

import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;

import java.lang.reflect.Type;

public class PlayerSettingService {
    private static PlayerSettingService instance;
    private static boolean isDebug;

    public static void init(PlayerSettingService service, boolean isDebug) {
        PlayerSettingService.instance = service;
        PlayerSettingService.isDebug = isDebug;
    }

    public static PlayerSettingService getInstance() {
        if (instance != null) {
            return instance;
        }
        return InjectedConfigManager.getConfig(PlayerSettingService.class);
    }

    public static boolean isDebug() {
        if (instance != null) {
            return isDebug;
        }
        InjectedConfigManager.getConfig(PlayerGlobalConfig.class);
        return false;
    }

    /**
     * The base lookup ignores the key, type and both flags and returns defaultValue unchanged.
     */
    public <T> T get(String key,
                     Type type,
                     T defaultValue,
                     boolean cacheable,
                     boolean mandatory) {
        return defaultValue;
    }
}
