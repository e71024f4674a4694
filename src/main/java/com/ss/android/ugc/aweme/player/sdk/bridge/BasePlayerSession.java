package com.ss.android.ugc.aweme.player.sdk.bridge;

import android.content.Context;

import com.ss.android.ugc.playerkit.model.PlaybackMeta;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;

/**
 * What a bridge player is made for: the player kind and the app context it plays in.
 */
public class BasePlayerSession {
    private final PlaybackMeta.PlayerType playerType;
    private final Context context;

    public BasePlayerSession(PlaybackMeta.PlayerType playerType) {
        this(playerType, PlayerEnvironment.getInstance().getContext());
    }

    /** A session of the async player, which numbers its sessions itself. */
    public BasePlayerSession(PlaybackMeta.PlayerType playerType, int sessionId) {
        this(playerType);
    }

    public BasePlayerSession(PlaybackMeta.PlayerType playerType, Context context) {
        this.playerType = playerType == null ? PlaybackMeta.PlayerType.TT : playerType;
        this.context = context;
    }

    public PlaybackMeta.PlayerType getPlayerType() {
        return playerType;
    }

    public Context getContext() {
        return context;
    }
}
