package com.bytedance.ies.abmock.datacenter.plugin;

import com.bytedance.ies.abmock.ConfigItem;

import java.util.Map;

/**
 * A module's own registered config keys, added to those of AbConfigDefaults through
 * {@link ConfigPluginRegistry}.
 */
public abstract class BaseConfigPlugin {
    public abstract Map<String, ConfigItem> getConfigMap();
}
