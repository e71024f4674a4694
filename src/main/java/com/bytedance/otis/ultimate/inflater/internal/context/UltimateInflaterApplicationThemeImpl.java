/*
 * Supplies the theme id for UltimateInflaterApplicationTheme. Here it always returns 0, and any
 * attempt to instantiate it throws.
 */
package com.bytedance.otis.ultimate.inflater.internal.context;

final class UltimateInflaterApplicationThemeImpl {
    private UltimateInflaterApplicationThemeImpl() {
        throw new IllegalStateException("cannot create UltimateInflaterApplicationThemeImpl instance.");
    }

    static int getThemeId() {
        return 0;
    }
}
