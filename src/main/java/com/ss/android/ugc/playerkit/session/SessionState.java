package com.ss.android.ugc.playerkit.session;

/**
 * State a play session keeps for the URL pipeline (PlayerManager hands it to the player and
 * processor factories).
 */
public class SessionState {
    public long createdAt = android.os.SystemClock.elapsedRealtime();
    public String lastUrlKey;
}
