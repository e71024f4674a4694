package com.ss.android.ugc.playerkit.model;

/**
 * Audio facts of a video from the backend: its loudness info and audio transparent data (JSON
 * strings, null when absent).
 */
public class MetaInfo {
    private String volumeInfo;
    private String audioTransparentData;

    public String getVolumeInfo() { return volumeInfo; }

    public void setVolumeInfo(String volumeInfo) { this.volumeInfo = volumeInfo; }

    public String getAudioTransparentData() { return audioTransparentData; }

    public void setAudioTransparentData(String data) { this.audioTransparentData = data; }
}
