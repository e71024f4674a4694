package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.datacenter.AbSettings;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;

/**
 * What the app tells the A/B layer when it sets it up: the mock source, whether mocking is allowed,
 * the user the experiments are bucketed by, and where version and exposure reports go. Every
 * member has a plain default, so a callback overrides only what it needs.
 */
public abstract class AbMockCallback extends AbSettings {

    /** The source mocked values come from; none by default. */
    public ConfigSource getConfigSource() {
        return null;
    }

    /** Whether mocked values may override stored ones (the source must also be enabled). */
    public boolean isMockEnabled() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    /** Whether the mock source may be read off the main thread only. */
    public boolean isAsync() {
        return false;
    }

    /** Whether mocked values may be kept in memory after the first read. */
    public boolean isCacheEnabled() {
        return false;
    }

    public String getUserId() {
        return "";
    }

    /** The A/B version text changed. */
    public void updateAbVersion(String message) {
    }

    /** Exposure data to report. */
    public void onReport(String data) {
    }

    @Override
    public final ConfigSource getSource() {
        return getConfigSource();
    }

    @Override
    public boolean isEnabled() {
        return isMockEnabled();
    }
}
