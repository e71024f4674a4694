package com.ss.android.ugc.aweme.speedpredictor.api;

/**
 * Predicts the download speed from the samples the player and preloader report.
 */
public interface SpeedPredictor {
    /** The predicted speed in kbit/s, -1 while no sample is known. */
    int getPredictedSpeed();

    void updateCacheDuration(double cacheDurationMs);

    void updatePlayDuration(int playDurationMs);

    void addSample(SpeedSample sample);

    void reset();

    /** 0 unknown, 1 slow, 2 medium, 3 fast. */
    int getSpeedLevel();
}
