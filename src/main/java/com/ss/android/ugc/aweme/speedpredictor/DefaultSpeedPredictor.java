/*
 * Keeps an exponential moving average of reported download speeds and maps it to a speed level.
 * Every method is synchronized on the instance, so callers on different threads share one
 * estimate. addSample feeds the average and reset returns it to the unknown state. The cache and
 * play durations are only stored and read back.
 */
package com.ss.android.ugc.aweme.speedpredictor;

import com.ss.android.ugc.aweme.speedpredictor.api.SpeedPredictor;
import com.ss.android.ugc.aweme.speedpredictor.api.SpeedSample;

/**
 * Weighted moving average of the reported samples: each sample counts by the bits it moved, and
 * older samples fade (weight 0.7 for the history). The level splits at 1.5 and 6 Mbit/s.
 */
public final class DefaultSpeedPredictor implements SpeedPredictor {
    static final double HISTORY_WEIGHT = 0.7;
    static final int SLOW_BELOW_KBPS = 1_500;
    static final int FAST_FROM_KBPS = 6_000;

    /**
     * -1 marks that no sample has been accepted yet; while it holds, getPredictedSpeed returns -1
     * and getSpeedLevel returns 0.
     */
    private double predictedKbps = -1;
    private double cacheDurationMs;
    private int playDurationMs;

    @Override
    public synchronized int getPredictedSpeed() {
        return (int) Math.round(predictedKbps);
    }

    @Override
    public synchronized void updateCacheDuration(double cacheDurationMs) {
        this.cacheDurationMs = cacheDurationMs;
    }

    @Override
    public synchronized void updatePlayDuration(int playDurationMs) {
        this.playDurationMs = playDurationMs;
    }

    @Override
    public synchronized void addSample(SpeedSample sample) {
        // Null, zero, negative and NaN speeds are dropped, so the average stays positive and the
        // -1 marker keeps its meaning.
        if (sample == null || sample.speedKbps <= 0 || Double.isNaN(sample.speedKbps)) {
            return;
        }
        // The first sample is taken as it is. Each later sample moves the estimate by 30%: with
        // 1000 kbit/s held and a sample of 2000, the result is 700 + 600 = 1300.
        if (predictedKbps < 0) {
            predictedKbps = sample.speedKbps;
        } else {
            predictedKbps = predictedKbps * HISTORY_WEIGHT + sample.speedKbps * (1 - HISTORY_WEIGHT);
        }
    }

    @Override
    public synchronized void reset() {
        predictedKbps = -1;
        cacheDurationMs = 0;
        playDurationMs = 0;
    }

    @Override
    public synchronized int getSpeedLevel() {
        if (predictedKbps < 0) {
            return 0;
        }
        // Below 1500 kbit/s is level 1, from 1500 up to under 6000 is level 2, and 6000 or more is
        // level 3, so 1300 gives 1.
        if (predictedKbps < SLOW_BELOW_KBPS) {
            return 1;
        }
        return predictedKbps < FAST_FROM_KBPS ? 2 : 3;
    }

    public synchronized double getCacheDurationMs() {
        return cacheDurationMs;
    }

    public synchronized int getPlayDurationMs() {
        return playDurationMs;
    }
}
