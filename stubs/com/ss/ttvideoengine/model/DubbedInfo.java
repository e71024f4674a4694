// Stand-in for the device video engine's dubbed audio track description (not served).
package com.ss.ttvideoengine.model;

public class DubbedInfo {
    public String mainUrl;
    public int mediaType;
    public int infoId;
    public int bitrate;
    public float loudness;
    public float peak;
    public String fileKey;

    public static class Builder {
        private final DubbedInfo info = new DubbedInfo();

        public Builder mainUrl(String v) { info.mainUrl = v; return this; }
        public Builder mediaType(int v) { info.mediaType = v; return this; }
        public Builder infoId(int v) { info.infoId = v; return this; }
        public Builder bitrate(int v) { info.bitrate = v; return this; }
        public Builder loudness(float v) { info.loudness = v; return this; }
        public Builder peak(float v) { info.peak = v; return this; }
        public Builder fileKey(String v) { info.fileKey = v; return this; }
        public DubbedInfo build() { return info; }
    }
}
