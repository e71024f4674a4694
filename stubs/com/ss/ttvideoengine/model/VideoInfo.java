// Stand-in for the device video engine's stream description (com.ss.ttvideoengine, not served): one
// entry of a video list with its values kept under the engine's integer keys (3 bitrate, 5 width,
// 6 height, 7 media type, 12 size, 15 file hash, 16 main url, 8 codec, 18 definition).
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfo {
    public static final int KEY_BITRATE = 3;
    public static final int KEY_WIDTH = 5;
    public static final int KEY_HEIGHT = 6;
    public static final int KEY_MEDIA_TYPE = 7;
    public static final int KEY_CODEC = 8;
    public static final int KEY_SIZE = 12;
    public static final int KEY_FILE_HASH = 15;
    public static final int KEY_MAIN_URL = 16;
    public static final int KEY_DEFINITION = 18;

    public String mFileHash;
    public int mBitrate;
    public long mSize;
    public String mMainUrl;

    private final Map<Integer, Object> values = new HashMap<>();

    public VideoInfo() {}

    /** Reads one entry of a backend video list. */
    public static VideoInfo fromJson(JSONObject json, int mediaType) {
        VideoInfo info = new VideoInfo();
        info.setValue(KEY_MEDIA_TYPE, mediaType);
        info.setValue(KEY_BITRATE, json.optInt("bitrate", json.optInt("bit_rate")));
        info.setValue(KEY_WIDTH, json.optInt("vwidth", json.optInt("width")));
        info.setValue(KEY_HEIGHT, json.optInt("vheight", json.optInt("height")));
        info.setValue(KEY_SIZE, json.optLong("size", json.optLong("data_size")));
        info.setValue(KEY_FILE_HASH, json.optString("file_hash", json.optString("url_key")));
        info.setValue(KEY_CODEC, json.optString("codec_type", "h264"));
        info.setValue(KEY_DEFINITION, json.optString("definition", json.optString("gear_name")));
        String url = json.optString("main_url", null);
        if (url == null) {
            JSONArray list = json.optJSONArray("url_list");
            if (list != null && list.length() > 0) {
                url = list.optString(0);
            }
        }
        info.setValue(KEY_MAIN_URL, url);
        return info;
    }

    public void setValue(int key, Object value) {
        values.put(key, value);
        switch (key) {
            case KEY_BITRATE: mBitrate = toInt(value); break;
            case KEY_SIZE: mSize = toLong(value); break;
            case KEY_FILE_HASH: mFileHash = value == null ? null : value.toString(); break;
            case KEY_MAIN_URL: mMainUrl = value == null ? null : value.toString(); break;
            default: break;
        }
    }

    public int getValueInt(int key) {
        return toInt(values.get(key));
    }

    public long getValueLong(int key) {
        return toLong(values.get(key));
    }

    public String getValueStr(int key) {
        Object v = values.get(key);
        return v == null ? null : v.toString();
    }

    public int getMediatype() {
        return getValueInt(KEY_MEDIA_TYPE);
    }

    public Resolution getResolution() {
        return Resolution.fromDefinition(getValueStr(KEY_DEFINITION));
    }

    public String[] getValueStrArr(int key) {
        String s = getValueStr(key);
        return s == null ? new String[0] : new String[]{s};
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        if (mMainUrl != null) {
            urls.add(mMainUrl);
        }
        return urls;
    }

    private static int toInt(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static long toLong(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }
}
