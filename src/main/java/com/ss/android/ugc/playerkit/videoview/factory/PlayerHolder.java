/*
 * Keeps one process-wide BridgePlayer and hands the same instance to every caller while the
 * requested player type stays equal. A different type releases the old player before a new one is
 * built, so callers still holding the old reference then have a released player.
 */
package com.ss.android.ugc.playerkit.videoview.factory;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.bridge.BasePlayerSession;
import com.ss.android.ugc.aweme.player.sdk.bridge.BridgePlayer;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;

/**
 * Holds a shared player and recreates it when the player type changes.
 */
public final class PlayerHolder {
    private static PlayerHolder instance = new PlayerHolder();
    private PlayerController player;
    private PlayerType playerType;

    public static PlayerHolder getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads can't both build or release the player. If the first call stored
     * a null type, the player is never replaced afterwards.
     */
    public synchronized PlayerController getPlayer(PlayerType playerType) {
        if (player == null) {
            this.playerType = playerType;
            player = new BridgePlayer(new BasePlayerSession(playerType));
        } else if (this.playerType != null && !this.playerType.equals(playerType)) {
            player.release();
            this.playerType = playerType;
            player = new BridgePlayer(new BasePlayerSession(playerType));
        }
        return player;
    }
}
