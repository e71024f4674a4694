/*
 * Gives the package a static way to read the application theme id by forwarding each call to
 * UltimateInflaterApplicationThemeImpl.getThemeId.
 */
package com.bytedance.otis.ultimate.inflater.internal.context;

final class UltimateInflaterApplicationTheme {
    private UltimateInflaterApplicationTheme() {
        throw new IllegalStateException("UltimateInflaterApplicationTheme cannot be instanced.");
    }

    static int getThemeId() {
        return UltimateInflaterApplicationThemeImpl.getThemeId();
    }
}
