package com.ss.android.ugc.playerkit.injector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configs the app injects into the player kit at start (SimKit.init), looked up by their type.
 */
public final class InjectedConfigManager {
    private static final Map<Class<?>, Object> CONFIGS = new ConcurrentHashMap<>();

    private InjectedConfigManager() {
    }

    /** Keeps config as the one for type; a null config removes it. */
    public static <T> void inject(Class<T> type, T config) {
        if (type == null) {
            return;
        }
        if (config == null) {
            CONFIGS.remove(type);
        } else {
            CONFIGS.put(type, config);
        }
    }

    /** The injected config of type, or null when none was injected. */
    @SuppressWarnings("unchecked")
    public static <T> T getConfig(Class<T> type) {
        return type == null ? null : (T) CONFIGS.get(type);
    }
}
