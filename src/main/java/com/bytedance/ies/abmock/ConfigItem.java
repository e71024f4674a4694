package com.bytedance.ies.abmock;

/**
 * One registered config key of {@link AbConfigDefaults}: its stored type, its local default value and
 * whether it is read during launch (the loaders record launch items with their type).
 */
public final class ConfigItem {
    public final SaveConfigType.ConfigType type;
    public final Object defaultValue;
    public final boolean isLaunch;

    public ConfigItem(SaveConfigType.ConfigType type, Object defaultValue, boolean isLaunch) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.isLaunch = isLaunch;
    }
}
