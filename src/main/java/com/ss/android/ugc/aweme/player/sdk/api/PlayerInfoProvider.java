/*
 * Supplies info text for a video id; the default returns an empty string.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerInfoProvider {
    default String getInfoText(String vid) {
        return "";
    }
}
