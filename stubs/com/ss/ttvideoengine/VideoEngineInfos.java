// Stand-in for the device video engine's info bundle (com.ss.ttvideoengine, not served).
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private String key;
    private Object object;

    public VideoEngineInfos() {}

    public VideoEngineInfos(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public String getKey() { return key; }

    public Object getObject() { return object; }
}
