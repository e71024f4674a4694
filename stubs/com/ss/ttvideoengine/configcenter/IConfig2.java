// Stand-in for the device video engine's option store (com.ss.ttvideoengine.configcenter, not served).
package com.ss.ttvideoengine.configcenter;

import com.tiktok.ttkmedia.configcenter.ConfigCenter;

public interface IConfig2 extends ConfigCenter {
    default int getIntOption(int key) {
        return getIntOption(key, 0);
    }

    default long getLongOption(int key) {
        return getLongOption(key, 0L);
    }

    default float getFloatOption(int key) {
        return getFloatOption(key, 0f);
    }
}
