// Stand-in for the device video engine's video reference (com.ss.ttvideoengine, not served): the
// video id, its duration and its video and audio stream lists, read from the backend's JSON.
// Integer keys as the engine's callers use them: 2 video id, 3 duration in seconds, 234 audio list.
package com.ss.ttvideoengine.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoRef {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    public static final int KEY_VIDEO_ID = 2;
    public static final int KEY_DURATION = 3;
    public static final int KEY_AUDIO_LIST = 234;

    public String mVideoId;
    public double mVideoDuration;

    private final List<VideoInfo> videoInfos = new ArrayList<>();
    private final List<VideoInfo> audioInfos = new ArrayList<>();

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        mVideoId = json.optString("video_id", json.optString("vid", null));
        mVideoDuration = json.optDouble("video_duration", json.optDouble("duration", 0));
        videoInfos.clear();
        audioInfos.clear();
        JSONArray videos = json.optJSONArray("video_list");
        if (videos == null) {
            JSONObject dash = json.optJSONObject("dynamic_video");
            videos = dash == null ? null : dash.optJSONArray("dynamic_video_list");
        }
        if (videos != null) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject o = videos.optJSONObject(i);
                if (o != null) {
                    videoInfos.add(VideoInfo.fromJson(o, TYPE_VIDEO));
                }
            }
        }
        JSONObject dash = json.optJSONObject("dynamic_video");
        JSONArray audios = dash == null ? json.optJSONArray("audio_list") : dash.optJSONArray("dynamic_audio_list");
        if (audios != null) {
            for (int i = 0; i < audios.length(); i++) {
                JSONObject o = audios.optJSONObject(i);
                if (o != null) {
                    audioInfos.add(VideoInfo.fromJson(o, TYPE_AUDIO));
                }
            }
        }
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfos;
    }

    public List<VideoInfo> getValueList(int key) {
        return key == KEY_AUDIO_LIST ? audioInfos : videoInfos;
    }

    public int getValueInt(int key) {
        if (key == KEY_DURATION) {
            return (int) mVideoDuration;
        }
        return 0;
    }

    public String getValueStr(int key) {
        return key == KEY_VIDEO_ID ? mVideoId : null;
    }
}
