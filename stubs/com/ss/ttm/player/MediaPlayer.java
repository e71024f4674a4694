// Stand-in for the native player object (com.ss.ttm.player, not served): keeps its options.
package com.ss.ttm.player;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    private final Map<Integer, Long> options = new HashMap<>();
    private Surface surface;

    public int getIntOption(int key, int defaultValue) {
        Long v = options.get(key);
        return v == null ? defaultValue : v.intValue();
    }

    public long getLongOption(int key, long defaultValue) {
        Long v = options.get(key);
        return v == null ? defaultValue : v;
    }

    public int setIntOption(int key, int value) {
        options.put(key, (long) value);
        return 0;
    }

    public int setLongOption(int key, long value) {
        options.put(key, value);
        return 0;
    }

    public int getPlayerType() {
        return 0;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Always 0 in this stub; a real player reports the decoded video's width.
     */
    public int getVideoWidth() {
        return 0;
    }
}
