/*
 * Parses the backend's loudness JSON into read-only fields. fromJson is the only way to fill them,
 * since there are no setters and the constructor is the default one. The raw text is always kept,
 * even when it fails to parse.
 */
package com.ss.android.ugc.playerkit.model.audio;

import org.json.JSONObject;

/**
 * A video's measured loudness from the backend (version 0 means none): loudness range and its
 * bounds, maximum momentary and short-term loudness, the raw JSON, and whether loudness balancing
 * is off in photo mode.
 */
public class VolumeInfo {
    private int version;
    private float loudnessRange;
    private float loudnessRangeStart;
    private float loudnessRangeEnd;
    private float maximumMomentaryLoudness;
    private float maximumShortTermLoudness;
    private String volumeInfoJson;
    private boolean disableInPhotoMode;

    public static VolumeInfo fromJson(String json) {
        VolumeInfo info = new VolumeInfo();
        info.volumeInfoJson = json;
        if (json == null) {
            // Null input gives version 0, every value 0 or false, and a null JSON string.
            return info;
        }
        try {
            JSONObject o = new JSONObject(json);
            // Missing keys read as 0 or false. optDouble returns doubles that are cast to float,
            // so a value such as -23.5 is kept only to float precision.
            info.version = o.optInt("version");
            info.loudnessRange = (float) o.optDouble("loudness_range", 0);
            info.loudnessRangeStart = (float) o.optDouble("loudness_range_start", 0);
            info.loudnessRangeEnd = (float) o.optDouble("loudness_range_end", 0);
            info.maximumMomentaryLoudness = (float) o.optDouble("maximum_momentary_loudness", 0);
            info.maximumShortTermLoudness = (float) o.optDouble("maximum_short_term_loudness", 0);
            info.disableInPhotoMode = o.optBoolean("disable_in_photo_mode");
        } catch (org.json.JSONException e) {
            // Malformed JSON leaves version at 0. The other fields also keep their defaults, since
            // the JSONObject constructor throws before any key is read.
            info.version = 0;
        }
        return info;
    }

    public int getVersion() { return version; }

    public float getLoudnessRange() { return loudnessRange; }

    public float getLoudnessRangeStart() { return loudnessRangeStart; }

    public float getLoudnessRangeEnd() { return loudnessRangeEnd; }

    public float getMaximumMomentaryLoudness() { return maximumMomentaryLoudness; }

    public float getMaximumShortTermLoudness() { return maximumShortTermLoudness; }

    public String getVolumeInfoJson() { return volumeInfoJson; }

    public boolean isDisableInPhotoMode() { return disableInPhotoMode; }
}
