// Stand-in for the device video engine's resolution gears (com.ss.ttvideoengine, not served). Each
// gear carries the definition names the backend's video list uses for video and audio.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine("", ""),
    Standard("360p", "medium"),
    High("480p", "higher"),
    SuperHigh("720p", "highest"),
    ExtremelyHigh("1080p", "original"),
    FourK("4k", "lossless"),
    HDR("hdr", ""),
    Auto("auto", ""),
    L_Standard("240p", "lower"),
    H_High("540p", ""),
    TwoK("2k", ""),
    ExtremelyHigh_50F("1080p 50fps", ""),
    TwoK_50F("2k 50fps", ""),
    FourK_50F("4k 50fps", ""),
    ExtremelyHigh_60F("1080p 60fps", ""),
    TwoK_60F("2k 60fps", ""),
    FourK_60F("4k 60fps", ""),
    ExtremelyHigh_120F("1080p 120fps", ""),
    TwoK_120F("2k 120fps", ""),
    FourK_120F("4k 120fps", "");

    private final String videoDefinition;
    private final String audioDefinition;

    Resolution(String videoDefinition, String audioDefinition) {
        this.videoDefinition = videoDefinition;
        this.audioDefinition = audioDefinition;
    }

    /** The definition name for a media type (VideoRef.TYPE_VIDEO or TYPE_AUDIO). */
    public String toString(int mediaType) {
        return mediaType == com.ss.ttvideoengine.model.VideoRef.TYPE_AUDIO ? audioDefinition : videoDefinition;
    }

    public int getIndex() {
        return ordinal();
    }

    /** Gears in ascending picture size, used when the engine picks the best one not above a wish. */
    public static Resolution[] getAllResolutions() {
        return new Resolution[]{L_Standard, Standard, High, H_High, SuperHigh, ExtremelyHigh, TwoK, FourK};
    }

    /** Position in the ascending gear order; Auto ranks above every gear, unknown ones below. */
    public int ordinalRank() {
        if (this == Auto) {
            return Integer.MAX_VALUE;
        }
        Resolution[] all = getAllResolutions();
        for (int i = 0; i < all.length; i++) {
            if (all[i] == this) {
                return i;
            }
        }
        String name = name();
        if (name.startsWith("ExtremelyHigh")) return 5;
        if (name.startsWith("TwoK")) return 6;
        if (name.startsWith("FourK")) return 7;
        return -1;
    }

    /** The gear whose video definition is the given name, or Undefine. */
    public static Resolution fromDefinition(String definition) {
        if (definition == null) {
            return Undefine;
        }
        for (Resolution r : values()) {
            if (r != Undefine && (definition.equalsIgnoreCase(r.videoDefinition) || definition.equalsIgnoreCase(r.audioDefinition))) {
                return r;
            }
        }
        return Undefine;
    }
}
