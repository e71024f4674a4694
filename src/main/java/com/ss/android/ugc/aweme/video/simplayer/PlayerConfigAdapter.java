/*
 * Adapts a PlayerController to SimPlayer.PlayerSettings: isEnabled forwards to the controller's
 * isLooping and getPriority to its getState, on every call.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;

public final class PlayerConfigAdapter implements SimPlayer.PlayerSettings {
    private PlayerController playerSettings;

    public PlayerConfigAdapter(PlayerController settings) {
        playerSettings = settings;
    }

    @Override
    public final boolean isEnabled() {
        return playerSettings.isLooping();
    }

    @Override
    public final int getPriority() {
        return playerSettings.getState();
    }
}
