/*
 * Marks a settings key that exposes the integer constant CHANGE_SWITH, set to 1.
 */
package com.tiktok.tv.legacy.ab;

import com.bytedance.ies.abmock.settings.SettingsKey;

@SettingsKey
public interface ClientChangeSwitch {
    public static final int CHANGE_SWITH = 1;
}
