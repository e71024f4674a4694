package com.bytedance.ies.dmt.ui.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current UI theme of the shared widgets: {@link #THEME_LIGHT} (0) or {@link #THEME_DARK}.
 * The TV screens are dark, so dark is the starting theme.
 */
public final class ThemeManager {
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;

    private static final ThemeManager INSTANCE = new ThemeManager();

    private int theme = THEME_DARK;
    private final List<ThemeChangeListener> listeners = new ArrayList<>();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        if (this.theme == theme) {
            return;
        }
        this.theme = theme;
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeChanged(theme);
        }
    }

    public void addListener(ThemeChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }
}
