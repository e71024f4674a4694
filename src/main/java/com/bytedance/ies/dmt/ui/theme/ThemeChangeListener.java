package com.bytedance.ies.dmt.ui.theme;

/**
 * Told by {@link ThemeManager} when the UI theme changes (0 = light, anything else = dark).
 */
public interface ThemeChangeListener {
    void onThemeChanged(int theme);
}
