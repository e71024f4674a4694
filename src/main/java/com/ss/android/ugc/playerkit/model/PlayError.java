/*
 * Mutable error value with public fields and getters. The two constructors fill different subsets
 * of the fields, so the rest keep Java defaults.
 */
package com.ss.android.ugc.playerkit.model;

/**
 * A playback failure as the player reports it to its listeners: the video it happened to and the
 * engine's codes.
 */
public class PlayError {
    public String vid;
    public int errorCode;
    public int internalCode;
    public String errorInfo;
    public boolean retryable;

    public PlayError() {
    }

    /**
     * Sets the video id; retryable stays false.
     */
    public PlayError(String vid, int errorCode, int internalCode, String errorInfo) {
        this.vid = vid;
        this.errorCode = errorCode;
        this.internalCode = internalCode;
        this.errorInfo = errorInfo;
    }

    /**
     * Leaves vid null.
     */
    public PlayError(int errorCode, int internalCode, String errorInfo, boolean retryable) {
        this.errorCode = errorCode;
        this.internalCode = internalCode;
        this.errorInfo = errorInfo;
        this.retryable = retryable;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public boolean isRetryable() { return retryable; }

    @Override
    public String toString() {
        // Omits vid and retryable, so two errors that differ only in those print alike.
        return "PlayError{code=" + errorCode + ", internal=" + internalCode + ", info=" + errorInfo + "}";
    }
}
