/*
 * Attach and detach callbacks for a player, registered through VideoPlayer.setLifecycle.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerLifecycle {
    void onAttached();

    void onDetached();
}
