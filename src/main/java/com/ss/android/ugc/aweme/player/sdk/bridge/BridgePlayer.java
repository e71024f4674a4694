package com.ss.android.ugc.aweme.player.sdk.bridge;

import com.ss.android.ugc.aweme.player.sdk.impl.EnginePlayer;

/**
 * The PlayerController the URL pipeline's player factory hands out: an engine player made for a
 * session's player kind.
 */
public class BridgePlayer extends EnginePlayer {
    private final BasePlayerSession session;

    public BridgePlayer(BasePlayerSession session) {
        super(session.getContext(), session.getPlayerType());
        this.session = session;
    }

    public BasePlayerSession getSession() {
        return session;
    }
}
