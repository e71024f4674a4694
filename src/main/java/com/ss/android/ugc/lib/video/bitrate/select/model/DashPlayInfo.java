/*
 * Holds the URLs and file hashes of a DASH pick plus one extra string; the five-argument
 * constructor, which SelectionInfo passes through, fills them, and plain getters read them back.
 */
package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * The separate video and audio streams a DASH selection picked.
 */
public class DashPlayInfo {
    protected String videoUrl;
    protected String audioUrl;
    protected String videoFileHash;
    protected String audioFileHash;
    protected String playInfoExtra;

    /**
     * Leaves every field null, so each getter returns null.
     */
    public DashPlayInfo() {
    }

    public DashPlayInfo(String videoUrl, String audioUrl, String videoFileHash, String audioFileHash, String extra) {
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.videoFileHash = videoFileHash;
        this.audioFileHash = audioFileHash;
        // The argument named extra is kept as playInfoExtra.
        this.playInfoExtra = extra;
    }

    public String getVideoUrl() { return videoUrl; }

    public String getAudioUrl() { return audioUrl; }

    public String getVideoFileHash() { return videoFileHash; }

    public String getAudioFileHash() { return audioFileHash; }

    public String getPlayInfoExtra() { return playInfoExtra; }
}
