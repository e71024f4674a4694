package com.bytedance.helios.api.config;

/**
 * Source of the current Helios settings (read as "model").
 */
public abstract class HeliosSettingsProvider {
    public abstract HeliosSettings getModel();
}
