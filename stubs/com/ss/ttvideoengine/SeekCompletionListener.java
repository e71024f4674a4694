// Stand-in for the device video engine's seek listener (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
