/*
 * Gives the async package a concrete session type that hands its player type and session id
 * unchanged to the base session.
 */
package com.ss.android.ugc.aweme.player.sdk.async;

import com.ss.android.ugc.aweme.player.sdk.bridge.BasePlayerSession;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;

public class AsyncPlayerSession extends BasePlayerSession {
    public AsyncPlayerSession(PlaybackMeta.PlayerType playerType, int sessionId) {
        super(playerType, sessionId);
    }
}
