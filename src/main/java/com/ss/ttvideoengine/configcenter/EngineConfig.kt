/*
 * Adapts a ConfigCenter to IConfig2: every member not overridden goes straight to config, and the
 * one-argument getters forward with 0 or 0f as the second argument.
 */
package com.ss.ttvideoengine.configcenter

import com.tiktok.ttkmedia.configcenter.ConfigCenter

class EngineConfig(val config: ConfigCenter) : IConfig2, ConfigCenter by config {

    override fun getIntOption(key: Int): Int {
        return config.getIntOption(key, 0)
    }

    override fun getLongOption(key: Int): Long {
        return config.getLongOption(key, 0)
    }

    override fun getFloatOption(key: Int): Float {
        return config.getFloatOption(key, 0f)
    }
}
