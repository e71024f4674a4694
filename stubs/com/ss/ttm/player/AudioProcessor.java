// Stand-in for the native player's audio sample hook (com.ss.ttm.player, not served).
package com.ss.ttm.player;

public abstract class AudioProcessor {
    public void audioOpen(int sampleRate, int channels, long duration, int format) {}

    public void audioProcess(java.nio.ByteBuffer[] buffers, int samples, long pts) {}

    public void audioClose() {}

    public void audioRelease(int type) {}
}
