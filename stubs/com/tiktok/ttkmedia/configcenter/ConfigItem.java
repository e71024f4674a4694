// Stand-in for the media kit's config entry (com.tiktok.ttkmedia, not served): one typed value.
package com.tiktok.ttkmedia.configcenter;

public class ConfigItem {
    public final int key;
    public final Object value;

    public ConfigItem(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
