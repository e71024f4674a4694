package com.ss.android.ugc.aweme.player.sdk.bridge;

import com.ss.android.ugc.playerkit.model.DashInfo;

/**
 * Loudness rules of the player.
 */
public final class LoudnessHelper {
    private LoudnessHelper() {
    }

    /** A play counts as main DASH when it is DASH and marked as the main stream. */
    public static boolean isMainDash(DashInfo dashInfo) {
        return dashInfo != null && dashInfo.isDash && dashInfo.mainDash;
    }
}
