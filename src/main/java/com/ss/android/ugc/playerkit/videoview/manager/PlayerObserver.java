package com.ss.android.ugc.playerkit.videoview.manager;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;

/**
 * Told by {@link PlayerManager} about each player it creates for a scene.
 */
public interface PlayerObserver {
    void onPlayerCreated(String scene, PlayerController player);
}
