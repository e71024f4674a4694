package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * The platform's loudness normalisation target for a video (platform LU).
 */
public class LoudnessNormInfo {
    private double platformLu;

    public LoudnessNormInfo() {
    }

    public LoudnessNormInfo(double platformLu) {
        this.platformLu = platformLu;
    }

    public double getPlatformLu() { return platformLu; }
}
