package com.ss.android.ugc.playerkit.model;

/**
 * An engine error as the player layer hands it to OnUIPlayListener: the video it happened to and
 * the engine's codes.
 */
public class PlayerError {
    public String vid;
    public int errorCode;
    public int internalCode;
    public String errorInfo;
    public boolean retryable;

    public PlayerError() {
    }

    public PlayerError(String vid, int errorCode, int internalCode, String errorInfo) {
        this.vid = vid;
        this.errorCode = errorCode;
        this.internalCode = internalCode;
        this.errorInfo = errorInfo;
    }

    /** The same failure in the simplified player's form. */
    public PlayError toPlayError() {
        return new PlayError(errorCode, internalCode, errorInfo, retryable);
    }
}
