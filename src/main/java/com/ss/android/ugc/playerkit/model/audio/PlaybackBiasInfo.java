package com.ss.android.ugc.playerkit.model.audio;

/**
 * Loudness corrections the backend gives for a video; -404 means "not given".
 */
public class PlaybackBiasInfo {
    private float ageLoudnessBias = -404.0f;
    private float harLieBias = -404.0f;

    public PlaybackBiasInfo() {
    }

    public PlaybackBiasInfo(float ageLoudnessBias, float harLieBias) {
        this.ageLoudnessBias = ageLoudnessBias;
        this.harLieBias = harLieBias;
    }

    public float getAgeLoudnessBias() { return ageLoudnessBias; }

    public float getHarLieBias() { return harLieBias; }
}
