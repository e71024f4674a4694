// Stand-in for the media thread-pool library's log sink (com.calvimex.amjet, not served).
package com.calvimex.amjet.threadpool;

public interface IMediaLogCallback {
    void onAlog(String code, String log);

    boolean isDebug();

    void ensureNotReachHere(Throwable error, String message);
}
