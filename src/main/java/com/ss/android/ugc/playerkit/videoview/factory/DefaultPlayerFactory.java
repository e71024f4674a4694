/*
 * Chooses where a PlayerController comes from, based on the global PlayerEnvironment. In
 * independent-player mode, every call wraps a new BasePlayerSession of the current player type in
 * a new BridgePlayer, so no two callers share one. Otherwise the call goes to PlayerHolder, which
 * reuses one player for each type.
 */
package com.ss.android.ugc.playerkit.videoview.factory;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.player.sdk.bridge.BasePlayerSession;
import com.ss.android.ugc.aweme.player.sdk.bridge.BridgePlayer;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.session.SessionState;

/**
 * Default implementation of PlayerFactory.
 */
public final class DefaultPlayerFactory implements PlayerFactory {

    @Override
    public PlayerController createPlayer(SessionState state) {
        boolean isIndependentPlayer = PlayerEnvironment.getInstance().isIndependentPlayer();
        if (isIndependentPlayer) {
            return new BridgePlayer(new BasePlayerSession(currentPlayerType()));
        } else {
            return PlayerHolder.getInstance().getPlayer(currentPlayerType());
        }
    }

    private static PlayerType currentPlayerType() {
        return PlayerEnvironment.getInstance().getPlayerType();
    }
}
