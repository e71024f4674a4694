package com.bytedance.common.jato.views;

/**
 * Switches of the fixed-size layout optimisation (JatoOptFrameLayout, FixedSizeLayoutHelper):
 * trace sections around the skipped layouts, a strict check that lays out normally and verifies
 * the snapshot instead, and whether global layout listeners are told when a layout request stops
 * at the view. Strict check and tracing are for debugging and off; dispatch is on, so listeners
 * keep working.
 */
public final class FeedbackDialogHelper {
    private static volatile boolean traceEnabled;
    private static volatile boolean strictCheckEnabled;
    private static volatile boolean globalLayoutDispatchEnabled = true;

    private FeedbackDialogHelper() {
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static boolean isStrictCheckEnabled() {
        return strictCheckEnabled;
    }

    public static void setStrictCheckEnabled(boolean enabled) {
        strictCheckEnabled = enabled;
    }

    public static boolean isGlobalLayoutDispatchEnabled() {
        return globalLayoutDispatchEnabled;
    }

    public static void setGlobalLayoutDispatchEnabled(boolean enabled) {
        globalLayoutDispatchEnabled = enabled;
    }
}
