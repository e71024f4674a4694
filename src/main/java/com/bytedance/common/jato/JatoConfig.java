package com.bytedance.common.jato;

/**
 * Whether the native view construction path (ViewMethodInvokeHelper) may be used: only when the
 * speed-up library's native part is loaded and JatoXL was started enabled. Without the native
 * library (as on this host) it is off and views are built the ordinary way.
 */
public final class JatoConfig {
    private static final boolean NATIVE_LOADED = loadNative();

    private JatoConfig() {
    }

    public static boolean isEnabled() {
        return NATIVE_LOADED && JatoXL.isInitialized();
    }

    private static boolean loadNative() {
        try {
            System.loadLibrary("jato");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
