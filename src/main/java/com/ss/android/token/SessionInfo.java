package com.ss.android.token;

/** The signed-in session the token stands for: the token and when it was last set. */
public final class SessionInfo {
    public final String token;
    public final long updateTime;

    public SessionInfo(String token, long updateTime) {
        this.token = token;
        this.updateTime = updateTime;
    }
}
