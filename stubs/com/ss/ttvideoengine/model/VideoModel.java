// Stand-in for the device video engine's video model (com.ss.ttvideoengine, not served): a VideoRef
// read from the backend's play info, and the gear choice among its streams.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class VideoModel implements IVideoModel {
    public VideoRef videoRef;

    public VideoRef getVideoRef() {
        return videoRef;
    }

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }

    public void initWithJson(JSONObject json) {
        VideoRef ref = new VideoRef();
        ref.extractFields(json);
        videoRef = ref;
    }

    public void initWithMap(Map<String, ?> map) {
        initWithJson(new JSONObject(map));
    }

    @Override
    public String getVideoRefStr(int key) {
        return videoRef == null ? null : videoRef.getValueStr(key);
    }

    @Override
    public int getVideoRefInt(int key) {
        return videoRef == null ? 0 : videoRef.getValueInt(key);
    }

    @Override
    public List<VideoInfo> getVideoInfoList() {
        return videoRef == null ? null : videoRef.getVideoInfoList();
    }

    @Override
    public VideoInfo getVideoInfo(Resolution resolution) {
        List<VideoInfo> list = getVideoInfoList();
        if (list == null) {
            return null;
        }
        for (VideoInfo info : list) {
            if (info.getResolution() == resolution) {
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean hasFormat(int format) {
        return videoRef != null && !videoRef.getVideoInfoList().isEmpty();
    }

    @Override
    public Resolution setUpResolution(Resolution resolution) {
        Resolution best = null;
        Resolution lowest = null;
        for (Resolution r : Resolution.getAllResolutions()) {
            if (getVideoInfo(r) == null) {
                continue;
            }
            if (lowest == null) {
                lowest = r;
            }
            if (r.ordinalRank() <= resolution.ordinalRank()) {
                best = r;
            }
        }
        if (best != null) {
            return best;
        }
        return lowest != null ? lowest : resolution;
    }
}
