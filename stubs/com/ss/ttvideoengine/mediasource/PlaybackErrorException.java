// Stand-in for the device video engine's source error (com.ss.ttvideoengine.mediasource, not served).
package com.ss.ttvideoengine.mediasource;

public class PlaybackErrorException extends Exception {
    public final int code;

    public PlaybackErrorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
