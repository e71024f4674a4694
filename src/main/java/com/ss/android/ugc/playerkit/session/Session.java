package com.ss.android.ugc.playerkit.session;

import com.ss.android.ugc.playerkit.model.PlaybackMeta;

/**
 * One play session of a source: what the bitrate choice decided and measured for it.
 */
public class Session {
    public String sourceId;
    public SessionState state;
    public PlaybackMeta.PlayerType playerType = PlaybackMeta.PlayerType.TT;
    public int cdnUrlCandidatesNum;
    public int preSuperResolution;
    public int playBitrate;
    public int calcBitrate;
    public long timeCostForSelectSDK;
    public String selectDiffStrForSDK;

    public Session() {
    }

    public Session(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public PlaybackMeta.PlayerType getPlayerType() {
        return playerType;
    }
}
