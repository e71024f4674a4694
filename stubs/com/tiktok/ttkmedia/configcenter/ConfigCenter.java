// Stand-in for the media kit's option store interface (com.tiktok.ttkmedia, not served).
package com.tiktok.ttkmedia.configcenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares int-keyed typed option getters and setters, plus reset, removal and release.
 */
public interface ConfigCenter {
    int getIntOption(int key, int defaultValue);

    long getLongOption(int key, long defaultValue);

    float getFloatOption(int key, float defaultValue);

    long getNativeHandle();

    ConfigItem getOption(int key);

    String getStringOption(int key);

    boolean isKeySet(int key);

    void release();

    void reset();

    void resetOptions(HashMap<Integer, Object> map);

    ConfigItem setIntOption(int key, int value);

    ConfigItem setFloatOption(int key, float value);

    ConfigItem setLongOption(int key, long value);

    ConfigItem setStringOption(int key, String value);

    Map<Integer, ConfigItem> getItemMap();

    void remove(int key);
}
