package com.ss.android.ugc.playerkit.model;

import com.ss.android.ugc.playerkit.model.audio.PlaybackBiasInfo;
import com.ss.android.ugc.playerkit.model.audio.VolumeInfo;

/**
 * Audio facts of a video from the backend: its measured loudness and the loudness corrections
 * (null when absent).
 */
public class MetaInfo {
    private VolumeInfo volumeInfo;
    private PlaybackBiasInfo audioTransparentData;

    public VolumeInfo getVolumeInfo() { return volumeInfo; }

    public void setVolumeInfo(VolumeInfo volumeInfo) { this.volumeInfo = volumeInfo; }

    public PlaybackBiasInfo getAudioTransparentData() { return audioTransparentData; }

    public void setAudioTransparentData(PlaybackBiasInfo data) { this.audioTransparentData = data; }
}
