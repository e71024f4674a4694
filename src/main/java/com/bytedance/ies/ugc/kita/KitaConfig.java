/*
 * Holds static switches and frame-throttling settings read by ProviderProxy and FrameScheduler;
 * frameInterval, alwaysSkip and skipFrames can be read only through getters.
 */
package com.bytedance.ies.ugc.kita;

public final class KitaConfig {
    /**
     * Boxed, and unboxed by ProviderProxy's checks, so assigning null would throw.
     */
    public static Boolean forceEnabled = false;
    private static int frameInterval = 2;
    private static int maxFrameCount = 50;
    private static boolean alwaysSkip = false;
    private static boolean skipFrames = false;
    public static boolean useProvider = false;
    public static boolean enabled = true;
    
    public static int getFrameInterval() {
        return frameInterval;
    }
    public static boolean isAlwaysSkip() {
        return alwaysSkip;
    }
    public static boolean isSkipFrames() {
        return skipFrames;
    }
}
