/*
 * Mutable holder for one DASH selection: the chosen video and audio bitrates, the player
 * resolution, super-resolution settings and a reason string. Fields are public and default to Java
 * zero values, except asyncInitSr, which starts true. toString lists the bitrates, resolution,
 * super-resolution switch, asyncInitSr and reason.
 */
package com.ss.android.ugc.playerkit.videoview.model;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;

/**
 * Result of DASH bitrate selection.
 */
public final class DashBitrateSelectResult {
    public BitRate2 videoBitrate;
    public SimAudioBitrate audioBitrate;
    public PlayerResolution resolution;
    public boolean openSuperResolution;
    public int superResolutionType;
    public boolean asyncInitSr = true;
    public String selectReason;
    public String bitrateKey;

    @Override
    public String toString() {
        return "DashBitateSelectResult{" +
                "videoBitrate=" + videoBitrate +
                ", audioBitrate=" + audioBitrate +
                ", resolution=" + resolution +
                ", isOpenSuperResolution=" + openSuperResolution +
                ", asyncInitSr=" + asyncInitSr +
                ", selectReason=" + selectReason +
                '}';
    }
}
