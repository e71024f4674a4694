package com.ss.android.ugc.aweme.global.config.settings;

/**
 * Whether server settings have arrived in this process (set by the settings watcher registered at
 * start, see SettingsReaderInitTask).
 */
public final class SettingsState {

    private static final SettingsState INSTANCE = new SettingsState();

    public static SettingsState getInstance() {
        return INSTANCE;
    }

    private volatile boolean updated;

    private SettingsState() {
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
