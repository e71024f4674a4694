/*
 * Package-private bag of video, audio and codec parameters; several fields start at -1, rotation
 * starts at -2, and the rest start at zero or an empty string.
 */
package com.ss.android.ugc.playerkit.monitor;

final class PlayerParams {
    float scale = -1;
    int videoWidth = -1;
    int videoHeight = -1;
    int codecProfile = -1;
    int rotation = -2;
    int profile;
    int level;
    int channelCount;
    int sampleRate = -1;
    int bufferSize;
    int sessionId = -1;
    String codecName = "";
    String mimeType = "";
    int colorFormat;
    int quality;
    int frameRate;
    int maxBitrate = -1;
    int minBitrate = -1;
    int keyFrameInterval;

    public PlayerParams() {
    }
}
