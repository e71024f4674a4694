package com.ss.android.ugc.playerkit;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;

/**
 * Checks of the player kit: whether a play address can be played, and whether a player kind can
 * play H.265.
 */
public final class PlayerKitUtils {
    private PlayerKitUtils() {
    }

    /** An address is playable when it has a cache key and at least one non-empty URL. */
    public static boolean isValid(SimUrlModel address) {
        if (address == null || TextUtils.isEmpty(address.getUrlKey()) || address.getUrlList() == null) {
            return false;
        }
        for (String url : address.getUrlList()) {
            if (!TextUtils.isEmpty(url)) {
                return true;
            }
        }
        return false;
    }

    /** H.265 plays on the engine's players (TT, TT_HARDWARE) while hardware decoding is on. */
    public static boolean isSupported(PlaybackMeta.PlayerType playerType) {
        return (playerType == PlaybackMeta.PlayerType.TT || playerType == PlaybackMeta.PlayerType.TT_HARDWARE)
                && PlayerEnvironment.getInstance().isHardwareDecode();
    }
}
