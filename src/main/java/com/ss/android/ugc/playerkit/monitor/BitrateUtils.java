/*
 * Derives playback quality figures from a play request: the quality type of its hit bitrate, and a
 * resolution height taken from that type or, failing that, from a resolution label. The DASH and
 * HEVC checks forward to PlayerExperiments.
 */
package com.ss.android.ugc.playerkit.monitor;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

public final class BitrateUtils {

    /**
     * Returns -1 when the request, its hit bitrate or that bitrate's quality type is null.
     */
    public static int getQualityType(PlayRequest request) {
        if (request == null) {
            return -1;
        }
        com.ss.android.ugc.lib.video.bitrate.select.model.BitRateInfo hitBitrate = request.getHitBitrate();
        Integer qualityType = hitBitrate == null ? null : hitBitrate.getQualityType();
        return qualityType == null ? -1 : qualityType;
    }

    /**
     * Quality type ranges are checked first; for example, 25 falls in 20 to 28 and yields 540.
     * Types outside every range, such as 1 or 19, fall through to the label, where "1080" is
     * tested before "720", so "1080p" yields 1080. Returns 0 when neither source matches.
     */
    public static int getResolutionHeight(int qualityType,
                                          String resolution) {
        int resolutionHeight = 0;
        if (qualityType >= 2 && qualityType <= 3) {
            resolutionHeight = 1080;
        } else if (qualityType >= 10 && qualityType <= 18) {
            resolutionHeight = 720;
        } else if (qualityType >= 20 && qualityType <= 28) {
            resolutionHeight = 540;
        } else if (qualityType >= 30 && qualityType <= 38) {
            resolutionHeight = 480;
        } else if (qualityType >= 40 && qualityType <= 48) {
            resolutionHeight = 360;
        }

        if (resolutionHeight != 0) {
            return resolutionHeight;
        }

        if (TextUtils.isEmpty(resolution)) {
            return resolutionHeight;
        }

        if (resolution.contains("1080")) {
            return 1080;
        } else if (resolution.contains("720")) {
            return 720;
        } else if (resolution.contains("540")) {
            return 540;
        } else if (resolution.contains("480")) {
            return 480;
        } else if (resolution.contains("360")) {
            return 360;
        }
        return resolutionHeight;
    }

    public static boolean isDashEnabled() {
        return PlayerExperiments.isDashEnabled();
    }

    public static boolean isHevcEnabled() {
        return PlayerExperiments.isHevcEnabled();
    }
}
