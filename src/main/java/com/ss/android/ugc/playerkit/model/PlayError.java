package com.ss.android.ugc.playerkit.model;

/**
 * A playback failure as the simplified player reports it to its listeners.
 */
public class PlayError {
    public final int errorCode;
    public final int internalCode;
    public final String errorInfo;
    public final boolean retryable;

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
        return "PlayError{code=" + errorCode + ", internal=" + internalCode + ", info=" + errorInfo + "}";
    }
}
