package com.ss.android.ugc.playerkit.simapicommon.reporter;

/**
 * The player layer's on-device log switch.
 */
public interface IALog {
    boolean isEnabled();
}
