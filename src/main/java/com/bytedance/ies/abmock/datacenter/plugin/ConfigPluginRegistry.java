package com.bytedance.ies.abmock.datacenter.plugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered config plugins, each with its state: false means its keys are loaded with the
 * registered ones (see ConfigLoader and ConfigSync), true means the plugin loads them itself.
 */
public final class ConfigPluginRegistry {

    private static final ConfigPluginRegistry INSTANCE = new ConfigPluginRegistry();

    public static ConfigPluginRegistry getInstance() {
        return INSTANCE;
    }

    private final Map<BaseConfigPlugin, Boolean> plugins = Collections.synchronizedMap(new LinkedHashMap<>());

    private ConfigPluginRegistry() {
    }

    public void register(BaseConfigPlugin plugin, boolean selfLoaded) {
        plugins.put(plugin, selfLoaded);
    }

    /** A copy, so loaders iterate without holding the lock. */
    public Map<BaseConfigPlugin, Boolean> getPlugins() {
        synchronized (plugins) {
            return new LinkedHashMap<>(plugins);
        }
    }

    public Map<BaseConfigPlugin, Boolean> getPluginStates() {
        return getPlugins();
    }
}
