package com.ss.android.ugc.aweme.global.config.settings;

import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy;

/**
 * Told when new server settings have been stored.
 */
public interface SettingsWatcher {
    void onChange(IESSettingsProxy settings);
}
