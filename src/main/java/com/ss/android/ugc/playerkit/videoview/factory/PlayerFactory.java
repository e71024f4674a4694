package com.ss.android.ugc.playerkit.videoview.factory;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.playerkit.session.SessionState;

/**
 * Creates a player for a session state.
 */
public interface PlayerFactory {
    /**
     * state may be null, because PlayerManager passes null for an empty or unknown scene.
     */
    PlayerController createPlayer(SessionState state);
}
