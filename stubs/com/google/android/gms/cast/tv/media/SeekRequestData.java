// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a sender's seek request (absolute time in ms, or relative).
package com.google.android.gms.cast.tv.media;

import org.json.JSONObject;

public class SeekRequestData implements com.google.android.gms.cast.RequestData {
    private final Long currentTime;
    private final Long relativeTime;
    private final Integer resumeState;
    private final JSONObject customData;

    public SeekRequestData(Long currentTime, Long relativeTime, Integer resumeState, JSONObject customData) {
        this.currentTime = currentTime;
        this.relativeTime = relativeTime;
        this.resumeState = resumeState;
        this.customData = customData;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public Long getRelativeTime() {
        return relativeTime;
    }

    public Integer getResumeState() {
        return resumeState;
    }

    @Override
    public JSONObject getCustomData() {
        return customData;
    }

    @Override
    public long getRequestId() {
        return 0;
    }
}
